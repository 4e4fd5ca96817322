/*
 * Checks registration, starting from LoginActivity's register link, against the shared
 * StandInServer. One test runs the whole flow (SMS code, password, referrer) and checks the
 * server's user record, the login state and the screen opened next. The other checks that an empty
 * or malformed phone number and a short password are refused on the device, with the server's
 * request count unchanged. Each test starts from reset preferences and a cleared login.
 */
package com.evmetro.znj.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.Fingers;
import com.evmetro.znj.testing.FreshPreferences;

import java.io.IOException;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration from the login screen's "register" link, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // One server for the class. Users registered by one test stay on it, which is why each
        // test uses a fresh random phone number.
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        // Resets preferences and clears any login, so the register screen opens for a logged-out
        // user.
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    /** A phone number nobody has registered yet. */
    private static String newPhone() {
        // "139" plus eight random digits, zero-padded. For example, 4217 gives "13900004217". With
        // 100,000,000 possible numbers, runs against the same server seldom pick one twice.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** RegisterActivity as the login screen's link opens it. */
    private static RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Fingers.tap(login.findViewById(R.id.login_now_register));
        // Follows the intent the link actually started, and asserts that it targets
        // RegisterActivity before building that screen from it.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // Runs work the screen posted to the main looper during setup before the test types
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
        return register;
    }

    @Test
    public void registerANewUserWithAReferrer() {
        String phone = newPhone();
        RegisterActivity register = openRegister();
        type(register, R.id.register_phone, phone);
        Fingers.tap(register.findViewById(R.id.register_obtain_verify_code));
        // Waits both for the server to have issued a code for this phone and for the obtain button
        // to be disabled after the request.
        Await.until("the code", () -> server.lastSmsCode(phone) != null
                && !register.findViewById(R.id.register_obtain_verify_code).isEnabled());

        // Types the code the server issued, read back from the server.
        type(register, R.id.register_verify_code, server.lastSmsCode(phone));
        type(register, R.id.register_password, "pass1234");
        type(register, R.id.register_referrer_phone, "13800000001");
        Fingers.tap(register.findViewById(R.id.register_complete));

        Await.until("the registration", register::isFinishing);
        ServerState.User user = server.state().userByPhone(phone);
        assertNotNull(user);
        assertTrue(user.passwordMatches("pass1234"));
        assertEquals("13800000001", user.profile.get("inviterMobile").getAsString());
        assertEquals("13800000001", user.profile.get("inviterMobile").getAsString());
        // Registration also logs the new user in under the uid the server assigned.
        assertEquals(user.uid, LoginManager.getUid());
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrMalformedPhoneAndShortPasswordAreRefusedBeforeAnyRequest() {
        RegisterActivity register = openRegister();
        // A baseline for the server's request count. Every refusal below must leave it unchanged.
        int requests = server.requestCount();

        Fingers.tap(register.findViewById(R.id.register_obtain_verify_code));
        assertEquals(register.getString(R.string.register_phone_empty), ShadowToast.getTextOfLatestToast());
        // Eleven digits, which the screen still rejects with the malformed-phone toast.
        type(register, R.id.register_phone, "12345678901");
        Fingers.tap(register.findViewById(R.id.register_obtain_verify_code));
        assertEquals(register.getString(R.string.toast_input_phone_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_phone, newPhone());
        type(register, R.id.register_verify_code, "123456");
        // A four-character password keeps the complete button disabled.
        type(register, R.id.register_password, "ab12");
        View complete = register.findViewById(R.id.register_complete);
        assertFalse(complete.isEnabled());
        // performClick runs the click listener even on a disabled view, so this also checks that
        // the handler itself sends nothing.
        complete.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Await.idleFor(200);

        assertEquals(requests, server.requestCount());
        assertFalse(LoginManager.checkLoginState());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /**
     * Sets the text directly on the field, which fires its text watchers just as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
