/*
 * Drives the search screens under Robolectric against the shared StandInServer and checks what
 * they show and which activity they start next. Each test builds its activity with
 * Robolectric.buildActivity and feeds it input through type() or pullUp(). It then uses Await to
 * idle the main looper until results fetched off the main thread appear in the adapters. Two
 * @Before methods reset state that outlives a test: ButterKnife's click gate, and the Realm search
 * history of both types. The remaining helpers read back what the screens show: history words,
 * result ids and prices, and row texts.
 */
package com.evmetro.znj.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopHomeActivity;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.search.model.DbSearchWord;
import com.evmetro.znj.search.ui.SearchHomeActivity;
import com.evmetro.znj.search.ui.SearchResultActivity;
import com.evmetro.znj.search.ui.SearchShopActivity;
import com.evmetro.znj.search.ui.ShopResultActivity;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;
import com.evmetro.znj.testing.ButterKnifeClicks;
import com.evmetro.znj.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Search against the stand-in server: the search home with its goods/shop
 * switch, hot words and history (Realm DbSearchWord by type), goods results sorted and paged,
 * shop results, and the search inside one shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    /**
     * Obtained once for the class; goodsResultsAreSortedAndPaged also uses it to add and later
     * remove goods.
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

    /** A first use of search: no history yet (Realm lives as long as the test run). */
    @Before
    public void noHistory() {
        RealmHelper realm = Util.getRealmHelper();
        // Both history types are cleared, 0 for shop searches and 1 for goods searches, matching
        // intent_key_type in the tests; without this a word typed in one test would appear in the
        // next one's history and break the exact list comparisons.
        realm.deleteAllSearchRecords(0);
        realm.deleteAllSearchRecords(1);
    }

    /**
     * With no intent_key_type extra the home starts on the goods type, as the type 1 in the
     * started intent shows.
     */
    @Test
    public void searchHomeSwitchesTypeWithItsHotWordsAndHistory() {
        SearchHomeActivity home = openHome();
        TagGroup hot = home.findViewById(R.id.search_home_taggroup);
        // The hot words arrive asynchronously, so the test waits for a known goods tag before
        // touching the type switch.
        Await.until("the goods hot words", () -> Arrays.asList(hot.getTags()).contains("四件套"));

        type(home, R.id.search_home_edit, "耳机");
        // Submitting a keyword starts the goods result screen with the keyword and type 1 as
        // extras.
        Intent results = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("耳机", results.getStringExtra("key_keyword"));
        assertEquals(1, results.getIntExtra("intent_key_type", -1));

        // Tapping the type label opens a popup window; its shop entry switches the home to the
        // shop type.
        home.findViewById(R.id.search_home_type_tv).performClick();
        shadowOf(home.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_shop_ll).performClick();
        // Switching the type reloads the tag group with the shop hot words, which are awaited in
        // the same way.
        Await.until("the shop hot words", () -> Arrays.asList(hot.getTags()).contains("鲜果坊"));
        assertEquals("no shop history yet", View.GONE, home.findViewById(R.id.search_history_ll).getVisibility());

        ((ViewGroup) hot).getChildAt(Arrays.asList(hot.getTags()).indexOf("鲜果坊")).performClick();
        // Tapping a shop hot word both starts the shop result screen and records the word in the
        // shop history, which then holds just that word.
        Intent shops = shadowOf(home).getNextStartedActivity();
        assertEquals(ShopResultActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals("鲜果坊", shops.getStringExtra("key_keyword"));
        assertEquals(Arrays.asList("鲜果坊"), history(home));
    }

    /**
     * A keyword of only spaces counts as empty: the home shows a toast and neither starts a screen
     * nor saves the word.
     */
    @Test
    public void emptyKeywordIsRefusedBeforeAnySearch() {
        SearchHomeActivity home = openHome();
        type(home, R.id.search_home_edit, "   ");

        assertNull("no result screen", shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.toast_input_search_keyword), ShadowToast.getTextOfLatestToast());
        assertTrue("nothing kept in the history", history(home).isEmpty());
    }

    @Test
    public void historyKeepsEachTypesWordsNewestFirstOnceEachUntilCleared() {
        SearchHomeActivity home = openHome();
        type(home, R.id.search_home_edit, "苹果");
        type(home, R.id.search_home_edit, "耳机");
        type(home, R.id.search_home_edit, "苹果");
        // Searching 苹果, 耳机, 苹果 leaves two entries with the repeated word moved to the front, so
        // the expected list is [苹果, 耳机], not three entries.
        assertEquals(Arrays.asList("苹果", "耳机"), history(home));

        // kept for the next visit, and apart from the shop searches
        SearchHomeActivity again = openHome();
        assertEquals(Arrays.asList("苹果", "耳机"), history(again));
        // A home opened with intent_key_type 0 shows the shop history, which stays empty because
        // only goods words were typed.
        Bundle shopType = new Bundle();
        shopType.putInt("intent_key_type", 0);
        SearchHomeActivity shopHome = Robolectric.buildActivity(SearchHomeActivity.class,
                new Intent().putExtras(shopType)).setup().get();
        assertTrue(history(shopHome).isEmpty());

        // The clear icon asks for confirmation in a dialog; only the confirm tap empties the
        // history and hides its block.
        again.findViewById(R.id.search_history_clear_iv).performClick();
        again.findViewById(R.id.dialod_confirm_tv).performClick();
        assertTrue(history(again).isEmpty());
        assertEquals(View.GONE, again.findViewById(R.id.search_history_ll).getVisibility());
    }

    @Test
    public void goodsResultsAreSortedAndPaged() {
        Shop shop = Shop.of(server);
        // Ids of the added goods, kept so the finally block removes each one even if an Await
        // fails, leaving the catalogue as the later steps and other tests expect.
        List<Integer> added = new ArrayList<>();
        try {
            // 11 goods named 香梨: two pages of 10
            for (int i = 0; i < 10; i++) {
                // Each name ends in its index 0 to 9, so all ten match the keyword while staying
                // distinct; addGoodsLike returns the new goods' id.
                added.add(shop.addGoodsLike(102, "库尔勒香梨" + i));
            }
            SearchResultActivity results = openResults("香梨", null);
            RecyclerView list = resultList(results);
            // Reaching exactly 10 before any pull shows that the first page is capped at 10 rows.
            Await.until("the first page", () -> list.getAdapter().getItemCount() == 10);

            // Pulling up at the end of the list asks for the next page, which appends the
            // remaining row to make 11.
            pullUp(results, R.id.ptr_search_result);
            Await.until("the second page", () -> list.getAdapter().getItemCount() == 11);
        } finally {
            for (int id : added) {
                shop.removeGoods(id);
            }
        }

        // This search runs after the added goods are removed, so only seeded goods match.
        SearchResultActivity results = openResults("果", null);
        RecyclerView list = resultList(results);
        Await.until("the goods of 鲜果坊", () -> ids(list).containsAll(Arrays.asList(101, 102, 103, 105)));
        // The second radio button sorts by price; a second tap on the same button reverses the
        // order.
        results.findViewById(R.id.result_radio_btn_2).performClick();
        // The order is checked by comparing the prices with a sorted copy; for example [5.0, 2.0,
        // 9.0] fails against [2.0, 5.0, 9.0] until the sorted page arrives.
        Await.until("cheapest first", () -> prices(list).equals(sorted(prices(list), true)));
        Await.idleFor(50);
        results.findViewById(R.id.result_radio_btn_2).performClick();
        Await.until("dearest first", () -> prices(list).equals(sorted(prices(list), false)));

        // The fourth radio button swaps the list's layout manager for a grid on the same
        // RecyclerView.
        results.findViewById(R.id.result_radio_btn_4).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);

        // A position gets a ViewHolder only after a layout pass, which the looper idling inside
        // Await brings about.
        Await.until("a row", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the id of the goods tapped, read back from the adapter item at
        // position 0.
        assertEquals(item(list, 0).getGoodsId(), detail.getIntExtra("intent_key_goods_id", -1));
    }

    /**
     * Opens the shop result screen directly with type 0 and a keyword, the same extras the home
     * sends for a shop search.
     */
    @Test
    public void shopResultsOpenTheShop() {
        Bundle args = new Bundle();
        args.putInt("intent_key_type", 0);
        args.putString("key_keyword", "火锅");
        ShopResultActivity results = Robolectric.buildActivity(ShopResultActivity.class,
                new Intent().putExtras(args)).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) results.findViewById(R.id.ptr_shop_result)).getRefreshableView();
        // Waits for both the single item and its bound view, because the view holder exists only
        // once the adapter change has been laid out.
        Await.until("the shop", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // texts() walks the whole row, so the shop name is found whichever TextView holds it.
        assertTrue(texts(row).contains("老城火锅"));

        row.findViewById(R.id.inter_shop_btn).performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(ShopHomeActivity.class.getName(), next.getComponent().getClassName());
        // The enter-shop button passes the store id as an int extra, while SearchShopActivity
        // below takes it as a String.
        assertEquals(3, next.getIntExtra("intent_key_store_id", -1));
    }

    /**
     * The store id goes in as a String extra and is passed through unchanged to the result screen,
     * which limits the search to that shop.
     */
    @Test
    public void searchInsideOneShopFindsOnlyItsGoods() {
        Bundle args = new Bundle();
        args.putString("intent_key_store_id", "1");
        SearchShopActivity inShop = Robolectric.buildActivity(SearchShopActivity.class,
                new Intent().putExtras(args)).setup().get();
        // 耳机 (a goods of shop 2) is not sold by shop 1; 果 names its shop 鲜果坊
        type(inShop, R.id.search_shop_edit, "果");
        Intent next = shadowOf(inShop).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("intent_key_store_id"));

        // The started intent is reused as it is, so the result screen sees exactly the extras
        // SearchShopActivity chose.
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        RecyclerView list = resultList(results);
        Await.until("the shop's goods", () -> ids(list).containsAll(Arrays.asList(101, 102, 103, 105)));
        // Ids 104 and 201 to 204 are seeded goods outside shop 1, and none of them may appear
        // among the results.
        for (int other : new int[]{104, 201, 202, 203, 204}) {
            assertFalse(ids(list).contains(other));
        }
        SearchResultActivity none = openResults("耳机", "1");
        // There is no row to wait for, so the test idles a fixed 500 ms and then checks that
        // nothing arrived.
        Await.idleFor(500);
        assertEquals(0, resultList(none).getAdapter().getItemCount());
    }

    // ---------------------------------------------------------------- helpers

    private static SearchHomeActivity openHome() {
        // setup() creates, starts, resumes and shows the activity, so its views are laid out and
        // the requests made at creation have been sent.
        return Robolectric.buildActivity(SearchHomeActivity.class, new Intent()).setup().get();
    }

    /**
     * Builds a goods result screen (type 1); a null shopId searches all shops, and any other value
     * limits the search to that store id, sent as a String extra.
     */
    private static SearchResultActivity openResults(String keyword, String shopId) {
        Bundle args = new Bundle();
        args.putInt("intent_key_type", 1);
        args.putString("key_keyword", keyword);
        if (shopId != null) {
            args.putString("intent_key_store_id", shopId);
        }
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtras(args)).setup().get();
    }

    /** Types the text into the search box and presses the keyboard's search key. */
    private static void type(Activity activity, int editId, String text) {
        EditText edit = activity.findViewById(editId);
        edit.requestFocus();
        // Robolectric's activity keeps its own focus record, which requestFocus doesn't update
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(text);
        // onEditorAction with IME_ACTION_SEARCH plays the part of the keyboard's search key and
        // reaches the activity's editor action listener.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A short idle lets the activity's response, such as starting a screen or saving history,
        // finish before the caller asserts.
        Await.idleFor(20);
    }

    /**
     * Returns the words as shown, or an empty list whenever the history block is not VISIBLE, so a
     * hidden block and an empty adapter read the same.
     */
    private static List<String> history(Activity activity) {
        ListView list = activity.findViewById(R.id.search_his_listview);
        List<String> words = new ArrayList<>();
        if (activity.findViewById(R.id.search_history_ll).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                words.add(((DbSearchWord) list.getAdapter().getItem(i)).getSearchWord());
            }
        }
        return words;
    }

    private static RecyclerView resultList(Activity activity) {
        return ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptr_search_result)).getRefreshableView();
    }

    private static ProductInfo item(RecyclerView list, int position) {
        // The cast ties these helpers to ShopAllGoodsAdapter; any other adapter on the result list
        // makes item() throw ClassCastException.
        return ((com.evmetro.znj.locallife.shop.ShopAllGoodsAdapter) list.getAdapter()).getItem(position);
    }

    private static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        // Reads every adapter item in adapter order, not only the rows on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(item(list, i).getGoodsId());
        }
        return ids;
    }

    private static List<Double> prices(RecyclerView list) {
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            prices.add(item(list, i).getPrice());
        }
        return prices;
    }

    private static List<Double> sorted(List<Double> prices, boolean ascending) {
        List<Double> copy = new ArrayList<>(prices);
        // Sorts a copy, so the list read from the adapter stays as it was; with ascending false
        // the comparison is reversed, and [3.0, 1.0, 2.0] becomes [3.0, 2.0, 1.0].
        copy.sort((a, b) -> ascending ? Double.compare(a, b) : Double.compare(b, a));
        return copy;
    }

    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    /**
     * Depth-first with each parent before its children, so texts come out in layout order.
     */
    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Scrolls the list to its end and pulls it up as a finger would. */
    private static void pullUp(Activity activity, int ptrId) {
        PullToRefreshRecyclerView ptr = activity.findViewById(ptrId);
        RecyclerView list = ptr.getRefreshableView();
        // The list is first scrolled to its last item so the pull begins with the list at its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Await.idleFor(50);
        // The gesture starts at mid-width, 50 px above the bottom; ten moves of 60 px each carry
        // it 600 px upward over 100 ms, and the up event at 120 ms ends at y - 600.
        float x = ptr.getWidth() / 2f;
        float y = ptr.getHeight() - 50;
        long t = android.os.SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10,
                    android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        ptr.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
    }
}
