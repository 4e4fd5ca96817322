/*
 * Tells a GridLayoutManager how many columns each adapter position takes, asking the
 * RecyclerArrayAdapter whether the position is a header or footer and giving those the manager's
 * full span count while every other item takes one column.
 */
package com.evmetro.lib.utils.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerArrayAdapter mAdapter;
    private GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(RecyclerArrayAdapter adapter, GridLayoutManager layoutManager) {
        this.mAdapter = adapter;
        this.layoutManager = layoutManager;
    }


    @Override
    public int getSpanSize(int position) {
        // headers and footers fill the whole row
        boolean isHeaderOrFooter = mAdapter.isHeaderPosition(position) || mAdapter.isFooterPosition(position);
        return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
    }
}
