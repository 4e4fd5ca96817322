/*
 * Opens CommonAdActivity with hand-built AdInfo items and checks where each one leads. For type 1
 * links, every MODULES row must start its named screen with its extra. A type 2 link must open its
 * URL in Html5Activity. Unknown modules must only finish the router, and clicks are checked in the
 * server's action log as module/code/id. The coupon and red-envelope modules are checked by their
 * success dialogs for a newly registered user.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.AdArea;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.NewUsers;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad router: a link of type 2 opens its URL in the H5 page; each module 1..35 of a
 * link of type 1 opens the screen it names with the ids it passes (modules 17 (a forum module),
 * 28, 29 and 30 after asking the stand-in); an unknown module only closes the router; each click
 * is logged on the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonAdRouterTest {

    /** The seeded shopper (stubs/server seed-shop.json). */
    private static final String PHONE = "13800000020";
    private static final String PASSWORD = "abc12345";

    /**
     * Kept so the URL test can read the action log through AdArea.of(server).
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void login() {
        // A logged-in shopper is needed because some modules start user screens and the server
        // calls for modules 29 and 30 are made as the user.
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
    }

    /** module, linkTo, resourceId, the screen it opens, and one extra it passes (key, value). */
    private static final Object[][] MODULES = {
            {1, "1", "3", "GbAllFmListActivity", "intent_key_index", 3},
            {2, "", "5", "RadioFormDetailActivity", "intent_key_type", 1},
            {3, "1", "7", "VideoLiveAllListActivity", "intent_key_forum_id", 7},
            {4, "1", "9", "MainActivity", "key_category_id", "9"},
            {5, "2", "12", "NewsDetailActivity", null, null},
            {6, "", "", "BianminActivity", null, null},
            {7, "", "", "MobileRechargeActivity", null, null},
            {8, "", "", "WaterRechargeActivity", "key_recharge_type", 1},
            {9, "", "", "WaterRechargeActivity", "key_recharge_type", 2},
            {10, "", "", "WaterRechargeActivity", "key_recharge_type", 3},
            {11, "", "1", "ShopHomeActivity", "intent_key_store_id", 1},
            {12, "2", "101", "GoodsDetailActivity", "intent_key_goods_id", 101},
            {13, "", "", "SignHomeActivity", null, null},
            {14, "2", "1", "AuctionRiseDetailActivity", "key_auction_id", 1},
            {15, "1", "2", "AuctionActivity", "key_goodsTypeId", 2},
            {16, "", "102", "ShakeMainActivity", "intent_key_goods_id", "102"},
            {17, "1", "", "MainActivity", "intent_key_fragment_pos", 3},
            {17, "2", "101", "ForumModuleDetailActivity", "intent_key_forum_id", "101"},
            {18, "", "3", "ForumDetailActivity", "forum_post_id", 3},
            {19, "", "", "MainActivity", "intent_key_fragment_pos", 4},
            {20, "", "", "UserBalanceActivity", null, null},
            {21, "", "", "BalanceRechargeActivity", null, null},
            {22, "", "", "RefundActivity", null, null},
            {23, "", "", "AllCouponsActivity", null, null},
            {24, "", "", "AllRedEnvelopeActivity", null, null},
            {25, "", "", "LpConvertActivity", null, null},
            {26, "", "", "InviteMainActivity", null, null},
            {27, "", "", "MessageMainActivity", null, null},
            {28, "", "77", "Html5Activity", null, null},
            {31, "", "", "ShoppingCartActivity", null, null},
            {32, "", "", "CaptureActivity", null, null},
            {33, "", "5", "RadioFormDetailActivity", "intent_key_type", 2},
            {34, "", "8", "LogisticsActivity", "intent_key_order_id", 8},
            {35, "2", "1", "VDetailActivity", "intent_live_tv_id", "1"},
    };

    @Test
    public void eachModuleOpensTheScreenItNamesWithItsIds() {
        for (Object[] row : MODULES) {
            String what = "module " + row[0] + " linkTo " + row[1];
            // Extras are compared with assertEquals, so a row's value type matters: module 3
            // expects the Integer 7, while module 4 expects the String "9".
            AdInfo ad = ad("1", (Integer) row[0], (String) row[1], (String) row[2]);
            // Module 5 also needs a link URL; %25 is an encoded percent sign, so this value is
            // URL-encoded twice.
            if ((Integer) row[0] == 5) {
                ad.setLinkUrl("http%253A%252F%252Fnews.example%252Fa%253Fid%253D12");
            }
            CommonAdActivity router = open(ad);
            // The router finishes after starting its target, so finishing is the signal to read
            // the started intent.
            Await.until(what, () -> router.isFinishing());
            // Removing the intent from the queue keeps each row from reading the previous row's
            // screen.
            Intent target = shadowOf(app()).getNextStartedActivity();
            assertNotNull(what, target);
            assertEquals(what, row[3], simpleName(target));
            if (row[4] != null) {
                assertEquals(what, row[5], target.getExtras().get((String) row[4]));
            }
        }
    }

    @Test
    public void urlLinksOpenTheH5PageAndUnknownModulesOnlyCloseEachClickLogged() {
        AdInfo url = ad("2", 0, "", "");
        url.setLinkUrl("http://www.portal.example/activity/welcome.html");
        // The action id replaces the default from ad(), so the log entry INDEX/TOP/9001 belongs to
        // this click only.
        url.setActionId(9001);
        // No wait is needed: a URL link finishes the router during setup.
        assertTrue(open(url).isFinishing());
        Await.until("the click log", () -> AdArea.of(server).loggedActions().contains("INDEX/TOP/9001"));
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals("Html5Activity", simpleName(page));
        assertEquals("http://www.portal.example/activity/welcome.html", page.getDataString());

        // 36 is past the last module in MODULES, so it counts as unknown.
        AdInfo unknown = ad("1", 36, "", "");
        unknown.setActionId(9002);
        assertTrue(open(unknown).isFinishing());
        Await.until("the click log", () -> AdArea.of(server).loggedActions().contains("INDEX/TOP/9002"));
        assertTrue(open(ad("1", -1, "", "")).isFinishing());
        // The URL page's intent was already taken off the queue, so an empty queue shows that
        // neither module 36 nor module -1 started anything.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void couponAndRedEnvelopeModulesGiveThemAndSaySo() {
        // A user who has neither yet.
        NewUsers.register(null);
        // Module 29 with resource 3 gives a coupon, and module 30 with resource 2 gives a red
        // envelope; each shows a success dialog on the router.
        CommonAdActivity coupon = open(ad("1", 29, "", "3"));
        Await.until("the coupon dialog", () -> texts(coupon.getWindow().getDecorView())
                .contains(coupon.getString(R.string.get_coupon_success)));
        CommonAdActivity redEnvelope = open(ad("1", 30, "", "2"));
        Await.until("the red envelope dialog", () -> texts(redEnvelope.getWindow().getDecorView())
                .contains(redEnvelope.getString(R.string.get_redbag_success)));
    }

    /**
     * The action id defaults to the module number, and module INDEX and code TOP make the logged
     * action read INDEX/TOP/<id>.
     */
    private static AdInfo ad(String linkType, int module, String linkTo, String resourceId) {
        AdInfo ad = new AdInfo();
        ad.setIsLink("1");
        ad.setLinkType(linkType);
        ad.setLinkModid(module);
        ad.setLinkTo(linkTo);
        ad.setResourceId(resourceId);
        ad.setActionId(module);
        ad.setActionModule("INDEX");
        ad.setActionCode("TOP");
        return ad;
    }

    /** Opens the router as NavigationUtil.toCommonAd does. */
    private static CommonAdActivity open(AdInfo ad) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_AD_ITEM", ad);
        Intent intent = new Intent(app(), CommonAdActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CommonAdActivity.class, intent).setup().get();
    }

    /**
     * Class name after its last dot, as the MODULES rows name screens.
     */
    private static String simpleName(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Walks the tree depth first and appends each shown TextView's text followed by a newline, so
     * button labels count too. Package-private so ApiCodeDialogTest can use it.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
