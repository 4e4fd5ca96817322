package com.evmetro.znj.mine.vouchers;

import static com.evmetro.znj.testing.Screens.click;
import static com.evmetro.znj.testing.Screens.next;
import static com.evmetro.znj.testing.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.detail.OrderDetailVoucherActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.PaidOrders;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My vouchers: the cards of the shopper's voucher orders by state, a card's QR
 * code, and picking cards for one QR code, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class VouchersTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Called before any test, so the server is up before PaidOrders or an activity sends a
        // request; the returned instance is not kept.
        StandInServer.shared();
    }

    @Before
    public void login() {
        ButterKnifeClicks.enable();
        // Clearing the stored login before PaidOrders.login means each test buys as a freshly
        // logged-in shopper, not with the previous test's session.
        LoginManager.clearAll();
        PaidOrders.login();
    }

    @Test
    public void vouchersByStateAndTheQrCodeOfACard() {
        // Both orders are of goods 1041 with one card each. One stays unused, and the other's only
        // card is used at the shop so it is listed as spent.
        OrderInfo unused = PaidOrders.buy(1041, 1);
        OrderInfo spent = PaidOrders.buy(1041, 1);
        // The serial number of the first card of the spent order's first item is what the shop
        // uses.
        PaidOrders.shop().useCard(spent.getOrderItemList().get(0).getGoodsCardList().get(0).getCardSn());
        // setup() takes the activity through create, start and resume, so its lists are built
        // before rows are looked up.
        AllVouchersActivity activity = Robolectric.buildActivity(AllVouchersActivity.class).setup().get();

        View row = row(activity, VouchersItem.class, v -> v.getOrderId() == unused.getOrderId());
        click(row.findViewById(R.id.item_vouchers_qrcode));
        // The unused order's QR button shows a code for a single card, so the dialog title is
        // built with a count of 1.
        assertQrShown("1");
        click(row);
        // The row itself opens the order's voucher detail. The order id travels as an int extra,
        // and a missing extra would read as 0 and fail.
        assertEquals(unused.getOrderId(), next(activity, OrderDetailVoucherActivity.class).getIntExtra("intent_key_order_id", 0));

        // The spent order is looked for on the second page of the window's first ViewPager.
        Screens.views(activity.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(1);
        View used = row(activity, VouchersItem.class, v -> v.getOrderId() == spent.getOrderId());
        // A spent card's row hides its QR button.
        assertEquals(View.GONE, used.findViewById(R.id.item_vouchers_qrcode).getVisibility());
    }

    @Test
    public void pickCardsOfAnOrderForOneQrCode() {
        // One order holding two cards.
        OrderInfo order = PaidOrders.buy(1041, 2);
        AllVouchersActivity vouchers = Robolectric.buildActivity(AllVouchersActivity.class).setup().get();
        click(row(vouchers, VouchersItem.class, v -> v.getOrderId() == order.getOrderId()).findViewById(R.id.item_vouchers_qrcode));
        // With two cards, the QR button starts the picker instead of showing a dialog. next
        // returns the Intent that was started.
        Intent intent = next(vouchers, SelectVouchersActivity.class);

        // Building the picker from that intent gives it the order's extras.
        SelectVouchersActivity activity = Robolectric.buildActivity(SelectVouchersActivity.class, intent).setup().get();
        click(activity, R.id.item_select_coupon_select_all);
        // With every card selected, one code is generated whose title counts both cards.
        click(activity, R.id.select_vouchers_generate_qrcode);

        assertQrShown("2");
    }

    /** A QR code dialog shows, with its image drawn and its title naming the count of cards. */
    private static void assertQrShown(String count) {
        // The wait ends only on a dialog that is showing and holds the QR image view, so a
        // different dialog shown first does not end it.
        Await.until("the QR code", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_qrcode_iv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.tv_qrcode_iv)).getDrawable());
        String title = ((TextView) dialog.findViewById(R.id.tv_qrcode_tiltle)).getText().toString();
        // The expected title is the qrcode_voucher_count string filled with the count as an int.
        // For example, "2" becomes that format string applied to 2.
        assertEquals(dialog.getContext().getString(R.string.qrcode_voucher_count, Integer.parseInt(count)), title);
        // Closes the dialog before the test goes on to click the row beneath it.
        dialog.dismiss();
    }
}
