/*
 * Drives the convenience-service screens end to end under Robolectric against the shared server.
 * Each test builds an activity, waits for server data to show, taps through, and then builds the
 * next screen from the intent the previous one started. Screens that hand back a result, such as
 * the payment password and the group add/edit screen, are run by enterPayPassword and saveGroup.
 * Their result code and intent are then fed back with receiveResult. Every test starts logged out,
 * so tests that need a user log one in or register one first, and money checks compare the shop
 * balance read before and after paying.
 */
package com.evmetro.znj.locallife.bianmin;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.shows;
import static com.evmetro.znj.testing.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.daimajia.swipe.SwipeLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.MobileRechargeActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.RechargePayResultActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeGroupAddEditActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargeGroupChooseActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargePayActivity;
import com.evmetro.znj.locallife.bianmin.recharge.ui.WaterRechargePayRecordActivity;
import com.evmetro.znj.login.LoginActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.settings.widget.PasswordView;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Convenience services against the stand-in server: the index, a mobile top-up,
 * a utility account and its bill paid, the account groups, the records, and the SMS step a large
 * bill needs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ConvenienceTest {

    /**
     * Taken once for the whole class; the SMS test reads its request count to tell whether tapping
     * pay reached the server.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void clicks() {
        // Runs before every test so the clicks bound in the activities fire when the tests call
        // click.
        ButterKnifeClicks.enable();
        // Clearing the login means each test starts with nobody logged in. The back-out test
        // relies on this so the top-up opens LoginActivity, and the other tests log in or register
        // their own user.
        LoginManager.clearAll();
    }

    @Test
    public void theIndexShowsTheTilesAndOpensOne() {
        BianminActivity activity = Robolectric.buildActivity(BianminActivity.class).setup().get();

        // The tiles come from the server, so both labels must be on screen before the view tree is
        // searched for one.
        Await.until("the tiles", () -> shows(activity, "话费充值") && shows(activity, "生活缴费"));
        View tile = Screens.withText(activity.getWindow().getDecorView(), "话费充值");
        // The label's parent holds the tile image, and the click goes to that image rather than to
        // the label.
        click(((View) tile.getParent()).findViewById(R.id.convenience_category_group_item_image));

        // The tile opens CommonAdActivity rather than a recharge screen directly.
        assertEquals(CommonAdActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void topUpAMobileAtTheDiscount() {
        PaidOrders.login();
        PaidOrders.buy(2041, 1);
        // The balance is read after the purchase, so the later check measures only the top-up.
        double balance = PaidOrders.shop().balance(PaidOrders.UID);
        MobileRechargeActivity activity = Robolectric.buildActivity(MobileRechargeActivity.class).setup().get();
        // 100 costs 98 at the 0.98 discount.
        Await.until("the discounted price", () -> shows(activity, "98"));

        // Paying opens the payment password screen, which enterPayPassword fills in and returns to
        // this activity.
        click(activity, R.id.chongzhi_huafei_pay);
        enterPayPassword(activity);

        Intent result = next(activity, RechargePayResultActivity.class);
        // For example, a balance of 500.00 must become 402.00; the 0.001 tolerance absorbs double
        // rounding.
        assertEquals(balance - 98, PaidOrders.shop().balance(PaidOrders.UID), 0.001);
        // Built from the intent the top-up started, so it shows what the top-up passed on: the
        // service and the logged-in phone.
        RechargePayResultActivity page = Robolectric.buildActivity(RechargePayResultActivity.class, result).setup().get();
        assertTrue(shows(page, "话费充值"));
        assertTrue(shows(page, PaidOrders.PHONE));
    }

    @Test
    public void backingOutOfLoginClosesTheTopUpAndLoggingInKeepsIt() {
        MobileRechargeActivity left = Robolectric.buildActivity(MobileRechargeActivity.class).setup().get();
        // Nobody is logged in, so opening the top-up started LoginActivity. Handing back
        // RESULT_CANCELED for that intent must make the top-up finish.
        shadowOf(left).receiveResult(next(left, LoginActivity.class), Activity.RESULT_CANCELED, null);
        assertTrue(left.isFinishing());

        MobileRechargeActivity kept = Robolectric.buildActivity(MobileRechargeActivity.class).setup().get();
        Intent login = next(kept, LoginActivity.class);
        PaidOrders.login();
        // The user is logged in before RESULT_OK comes back, and the top-up then stays open.
        shadowOf(kept).receiveResult(login, Activity.RESULT_OK, null);
        assertFalse(kept.isFinishing());
    }

    /** A new electricity account: its bill is queried, paid from the balance, and listed after. */
    @Test
    public void payABillThenTheAccountIsListedAndRecorded() {
        PaidOrders.login();
        PaidOrders.buy(2041, 1);
        double balance = PaidOrders.shop().balance(PaidOrders.UID);
        // The same key_recharge_type value is used again at the end, so that list shows accounts
        // of this type.
        WaterRechargeActivity accounts = Robolectric.buildActivity(WaterRechargeActivity.class,
                new Intent().putExtra("key_recharge_type", 2)).setup().get();
        // Gives either this activity, if it already shows the entry form, or a form opened from
        // its add button.
        WaterRechargeActivity form = createMode(accounts);
        ((EditText) form.findViewById(R.id.editText_no_account)).setText("2000000001");
        // Next submits the account number and starts the pay screen, which is built from that
        // intent below.
        click(form, R.id.bianmin_water_recharge_next_button);

        WaterRechargePayActivity pay = Robolectric.buildActivity(WaterRechargePayActivity.class,
                next(form, WaterRechargePayActivity.class)).setup().get();
        // The bill is loaded for the account from the server, so the amount must appear before
        // paying.
        Await.until("the bill", () -> textOf(pay, R.id.water_recharge_pay_num).contains("128.75"));
        click(pay, R.id.water_recharge_pay_now);
        enterPayPassword(pay);

        Intent result = next(pay, RechargePayResultActivity.class);
        assertEquals(balance - 128.75, PaidOrders.shop().balance(PaidOrders.UID), 0.001);
        RechargePayResultActivity page = Robolectric.buildActivity(RechargePayResultActivity.class, result).setup().get();
        assertTrue(shows(page, "2000000001"));
        // The result page's toolbar text opens the payment records, where the bill must then be
        // listed.
        click(page, R.id.toolbar_right_tv);
        WaterRechargePayRecordActivity records = Robolectric.buildActivity(WaterRechargePayRecordActivity.class,
                next(page, WaterRechargePayRecordActivity.class)).setup().get();
        Await.until("the record", () -> shows(records, "128.75"));
        // A fresh list of the same type must show the paid account, which proves the account was
        // kept on the server.
        WaterRechargeActivity again = Robolectric.buildActivity(WaterRechargeActivity.class,
                new Intent().putExtra("key_recharge_type", 2)).setup().get();
        Await.until("the saved account", () -> shows(again, "2000000001"));
    }

    @Test
    public void deleteASavedAccount() {
        // A newly registered user has no saved accounts, so the list screen shows the entry form
        // at once, as the next wait checks.
        NewUsers.register(null);
        WaterRechargeActivity form = Robolectric.buildActivity(WaterRechargeActivity.class,
                new Intent().putExtra("key_recharge_type", 1)).setup().get();
        Await.until("the form", () -> form.findViewById(R.id.recharge_no_account_container).isShown());
        ((EditText) form.findViewById(R.id.editText_no_account)).setText("1000000002");
        click(form, R.id.bianmin_water_recharge_next_button);
        WaterRechargePayActivity pay = Robolectric.buildActivity(WaterRechargePayActivity.class,
                next(form, WaterRechargePayActivity.class)).setup().get();
        // Nothing is paid; only the pay screen is reached, and the account list built next must
        // still offer the account for deleting.
        Await.until("nothing owed", () -> pay.findViewById(R.id.water_recharge_no_to_pay).isShown());

        WaterRechargeActivity accounts = Robolectric.buildActivity(WaterRechargeActivity.class,
                new Intent().putExtra("key_recharge_type", 1)).setup().get();
        SwipeLayout row = swipeRowOf(accounts, "1000000002");
        // The row is swiped open, and the looper is idled a second so the swipe settles before its
        // delete button is clicked.
        row.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(row.findViewById(R.id.recharge_account_del));
        // The delete asks for confirmation; the confirm id is used as it stands.
        click(accounts, R.id.dialod_confirm_tv);

        // With its only account gone, the list screen falls back to the entry form.
        Await.until("the entry form again", () -> accounts.findViewById(R.id.recharge_no_account_container).isShown());
    }

    @Test
    public void accountGroupsAddRenameDeleteAndChoose() {
        NewUsers.register(null);
        WaterRechargeGroupChooseActivity groups = Robolectric.buildActivity(WaterRechargeGroupChooseActivity.class,
                new Intent().putExtra("key_recharge_type", 3)).setup().get();
        // A new user already has system groups, so one of their labels shows before any group is
        // added.
        Await.until("the system groups", () -> shows(groups, "我家"));

        // Add opens the add/edit screen; saveGroup names the group, saves it, and hands the result
        // back to this screen, which then lists it.
        click(groups, R.id.bianmin_group_add);
        saveGroup(groups, "公司");
        Await.until("the new group", () -> shows(groups, "公司"));

        SwipeLayout row = swipeRowOf(groups, "公司");
        row.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The edit button of the swiped-open row opens the same add/edit screen, now for renaming.
        // The idle lets it start before saveGroup reads its intent.
        click(row.findViewById(R.id.recharge_group_edit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        saveGroup(groups, "新公司");
        Await.until("the renamed group", () -> shows(groups, "新公司"));

        click(swipeRowOf(groups, "我家").findViewById(R.id.recharge_group_del));
        // Deleting a system group brings up no confirm dialog, so no view with the confirm id
        // exists.
        assertNull("a system group is not deleted", groups.findViewById(R.id.dialod_confirm_tv));
        click(swipeRowOf(groups, "新公司").findViewById(R.id.bianmin_group_name_box));
        // Tapping a group's name picks it: the choose screen's result intent carries the name
        // under key_recharge_group_name.
        assertEquals("新公司", shadowOf(groups).getResultIntent().getStringExtra("key_recharge_group_name"));
    }

    /** A bill of 5000 or more asks for an SMS code before the order is even checked. */
    @Test
    public void aLargeBillAsksForAnSmsCodeFirst() {
        PaidOrders.login();
        // The account is passed straight to the pay screen, skipping the account list; its bill of
        // 5200 is above the 5000 limit.
        Intent intent = new Intent().putExtra("key_recharge_type", 2).putExtra("key_recharge_account", "2000000009");
        WaterRechargePayActivity pay = Robolectric.buildActivity(WaterRechargePayActivity.class, intent).setup().get();
        Await.until("the bill", () -> textOf(pay, R.id.water_recharge_pay_num).contains("5200"));

        // The 200 ms idle lets the bill's own requests finish before the count is taken, so only
        // requests caused by the tap could change it.
        Await.idleFor(200);
        int requests = server.requestCount();
        click(pay, R.id.water_recharge_pay_now);

        // The verification-code layout is shown on the pay screen in place of starting the payment
        // password screen.
        assertTrue("the SMS step", Screens.views(pay.getWindow().getDecorView(), View.class).stream()
                .anyMatch(v -> v instanceof com.evmetro.znj.locallife.pay.VerifyCodeLayout && v.isShown()));
        // An equal count shows that the tap sent no request at all before the SMS step.
        assertEquals("a request was sent", requests, server.requestCount());
    }

    // ---------------------------------------------------------------- helpers

    /** The account list's add button opens the entry form (create mode). */
    private static WaterRechargeActivity createMode(WaterRechargeActivity accounts) {
        // Half a second lets the list load, since whether it shows the entry form depends on
        // whether the server holds accounts.
        Await.idleFor(500);
        // With no saved account this activity already is the entry form, so no new screen is
        // needed.
        if (accounts.findViewById(R.id.recharge_no_account_container).isShown()) {
            return accounts;
        }
        // Otherwise the button starts another WaterRechargeActivity, which is built from that
        // intent and used as the form.
        click(accounts, R.id.bianmin_water_recharge_next_button);
        return Robolectric.buildActivity(WaterRechargeActivity.class, next(accounts, WaterRechargeActivity.class)).setup().get();
    }

    private static SwipeLayout swipeRowOf(Activity activity, String text) {
        Await.until("\"" + text + "\"", () -> shows(activity, text));
        View view = Screens.withText(activity.getWindow().getDecorView(), text);
        // Walks up from the label to the enclosing SwipeLayout row. A label outside any
        // SwipeLayout ends in a ClassCastException once the walk passes the root view.
        while (!(view instanceof SwipeLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeLayout) view;
    }

    /** The group add/edit screen the choose screen opened: name it and save. */
    private static void saveGroup(WaterRechargeGroupChooseActivity groups, String name) {
        // The intent is kept so the result handed back below is matched to the request that
        // started the screen.
        Intent intent = next(groups, WaterRechargeGroupAddEditActivity.class);
        WaterRechargeGroupAddEditActivity edit = Robolectric.buildActivity(WaterRechargeGroupAddEditActivity.class,
                intent).setup().get();
        ((EditText) edit.findViewById(R.id.bianmin_group_add_edit_et)).setText(name);
        click(edit, R.id.toolbar_right_tv);
        // Saving finishes the screen once it is done, so the test waits for that before it reads
        // the screen's result.
        Await.until("the group saved", edit::isFinishing);
        // Hands the add/edit screen's result code and intent back to the choose screen as if the
        // screen had returned, so the choose screen can list the group.
        shadowOf(groups).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** The payment password screen the activity opened, answered with the shopper's password. */
    private static void enterPayPassword(Activity activity) {
        Intent intent = next(activity, PaymentActivity.class);
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        ((PasswordView) screen.findViewById(R.id.payment_password)).insert(PaidOrders.PAY_PASSWORD);
        // The 600 ms idle lets the payment screen act on the complete password and set its result
        // before that result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Hands the payment screen's result back to the paying activity for the intent it started,
        // so the paying activity goes on to the result page.
        shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
