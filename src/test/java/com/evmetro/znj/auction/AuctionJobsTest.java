/*
 * Runs auction flows end to end in Robolectric. Each test builds a real Activity with the Intent
 * extras the app uses, then waits with Await.until for the shared StandInServer's seeded data to
 * arrive. It clicks through with Screens.click, follows the next started Intent with Screens.next,
 * and checks screen contents and the shopper's balance on the server. The @Before step clears
 * preferences and login state and logs in the seeded shopper, so every test runs as that user.
 * Both paying flows go through pay, which supplies the payment password by answering the
 * PaymentActivity request with a result.
 */
package com.evmetro.znj.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.auction.auction.AuctionDetailActivity;
import com.evmetro.znj.auction.auction.AuctionOrderActivity;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.auction.riseauction.AuctionRiseDescActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseProviderActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseRuleActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseDetailActivity;
import com.evmetro.znj.auction.riseauction.AuctionRiseOrderActivity;
import com.evmetro.znj.auction.riseauction.OfferPriceView;
import com.evmetro.znj.common.PaymentActivity;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.locallife.pay.RecipientLayout;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.server.AuctionArea;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.testing.Screens;
import com.evmetro.znj.testing.Toasts;
import com.evmetro.znj.util.RetrofitManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Auctions through the real screens against the stand-in server,
 * each screen opened with the intent the app opens it with.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest {

    /** The seeded shopper (seed-shop.json): balance, address and payment password 123456. */
    private static final String PHONE = "13800000020";
    /**
     * Login password, separate from the payment password that pay returns from PaymentActivity.
     */
    private static final String PASSWORD = "abc12345";
    /** The running rise auction of the seed: start price 1, markup 5. */
    private static final int RISE_ID = 502;
    /**
     * The shopper's user id on the server; balances are read with Shop.of(server).balance(UID).
     */
    private static final int UID = 10020;
    /** The running bid-to-buy auction and the ended rise auction (two offers) of the seed. */
    private static final int BID_ID = 501;
    private static final int ENDED_ID = 503;

    /**
     * Set once per class by startServer, before any test runs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    @Before
    public void loggedIn() {
        ButterKnifeClicks.enable();
        // Preferences and the login are cleared before logging in, so no test inherits the
        // previous one's session. blockingFirst waits for the login call to emit, so each test
        // starts logged in.
        FreshPreferences.reset();
        LoginManager.clearAll();
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
    }

    /** The auction ad of the local-life grid opens the hall; its tabs list running and ended auctions. */
    @Test
    public void hallFromTheAuctionAdListsRunningAndEndedAuctions() {
        // Keeps the last ad in the list whose getLinkModid() is 14; if none matches, ad stays null
        // and the ad screen receives a null KEY_AD_ITEM.
        AdInfo ad = null;
        for (AdInfo candidate : RetrofitManager.getInstance().getApiService()
                .getAdData("gdmmAd", "INDEX", "SIX", "1", null).blockingFirst().getData()) {
            ad = candidate.getLinkModid() == 14 ? candidate : ad;
        }
        Bundle args = new Bundle();
        args.putParcelable("KEY_AD_ITEM", ad);
        // The ad screen reads KEY_AD_ITEM; Screens.next returns the AuctionActivity intent it
        // started, and the hall is built from that intent.
        CommonAdActivity adScreen = Robolectric.buildActivity(CommonAdActivity.class, new Intent().putExtras(args)).setup().get();
        AuctionActivity hall = Robolectric.buildActivity(AuctionActivity.class, Screens.next(adScreen, AuctionActivity.class)).setup().get();

        // Fragment order carries meaning here: index 0 is the running tab and index 1 the ended
        // tab.
        List<Fragment> tabs = hall.getSupportFragmentManager().getFragments();
        final AuctionAdapter running = adapterOf(tabs.get(0));
        final AuctionAdapter ended = adapterOf(tabs.get(1));
        // Both lists load asynchronously, so names are compared only after both adapters hold
        // items.
        Await.until("both tabs", () -> running.getAll().size() > 0 && ended.getAll().size() > 0);
        assertEquals(Collections.singletonList("实木茶台拍卖"), namesOf(running));
        assertEquals(Collections.singletonList("青花瓷瓶拍卖"), namesOf(ended));

        RecyclerView list = ((PullToRefreshRecyclerView) tabs.get(0).getView().findViewById(R.id.layout_recyclerview))
                .getRefreshableView();
        // The list has no parent giving it a size, so it is measured and laid out by hand; a
        // RecyclerView creates no child views before layout, and getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Screens.click(list.getChildAt(0));
        // Tapping the first running auction should open the rise detail carrying the seeded rise
        // auction's id.
        assertEquals(RISE_ID, Screens.next(hall, AuctionRiseDetailActivity.class).getIntExtra("key_auction_id", 0));
    }

    /** A bid-to-buy auction is shared; an offer is entered, paid and shown, then withdrawn. */
    @Test
    public void bidToBuyOfferIsPaidShownAndCancelled() {
        Bundle args = new Bundle();
        args.putInt("key_auction_id", BID_ID);
        // This detail gets type 1 with the bid-to-buy id, while the rise tests pass 11 with the
        // rise id.
        args.putInt("key_auction_type", 1);
        Intent toDetail = new Intent().putExtras(args);
        final AuctionDetailActivity detail = Robolectric.buildActivity(AuctionDetailActivity.class, toDetail).setup().get();
        final TextView name = detail.findViewById(R.id.tv_auction_name);
        Await.until("the detail", () -> "出价最高者得".contentEquals(name.getText()));
        View offer = detail.findViewById(R.id.btn_offer);
        // The offer button is waited for on its own after the name, and stays held in offer for
        // the click further down.
        Await.until("the offer button", () -> offer.getVisibility() == View.VISIBLE);

        // Share to WeChat Moments from the toolbar menu: the stand-in WeChat is too old for it.
        Screens.click(detail, R.id.toolbar_right);
        // The share entry is located by tag 2 inside the content of the most recent popup window,
        // the one the toolbar menu opened.
        Screens.click(shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(2));
        Screens.click(detail, R.id.news_share_ppq_ll);
        Await.until("the share answer", () -> detail.getString(R.string.share_friend_circle_not_support).equals(Toasts.latest()));

        // Read after sharing and before offering, so only the payment can change the balance from
        // here on.
        double before = Shop.of(server).balance(UID);

        Screens.click(offer);
        AuctionOrderActivity order = Robolectric.buildActivity(AuctionOrderActivity.class,
                Screens.next(detail, AuctionOrderActivity.class)).setup().get();
        ((EditText) order.findViewById(R.id.et_offer_price)).setText("100");
        Screens.click(order, R.id.btn_next);
        pay(Screens.next(order, AuctionPayActivity.class));
        // The expected drop of 101 is the 100 offered plus a deposit of 1, the two amounts the
        // message names.
        assertEquals("offer and deposit frozen", before - 101, Shop.of(server).balance(UID), 0.001);

        // A fresh detail screen built from the same intent loads again from the server and should
        // show the paid offer.
        final AuctionDetailActivity again = Robolectric.buildActivity(AuctionDetailActivity.class, toDetail).setup().get();
        final MoneyTextView myOffer = again.findViewById(R.id.tv_my_offer);
        Await.until("my offer", () -> myOffer.getAmount() == 100.0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rel_cancel).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btn_offer).getVisibility());
        Screens.click(again, R.id.btn_cancel);
        // The confirmation dialog appears asynchronously; clicking waits until its button can be
        // found.
        Await.until("the confirmation", () -> again.findViewById(R.id.dialod_confirm_tv) != null);
        Screens.click(again, R.id.dialod_confirm_tv);
        final View offerAgain = again.findViewById(R.id.btn_offer);
        Await.until("the offer withdrawn", () -> offerAgain.getVisibility() == View.VISIBLE);
        // Withdrawing returns both the offer and the deposit, so the balance is back to the
        // reading taken before the offer.
        assertEquals(before, Shop.of(server).balance(UID), 0.001);
    }

    /** A rising bid paid in the order screens moves the detail's live price. */
    @Test
    public void riseBidMovesTheDetailPriceThroughTheWebSocket() {
        Bundle args = new Bundle();
        args.putInt("key_auction_id", RISE_ID);
        args.putInt("key_auction_type", 11);
        final AuctionRiseDetailActivity detail = Robolectric.buildActivity(AuctionRiseDetailActivity.class,
                new Intent().putExtras(args)).setup().get();
        Await.until("the detail", () -> "起拍价1元".equals(textOf(detail, R.id.tv_rise_auction_name)));
        // The new bid is pushed over a live socket, so bidding waits until the detail has
        // connected to the server.
        Await.until("the live channel", () -> AuctionArea.of(server).connectedSockets() > 0);

        Screens.click(detail, R.id.tv_offer_price);
        final Intent toOrder = Screens.next(detail, AuctionRiseOrderActivity.class);
        AuctionRiseOrderActivity order = Robolectric.buildActivity(AuctionRiseOrderActivity.class, toOrder).setup().get();
        EditText price = order.findViewById(R.id.et_user_price);
        // 6 is the seeded start price of 1 plus the markup of 5.
        assertEquals("the suggested bid is the start price plus the markup", "6", price.getText().toString());
        Screens.click(order, R.id.tv_submit_price);
        // Read after submitting and before paying, so the difference is exactly what pay freezes.
        double before = Shop.of(server).balance(UID);

        pay(Screens.next(order, AuctionPayActivity.class));
        // Only the bid of 6 is frozen here, with no deposit as in the bid-to-buy flow.
        assertEquals("the bid alone frozen", before - 6, Shop.of(server).balance(UID), 0.001);

        final LinearLayout offers = detail.findViewById(R.id.ll_all_offer_price);
        // The detail screen receives the pushed bid and shows it as its first OfferPriceView with
        // amount 6.
        Await.until("the pushed offer on the detail", () -> offers.getChildCount() > 0
                && ((OfferPriceView) offers.getChildAt(0)).getOfferPriceNum() == 6.0);
        TextView current = order.findViewById(R.id.tv_current_price);
        // The order screen, still open, gets the same push; only the suffix of its price text is
        // checked.
        Await.until("the pushed price on the order screen", () -> current.getText().toString().endsWith(" 6"));
    }

    /** The offer history lists every offer, newest first. */
    @Test
    public void offerHistoryListsTheOffers() {
        Bundle args = new Bundle();
        // This screen takes the auction id as a String extra, unlike the detail screens, which
        // take an int.
        args.putString("key_auction_id", String.valueOf(ENDED_ID));
        AuctionOfferListActivity history = Robolectric.buildActivity(AuctionOfferListActivity.class,
                new Intent().putExtras(args)).setup().get();
        final RecyclerView.Adapter<?> adapter = ((PullToRefreshRecyclerView) history.findViewById(R.id.refresh_view))
                .getRefreshableView().getAdapter();
        // The ended auction has two seeded offers; item 0 is expected to be the newest, at 200.
        Await.until("the offers", () -> adapter.getItemCount() == 2);
        AuctionOfferItem newest = ((AuctionOfferListAdapter) adapter).getItem(0);
        assertEquals(200.0, newest.getMoney(), 0.001);
        assertEquals("购物达人", newest.getUserName());
    }

    /** The rise detail opens the provider, the rules and the goods description. */
    @Test
    public void providerRulesAndDescriptionOpenFromTheRiseDetail() {
        Bundle args = new Bundle();
        args.putInt("key_auction_id", RISE_ID);
        args.putInt("key_auction_type", 11);
        final AuctionRiseDetailActivity detail = Robolectric.buildActivity(AuctionRiseDetailActivity.class,
                new Intent().putExtras(args)).setup().get();
        Await.until("the detail", () -> "起拍价1元".equals(textOf(detail, R.id.tv_rise_auction_name)));

        // Each click is followed by Screens.next for the activity it should start, and that screen
        // is built from the returned intent.
        Screens.click(detail, R.id.rela_product_institution);
        AuctionRiseProviderActivity provider = Robolectric.buildActivity(AuctionRiseProviderActivity.class,
                Screens.next(detail, AuctionRiseProviderActivity.class)).setup().get();
        assertEquals("家居优选", ((TextView) provider.findViewById(R.id.scodepay_order_shop_name)).getText().toString());
        assertEquals("郑州市二七区大学路88号", ((TextView) provider.findViewById(R.id.scodepay_order_shop_addr_tv)).getText().toString());

        Screens.click(detail, R.id.rela_auction_rule);
        AuctionRiseRuleActivity rule = Robolectric.buildActivity(AuctionRiseRuleActivity.class,
                Screens.next(detail, AuctionRiseRuleActivity.class)).setup().get();
        WebView ruleView = rule.findViewById(R.id.wv_auctionrise_detail_rule);
        // The rule page is filled through loadDataWithBaseURL, so the shadow's last loaded data is
        // searched for the markup rule text.
        assertTrue(shadowOf(ruleView).getLastLoadDataWithBaseURL().data.contains("每次加价不少于5元"));

        Screens.click(detail, R.id.rela_product_detial);
        Intent toDesc = Screens.next(detail, AuctionRiseDescActivity.class);
        // The description is handed over as HTML in the descData extra rather than loaded by the
        // next screen.
        assertEquals("<p>整块实木。</p>", toDesc.getStringExtra("descData"));
        // Building the description screen only checks that it starts from that extra without
        // throwing.
        Robolectric.buildActivity(AuctionRiseDescActivity.class, toDesc).setup();
    }

    /** Pays on the pay screen the intent opens: waits for address and balance, pays with the password. */
    private static void pay(Intent toPay) {
        // Waits for the address id and the balance text, both loaded after the screen opens,
        // before pressing pay.
        final AuctionPayActivity pay = Robolectric.buildActivity(AuctionPayActivity.class, toPay).setup().get();
        final RecipientLayout address = pay.findViewById(R.id.confirm_order_recipient_layout);
        final TextView balance = pay.findViewById(R.id.tv_available_money);
        Await.until("address and balance", () -> address.getAddressId() > 0 && balance.getText().length() > 0);
        Screens.click(pay, R.id.btn_pay);
        Intent toPassword = Screens.next(pay, PaymentActivity.class);
        // PaymentActivity is never built; the result it would return is fed back instead:
        // RESULT_OK with the payment password under intent_key_string.
        shadowOf(pay).receiveResult(toPassword, Activity.RESULT_OK, new Intent().putExtra("intent_key_string", "123456"));
        // Payment counts as done once the pay screen starts another activity; peek leaves that
        // intent queued for later calls.
        Await.until("the payment", () -> shadowOf(pay).peekNextStartedActivity() != null);
    }

    /**
     * Expects the tab's view to be created and to hold a PullToRefreshRecyclerView with id
     * layout_recyclerview.
     */
    private static AuctionAdapter adapterOf(Fragment tab) {
        return (AuctionAdapter) ((PullToRefreshRecyclerView) tab.getView().findViewById(R.id.layout_recyclerview))
                .getRefreshableView().getAdapter();
    }

    private static List<String> namesOf(AuctionAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (AuctionInfoItem item : adapter.getAll()) {
            names.add(item.getName());
        }
        return names;
    }

    /** The text of the screen's view, or null while it has none. */
    private static String textOf(Activity screen, int id) {
        // A missing view yields null instead of an exception, so Await.until can poll before the
        // view exists.
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
