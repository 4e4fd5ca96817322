package com.evmetro.lib.widget.cycleviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can turn its pages by itself: after {@link #start()} it moves to the next page
 * every few seconds and from the last page back to the first. A finger on the pager pauses it.
 */
public class BannerViewPager extends ViewPager {

    private static final long INTERVAL_MS = 4000;

    private boolean mAutoScroll;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (mAutoScroll && count > 1) {
                int next = (getCurrentItem() + 1) % count;
                // Wrapping back to page 0 jumps instead of scrolling back through every page.
                setCurrentItem(next, next != 0);
            }
            schedule();
        }
    };

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts turning the pages; it keeps going until {@link #stop()}.
     */
    public void start() {
        mAutoScroll = true;
        schedule();
    }

    public void stop() {
        mAutoScroll = false;
        removeCallbacks(mNextPage);
    }

    /**
     * Shows the adapter's current data: tells the adapter its data changed, keeps the current page
     * when it still exists, and restarts the timer when running.
     */
    public void update() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (getCurrentItem() >= adapter.getCount()) {
            setCurrentItem(0, false);
        }
        if (mAutoScroll) {
            schedule();
        }
    }

    private void schedule() {
        removeCallbacks(mNextPage);
        if (mAutoScroll) {
            postDelayed(mNextPage, INTERVAL_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mNextPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNextPage);
        super.onDetachedFromWindow();
    }
}
