package com.evmetro.znj.mine.refund;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static com.evmetro.znj.testing.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.refund.detail.RefundDetailActivity;
import com.evmetro.znj.mine.refund.list.RefundListActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.NewUsers;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.mine.settings.widget.PasswordView;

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
 * Withdrawing the balance to a bank card against the stand-in server: the
 * checks RefundFragment makes before going on, the poundage fee, the confirmation with the
 * payment password, and the withdrawal records.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class RefundTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void clicks() {
        ButterKnifeClicks.enable();
        LoginManager.clearAll();
    }

    @Test
    public void withdrawToTheDefaultCardThenSeeTheRecord() {
        PaidOrders.login();
        double available = PaidOrders.shop().balance(PaidOrders.UID);
        RefundActivity activity = open(available);
        normalWay(activity);
        amount(activity, "100");
        assertEquals(10, fee(activity), 0.001);

        click(activity, R.id.refund_next_button);
        Await.until("the confirmation", () -> activity.findViewById(R.id.confirm_refund_next) != null
                && activity.findViewById(R.id.confirm_refund_next).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.phone_vcode_container).getVisibility());
        click(activity, R.id.confirm_refund_next);
        enterPayPassword(activity);

        Await.until("the withdrawal", activity::isFinishing);
        assertEquals(available - 100, PaidOrders.shop().balance(PaidOrders.UID), 0.001);
        RefundListActivity records = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        click(row(records, RefundInfo.class, r -> r.getAmount() == 100 && r.getHandCharge() == 10));
        RefundInfo record = next(records, RefundDetailActivity.class).getParcelableExtra("intent_key_object");
        assertEquals(0, record.getStatus());
    }

    /**
     * RefundFragment goes on only with the agreement accepted, a card, and an amount from 1 up to
     * the balance less the fee; each refusal says why and sends nothing.
     */
    @Test
    public void theWithdrawalChecksRefuseBeforeAnyRequest() {
        PaidOrders.login();
        double available = PaidOrders.shop().balance(PaidOrders.UID);
        RefundActivity activity = open(available);
        normalWay(activity);

        amount(activity, "100");
        click(activity, R.id.refund_checkbox);
        assertRefused(activity, R.string.refund_agreement_tips);
        click(activity, R.id.refund_checkbox);
        amount(activity, "0.5");
        assertRefused(activity, R.string.refund_amount_less_than_1_tips);
        // The fee (at least 10) counts: the whole balance is too much.
        amount(activity, String.valueOf((int) available));
        assertRefused(activity, R.string.refund_amount_more_than_balance_tips);

        NewUsers.register(null);
        RefundActivity noCard = open(0);
        amount(noCard, "100");
        assertRefused(noCard, R.string.refund_no_bank_tips);
    }

    /** The normal way charges 0.6% of the amount, at least 10; the free way charges nothing. */
    @Test
    public void thePoundageFeeIsAShareOfTheAmountWithAMinimum() {
        PaidOrders.login();
        RefundActivity activity = open(PaidOrders.shop().balance(PaidOrders.UID));
        normalWay(activity);

        amount(activity, "100");
        assertEquals(10, fee(activity), 0.001);
        amount(activity, "5000");
        assertEquals(30, fee(activity), 0.001);
    }

    /** Deleting the digits before the point leaves a lone point: an amount of 0, refused. */
    @Test
    public void anAmountLeftAsALonePointIsZero() {
        PaidOrders.login();
        RefundActivity activity = open(PaidOrders.shop().balance(PaidOrders.UID));
        normalWay(activity);
        amount(activity, "12.");

        EditText field = activity.findViewById(R.id.refund_amount);
        field.getText().delete(1, 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.rmb) + ".", field.getText().toString());
        assertRefused(activity, R.string.refund_amount_less_than_1_tips);
    }

    // ---------------------------------------------------------------- helpers

    /** The withdrawal screen as the balance opens it, once the card and the fee rate are in. */
    private static RefundActivity open(double available) {
        RefundActivity activity = Robolectric.buildActivity(RefundActivity.class,
                new Intent().putExtra("intent_key_amount", available)).setup().get();
        Await.idleFor(500);
        return activity;
    }

    /** Picks the normal (charged) way in the way dialog. */
    private static void normalWay(RefundActivity activity) {
        click(activity, R.id.refund_way);
        click(activity, R.id.radio_button_normal);
    }

    private static void amount(RefundActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.refund_amount)).setText(amount);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static double fee(RefundActivity activity) {
        return ((MoneyTextView) activity.findViewById(R.id.refund_poundage_fee)).getAmount();
    }

    /** Next is refused with that message: no request, no confirmation step. */
    private static void assertRefused(RefundActivity activity, int message) {
        Await.idleFor(200);
        int requests = server.requestCount();
        click(activity, R.id.refund_next_button);
        assertEquals(activity.getString(message), Toasts.latest());
        assertEquals("a request was sent", requests, server.requestCount());
        assertTrue(activity.findViewById(R.id.confirm_refund_next) == null
                || !activity.findViewById(R.id.confirm_refund_next).isShown());
    }

    /** The payment password screen the confirmation opens, answered with the shopper's password. */
    private static void enterPayPassword(RefundActivity activity) {
        Intent intent = next(activity, PaymentActivity.class);
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        ((PasswordView) screen.findViewById(R.id.payment_password)).insert(PaidOrders.PAY_PASSWORD);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
