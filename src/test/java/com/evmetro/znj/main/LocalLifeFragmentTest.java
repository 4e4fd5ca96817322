/*
 * Tests the local-life tab through MainActivity. Each test opens a new MainActivity through
 * openMain, which waits for more than ten feed items. The tests then work on the RecyclerView
 * inside the pull-to-refresh wrapper. The helpers count hot picks as the items after the first
 * ten, read texts by scrolling row by row, and pull the feed up past its last row with synthetic
 * touches. Tests that add goods or replace a server seed undo it in a finally block, so later
 * tests see the server as before.
 */
package com.evmetro.znj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.locallife.message.MessageMainActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.search.ui.SearchHomeActivity;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.testing.FreshPreferences;
import com.evmetro.znj.util.RetrofitManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The local-life tab, MainActivity's default tab, against the stand-in server:
 * the feed, its paged hot picks (no more than 10 pages), the popup ad once per ad list, the
 * header badges with their shortcuts, and the first-use guide. A tall screen lays the whole
 * feed out at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class LocalLifeFragmentTest {

    /**
     * Server handle shared by every test of the class, set once before any of them runs.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /** A new process: ButterKnife's bound clicks armed (see ButterKnifeClicks). */
    @Before
    public void clicksArmed() {
        ButterKnifeClicks.enable();
    }

    @Before
    public void loggedOut() {
        // No login, so the feed and header load as for a logged-out user unless a test logs one
        // in.
        LoginManager.clearAll();
    }

    @Test
    public void feedShowsTheStandInsSectionsAndOpensThem() {
        MainActivity activity = openMain();
        RecyclerView feed = feed(activity);

        List<String> texts = feedTexts(feed);
        // categories (gdmmArea), headline ad, horizontal picks (type 11), popular shops, hot picks (type 12)
        for (String expected : new String[]{"美食", "生活百货", "郑州本地好店上新，全场满99包邮", "海南香蕉",
                "新疆香梨", "便携充电宝"}) {
            // The message lists every text found, to show what the feed held instead.
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }

        // Position 10 is the first hot pick; the first ten positions are the fixed sections that
        // hotPicks also leaves out.
        feed.scrollToPosition(10);
        Await.until("the first hot pick", () -> feed.findViewHolderForAdapterPosition(10) != null);
        feed.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started detail screen must carry a positive goods id.
        assertTrue(next.getIntExtra("intent_key_goods_id", -1) > 0);

        // Position 4 holds the six-grid section. Its inner RecyclerView fills later, hence the
        // wait for six children.
        feed.scrollToPosition(4);
        Await.until("the six grid", () -> feed.findViewHolderForAdapterPosition(4) != null);
        ViewGroup grid = feed.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.six_grid_recycler);
        Await.until("the six ads", () -> grid.getChildCount() == 6);
        // The click goes to the image inside the first cell, which must start the ad router.
        grid.getChildAt(0).findViewById(R.id.six_grid_image).performClick();
        assertEquals(CommonAdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotPicksPageUpToTenPagesThenStop() {
        // Each added id is recorded, so the finally block removes them even when an assertion
        // fails.
        Shop shop = Shop.of(server);
        List<Integer> added = new ArrayList<>();
        try {
            // 7 seeded hot picks and 100 more: 11 pages of 10 on the server
            for (int i = 0; i < 100; i++) {
                added.add(shop.addGoodsLike(102, "香梨" + i));
            }
            MainActivity activity = openMain();
            RecyclerView feed = feed(activity);
            // The first load shows one page of 10.
            assertEquals(10, hotPicks(feed));

            // Each of pages 2 to 10 adds ten rows, so after page p the count is p*10. The copy to
            // a final local lets the lambda use it.
            for (int page = 2; page <= 10; page++) {
                final int expected = page * 10;
                pullUp(activity);
                Await.until("page " + page, () -> hotPicks(feed) == expected);
            }
            // An eleventh pull must bring the no-more-data toast, although the server holds 107
            // hot picks.
            pullUp(activity);
            Await.until("the end of the list",
                    () -> activity.getString(R.string.toast_no_more_data).equals(ShadowToast.getTextOfLatestToast()));
            // The idle gives any late page time to arrive before the count must still be 100.
            Await.idleFor(300);
            assertEquals(100, hotPicks(feed));
        } finally {
            for (int id : added) {
                shop.removeGoods(id);
            }
        }
    }

    @Test
    public void popupAdShowsOnceForEachAdList() {
        // The seeded ad list is kept so the finally block can restore it after putSeed.
        JsonElement ads = server.state().seed("ads");
        // Cleared preferences mean no ad list has been seen yet, so the first open must show the
        // popup.
        FreshPreferences.reset();
        try {
            MainActivity first = openMain();
            Await.until("the popup ad", () -> shown(first.findViewById(R.id.popup_ad_image)));
            first.findViewById(R.id.popup_ad_close).performClick();

            MainActivity second = openMain();
            // The idle gives a popup time to appear before asserting that it did not.
            Await.idleFor(300);
            assertFalse("the same ads again", shown(second.findViewById(R.id.popup_ad_image)));

            // the operator puts up another popup ad
            JsonArray changed = ads.deepCopy().getAsJsonArray();
            // The deep copy leaves the kept seed untouched. Retitling the first ad of the ALERT
            // slot makes the list differ from the one already seen.
            for (JsonElement slot : changed) {
                if ("ALERT".equals(slot.getAsJsonObject().get("code").getAsString())) {
                    JsonObject ad = slot.getAsJsonObject().getAsJsonArray("ads").get(0).getAsJsonObject();
                    ad.addProperty("title", "周末特惠");
                }
            }
            server.state().putSeed("ads", changed);
            MainActivity third = openMain();
            Await.until("the new popup ad", () -> shown(third.findViewById(R.id.popup_ad_image)));
        } finally {
            // Restores the original ads for the tests that follow.
            server.state().putSeed("ads", ads);
        }
    }

    @Test
    public void headerShowsBadgesOfTheUserAndOpensItsShortcuts() {
        newUserLoggedIn();
        // The cart addition goes through the app's own Retrofit service under the new user's
        // login, before the screen opens, so the header reads it when it loads.
        RetrofitManager.getInstance().getLocalLifeService().addToCart("gdmmCart", 1021, 2).blockingFirst();

        MainActivity activity = openMain();
        BadgeView unread = activity.findViewById(R.id.search_msg_tips_num);
        BadgeView cartNum = activity.findViewById(R.id.local_life_cart_num);
        // The badges fill in after the header's requests return, so both are awaited.
        Await.until("the badges", () -> unread.getVisibility() == View.VISIBLE
                && cartNum.getVisibility() == View.VISIBLE);
        // a new user has the two system messages unread, and the two pears in the cart
        assertEquals(2, unread.getNum());
        assertEquals(2, cartNum.getNum());
        ImageView sign = activity.findViewById(R.id.sign_off_iv);
        // The sign icon is checked by the resource it was created from.
        assertEquals(R.drawable.ic_sign_off, shadowOf(sign.getDrawable()).getCreatedFromResId());

        // Each shortcut is tapped in turn on the same activity. assertOpens takes each started
        // intent, so every check sees only its own.
        assertOpens(activity, R.id.search_msg, MessageMainActivity.class);
        assertOpens(activity, R.id.search_input_box, SearchHomeActivity.class);
        assertOpens(activity, R.id.sign_off_iv, com.evmetro.znj.locallife.sign.SignHomeActivity.class);
        assertOpens(activity, R.id.local_life_cart_container,
                com.evmetro.znj.locallife.shoppingcart.ShoppingCartActivity.class);
    }

    /**
     * The first time the feed comes to rest 800 px or more down, the guide over the
     * bottom bar shows; once tapped away it does not come back.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void firstUseGuideShowsOnceAfterScrollingDown() {
        // Cleared preferences make this the first use. The second open does not reset them, so
        // whatever the first recorded carries over.
        FreshPreferences.reset();
        MainActivity first = openMain();
        // The method's normal-height screen overrides the class's tall one, so the feed can scroll
        // 1200 px, past the 800 px the guide needs.
        feed(first).smoothScrollBy(0, 1200);
        Await.until("the guide", () -> shown(first.findViewById(R.id.guide_double_click)));
        first.findViewById(R.id.guide_double_click).performClick();
        assertFalse(shown(first.findViewById(R.id.guide_double_click)));

        MainActivity second = openMain();
        feed(second).smoothScrollBy(0, 1200);
        // The idle lets the scroll come to rest before asserting that the guide stays hidden.
        Await.idleFor(500);
        assertFalse("shown once only", shown(second.findViewById(R.id.guide_double_click)));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity openMain() {
        // More than ten items means past the fixed sections, so at least one hot pick has loaded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView feed = feed(activity);
        Await.until("the feed", () -> feed.getAdapter().getItemCount() > 10);
        return activity;
    }

    private static RecyclerView feed(Activity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptr_local_life)).getRefreshableView();
    }

    private static int hotPicks(RecyclerView feed) {
        // The first ten items are taken as fixed sections and the rest as hot picks; 30 items give
        // 20.
        return feed.getAdapter().getItemCount() - 10;
    }

    /** The texts shown by every row of the feed (scrolled to one after another). */
    private static List<String> feedTexts(RecyclerView feed) {
        List<String> texts = new ArrayList<>();
        // Rows are bound only near the visible area, so each position is scrolled to and given 20
        // ms before its holder is read. Unbound positions are skipped.
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            feed.scrollToPosition(i);
            Await.idleFor(20);
            RecyclerView.ViewHolder holder = feed.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                collectTexts(holder.itemView, texts);
            }
        }
        return texts;
    }

    private static void collectTexts(View view, List<String> into) {
        // Only TextViews currently shown count, so hidden views add no text.
        if (view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Scrolls the feed to its end and pulls it up as a finger would. */
    private static void pullUp(Activity activity) {
        PullToRefreshRecyclerView ptr = activity.findViewById(R.id.ptr_local_life);
        RecyclerView feed = ptr.getRefreshableView();
        // Scrolling to the last item first puts the list at its end before the drag.
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        Await.idleFor(50);
        // The drag starts at mid-width, 50 px above the wrapper's bottom, and moves up 60 px every
        // 10 ms for ten steps. It ends 600 px higher at t+120 ms. On a wrapper 2000 px tall, y
        // goes 1950, 1890, and so on down to 1350.
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() - 50;
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    private static boolean shown(View view) {
        // A missing view counts as not shown instead of throwing.
        return view != null && view.isShown();
    }

    private static void assertOpens(Activity activity, int viewId, Class<?> screen) {
        Await.idleFor(20);
        activity.findViewById(viewId).performClick();
        // getNextStartedActivity removes the intent it returns, so only this tap's screen is
        // checked. A null intent fails with the view's resource name.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen from " + activity.getResources().getResourceEntryName(viewId), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** A user of this run's own, registered on the server and logged in as the app does. */
    private static void newUserLoggedIn() {
        // The current time in microseconds, cut to its last 8 digits and padded, gives an 11-digit
        // 139 number that varies between runs. For example, 123456789012345 ns gives 123456789012
        // µs, then 56789012, so the phone is 13956789012.
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        JsonObject profile = new JsonObject();
        profile.addProperty("nickName", "新邻居");
        server.state().addUser(phone, "abc12345", profile);
        // blockingFirst waits for the login, so the session exists before the caller's requests.
        LoginManager.getUserInfo(phone, "abc12345").blockingFirst();
    }
}
