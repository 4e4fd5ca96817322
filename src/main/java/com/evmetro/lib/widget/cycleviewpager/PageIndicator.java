package com.evmetro.lib.widget.cycleviewpager;

import android.support.v4.view.ViewPager;

/**
 * An indicator bound to a ViewPager; it listens to the pager's page changes.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

    /**
     * Binds the indicator to the pager, which must already have an adapter.
     */
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Marks the given page as the current one.
     */
    void setCurrentItem(int item);

    /**
     * Page changes seen by the indicator are passed on to this listener.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Rebuilds the indicator after the adapter's data changed.
     */
    void notifyDataSetChanged();
}
