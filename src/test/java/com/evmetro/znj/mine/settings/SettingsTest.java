package com.evmetro.znj.mine.settings;

import static com.evmetro.znj.testing.Fingers.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.ui.MyPageActivity;
import com.evmetro.znj.mine.settings.account.ui.AccountAndSecurityActivity;
import com.evmetro.znj.mine.settings.copyright.ui.CopyRightActivity;
import com.evmetro.znj.mine.settings.setting.ui.AboutUsActivity;
import com.evmetro.znj.mine.settings.setting.ui.SettingsActivity;
import com.evmetro.znj.mine.settings.setting.ui.UserAgreementActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings, the account and security page and the about, agreement and
 * copyright pages, opened as the Mine tab opens them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by the tests here; loggedInUser also assigns it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        // Fresh preferences and no session before every test; the about-pages test depends on
        // this, as it runs without logging in.
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    /** A user of this run with a nickname and one address, logged in as the app logs in. */
    static ServerState.User loggedInUser() {
        try {
            // Fetched here as well as in startServer because callers in other classes, such as the
            // real-name tests, never run this class's @BeforeClass, so the field could still be
            // null.
            server = StandInServer.shared();
        } catch (IOException e) {
            // Wrapped because the method declares no checked exception to its callers.
            throw new IllegalStateException(e);
        }
        // An 11-digit number made of "135" and eight random digits padded with zeros; for example,
        // nextInt returning 4217 gives "13500004217".
        String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
        JsonObject profile = new JsonObject();
        // The nickname ends with the phone's last four digits, "4217" in that example, so it
        // differs between users of one run.
        profile.addProperty("nickName", "设置" + phone.substring(7));
        // One address, which the settings screen shows as the count "1".
        profile.addProperty("userAddressNum", 1);
        ServerState.User user = server.state().addUser(phone, "abc12345", profile);
        // Blocks until the login call finishes, so the session exists before any screen opens.
        LoginManager.getUserInfo(phone, "abc12345").blockingFirst();
        return user;
    }

    private static SettingsActivity openSettings() {
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.toSettings(mine);
        // The started intent is opened as a real activity and cast, because the tests reach
        // SettingsActivity's views directly.
        return (SettingsActivity) open(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void settingsShowTheUserAndOpenTheirEntries() {
        ServerState.User user = loggedInUser();
        SettingsActivity settings = openSettings();

        // The address count appears only once the user info has loaded, so it serves as the signal
        // before the other fields are checked.
        Await.until("the user info", () -> Screens.textOf(settings, R.id.settings_receiving_address_tips).equals("1"));
        assertEquals(user.profile.get("nickName").getAsString(), Screens.textOf(settings, R.id.settings_name));
        // A new user has no bank card and no real name set, so both entries show their unset
        // texts.
        assertEquals(Util.getString(R.string.account_security_no_setting), Screens.textOf(settings, R.id.settings_my_bank_card_num));
        assertEquals(Util.getString(R.string.me_to_authentication), Screens.textOf(settings, R.id.settings_real_name_authentication_state));

        // A touch at the avatar's centre, as a finger gives it to the window, opens my page.
        View avatar = settings.findViewById(R.id.settings_avatar);
        int[] at = new int[2];
        avatar.getLocationInWindow(at);
        // Without a laid-out avatar the computed centre would fall on its corner and the touch
        // would miss it.
        assertTrue("the avatar is laid out", avatar.getWidth() > 0);
        // The centre is in window coordinates: an avatar at (40, 120) that is 80 by 80 gives (80,
        // 160).
        float x = at[0] + avatar.getWidth() / 2f;
        float y = at[1] + avatar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the decor view so the window's own hit-testing routes the touch to the avatar,
        // unlike a direct performClick.
        settings.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        settings.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The avatar touch is expected to have started my page.
        Screens.next(settings, MyPageActivity.class);

        Fingers.tap(settings.findViewById(R.id.settings_account_and_security));
        Screens.next(settings, AccountAndSecurityActivity.class);
        Fingers.tap(settings.findViewById(R.id.settings_copyright_statement));
        Screens.next(settings, CopyRightActivity.class);
        Fingers.tap(settings.findViewById(R.id.settings_about_us));
        Screens.next(settings, AboutUsActivity.class);
    }

    @Test
    public void clearTheImageCacheAndAllowTheMobileNetwork() {
        loggedInUser();
        SettingsActivity settings = openSettings();

        Fingers.tap(settings.findViewById(R.id.settings_clear_cache));
        // Clearing goes through a confirmation dialog, and its confirm button completes it.
        Fingers.tap(settings.findViewById(R.id.dialod_confirm_tv));
        assertEquals(settings.getString(R.string.toast_settings_clear_success), Toasts.latest());
        // Once the cache is cleared, the size text is empty.
        assertEquals("", Screens.textOf(settings, R.id.settings_cache_tips));

        // The switch is read before and after the tap, so the test holds whatever the stored
        // default is.
        boolean allowed = SharedPreferenceManager.instance().getAllowMobileNetworkMode();
        Fingers.tap(settings.findViewById(R.id.chk_change_net_mode));
        assertEquals(!allowed, SharedPreferenceManager.instance().getAllowMobileNetworkMode());
    }

    @Test
    public void logOutClearsTheSessionButKeepsThePhoneAndPattern() {
        loggedInUser();
        // A pattern is stored first so the test can show that logout keeps it.
        SharedPreferenceManager.instance().setPattern(Fingers.cells(0, 3, 6, 7, 8));
        String phone = SharedPreferenceManager.instance().getPhone();
        SettingsActivity settings = openSettings();

        Fingers.tap(settings.findViewById(R.id.settings_logout));
        Fingers.tap(settings.findViewById(R.id.dialod_confirm_tv));

        // Logout finishes the settings screen when it is done, so finishing marks the end of the
        // work.
        Await.until("the logout", settings::isFinishing);
        assertFalse(LoginManager.checkLoginState());
        // -1 is the uid that preferences hold with no session.
        assertEquals(-1, SharedPreferenceManager.instance().getUid());
        RealmHelper realm = Util.getRealmHelper();
        assertNull(realm.getUserInfo());
        // Closed here because the test opened this Realm helper itself.
        realm.close();
        assertEquals(phone, SharedPreferenceManager.instance().getPhone());
        // The phone and the unlock pattern survive logout, while the session, uid and local user
        // info are gone.
        assertTrue(Util.hasPattern());
    }

    @Test
    public void accountAndSecurityShowWhatIsSet() {
        ServerState.User user = loggedInUser();
        // Set only on the server, so the page can learn it only from its own request.
        user.setPayPassword("246810");
        Activity settings = openSettings();
        Fingers.tap(settings.findViewById(R.id.settings_account_and_security));
        Activity account = open(Screens.next(settings, AccountAndSecurityActivity.class));

        String using = Util.getString(R.string.account_security_using);
        // The pay password state arrives from the server and is polled until it reads as in use.
        Await.until("the payment password state", () -> Screens.textOf(account, R.id.account_pay_password).equals(using));
        // No pattern was stored after the reset, so the unlock pattern shows as unset.
        assertEquals(Util.getString(R.string.account_security_no_setting), Screens.textOf(account, R.id.account_unlock_pattern_state));
    }

    @Test
    public void aboutUsAgreementsAndCopyright() {
        Activity settings = openSettings();
        Fingers.tap(settings.findViewById(R.id.settings_copyright_statement));
        CopyRightActivity copyright = (CopyRightActivity) open(Screens.next(settings, CopyRightActivity.class));
        WebView page = copyright.findViewById(R.id.webview);
        Await.until("the copyright", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.length() > 0);

        Fingers.tap(settings.findViewById(R.id.settings_about_us));
        Activity about = open(Screens.next(settings, AboutUsActivity.class));
        Fingers.tap(about.findViewById(R.id.settings_about_us_link));
        Activity agreement = open(Screens.next(about, UserAgreementActivity.class));
        // The agreement page loads the fixed agreement URL rather than data.
        assertEquals(Constants.Agreement.USER_AGREEMENT, shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
