package com.evmetro.znj.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.auction.auction.AuctionDetailActivity;
import com.evmetro.znj.auction.auction.AuctionOrderActivity;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.locallife.pay.RecipientLayout;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An auction payment of 5000 or more asks for the SMS code before the payment password. */
@RunWith(RobolectricTestRunner.class)
public class AuctionPaySmsTest {

    private static final String PHONE = "13800000020";
    private static final int UID = 10020;
    /** The running bid-to-buy auction of the seed (deposit 1). */
    private static final int BID_ID = 501;

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Test
    public void offerOf5000AsksForTheSmsCodeThenThePassword() {
        // Each step resets shared state: click handling, stored preferences and any login left by
        // another test. The blocking login then makes sure a user session exists before any screen
        // opens.
        ButterKnifeClicks.enable();
        FreshPreferences.reset();
        LoginManager.clearAll();
        LoginManager.getUserInfo(PHONE, "abc12345").blockingFirst();
        // The account is credited first and the balance read afterwards, so the final check
        // measures only what this payment takes.
        Shop.of(server).deposit(UID, 5000);
        double before = Shop.of(server).balance(UID);

        Bundle args = new Bundle();
        args.putInt("key_auction_id", BID_ID);
        args.putInt("key_auction_type", 1);
        AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent().putExtras(args)).setup().get();
        View offer = detail.findViewById(R.id.btn_offer);
        // The offer button appears only once the detail has loaded from the server, so clicking
        // earlier would do nothing.
        Await.until("the offer button", () -> offer.getVisibility() == View.VISIBLE);
        Screens.click(offer);
        // Screens.next returns the intent the detail started for the order screen, and that intent
        // is used to build the real next screen.
        AuctionOrderActivity order = Robolectric.buildActivity(AuctionOrderActivity.class,
                Screens.next(detail, AuctionOrderActivity.class)).setup().get();
        ((EditText) order.findViewById(R.id.et_offer_price)).setText("5000");
        Screens.click(order, R.id.btn_next);

        AuctionPayActivity pay = Robolectric.buildActivity(AuctionPayActivity.class,
                Screens.next(order, AuctionPayActivity.class)).setup().get();
        RecipientLayout address = pay.findViewById(R.id.confirm_order_recipient_layout);
        TextView balance = pay.findViewById(R.id.tv_available_money);
        // The address id and the balance text are both loaded asynchronously; the test waits for
        // both so the pay click acts on a filled screen.
        Await.until("address and balance", () -> address.getAddressId() > 0 && balance.getText().length() > 0);
        Screens.click(pay, R.id.btn_pay);
        // An amount of 5000 must stop at the SMS dialog, so no activity may have been started yet.
        assertNull("no password before the SMS code", shadowOf(pay).getNextStartedActivity());

        Screens.click(pay, R.id.dialog_reobtain_verify_code);
        // The server records the code it sent to the phone; polling it replaces reading a real
        // SMS.
        Await.until("the SMS code", () -> server.lastSmsCode(PHONE) != null);
        ((EditText) pay.findViewById(R.id.dialog_input_verify_code)).setText(server.lastSmsCode(PHONE));
        Screens.click(pay, R.id.dialog_confirm_button);
        Intent toPassword = Screens.next(pay, PaymentActivity.class);
        // This stands in for the password screen returning RESULT_OK with the password in the
        // extra the pay screen reads.
        shadowOf(pay).receiveResult(toPassword, Activity.RESULT_OK, new Intent().putExtra("intent_key_string", "123456"));
        Screens.next(pay, AuctionDetailActivity.class);
        // Worked number: the 5000 offer plus the auction's deposit of 1 gives 5001 frozen, so the
        // balance must fall by exactly that amount.
        assertEquals("offer and deposit frozen", before - 5001, Shop.of(server).balance(UID), 0.001);
    }
}
