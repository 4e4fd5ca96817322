/*
 * Drives the gesture lock and the fingerprint password from AccountAndSecurityActivity. Patterns
 * are drawn with Fingers.draw on the pattern view found in a screen's decor view. Results are
 * checked through the SHA-1 stored by SharedPreferenceManager and through Util.hasPattern. Setting
 * a pattern needs the SMS check, with the code read back from StandInServer; turning the lock off
 * and modifying it start from a pattern planted directly in preferences. The fingerprint test sets
 * Robolectric's ShadowFingerprintManager to report hardware and one enrolled finger, then triggers
 * failed and successful scans. Users come from SettingsTest.loggedInUser.
 */
package com.evmetro.znj.mine.settings;

import static com.evmetro.znj.testing.Fingers.cells;
import static com.evmetro.znj.testing.Fingers.draw;
import static com.evmetro.znj.testing.Fingers.open;
import static com.evmetro.znj.testing.Fingers.patternIn;
import static com.evmetro.znj.testing.Fingers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.evmetro.lib.utils.PatternUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.settings.account.ui.AccountAndSecurityActivity;
import com.evmetro.znj.mine.settings.fingerprint.FingerPrintPasswordActivity;
import com.evmetro.znj.mine.settings.lockpattern.ConfirmPatternActivity;
import com.evmetro.znj.mine.settings.lockpattern.GesturePwdStatusActivity;
import com.evmetro.znj.mine.settings.lockpattern.SetLockPatternActivity;
import com.evmetro.znj.mine.settings.vcode.SecurityVerificationActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The gesture lock (set through the SMS check, status, turn off, modify) and the
 * fingerprint password, from the account and security page.
 */
@RunWith(RobolectricTestRunner.class)
public class LocksTest {

    /**
     * Five dots, one more than the four-dot pattern the set screen rejects as too short.
     */
    private static final int[] PATTERN = {0, 1, 2, 4, 6};
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Only clears preferences and login; each test logs in its own user through
     * SettingsTest.loggedInUser.
     */
    @Before
    public void loggedIn() {
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    private static Activity openAccountAndSecurity() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.configAccountAndSecurity(settings);
        return open(shadowOf(settings).getNextStartedActivity());
    }

    /**
     * The expected hash is computed with the same PatternUtils helper the app stores with, so the
     * assertions compare like with like.
     */
    private static String sha(int... dots) {
        return PatternUtils.patternToSha1String(cells(dots));
    }

    @Test
    public void setAGesturePatternAfterTheSmsCheck() {
        ServerState.User user = SettingsTest.loggedInUser();
        Activity account = openAccountAndSecurity();
        tap(account.findViewById(R.id.account_gesture_password));
        Activity verification = open(Screens.next(account, SecurityVerificationActivity.class));
        tap(verification.findViewById(R.id.confirm_login_obtain_vcode));
        // The code request runs asynchronously, so the test waits until the server has recorded a
        // code for this phone.
        Await.until("the SMS code", () -> server.lastSmsCode(user.phone) != null);
        ((EditText) verification.findViewById(R.id.security_edit_text)).setText(server.lastSmsCode(user.phone));
        tap(verification.findViewById(R.id.security_button));
        Activity set = open(Screens.next(verification, SetLockPatternActivity.class));

        // Order matters: four dots are refused; a valid first drawing asks for a repeat; a
        // different repeat is refused and stores nothing. After that, PATTERN has to be drawn
        // twice more, as a first drawing and then a confirming one.
        draw(patternIn(set.getWindow().getDecorView()), 0, 1, 2, 4);
        assertTrue(Screens.shows(set, Util.getString(R.string.gesture_dot_not_enough)));
        draw(patternIn(set.getWindow().getDecorView()), PATTERN);
        assertTrue(Screens.shows(set, Util.getString(R.string.mine_gesture_draw_again)));
        draw(patternIn(set.getWindow().getDecorView()), 8, 7, 6, 4, 2);
        assertTrue(Screens.shows(set, Util.getString(R.string.mine_gesture_not_match)));
        assertFalse(Util.hasPattern());
        draw(patternIn(set.getWindow().getDecorView()), PATTERN);
        draw(patternIn(set.getWindow().getDecorView()), PATTERN);

        assertEquals(sha(PATTERN), SharedPreferenceManager.instance().getPatternSha1());
        // Once stored, the set screen returns to the account and security page.
        Screens.next(set, AccountAndSecurityActivity.class);
    }

    @Test
    public void turnTheGestureLockOffOnlyWithTheRightPattern() {
        SettingsTest.loggedInUser();
        // Planting the pattern directly makes the status screen show the toggle as on without
        // going through the set flow.
        SharedPreferenceManager.instance().setPattern(cells(PATTERN));
        Activity account = openAccountAndSecurity();
        tap(account.findViewById(R.id.account_gesture_password));
        Activity status = open(Screens.next(account, GesturePwdStatusActivity.class));
        ImageView toggle = status.findViewById(R.id.toggle_pattern);
        assertEquals(R.drawable.toggle_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        tap(toggle);
        Activity confirm = open(Screens.next(status, ConfirmPatternActivity.class));
        // A wrong pattern shows the error, opens nothing and keeps the stored pattern.
        draw(patternIn(confirm.getWindow().getDecorView()), 8, 7, 6, 3, 0);
        assertTrue(Screens.shows(confirm, Util.getString(R.string.gesture_pwd_error)));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertTrue(Util.hasPattern());

        draw(patternIn(confirm.getWindow().getDecorView()), PATTERN);
        assertFalse(Util.hasPattern());
        Intent back = Screens.next(confirm, AccountAndSecurityActivity.class);
        // The return carries FLAG_ACTIVITY_CLEAR_TOP, so the status and confirm screens are
        // removed above the account page.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void modifyTheGestureLockAfterConfirmingTheOldPattern() {
        SettingsTest.loggedInUser();
        SharedPreferenceManager.instance().setPattern(cells(PATTERN));
        Activity status = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts from a bare activity. The same variable is then reused for the status screen that
        // toModifyLockPattern opens.
        NavigationUtil.toModifyLockPattern(status);
        status = open(shadowOf(status).getNextStartedActivity());
        tap(status.findViewById(R.id.modify_pattern));
        // Tapping modify shows a choice; the 500 ms idle lets it appear before the remember option
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(status.findViewById(R.id.modify_pattern_remember_password));
        Activity confirm = open(Screens.next(status, ConfirmPatternActivity.class));

        draw(patternIn(confirm.getWindow().getDecorView()), PATTERN);
        Activity set = open(Screens.next(confirm, SetLockPatternActivity.class));
        // The new pattern is drawn twice, first and confirm, and then replaces the stored hash.
        draw(patternIn(set.getWindow().getDecorView()), 2, 5, 8, 7, 6);
        draw(patternIn(set.getWindow().getDecorView()), 2, 5, 8, 7, 6);

        assertEquals(sha(2, 5, 8, 7, 6), SharedPreferenceManager.instance().getPatternSha1());
    }

    @Test
    public void turnTheFingerprintPasswordOnAndOffAfterAScan() {
        SettingsTest.loggedInUser();
        // Shadow.extract returns Robolectric's shadow of the fingerprint system service, which the
        // test then configures.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        // Reporting hardware and one enrolled finger lets the app offer the fingerprint password
        // at all.
        fingerprints.setDefaultFingerprints(1);
        Activity account = openAccountAndSecurity();
        tap(account.findViewById(R.id.account_fingerprint_password));
        Activity fingerprint = open(Screens.next(account, FingerPrintPasswordActivity.class));
        ImageView toggle = fingerprint.findViewById(R.id.fingerprint_toggle_button);

        // Each tap starts a scan. The shadow's fail or succeed call reports the result, and idling
        // delivers that callback on the main thread.
        tap(toggle);
        fingerprints.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a finger not recognised changes nothing", Util.hasFingerPrintPassword());
        tap(toggle);
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Util.hasFingerPrintPassword());
        assertEquals(R.drawable.toggle_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        // A third tap with a successful scan turns the password off again, so the toggle works in
        // both directions.
        tap(toggle);
        fingerprints.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Util.hasFingerPrintPassword());
    }
}
