/*
 * Drives the goods page's top-right menu under Robolectric. A goods detail screen is built for
 * goods 101. pick then opens the popup, finds the entry by its text with the recursive withText
 * search, climbs to the row the RecyclerView holds, clicks it and reads back the activity that
 * click started.
 */
package com.evmetro.znj.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.search.ui.SearchHomeActivity;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.testing.ButterKnifeClicks;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The top-right menu of a goods page lists messages, home, search and share; search opens
 * the goods search and home the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    @BeforeClass
    public static void startServer() throws IOException {
        // StandInServer.shared() runs once before any test; this class does not keep the instance
        // it returns, unlike the other test classes.
        StandInServer.shared();
    }

    @Test
    public void menuOpensTheSearchAndTheHome() {
        Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("intent_key_goods_id", 101)).setup().get();

        // Each pick opens the menu again on the same goods activity, so the home lookup below
        // works after the search intent has been consumed.
        Intent search = pick(goods, R.string.search);
        assertEquals(SearchHomeActivity.class.getName(), search.getComponent().getClassName());
        // The default is 0, so a missing intent_key_type fails this check instead of passing.
        assertEquals(1, search.getIntExtra("intent_key_type", 0));

        assertEquals(MainActivity.class.getName(), pick(goods, R.string.home).getComponent().getClassName());
    }

    /** Opens the menu, taps the item named by the string and returns the screen it starts. */
    private static Intent pick(Activity goods, int name) {
        ButterKnifeClicks.enable();
        goods.findViewById(R.id.product_detail_more).performClick();
        // Idling the main looper runs the work the click posted, so the popup is showing before
        // the shadow is asked for it.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(goods.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // The label is read from the string resource, so the lookup follows the app's current
        // locale.
        View item = withText(menu.getContentView(), goods.getString(name));
        assertNotNull(goods.getString(name), item);
        // The matched TextView may sit inside its row; climbing until the parent is the
        // RecyclerView gives the view the list treats as the item.
        while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        // getNextStartedActivity pops the oldest recorded start, so this returns the intent
        // produced by this click as long as earlier starts were consumed.
        return shadowOf(goods.getApplication()).getNextStartedActivity();
    }

    /**
     * Depth-first search that checks a view before its children, in child order, and returns the
     * first TextView whose text equals the string, or null when none does. contentEquals compares
     * the characters of any CharSequence, so styled text still matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
