/*
 * Checks how the app reacts when the server ends a session, and how finance screens lock after
 * idle time. Each test first logs in a fresh random user through LoginManager. The first two tests
 * make the server expire or revoke that user's sessions, then send a real-name authentication so
 * that a session-bound request meets the server's answer. The expired case keeps the stored uid,
 * while the revoked case must clear the login state and the phone. The third test moves
 * Robolectric's clock ten minutes between pausing and resuming the balance screen.
 */
package com.evmetro.znj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.mine.balance.UserBalanceActivity;
import com.evmetro.znj.mine.settings.authentication.ui.RealNameAuthenticationActivity;
import com.evmetro.znj.mine.settings.setting.ui.AboutUsActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.FreshPreferences;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The session's end (9001 opens the login, 2014 clears the session, as BaseActivity
 * says) and the finance screens' re-lock after ten idle minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Server handle shared by every test of the class, set once before any of them runs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        // Each test starts with no saved preferences and no login state.
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    /** A user of this run, logged in as the app logs in. */
    private static ServerState.User loggedInUser() {
        // Same 11-digit scheme with a 136 prefix. %08d pads the random suffix, so 7 becomes
        // 13600000007.
        String phone = "136" + String.format("%08d", new Random().nextInt(100000000));
        ServerState.User user = server.state().addUser(phone, "abc12345", new JsonObject());
        // blockingFirst waits for the login to finish, so the session exists before the caller
        // expires or revokes it.
        LoginManager.getUserInfo(phone, "abc12345").blockingFirst();
        return user;
    }

    /** Sends a real-name authentication, a request that needs the session. */
    private static RealNameAuthenticationActivity authenticate() {
        // The fields are filled before the click so the request carries a name and an ID number.
        // The screen is returned still running so callers can wait on it.
        RealNameAuthenticationActivity screen = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.real_name_authentication_name)).setText("李四");
        ((EditText) screen.findViewById(R.id.real_name_authentication_id_number)).setText("410102199003071230");
        screen.findViewById(R.id.auth_do_it).performClick();
        return screen;
    }

    @Test
    public void anExpiredSessionOpensTheLogin() {
        ServerState.User user = loggedInUser();
        // After expireSessions the request's answer must finish the screen and start
        // LoginActivity.
        server.state().expireSessions(user.uid);

        RealNameAuthenticationActivity screen = authenticate();

        Await.until("the login", screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The stored uid survives an expired session, unlike the revoked case below.
        assertEquals(user.uid, LoginManager.getUid());
    }

    @Test
    public void aSessionEndedByAPasswordChangeIsClearedBeforeTheLogin() {
        ServerState.User user = loggedInUser();
        SharedPreferenceManager.instance().setPattern(Fingers.cells(0, 1, 2, 5, 8));
        // The password changed on another device.
        server.state().revokeSessions(user.uid);

        RealNameAuthenticationActivity screen = authenticate();

        // Here the wait is only for a started activity, not for the screen to finish. The intent
        // must also carry FLAG_ACTIVITY_CLEAR_TOP.
        Await.until("the login", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // By the time the login opens, both the login state and the stored phone must be gone.
        assertFalse(LoginManager.checkLoginState());
        assertNull(SharedPreferenceManager.instance().getPhone());
    }

    /**
     * BaseActivity and BaseFinanceActivity read System.currentTimeMillis: with their package
     * instrumented it follows Robolectric's clock, which the test moves.
     */
    @Test
    @Config(instrumentedPackages = "com.evmetro.znj.common")
    public void financeScreensAskForThePatternAfterTenIdleMinutes() {
        loggedInUser();
        // The stored pattern uses the same five cells that are drawn later to unlock.
        SharedPreferenceManager.instance().setPattern(Fingers.cells(0, 1, 2, 5, 8));
        // The controller is built but not set up, so the touch on the previous screen comes first
        // and is the last touch before the balance screen opens.
        ActivityController<UserBalanceActivity> balance = Robolectric.buildActivity(UserBalanceActivity.class);
        // The user's last touch, on the screen before.
        touch(Robolectric.buildActivity(AboutUsActivity.class).setup().get());
        balance.setup();
        assertNull("no lock right after a touch", balance.get().findViewById(R.id.confirm_pattern_layout));

        // Pause, advance ten minutes, resume: the resume is what must see ten idle minutes since
        // the touch.
        balance.pause();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        balance.resume();

        View lock = balance.get().findViewById(R.id.confirm_pattern_layout);
        assertNotNull("the pattern lock", lock);
        // Drawing the stored pattern must remove the lock layout without finishing the screen.
        Fingers.draw(Fingers.patternIn(lock), 0, 1, 2, 5, 8);
        assertNull(balance.get().findViewById(R.id.confirm_pattern_layout));
        assertFalse(balance.get().isFinishing());
    }

    /**
     * A DOWN then an UP at (1,1), both stamped with the current uptime, so the screen sees one
     * tap.
     */
    private static void touch(Activity activity) {
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
