/*
 * Checks four rules of the rise auction under Robolectric. Live WebSocket frames are simulated by
 * posting JSON strings built by frame to RxBus. The tests check bid validation against the live
 * price and the markup, and that frames for another auction leave the offer list unchanged. They
 * also check that a server-side countdown disables the bid button, and that destroying the detail
 * screen disposes its RxBus subscription and closes its socket. openRiseDetail builds and waits
 * for the detail screen, and subscriptionOf reaches the fragment's private subscription by
 * reflection.
 */
package com.evmetro.znj.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.riseauction.AuctionRiseDetailActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseDetailInfoFragment;
import com.evmetro.znj.auction.riseauction.AuctionRiseOrderActivity;
import com.evmetro.znj.auction.riseauction.OfferPriceView;
import com.evmetro.znj.server.AuctionArea;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The rules the rise auction rests on: the bid is checked against the live price before anything
 * is sent, frames of other auctions are ignored, the countdown ends the bidding, and the screen's
 * live channel ends with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionRulesTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /**
     * Runs before every test so that each screen starts with click handling enabled and empty
     * preferences.
     */
    @Before
    public void clicksTaken() {
        ButterKnifeClicks.enable();
        FreshPreferences.reset();
    }

    @Test
    public void bidNotAboveTheLivePriceOrOffTheMarkupIsRefusedBeforeAnyRequest() {
        // These extras are what the order screen reads: start price 1 and markup 5, so the allowed
        // bids here fall on 1 + 5n.
        Bundle order = new Bundle();
        order.putDouble("startPrice", 1);
        order.putDouble("addPrice", 5);
        order.putInt("intent_key_goods_id", 502);
        order.putString("key_auction_id", "502");
        order.putInt("intent_key_key_product_id", 5021);
        order.putDouble("currentPrice", 1);
        order.putInt("type", 11);
        AuctionRiseOrderActivity screen = Robolectric.buildActivity(AuctionRiseOrderActivity.class,
                new Intent().putExtras(order)).setup().get();
        // This raises the live price of auction 502 from the extras' 1 to 21 without any server
        // round trip, just as a socket frame would.
        RxBus.getInstance().send(frame("auctionMoney", "502", "21", ""));
        final TextView current = screen.findViewById(R.id.tv_current_price);
        // The price label is only updated through RxBus delivery, so the test waits for it before
        // typing any bid.
        Await.until("the live price", () -> current.getText().toString().endsWith(" 21"));
        EditText price = screen.findViewById(R.id.et_user_price);

        // A bid of 21 equals the live price and must be refused with the "less than current price"
        // toast.
        price.setText("21");
        Screens.click(screen, R.id.tv_submit_price);
        assertEquals(screen.getString(R.string.toast_offer_error_less_currentprice), Toasts.latest());
        // A bid of 24 is above 21 but off the markup steps (21 + 5 = 26 is the next), so it gets
        // the multiple toast instead.
        price.setText("24");
        Screens.click(screen, R.id.tv_submit_price);
        assertEquals(screen.getString(R.string.toast_offer_error_intmultiple), Toasts.latest());
        // After both refusals no pay screen may have been started, which shows validation runs
        // before any request.
        assertNull("nothing is sent for a refused bid", shadowOf(screen).getNextStartedActivity());

        price.setText("26");
        Screens.click(screen, R.id.tv_submit_price);
        // A bid of 26 is accepted. The next started activity carries the bid as an AuctionInfoItem
        // whose money is 26.
        Intent toPay = shadowOf(screen).getNextStartedActivity();
        AuctionInfoItem bid = toPay.getParcelableExtra("key_auction_detail");
        assertEquals(26.0, bid.getMoney(), 0.001);
    }

    /** Rule: a bid typed from its decimal point is refused with a toast, not a crash. */
    @Test
    public void bidStartingWithTheDecimalPointIsRefused() {
        Bundle order = new Bundle();
        order.putDouble("startPrice", 1);
        order.putDouble("addPrice", 5);
        order.putString("key_auction_id", "502");
        order.putDouble("currentPrice", 1);
        AuctionRiseOrderActivity screen = Robolectric.buildActivity(AuctionRiseOrderActivity.class,
                new Intent().putExtras(order)).setup().get();
        EditText price = screen.findViewById(R.id.et_user_price);

        // The first text is just the decimal point and the second replaces it with ".5"; both pass
        // through the field's input handling before the click.
        price.setText(".");
        price.setText(".5");
        Screens.click(screen, R.id.tv_submit_price);
        assertEquals(screen.getString(R.string.toast_input_offer), Toasts.latest());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void frameOfAnotherAuctionIsIgnored() {
        AuctionRiseDetailActivity detail = openRiseDetail(502).get();
        LinearLayout offers = detail.findViewById(R.id.ll_all_offer_price);
        int rows = offers.getChildCount();

        // The frame names auction 501 while the screen shows 502, with a distinctive 999 so that
        // any leak into the list would be visible.
        RxBus.getInstance().send(frame("auctionOfferList", "501", "999", "[{\"goodsId\":501,\"uid\":1,\"money\":999,\"status\":3}]"));
        // There is nothing to wait for in the positive sense, so a fixed idle period gives any
        // mistaken handling time to show up.
        Await.idleFor(300);

        assertEquals(rows, offers.getChildCount());
        for (int i = 0; i < rows; i++) {
            assertTrue(((OfferPriceView) offers.getChildAt(i)).getOfferPriceNum() != 999);
        }
    }

    @Test
    public void countdownEndsTheBidding() {
        // The server is told to end auction 504 after 8 of its time units, so the countdown on the
        // screen will reach zero during the test.
        AuctionArea.of(server).endIn(504, 8);
        AuctionRiseDetailActivity detail = openRiseDetail(504).get();
        final TextView offer = detail.findViewById(R.id.tv_offer_price);
        Await.until("bidding open", () -> offer.isEnabled() && "出价".contentEquals(offer.getText()));

        // A wall-clock deadline of 25 seconds bounds the loop. Each pass advances the main looper
        // by 100 ms of simulated time so the countdown ticks, and also idles the background work.
        long end = System.currentTimeMillis() + 25000;
        while (offer.isEnabled() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Await.idleFor(100);
        }
        assertFalse("the ended auction takes no bid", offer.isEnabled());
        assertTrue(offer.getText().toString().endsWith("结束"));
    }

    @Test
    public void liveChannelEndsWithTheScreen() throws Exception {
        // The count is taken before opening, so the check below is relative and still holds if
        // other tests left sockets open on the shared server.
        int before = AuctionArea.of(server).connectedSockets();
        ActivityController<AuctionRiseDetailActivity> screen = openRiseDetail(502);
        Await.until("the live channel", () -> AuctionArea.of(server).connectedSockets() == before + 1);
        Disposable subscription = subscriptionOf(screen.get());

        // Driving the full lifecycle to destroy is what should release both the subscription and
        // the socket.
        screen.pause().stop().destroy();

        assertTrue("the RxBus subscription ends", subscription.isDisposed());
        Await.until("the socket closed", () -> AuctionArea.of(server).connectedSockets() == before);
    }

    /**
     * Opens the rise detail with type 11 and waits until the auction name has loaded. It returns
     * the controller rather than the activity so that callers can drive the lifecycle.
     */
    private static ActivityController<AuctionRiseDetailActivity> openRiseDetail(int id) {
        Bundle args = new Bundle();
        args.putInt("key_auction_id", id);
        args.putInt("key_auction_type", 11);
        final ActivityController<AuctionRiseDetailActivity> screen = Robolectric.buildActivity(
                AuctionRiseDetailActivity.class, new Intent().putExtras(args)).setup();
        Await.until("the detail", () -> {
            TextView name = screen.get().findViewById(R.id.tv_rise_auction_name);
            return name != null && name.getText().length() > 0;
        });
        return screen;
    }

    /** The detail fragment's RxBus subscription (the rule is about this very subscription). */
    private static Disposable subscriptionOf(AuctionRiseDetailActivity detail) throws Exception {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AuctionRiseDetailInfoFragment) {
                Field field = AuctionRiseDetailInfoFragment.class.getDeclaredField("mRxBusDispose");
                field.setAccessible(true);
                return (Disposable) field.get(fragment);
            }
        }
        throw new AssertionError("no detail fragment");
    }

    /** A frame of the auction WebSocket, as EchoWebSocket hands it to RxBus. */
    private static String frame(String kind, String groupId, String money, String offers) {
        return "{\"webSocket\":\"" + kind + "\",\"data\":{\"groupId\":\"" + groupId + "\",\"money\":\"" + money
                + "\",\"auctionOfferNum\":1" + (offers.isEmpty() ? "" : ",\"auctionOfferList\":" + offers) + "}}";
    }
}
