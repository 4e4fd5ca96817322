/*
 * Drives the forgotten-password path end to end under Robolectric. A random user is added to the
 * server, and the login screen's link opens RetrievePasswordActivity. The SMS code the server
 * recorded for that phone is typed back, and the ModifyLoginPasswordActivity started next takes
 * the new password. Each screen is opened by Fingers.open from the intent its predecessor
 * recorded, so the steps must run in this order. The test ends by checking the server's user
 * record and a fresh LoginManager login with the new password.
 */
package com.evmetro.znj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.login.retrieve.RetrievePasswordActivity;
import com.evmetro.znj.mine.settings.paypwd.ModifyLoginPasswordActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.FreshPreferences;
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
 * Retrieving a forgotten login password from the login screen's link: SMS code, then a
 * new password, which the next login takes.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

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
        // Each test starts with no saved preferences and no login state, so nothing from an
        // earlier test's login is carried in.
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    @Test
    public void retrieveAForgottenPasswordAndLogInWithTheNewOne() {
        // The random suffix is zero-padded by %08d, giving an 11-digit number starting 137. For
        // example, nextInt returning 42 gives 13700000042. A random number makes a clash with a
        // user added earlier on the same server unlikely.
        String phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        ServerState.User user = server.state().addUser(phone, "old12345", new JsonObject());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fingers.tap(login.findViewById(R.id.login_forget_pwd));
        Activity retrieve = Fingers.open(shadowOf(login).getNextStartedActivity());
        assertTrue(retrieve instanceof RetrievePasswordActivity);
        type(retrieve, R.id.retrieve_phone, phone);
        Fingers.tap(retrieve.findViewById(R.id.retrieve_obtain_vcode));
        // Both conditions are awaited: the server recording the code alone does not show that the
        // screen has handled the send and disabled its button.
        Await.until("the code", () -> server.lastSmsCode(phone) != null
                && !retrieve.findViewById(R.id.retrieve_obtain_vcode).isEnabled());
        type(retrieve, R.id.retrieve_verify_code, server.lastSmsCode(phone));
        Fingers.tap(retrieve.findViewById(R.id.retrieve_next));

        // The next intent is read only once the retrieve screen is finishing, which is when it has
        // moved on.
        Await.until("the next step", retrieve::isFinishing);
        Intent next = shadowOf(retrieve).getNextStartedActivity();
        Activity modify = Fingers.open(next);
        assertTrue(modify instanceof ModifyLoginPasswordActivity);
        type(modify, R.id.update_pwd_edit_text, "new12345");
        Fingers.tap(modify.findViewById(R.id.update_pwd_button));

        Await.until("the change", modify::isFinishing);
        // RESULT_OK is what the modify screen hands back to its caller, checked apart from the
        // server-side record below.
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertTrue(user.passwordMatches("new12345"));
        assertFalse(user.passwordMatches("old12345"));
        // A real login with the new password must resolve to the same uid, so the change reached
        // the path the app logs in by.
        assertEquals(user.uid, LoginManager.getUserInfo(phone, "new12345").blockingFirst().getUid());
    }

    /**
     * Sets the text directly, without key events. The id must name an EditText on that screen, or
     * the cast fails.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
