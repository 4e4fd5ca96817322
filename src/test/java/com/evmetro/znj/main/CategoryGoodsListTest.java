/*
 * Walks from MainActivity's local-life feed to one category's goods list, then checks its filter,
 * its sort and its row tap. Tapping the category records an intent to CommonAdActivity, which the
 * test builds itself. That router then starts GoodsListActivity, which is built from its intent.
 * While the type filter and a sort order are picked from popup lists, the list adapter's items are
 * read directly for goods ids and prices.
 */
package com.evmetro.znj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ad.CommonAdActivity;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.locallife.shop.ShopAllGoodsAdapter;
import com.evmetro.znj.locallife.twolevel.GoodsListActivity;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.Await;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The second-level category goods list, reached from a category of the local-life
 * feed: the category's goods, narrowed to one goods type, sorted by price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class CategoryGoodsListTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // Only starts the shared server; no handle is kept.
        StandInServer.shared();
    }

    @Test
    public void categoryListsItsGoodsByTypeAndSortsThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // find returns the TextView showing the name. The click goes to its parent, the clickable
        // cell.
        View food = valueOf("the category 美食", () -> find(main.findViewById(R.id.ptr_local_life), "美食"));
        ((View) food.getParent()).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonAdActivity.class.getName(), ad.getComponent().getClassName());

        // the ad router opens the category's list
        CommonAdActivity router = Robolectric.buildActivity(CommonAdActivity.class, ad).setup().get();
        // The router may start the list after setup, so its intent is polled until one appears.
        Intent list = valueOf("the goods list", () -> shadowOf(router).getNextStartedActivity());
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());

        GoodsListActivity goods = Robolectric.buildActivity(GoodsListActivity.class, list).setup().get();
        // The rows live in the RecyclerView inside the pull-to-refresh wrapper.
        RecyclerView rows = ((PullToRefreshRecyclerView) goods.findViewById(R.id.ptr_goods_list)).getRefreshableView();
        // the category's goods, none of the other one (生活百货: 201 to 204)
        Await.until("the goods of 美食", () -> ids(rows).containsAll(Arrays.asList(101, 102, 103, 104, 105)));
        // Id 201 belongs to the other category and must be absent here.
        assertFalse(ids(rows).contains(201));

        // The first filter button opens a popup of goods types. Choosing 水果 must drop 104 and keep
        // 101, 102, 103 and 105.
        goods.findViewById(R.id.goodlsit_sel_btn_0).performClick();
        choose(goods, "水果");
        Await.until("the fruit only", () -> ids(rows).containsAll(Arrays.asList(101, 102, 103, 105))
                && !ids(rows).contains(104));

        Await.idleFor(20);
        goods.findViewById(R.id.goodlsit_sel_btn_1).performClick();
        // Index 3 of the sort titles picks the order the wait below checks: prices ascending, with
        // 15.8 first.
        choose(goods, goods.getResources().getStringArray(R.array.goodlist_sort_titles)[3]);
        Await.until("the cheapest first", () -> ascending(prices(rows)) && prices(rows).get(0) == 15.8);

        // The first row may not be bound right after the sort, so its holder is awaited before the
        // click.
        Await.until("a row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen must get adapter item 0's goods id under intent_key_goods_id. The
        // default -1 would show that the extra was missing.
        assertEquals(((ShopAllGoodsAdapter) rows.getAdapter()).getItem(0).getGoodsId(),
                detail.getIntExtra("intent_key_goods_id", -1));
    }

    /** The first non-null answer of the source, waiting for it as Await.until does. */
    private static <T> T valueOf(String what, java.util.concurrent.Callable<T> source) {
        // The list carries the value out of the lambda, which cannot assign a local. found.get(0)
        // is the earliest non-null answer seen.
        List<T> found = new ArrayList<>();
        Await.until(what, () -> {
            T value = source.call();
            if (value != null) {
                found.add(value);
            }
            return value != null;
        });
        return found.get(0);
    }

    /** Taps the row of the open popup list that shows the text. */
    private static void choose(GoodsListActivity activity, String text) {
        // The popup is taken as the application's latest popup window, so this must follow the
        // click that opened it.
        View content = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView options = content.findViewById(R.id.pop_type_recycler);
        Await.until("the option " + text, () -> find(options, text) != null);
        // find may return a nested TextView. Walking up to the RecyclerView's direct child reaches
        // the row view, which takes the click.
        View row = find(options, text);
        while (row.getParent() != options) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. It returns the
     * first match in child order, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the adapter's items, not bound views, so off-screen rows count too. The set drops
     * duplicate ids.
     */
    private static HashSet<Integer> ids(RecyclerView rows) {
        ShopAllGoodsAdapter adapter = (ShopAllGoodsAdapter) rows.getAdapter();
        HashSet<Integer> ids = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getGoodsId());
        }
        return ids;
    }

    /**
     * True only when no price is lower than the one before it and the list is not empty, so an
     * empty list before loading fails. [15.8, 15.8, 20] passes; [20, 15.8] fails.
     */
    private static boolean ascending(List<Double> prices) {
        for (int i = 1; i < prices.size(); i++) {
            if (prices.get(i) < prices.get(i - 1)) {
                return false;
            }
        }
        return !prices.isEmpty();
    }

    /**
     * Prices in adapter order, so entry 0 is the top row.
     */
    private static List<Double> prices(RecyclerView rows) {
        ShopAllGoodsAdapter adapter = (ShopAllGoodsAdapter) rows.getAdapter();
        List<Double> prices = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            prices.add(adapter.getItem(i).getPrice());
        }
        return prices;
    }
}
