/*
 * Checks that API error codes asking the user to act first show a dialog whose button starts the
 * screen that does it. The first test routes an ad to forum module 104, which the server refuses
 * for medal level, and expects the upgrade dialog. The second builds a ForumModuleDetailActivity
 * for each CODES row and passes a ServerException through ExceptionEngine.handleException into
 * showErrorCallback. It checks the button text, clicks the button and compares the started screen.
 * Each test logs in first.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmetro.lib.http.ExceptionEngine;
import com.evmetro.lib.http.exception.ServerException;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.community.forum.ui.ForumModuleDetailActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The API codes that ask the user to do something first each show their dialog, whose
 * button opens the screen that does it; from an error answer of the stand-in (a forum module an ad
 * opens that asks a higher medal level) and, as a rule, for each code on a screen with dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCodeDialogTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Only started here; no reference is kept because no test queries the server.
        StandInServer.shared();
    }

    @Before
    public void login() {
        // Logged in before each test; blockingFirst waits until the login has completed.
        LoginManager.getUserInfo("13800000020", "abc12345").blockingFirst();
    }

    @Test
    public void forumModuleAskingAHigherLevelOffersTheMedalUpgrade() {
        // Link type 1, module 17, linkTo 2 routes to a forum module, and resource 104 is the
        // module the server refuses.
        AdInfo ad = new AdInfo();
        ad.setLinkType("1");
        ad.setLinkModid(17);
        ad.setLinkTo("2");
        ad.setResourceId("104");
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_AD_ITEM", ad);
        CommonAdActivity router = Robolectric.buildActivity(CommonAdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonAdActivity.class).putExtras(bundle)).setup().get();
        View screen = router.getWindow().getDecorView();
        // Reuses CommonAdRouterTest.texts, which gathers the shown text of every TextView under
        // the window.
        Await.until("the medal dialog", () -> CommonAdRouterTest.texts(screen).contains("去升级"));

        screen.findViewById(R.id.dialod_confirm_tv).performClick();

        assertEquals("MyMedalActivity", nextScreen());
        // The router finishes once it has handed the user on.
        assertTrue(router.isFinishing());
    }

    /** code, the message, the url the answer carries, the dialog's button, the screen it opens. */
    private static final Object[][] CODES = {
            {30017, "请先签到", null, R.id.dialod_confirm_tv, "去签到", "SignHomeActivity"},
            {30016, "请先完成实名认证", null, R.id.dialod_confirm_tv, "去认证", "RealNameAuthenticationResultActivity"},
            {30018, "您的等级不足", null, R.id.dialod_confirm_tv, "去升级", "MyMedalActivity"},
            {30019, "请先申请标签", "http://www.portal.example/label.html", R.id.dialod_confirm_tv, "去申请", "Html5Activity"},
            {30019, "请先申请标签", null, R.id.dialod_confirm_tv, "去申请", "TagsActivity"},
            {7007, "支付密码错误", null, R.id.dialog_forget_password, null, "SecurityVerificationActivity"},
            {31211, "未设置支付密码", null, R.id.dialod_confirm_tv, "去设置", "SecurityVerificationActivity"},
            {31210, "余额不足", null, R.id.dialod_confirm_tv, null, "BalanceRechargeActivity"},
    };

    @Test
    public void eachCodeShowsItsDialogWhoseButtonOpensItsScreen() {
        // A new screen is built for each row, so one row's dialog cannot hide or answer another's.
        for (Object[] row : CODES) {
            String what = "code " + row[0];
            Intent intent = new Intent().putExtra("intent_key_forum_id", "101");
            Activity screen = Robolectric.buildActivity(ForumModuleDetailActivity.class, intent).setup().get();
            ((ForumModuleDetailActivity) screen).showErrorCallback(ExceptionEngine.handleException(
                    new ServerException((Integer) row[0], (String) row[1], (String) row[2])));
            View window = screen.getWindow().getDecorView();
            // Rows with a null text skip the label check, for example 7007, whose button is the
            // forget-password one.
            if (row[4] != null) {
                assertTrue(what, CommonAdRouterTest.texts(window).contains((String) row[4]));
            }

            window.findViewById((Integer) row[3]).performClick();

            // peekNextStartedActivity does not remove the intent, so nextScreen can still read it.
            Await.until(what, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            // Code 30019 appears twice: with a URL it expects Html5Activity, without one
            // TagsActivity.
            assertEquals(what, row[5], nextScreen());
        }
    }

    private static String nextScreen() {
        // getNextStartedActivity removes the intent from the queue, so the next row's wait is not
        // met by this one; the class name is cut after its last dot, so "a.b.MyMedalActivity"
        // gives "MyMedalActivity".
        String name = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
