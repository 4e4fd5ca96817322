/*
 * Robolectric tests of the balance screen and of recharging, for the user that PaidOrders.login
 * signs in before each test. Expected amounts come from PaidOrders.shop().balance(UID), so the
 * checks follow the shop's ledger rather than fixed numbers. openRecharge reaches the recharge
 * screen through the balance screen's button and waits for its pay channels, and payment finds a
 * channel's row by its name. MonthsThreadActivity subclasses the balance screen to record which
 * thread hands it the trade months.
 */
package com.evmetro.znj.mine.balance;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static com.evmetro.znj.testing.Screens.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evmetro.znj.util.Tool;
import com.evmetro.lib.utils.PreferenceUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.html5.Html5Activity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.balance.entity.TradeInfo;
import com.evmetro.znj.mine.recharge.BalanceRechargeActivity;
import com.evmetro.znj.mine.refund.RefundActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The balance with this month's trades and recharging it (the pay channels of
 * the stand-in leave the order unpaid; a bank pays on its page), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BalanceTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Before
    public void login() {
        ButterKnifeClicks.enable();
        // Earlier logins are cleared before PaidOrders.login, so the balance shown belongs to
        // PaidOrders.UID.
        LoginManager.clearAll();
        PaidOrders.login();
    }

    @Test
    public void balanceShowsTheAmountsAndThisMonthsTradesAndHidesThem() {
        // A purchase gives this month a shopping trade, so the trade list has a 购物消费 row to find.
        PaidOrders.buy(2041, 1);
        // The balance is formatted with Tool.getString and then looked for inside the screen's
        // text, not compared to all of it.
        String available = Tool.getString(PaidOrders.shop().balance(PaidOrders.UID));
        UserBalanceActivity activity = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();

        Await.until("the available amount", () -> textOf(activity, R.id.balance_available_amount).contains(available));
        assertTrue(Screens.hasText(row(activity, TradeInfo.class, t -> "购物消费".equals(t.getCname())), "购物消费"));

        // Hiding swaps the amount for five asterisks. Both checks are needed to show the mask is
        // present and the real number gone.
        click(activity, R.id.balance_show_hide);
        assertTrue(textOf(activity, R.id.balance_available_amount).contains("*****"));
        assertFalse(textOf(activity, R.id.balance_available_amount).contains(available));

        click(activity, R.id.balance_refund);
        // The refund screen must receive the full balance as a double; 0.001 allows for
        // floating-point error.
        assertEquals(PaidOrders.shop().balance(PaidOrders.UID),
                next(activity, RefundActivity.class).getDoubleExtra("intent_key_amount", 0), 0.001);
    }

    @Test
    public void rechargeWithAlipayLeavesTheOrderUnpaid() {
        double before = PaidOrders.shop().balance(PaidOrders.UID);
        BalanceRechargeActivity activity = openRecharge();

        ((EditText) activity.findViewById(R.id.recharge_money_edit_text)).setText("50");
        click(payment(activity, "支付宝").findViewById(R.id.recharge_checkbox));
        click(activity, R.id.recharge_confirm_pay);

        // The expected toast is lib_pay_channel_unavailable formatted with the Alipay channel's
        // name.
        Await.until("the pay channel's answer", () -> activity.getString(R.string.lib_pay_channel_unavailable,
                activity.getString(R.string.lib_pay_channel_alipay)).equals(Toasts.latest()));
        assertFalse(activity.isFinishing());
        // An unchanged balance shows the refused channel left the recharge unpaid.
        assertEquals(before, PaidOrders.shop().balance(PaidOrders.UID), 0.001);
    }

    @Test
    public void rechargeThroughABankOpensItsPage() {
        BalanceRechargeActivity activity = openRecharge();

        // The first preset amount option is tapped instead of typing an amount.
        click(((android.view.ViewGroup) activity.findViewById(R.id.recharge_amount_option_layout)).getChildAt(0));
        click(payment(activity, "建设银行").findViewById(R.id.recharge_checkbox));
        click(activity, R.id.recharge_confirm_pay);

        Intent bank = next(activity, Html5Activity.class);
        // The URL is also the failure message, so a wrong page shows which address was opened.
        assertTrue(String.valueOf(bank.getData()), String.valueOf(bank.getData()).contains("bankpay?code=RECHARGE"));
    }

    /**
     * A finance screen asks for the gesture pattern again when the user has a pattern and was idle
     * for ten minutes (BaseFinanceActivity); not after a recent touch.
     */
    @Test
    public void theBalanceAsksForThePatternAfterTenIdleMinutes() {
        // A pattern value is stored under the user's phone, which makes the user count as having a
        // pattern.
        PreferenceUtils.putString(PaidOrders.PHONE, "0a1b2c3d4e", RuntimeEnvironment.getApplication());
        // A timestamp of now counts as a recent touch, so no pattern prompt is expected.
        TimeUtils.setTimeStamp(System.currentTimeMillis());
        UserBalanceActivity recent = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        assertNull(recent.findViewById(R.id.confirm_pattern_layout));

        // Eleven minutes ago is past the ten-minute limit: 11 × 60 × 1000 = 660000 ms before now.
        TimeUtils.setTimeStamp(System.currentTimeMillis() - 11 * 60 * 1000);
        UserBalanceActivity idle = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        assertTrue(idle.findViewById(R.id.confirm_pattern_layout).isShown());
    }

    @Test
    public void theTradeMonthsReachTheScreenOnTheMainThread() {
        MonthsThreadActivity activity = Robolectric.buildActivity(MonthsThreadActivity.class).setup().get();

        // The field stays null until bindTradeMonths runs, so the test waits for any value before
        // checking it is true.
        Await.until("the months", () -> activity.monthsOnMainThread != null);
        assertTrue(activity.monthsOnMainThread);
    }

    /** The balance screen, noting whether the trade months were handed to it on the main thread. */
    public static class MonthsThreadActivity extends UserBalanceActivity {
        /**
         * This field is null until the months arrive. It is volatile because it may be written on
         * a thread other than the test's.
         */
        volatile Boolean monthsOnMainThread;

        @Override
        public void bindTradeMonths(List<Integer> months) {
            // Before the screen binds the months, the code compares the current looper with the
            // main looper and records the result.
            monthsOnMainThread = Looper.myLooper() == Looper.getMainLooper();
            super.bindTradeMonths(months);
        }
    }

    /** Recharge opened from the balance's recharge button. */
    private static BalanceRechargeActivity openRecharge() {
        UserBalanceActivity balance = Robolectric.buildActivity(UserBalanceActivity.class).setup().get();
        // The recharge button is tapped only after the total amount has loaded.
        Await.until("the balance", () -> !textOf(balance, R.id.balance_total_amount).isEmpty());
        click(balance, R.id.balance_recharge);
        BalanceRechargeActivity activity = Robolectric.buildActivity(BalanceRechargeActivity.class,
                next(balance, BalanceRechargeActivity.class)).setup().get();
        // The result is discarded; the call only waits until the Alipay channel is listed before
        // the screen is handed back.
        payment(activity, "支付宝");
        return activity;
    }

    /** The row of the pay channel of that name. */
    private static View payment(BalanceRechargeActivity activity, String name) {
        // Channels load asynchronously, so the wait ends only when a view shows the name.
        Await.until("the pay channels", () -> Screens.shows(activity, name));
        View view = Screens.withText(activity.getWindow().getDecorView(), name);
        // The search climbs from the text view through its parents until it reaches one that
        // contains the checkbox: the channel's row.
        while (view.findViewById(R.id.recharge_checkbox) == null) {
            view = (View) view.getParent();
        }
        return view;
    }
}
