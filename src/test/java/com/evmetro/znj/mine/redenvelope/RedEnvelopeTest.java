/*
 * Robolectric tests of the red envelope screens. Before each test, a new user registers and claims
 * envelope templates 2 and 3 through the app's service, which gives the envelopes named 周末红包 and
 * 通栏红包. envelopeId then looks each one up by name through the envelope list service. One test
 * spends an envelope on a voucher order and checks the usable and used pages. The other two open
 * RedEnvelopeActivity as checkout does and check that picks are capped, reading what it returns
 * from its result intent.
 */
package com.evmetro.znj.mine.redenvelope;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.help.HelpCenterActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Red envelopes of a new user who got two from ads (3 and 2 yuan), against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class RedEnvelopeTest {

    /**
     * Filled once per class from StandInServer.shared(); payVoucherWith writes a pay password and
     * a deposit into it directly.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void newUserWithTwoEnvelopes() {
        ButterKnifeClicks.enable();
        NewUsers.register(null);
        // Each claim blocks until the server answers, so both envelopes exist before any test
        // runs.
        for (int template : new int[]{2, 3}) {
            RetrofitManager.getInstance().getUserService().obtainRedEnvelope(template)
                    .map(RxUtil.transformerBaseJson()).blockingFirst();
        }
    }

    @Test
    public void myRedEnvelopesUsableAndUsedWithTheHelp() {
        // Spending 周末红包 moves it to page 1 of the pager, while 通栏红包 stays on page 0.
        int used = envelopeId("周末红包");
        payVoucherWith(used);
        AllRedEnvelopeActivity activity = Robolectric.buildActivity(AllRedEnvelopeActivity.class).setup().get();

        assertTrue(Screens.hasText(row(activity, RedEnvelopeInfo.class, r -> r.getId() == envelopeId("通栏红包")), "通栏红包"));
        Screens.views(activity.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(1);
        assertTrue(Screens.hasText(row(activity, RedEnvelopeInfo.class, r -> r.getId() == used), "周末红包"));

        // Returns to page 0 before tapping the toolbar; the help centre must be told the red
        // envelope module.
        Screens.views(activity.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(0);
        click(activity, R.id.toolbar_right);
        assertEquals("HELPCENTER_REDPACKET", next(activity, HelpCenterActivity.class).getStringExtra("key_help_center_module"));
    }

    /**
     * At checkout (RedEnvelopeActivity as the order confirmation opens it, type 5) the picked
     * envelopes may add up to the order's limit (a tenth of its goods) and the order's amount; a
     * pick over it is refused, and the picks go back.
     */
    @Test
    public void checkoutPicksEnvelopesUpToTheOrdersLimit() {
        // One pear, 29.90: at most 2.99 off.
        String productJson = "{\"data\":[{\"shopId\":1,\"products\":[{\"id\":1021,\"num\":1,\"goodsId\":102,\"price\":29.9}]}]}";
        // Type 5 is the checkout mode; 29.9 is the order's amount, whose tenth, 2.99, caps the
        // picks.
        Intent intent = new Intent().putExtra("intent_key_type", 5).putExtra("intent_key_string", productJson)
                .putExtra("intent_key_amount", 29.9);
        RedEnvelopeActivity activity = Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup().get();

        // The 2.00 envelope fits under 2.99; adding the other envelope would bring the total to
        // 5.00, so it is refused with toast_select_error_more.
        click(checkBox(activity, envelopeId("周末红包")));
        click(checkBox(activity, envelopeId("通栏红包")));
        assertEquals(activity.getString(R.string.toast_select_error_more), Toasts.latest());
        click(activity, R.id.btn_ok);

        // btn_ok returns the picks in intent_key_list: only the 2.00 envelope, by id.
        ArrayList<RedEnvelopeInfo> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("intent_key_list");
        assertEquals(1, picked.size());
        assertEquals(2.0, picked.get(0).getAmount(), 0.001);
        assertEquals(envelopeId("周末红包"), picked.get(0).getId());
    }

    /**
     * Reopened at checkout with an envelope picked before (the order page then passes the amount
     * still open), the earlier pick counts towards the order's limit: a pick over it is refused.
     */
    @Test
    public void reopenedCheckoutCountsTheEarlierPick() {
        // One item at 39.90: at most 3.99 off; 2.00 picked before, 37.90 still open.
        String productJson = "{\"data\":[{\"shopId\":1,\"products\":[{\"id\":1011,\"num\":1}]}]}";
        // The earlier pick comes back through intent_key_list with amount 2.0, and 37.9 is 39.90
        // minus that 2.00.
        RedEnvelopeInfo earlier = new RedEnvelopeInfo();
        earlier.setId(envelopeId("周末红包"));
        earlier.setAmount(2.0);
        ArrayList<RedEnvelopeInfo> checked = new ArrayList<>();
        checked.add(earlier);
        Intent intent = new Intent().putExtra("intent_key_type", 5).putExtra("intent_key_string", productJson)
                .putExtra("intent_key_amount", 37.9).putParcelableArrayListExtra("intent_key_list", checked);
        RedEnvelopeActivity activity = Robolectric.buildActivity(RedEnvelopeActivity.class, intent).setup().get();

        // With 2.00 already counted against the 3.99 cap, the other envelope would reach 5.00, so
        // it is refused.
        click(checkBox(activity, envelopeId("通栏红包")));
        assertEquals(activity.getString(R.string.toast_select_error_more), Toasts.latest());
        click(activity, R.id.btn_ok);

        ArrayList<RedEnvelopeInfo> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("intent_key_list");
        assertEquals(1, picked.size());
        assertEquals(envelopeId("周末红包"), picked.get(0).getId());
    }

    // ---------------------------------------------------------------- helpers

    private static View checkBox(android.app.Activity activity, int envelopeId) {
        // Takes the envelope row's checkbox, whose click toggles the pick.
        return row(activity, RedEnvelopeInfo.class, r -> r.getId() == envelopeId).findViewById(R.id.red_envelope_checkbox);
    }

    /** The id of the user's usable or used envelope of that name. */
    private static int envelopeId(String name) {
        // Queries list types 2 and 3 in turn, page 1 with up to 50 entries each; the first name
        // match wins, and a name found in neither list throws.
        for (int type : new int[]{2, 3}) {
            RedEnvelopeItem item = RetrofitManager.getInstance().getUserService().getRedEnvelopeInfoList(type, null, 1, 50)
                    .map(RxUtil.<RedEnvelopeItem>transformerJson()).blockingFirst();
            for (RedEnvelopeInfo info : item.getRedEnvelopeInfos()) {
                if (name.equals(info.getName())) {
                    return info.getId();
                }
            }
        }
        throw new AssertionError("no red envelope " + name);
    }

    /** Pays a voucher (no address needed) with the envelope, as the app pays it. */
    private static void payVoucherWith(int envelopeId) {
        // Uses the logged-in user's record; the 200 deposited covers the voucher, and the pay
        // password matches the one sent below.
        ServerState.User user = server.state().userByUid(LoginManager.getUid());
        user.setPayPassword(PaidOrders.PAY_PASSWORD);
        PaidOrders.shop().deposit(user.uid, 200);
        Map<String, Object> params = new HashMap<>();
        // These are the parameters of the app's own createOrder call, with the envelope id sent as
        // a string; blockingFirst waits until the order is paid.
        params.put("service_name", "gdmmOrder");
        params.put("code", "GOODS");
        params.put("productId", 1041);
        params.put("num", 1);
        params.put("redEnvelopeIds", String.valueOf(envelopeId));
        params.put("payPassword", PaidOrders.PAY_PASSWORD);
        RetrofitManager.getInstance().getLocalLifeService().createOrder(params)
                .map(RxUtil.<ResponseOrderInfo>transformerJson()).blockingFirst();
    }
}
