package com.evmetro.znj.login;

import static com.evmetro.znj.testing.Fingers.cells;
import static com.evmetro.znj.testing.Fingers.draw;
import static com.evmetro.znj.testing.Fingers.open;
import static com.evmetro.znj.testing.Fingers.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Login and unlock from the screen NavigationUtil.toLogin opens, against the
 * stand-in server, and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * The seeded user whose uid the tests expect to be 10001.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "abc12345";
    /** A seeded user whose login must pass an SMS code first (seed-login.json). */
    private static final String CONFIRM_PHONE = "13800000030";
    /**
     * Kept so the tests can compare request counts and read the SMS codes the server sent.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        // Both resets together leave no session and no stored phone, so openLogin gives the
        // password screen.
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        Activity login = openLogin();
        submit(login, PHONE, PASSWORD);

        // Finishing is the sign that the login completed, and the result code and stored uid are
        // checked after it.
        Await.until("the login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(10001, LoginManager.getUid());
        assertEquals(PHONE, SharedPreferenceManager.instance().getPhone());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Activity login = openLogin();
        submit(login, PHONE, "wrong12345");

        Await.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.checkLoginState());
    }

    @Test
    public void emptyOrMalformedPhoneAndShortPasswordAreRefusedBeforeAnyRequest() {
        Activity login = openLogin();
        // The count is taken before the bad inputs, so an unchanged count afterwards proves none
        // of them reached the server.
        int requests = server.requestCount();

        submit(login, "", PASSWORD);
        submit(login, "1380000", PASSWORD);
        submit(login, PHONE, "abc12");
        // Only the last toast is compared, so the assertion below covers this final malformed
        // phone.
        submit(login, "12345678901", PASSWORD);
        Await.idleFor(300);

        assertEquals(login.getString(R.string.toast_input_phone_error), ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requestCount());
        assertFalse(LoginManager.checkLoginState());
    }

    @Test
    public void logInWithAnSmsCodeWhenTheServerAsksForIt() {
        LoginActivity login = (LoginActivity) openLogin();
        submit(login, CONFIRM_PHONE, PASSWORD);
        // The SMS step shows up in the same activity, detected by its confirm button existing.
        Await.until("the SMS step", () -> login.findViewById(R.id.confirm_login_button) != null);

        tap(login.findViewById(R.id.confirm_login_obtain_vcode));
        // The code is taken from the server's record of what it sent, so no real SMS is needed.
        Await.until("the code", () -> server.lastSmsCode(CONFIRM_PHONE) != null);
        ((EditText) login.findViewById(R.id.confirm_login_edit_text)).setText(server.lastSmsCode(CONFIRM_PHONE));
        tap(login.findViewById(R.id.confirm_login_button));

        Await.until("the login", login::isFinishing);
        assertEquals(10030, LoginManager.getUid());
    }

    @Test
    public void smsStepSurvivesARotation() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.toLogin(host);
        // A controller is kept, rather than just the activity, so that recreate can stand for a
        // rotation.
        ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        submit(controller.get(), CONFIRM_PHONE, PASSWORD);
        Await.until("the SMS step", () -> controller.get().findViewById(R.id.confirm_login_button) != null);

        controller.recreate();
        // After recreate the controller holds a new instance, so the login must be fetched again,
        // because the old reference is the destroyed one.
        LoginActivity login = controller.get();
        assertNotNull("the SMS step after the rotation", login.findViewById(R.id.confirm_login_button));
        tap(login.findViewById(R.id.confirm_login_obtain_vcode));
        Await.until("the code", () -> server.lastSmsCode(CONFIRM_PHONE) != null);
        ((EditText) login.findViewById(R.id.confirm_login_edit_text)).setText(server.lastSmsCode(CONFIRM_PHONE));
        tap(login.findViewById(R.id.confirm_login_button));

        Await.until("the login", login::isFinishing);
        assertEquals(10030, LoginManager.getUid());
    }

    @Test
    public void unlockWithAFingerprint() {
        // This leaves a stored phone, which is what sends openLogin to the unlock screen.
        loginThenLogOut();
        SharedPreferenceManager.instance().setFingerPrintPassword(true);
        // The shadow of the system fingerprint service lets the test report hardware, one enrolled
        // print and a successful match.
        ShadowFingerprintManager fingerprints = Shadow.extract(RuntimeEnvironment.getApplication()
                .getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);

        Activity unlock = openLogin();
        assertTrue(unlock instanceof UnLockLoginActivity);
        // The main looper runs for 300 ms so the screen's posted work is done before the success
        // is signalled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        fingerprints.authenticationSucceeds();

        Await.until("the unlock", unlock::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertEquals(10001, LoginManager.getUid());
    }

    @Test
    public void unlockWithThePattern() {
        loginThenLogOut();
        SharedPreferenceManager.instance().setPattern(cells(0, 1, 2, 5, 8));

        Activity unlock = openLogin();
        draw(unlock.findViewById(R.id.unlock_login_pattern_view), 0, 1, 2, 5, 8);

        Await.until("the unlock", unlock::isFinishing);
        assertEquals(10001, LoginManager.getUid());
    }

    @Test
    public void wrongPatternsRunTheCountDownToAPasswordLogin() {
        loginThenLogOut();
        SharedPreferenceManager.instance().setPattern(cells(0, 1, 2, 5, 8));
        Activity unlock = openLogin();
        View grid = unlock.findViewById(R.id.unlock_login_pattern_view);
        int requests = server.requestCount();

        // Four wrong patterns keep the screen open. The fifth, drawn next, finishes it and starts
        // LoginActivity without any server request.
        for (int attempt = 1; attempt < 5; attempt++) {
            draw(grid, 6, 7, 8, 5, 2);
            assertFalse(unlock.isFinishing());
        }
        draw(grid, 6, 7, 8, 5, 2);

        assertTrue(unlock.isFinishing());
        Intent next = shadowOf(unlock).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(requests, server.requestCount());
        assertFalse(LoginManager.checkLoginState());
    }

    @Test
    public void wrongPatternsCountOnWhenTheUnlockScreenIsOpenedAgain() {
        loginThenLogOut();
        SharedPreferenceManager.instance().setPattern(cells(0, 1, 2, 5, 8));
        Activity first = openLogin();
        // Three wrong draws here, plus two on the next opening, make the five that end the unlock.
        for (int attempt = 1; attempt <= 3; attempt++) {
            draw(first.findViewById(R.id.unlock_login_pattern_view), 6, 7, 8, 5, 2);
        }
        first.finish();

        Activity again = openLogin();
        View grid = again.findViewById(R.id.unlock_login_pattern_view);
        draw(grid, 6, 7, 8, 5, 2);
        assertFalse(again.isFinishing());
        draw(grid, 6, 7, 8, 5, 2);
        assertTrue("the fifth wrong pattern in all ends the unlock", again.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        // A third opening finishes at once and starts the password screen, so the fifth failure is
        // remembered.
        Activity locked = openLogin();
        assertTrue("after the fifth, the unlock screen hands over to the password login", locked.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as the app does, then logs out as Settings does (the pattern and phone stay). */
    private static void loginThenLogOut() {
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
        LoginManager.clear();
    }

    /** The screen NavigationUtil.toLogin opens from a host screen. */
    private static Activity openLogin() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.toLogin(host);
        // Fingers.open builds whichever activity the captured intent names, so the result can be
        // either screen.
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Only fills and taps: callers wait for the outcome themselves.
        tap(login.findViewById(R.id.login_submit));
    }
}
