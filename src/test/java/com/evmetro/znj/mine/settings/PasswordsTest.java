/*
 * Drives the SMS security check, the login password change and the payment password flows.
 * PaymentPasswordActivity shows one fragment at a time in payment_container, and its
 * intent_key_type argument is the current step. The tests read that step after each six-digit
 * entry: 1 and 2 set a new password; 7 checks the old one, followed by 3 and 4; 5 and 6 follow the
 * forgot path. passSmsCheck requests a fresh code, waits for the server to record it and submits
 * it. Results are checked against the server's user record, the stored flag and request counts.
 * Each test starts from cleared preferences and login.
 */
package com.evmetro.znj.mine.settings;

import static com.evmetro.znj.testing.Fingers.deleteDigits;
import static com.evmetro.znj.testing.Fingers.open;
import static com.evmetro.znj.testing.Fingers.tap;
import static com.evmetro.znj.testing.Fingers.typeDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.evmetro.znj.R;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.settings.account.ui.AccountAndSecurityActivity;
import com.evmetro.znj.mine.settings.paypwd.ModifyLoginPasswordActivity;
import com.evmetro.znj.mine.settings.paypwd.ModifyPaymentPwdOptionActivity;
import com.evmetro.znj.mine.settings.paypwd.PaymentPasswordActivity;
import com.evmetro.znj.mine.settings.vcode.SecurityVerificationActivity;
import com.evmetro.znj.server.ServerState;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.NavigationUtil;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SMS security check, changing the login password, setting and resetting
 * the payment password and entering it, from the account and security page.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    /**
     * Shared with other test classes, so each test takes its own user from
     * SettingsTest.loggedInUser.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedOut() {
        FreshPreferences.reset();
        LoginManager.clearAll();
    }

    private static Activity openAccountAndSecurity() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationUtil.configAccountAndSecurity(settings);
        Activity account = open(shadowOf(settings).getNextStartedActivity());
        // Gives the account page time to load its state, since what the pay password row opens
        // depends on whether the user already has one.
        Await.idleFor(300);
        return account;
    }

    /** Passes the SMS check the screen opened with the code the stand-in sent to the phone. */
    private static Activity passSmsCheck(Activity verification, String phone) {
        assertTrue(verification instanceof SecurityVerificationActivity);
        // The previous code is remembered so the wait below accepts only a newly sent one;
        // passSmsCheck can run twice for the same phone.
        String before = server.lastSmsCode(phone);
        tap(verification.findViewById(R.id.confirm_login_obtain_vcode));
        Await.until("the SMS code", () -> server.lastSmsCode(phone) != null && !server.lastSmsCode(phone).equals(before));
        ((EditText) verification.findViewById(R.id.security_edit_text)).setText(server.lastSmsCode(phone));
        tap(verification.findViewById(R.id.security_button));
        // Returns whatever screen the check starts next, whatever its type; callers assert which
        // one they expect.
        return open(Screens.next(verification));
    }

    /** The step (key_pwd_type) of the payment password screen's shown fragment. */
    private static int step(Activity payment) {
        // Lets pending fragment transactions commit, so the fragment read is the one now shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fragment shown = ((PaymentPasswordActivity) payment).getSupportFragmentManager().findFragmentById(R.id.payment_container);
        return shown.getArguments().getInt("intent_key_type");
    }

    private static void enter(Activity payment, String digits) {
        // The field is looked up inside payment_container, so the digits go to the shown
        // fragment's input.
        typeDigits(payment.findViewById(R.id.payment_container).findViewById(R.id.payment_pwd_input), digits);
    }

    @Test
    public void setThePaymentPasswordAfterTheSmsCheck() {
        ServerState.User user = SettingsTest.loggedInUser();
        Activity account = openAccountAndSecurity();
        tap(account.findViewById(R.id.account_pay_password_container));
        Activity verification = open(Screens.next(account, SecurityVerificationActivity.class));

        ((EditText) verification.findViewById(R.id.security_edit_text)).setText("000000");
        tap(verification.findViewById(R.id.security_button));
        Await.idleFor(300);
        assertNull("a wrong code opens nothing", shadowOf(verification).getNextStartedActivity());

        Activity payment = passSmsCheck(verification, user.phone);
        // A new password takes step 1 to enter and step 2 to confirm.
        assertEquals(1, step(payment));
        enter(payment, "135790");
        assertEquals(2, step(payment));
        enter(payment, "135790");

        Await.until("the payment password", payment::isFinishing);
        assertTrue(user.payPasswordMatches("135790"));
        // The password is checked both on the server and in the local flag that records the user
        // has one.
        assertTrue(SharedPreferenceManager.instance().getHasPayPassword());
    }

    @Test
    public void paymentPasswordStepsFollowTheirOrder() {
        ServerState.User user = SettingsTest.loggedInUser();
        Bundle args = new Bundle();
        // Opens the screen directly at step 1, with no SMS check, to test the mismatch on its own.
        args.putInt("key_pwd_type", 1);
        Activity payment = Robolectric.buildActivity(PaymentPasswordActivity.class, new Intent().putExtras(args)).setup().get();
        enter(payment, "111111");
        enter(payment, "222222");
        // A confirmation that differs goes back to step 1.
        assertEquals("a different confirmation starts again at step 1", 1, step(payment));
        Await.idleFor(300);
        assertFalse("and sets nothing", user.hasPayPassword());

        // With the old one: 7, then 3 and 4.
        user.setPayPassword("112233");
        Activity account = openAccountAndSecurity();
        tap(account.findViewById(R.id.account_pay_password_container));
        Activity options = open(Screens.next(account, ModifyPaymentPwdOptionActivity.class));
        tap(options.findViewById(R.id.modify_payment_pwd_remember));
        Activity remember = open(Screens.next(options, PaymentPasswordActivity.class));
        assertEquals(7, step(remember));
        enter(remember, "999999");
        // The old password is checked with the server, so the test waits for the refusal toast;
        // the step stays 7.
        Await.until("the refusal", () -> "原支付密码输入错误".equals(Toasts.latest()));
        assertEquals(7, step(remember));
        // The refused digits stay in the field, so all six are deleted before the next entry.
        deleteDigits(remember.findViewById(R.id.payment_container).findViewById(R.id.payment_pwd_input), 6);
        enter(remember, "112233");
        // Step 3 appears only after the server accepts the old password, so the test waits for it.
        Await.until("step 3", () -> step(remember) == 3);
        enter(remember, "445566");
        assertEquals(4, step(remember));
        enter(remember, "445566");
        Await.until("the reset", remember::isFinishing);
        assertTrue(user.payPasswordMatches("445566"));

        // Forgot: the SMS check, then 5 and 6.
        tap(options.findViewById(R.id.modify_payment_pwd_forget));
        Activity forgot = passSmsCheck(open(Screens.next(options, SecurityVerificationActivity.class)), user.phone);
        assertEquals(5, step(forgot));
        enter(forgot, "778899");
        assertEquals(6, step(forgot));
        enter(forgot, "778899");
        Await.until("the new password", forgot::isFinishing);
        assertTrue(user.payPasswordMatches("778899"));
    }

    @Test
    public void aMismatchWhileChangingThePaymentPasswordStartsAgainAtTheNewOne() {
        ServerState.User user = SettingsTest.loggedInUser();
        user.setPayPassword("112233");
        Bundle args = new Bundle();
        // Opens directly at step 7 with an old password already set.
        args.putInt("key_pwd_type", 7);
        Activity payment = Robolectric.buildActivity(PaymentPasswordActivity.class, new Intent().putExtras(args)).setup().get();
        enter(payment, "112233");
        Await.until("step 3", () -> step(payment) == 3);
        enter(payment, "445566");
        assertEquals(4, step(payment));
        // A mismatch at step 4 goes back to step 3, not to 7, so the old password is not asked for
        // again.
        enter(payment, "445577");
        assertEquals(3, step(payment));
        enter(payment, "445566");
        assertEquals(4, step(payment));
        enter(payment, "445566");
        Await.until("the reset", payment::isFinishing);
        assertTrue(user.payPasswordMatches("445566"));
    }

    @Test
    public void changeTheLoginPassword() {
        ServerState.User user = SettingsTest.loggedInUser();
        Activity account = openAccountAndSecurity();
        tap(account.findViewById(R.id.account_update_login_password));
        Activity modify = passSmsCheck(open(Screens.next(account, SecurityVerificationActivity.class)), user.phone);
        assertTrue(modify instanceof ModifyLoginPasswordActivity);

        ((EditText) modify.findViewById(R.id.update_pwd_edit_text)).setText("xyz98765");
        tap(modify.findViewById(R.id.update_pwd_button));

        Await.until("the change", modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertTrue(user.passwordMatches("xyz98765"));
        // After the change, the server still returns this user for the device's session.
        assertEquals("this device stays logged in", user.uid, LoginManager.getUserInfoFromServer().blockingFirst().getUid());
    }

    @Test
    public void anEmptyLoginPasswordIsRefusedOnTheScreen() {
        ServerState.User user = SettingsTest.loggedInUser();
        // The phone and code are given as extras, so the screen opens as if the SMS check had
        // passed.
        Intent intent = new Intent().putExtra("intent_key_phone", user.phone).putExtra("intent_key_string", "000000");
        Activity modify = Robolectric.buildActivity(ModifyLoginPasswordActivity.class, intent).setup().get();
        // Taken after setup, so only requests caused by the tap are counted.
        int requests = server.requestCount();

        tap(modify.findViewById(R.id.update_pwd_button));
        Await.idleFor(300);

        // An empty password is refused on the screen with a toast, before any request is sent.
        assertEquals(modify.getString(R.string.toast_password_error), Toasts.latest());
        assertEquals("nothing is sent", requests, server.requestCount());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void enterThePaymentPassword() {
        Activity pay = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        // A balance of 12.5 is shown with two decimals, as 12.50.
        args.putDouble("intent_key_balance_amount", 12.5);
        NavigationUtil.toInputPaymentPassword(pay, args);
        Activity password = open(Screens.next(pay, PaymentActivity.class));
        assertEquals("12.50", Screens.textOf(password, R.id.payment_price));

        typeDigits(password.findViewById(R.id.payment_password), "864213");
        // The password is submitted on its own after the sixth digit; the 500 ms idle lets that
        // delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
        assertEquals("864213", shadowOf(password).getResultIntent().getStringExtra("intent_key_string"));
        // The screen is finishing with its result set, but it has not been destroyed yet.
        assertFalse(password.isDestroyed());
    }
}
