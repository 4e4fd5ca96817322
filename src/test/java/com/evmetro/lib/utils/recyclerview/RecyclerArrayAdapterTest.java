/*
 * Robolectric tests for RecyclerArrayAdapter through a TestAdapter whose bind methods log what
 * they received. setUp fills it with "a", "b" and "c"; tests then add a header or footer and check
 * the item count, the position-to-item mapping, the view types and which bind method runs at each
 * position. Positions run header first if there is one, then list items, then the footer if there
 * is one. So with a header, an item's list index is its position minus one.
 */
package com.evmetro.lib.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Adapter positions with an optional header row first and footer row last: the screens map a
 * clicked position back to its item with getItem.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerArrayAdapterTest {

    /**
     * Records what each bind call received.
     */
    private static class TestAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, String, String, String> {
        /**
         * Collects "kind:value" strings in bind order, so one list comparison checks both the
         * routing and the order.
         */
        final List<String> binds = new ArrayList<>();

        @Override
        protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            // All three create methods return plain holders; only the bind calls matter to these
            // tests.
            return new Holder(new View(parent.getContext()));
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            return new Holder(new View(parent.getContext()));
        }

        @Override
        protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            return new Holder(new View(parent.getContext()));
        }

        @Override
        protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // getItem takes the adapter position, so this logs the item after any header offset
            // has been applied.
            binds.add("item:" + getItem(position));
        }

        @Override
        protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindHeaderViewHolder(holder, position);
            binds.add("header:" + getHeader());
        }

        @Override
        protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindFooterViewHolder(holder, position);
            binds.add("footer:" + getFooter());
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    private TestAdapter adapter;

    @Before
    public void setUp() {
        adapter = new TestAdapter();
        // A resizable copy is passed, since Arrays.asList is fixed-size and later appendAll or
        // remove calls could act on the list given.
        adapter.addAll(new ArrayList<>(Arrays.asList("a", "b", "c")));
    }

    @Test
    public void withoutHeaderOrFooterPositionsAreListIndices() {
        assertEquals(3, adapter.getItemCount());
        assertEquals("a", adapter.getItem(0));
        assertEquals("c", adapter.getItem(2));
        // getItem past the last item returns null rather than throwing.
        assertNull(adapter.getItem(3));
        assertFalse(adapter.isHeaderPosition(0));
        assertFalse(adapter.isFooterPosition(2));
        // Item rows have view type 0 here.
        assertEquals(0, adapter.getItemViewType(0));
    }

    @Test
    public void headerShiftsItemsByOne() {
        adapter.setHeader("title");

        assertTrue(adapter.hasHeader());
        assertEquals(4, adapter.getItemCount());
        // With a header, position 0 holds no item, so getItem returns null there. Items shift by
        // one: position 1 is "a" and position 3 is "c".
        assertNull(adapter.getItem(0));
        assertEquals("a", adapter.getItem(1));
        assertEquals("c", adapter.getItem(3));
        assertTrue(adapter.isHeaderPosition(0));
        assertEquals(RecyclerArrayAdapter.VIEW_TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
    }

    @Test
    public void footerIsTheLastPosition() {
        adapter.setHeader("title");
        adapter.setFooter("tips");

        // 1 header, 3 items and 1 footer give 5 positions, so the footer is at 4 and the last item
        // at 3.
        assertEquals(5, adapter.getItemCount());
        assertTrue(adapter.isFooterPosition(4));
        assertFalse(adapter.isFooterPosition(3));
        assertEquals(RecyclerArrayAdapter.VIEW_TYPE_FOOTER, adapter.getItemViewType(4));
        assertEquals("c", adapter.getItem(3));
        assertNull(adapter.getItem(4));
    }

    @Test
    public void emptyHeaderStillTakesARow() {
        // Only null counts as no header, so "" still adds a row and "a" moves to position 1.
        adapter.setHeader("");

        assertEquals(4, adapter.getItemCount());
        assertEquals("a", adapter.getItem(1));
    }

    @Test
    public void nullHeaderRemovesTheRow() {
        adapter.setHeader("title");
        // Setting null takes the header out, and positions go back to plain list indices.
        adapter.setHeader(null);

        assertFalse(adapter.hasHeader());
        assertEquals(3, adapter.getItemCount());
        assertEquals("a", adapter.getItem(0));
    }

    @Test
    public void bindGoesToTheRowKindAtThatPosition() {
        adapter.setHeader("title");
        adapter.setFooter("tips");
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // Each position is created with its own view type and then bound, as RecyclerView does.
        // The log then shows which bind method each position reached.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
        }

        assertEquals(Arrays.asList("header:title", "item:a", "item:b", "item:c", "footer:tips"), adapter.binds);
    }

    @Test
    public void addAllReplacesAndAppendAllAdds() {
        adapter.setHeader("title");
        // addAll replaces the list, so "a", "b" and "c" are gone. appendAll adds at the end, and
        // appendAll(0, ...) inserts at list index 0, not adapter position 0, so "w" lands before
        // "x" while the header keeps position 0.
        adapter.addAll(new ArrayList<>(Arrays.asList("x", "y")));
        adapter.appendAll(new ArrayList<>(Arrays.asList("z")));
        adapter.appendAll(0, new ArrayList<>(Arrays.asList("w")));

        assertEquals(Arrays.asList("w", "x", "y", "z"), adapter.getAll());
        // With the header, "w" at list index 0 is position 1, and "z" at index 3 is position 4.
        assertEquals("w", adapter.getItem(1));
        assertEquals("z", adapter.getItem(4));
    }

    @Test
    public void removeDropsTheItem() {
        // Removes by value: the count drops to 2 and "c" moves from position 2 to 1.
        adapter.remove("b");

        assertEquals(2, adapter.getItemCount());
        assertEquals("c", adapter.getItem(1));
    }
}
