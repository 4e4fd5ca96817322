/*
 * Draws a row of dots for a ViewPager inside a horizontal scroll view and can flip pages on a
 * timer. setViewPager registers this view as the pager's page-change listener and builds one
 * ImageView per getIndicatorCount of the adapter, which must be an IconPagerAdapter. Page
 * callbacks highlight dot item % count and are passed on to one optional outside listener.
 * Auto-scroll runs on a Handler: each delayed message moves one page and schedules the next,
 * dragging cancels the pending step, and going idle restarts it while the flag is on. setViewPager
 * must come before setCurrentItem and startAutoScroll, or they throw IllegalStateException.
 */
package com.evmetro.lib.widget.cycleviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class IconPageIndicator extends HorizontalScrollView implements PageIndicator {
    /**
     * Only switches the Logger calls on or off.
     */
    private static final boolean DEBUG = false;
    private static final int DEFAULT_SIZE = 5;
    /**
     * Auto-scroll needs more than this many pages, so a single page never moves.
     */
    private static final int MIN_PAGE_COUNT = 1;
    /**
     * Milliseconds; both the default interval and the fallback for intervals under one second.
     */
    private static final int DELAY_TIME = 5000;
    private static final int MSG_WHAT_AUTO_SCROLL = 101;
    private long mIntervalTime = DELAY_TIME;
    private final LinearLayout mIndicatorLayout;
    private ViewPager mViewPager;
    private boolean isAutoScroll;
    private ViewPager.OnPageChangeListener mListener;
    private Handler mPagerHandler;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mPagerHandler = new PagerHandler(this);
        // If no attributes are given, the dots are white, the active one red, and the spacing is
        // 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.IconPageIndicator);
        try {
            int intervalTime = array.getInt(R.styleable.IconPageIndicator_delay_time, DELAY_TIME);
            setIntervalTime(intervalTime);
            // Used as left and right padding on every dot, so a spacing of 4 px leaves 8 px
            // between two dots.
            padding = array.getDimensionPixelSize(R.styleable.IconPageIndicator_spacing, 0);
            int defaultColor = array.getColor(R.styleable.IconPageIndicator_default_color, Color.WHITE);
            int activeColor = array.getColor(R.styleable.IconPageIndicator_active_color, Color.RED);
            defaultDrawable = makeDefaultDrawable(defaultColor);
            activeDrawable = makeActiveDrawable(activeColor);
        } finally {
            // Runs in finally so the TypedArray is recycled even if a read throws.
            array.recycle();
        }
        // The scroll view holds this single layout, and every dot is added to it.
        mIndicatorLayout = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(mIndicatorLayout, layoutParams);
    }

    private Drawable defaultDrawable;
    private Drawable activeDrawable;
    private int padding;

    private Drawable makeDefaultDrawable(int defaultColor) {
        int radius = DensityUtils.dpToPixel(getContext(), DEFAULT_SIZE);
        return DrawableUtils.make(radius, defaultColor);
    }

    private Drawable makeActiveDrawable(int activeColor) {
        // All sizes come from the same DEFAULT_SIZE conversion, so the active dot is twice as wide
        // as it is tall.
        int width = DensityUtils.dpToPixel(getContext(), DEFAULT_SIZE);
        int height = width;
        int cornerRadius = width;
        // If the conversion gives 10 px, the result is 20 x 10 px with corner radius 10, a pill
        // shape.
        return DrawableUtils.makeRoundDrawable(activeColor, 2 * width, height, cornerRadius);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Calling again with the same pager does nothing and keeps the current dots.
        if (mViewPager != view) {
            if (mViewPager != null) {
                // Removed first so the old pager no longer moves these dots.
                mViewPager.removeOnPageChangeListener(this);
            }

            PagerAdapter adapter = view.getAdapter();
            // Checked because notifyDataSetChanged reads the adapter right after binding.
            if (adapter == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            mViewPager = view;
            view.addOnPageChangeListener(this);
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mIndicatorLayout.removeAllViews();
        // Throws ClassCastException if the adapter does not implement IconPagerAdapter.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        int count = iconAdapter.getIndicatorCount();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setPadding(padding, 0, padding, 0);
            setImageDrawable(imageView, false);
            mIndicatorLayout.addView(imageView);
        }
        // Every rebuild moves the pager and the dots back to page 0.
        mViewPager.setCurrentItem(0);
        setCurrentItem(0);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        // If this pager is already bound, nothing is rebuilt and only the position changes.
        setViewPager(view);
        view.setCurrentItem(initialPosition);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        final int tabCount = mIndicatorLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            ImageView child = (ImageView) mIndicatorLayout.getChildAt(i);
            // The modulo maps larger positions onto the dots: item 7 with 5 dots lights dot 2.
            // With no dots the loop never runs, so there is no division by zero.
            setImageDrawable(child, i == item % tabCount);
        }
        // A row of zero or one dots is hidden.
        mIndicatorLayout.setVisibility(mIndicatorLayout.getChildCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    private void setImageDrawable(final ImageView child, boolean isActive) {
        child.setImageDrawable(isActive ? activeDrawable : defaultDrawable);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Holds one listener; a new call replaces the old one.
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (DEBUG) {
            Logger.d("onPageSelected position = %d", position);
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null)
            mListener.onPageScrollStateChanged(state);

        // A user drag cancels the pending step so the page doesn't jump mid-gesture; settling
        // leaves the timer alone.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            mPagerHandler.removeMessages(MSG_WHAT_AUTO_SCROLL);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (isAutoScroll)
                startAutoScroll();
        }
    }

    public void setIntervalTime(long intervalTime) {
        // Example: 500 becomes 5000, and 3000 stays 3000.
        if (intervalTime < 1000) {
            this.mIntervalTime = DELAY_TIME;
        } else {
            this.mIntervalTime = intervalTime;
        }
    }

    public void startAutoScroll() {
        // Clearing first keeps at most one step queued however often this runs.
        mPagerHandler.removeMessages(MSG_WHAT_AUTO_SCROLL);
        if (getPageCount() > MIN_PAGE_COUNT) {
            // With one page or none the flag is left as it was and nothing is queued.
            isAutoScroll = true;
            mPagerHandler.sendEmptyMessageDelayed(MSG_WHAT_AUTO_SCROLL, mIntervalTime);
        }
    }

    public void stopAutoScroll() {
        // With the flag cleared, a message already being handled or a later idle state won't
        // restart scrolling.
        isAutoScroll = false;
        if (mPagerHandler.hasMessages(MSG_WHAT_AUTO_SCROLL)) {
            mPagerHandler.removeMessages(MSG_WHAT_AUTO_SCROLL);
        }
    }

    private void scrollToNextPage() {
        if (isAutoScroll) {
            int pageCount = getPageCount();
            if (pageCount > MIN_PAGE_COUNT) {
                // Wraps past the end: page 4 of 5 goes to (4 + 1) % 5 = 0.
                int nextPage = (mViewPager.getCurrentItem() + 1) % pageCount;
                if (DEBUG) {
                    Logger.d("nextPage = %d", nextPage);
                }
                mViewPager.setCurrentItem(nextPage);
            }
            // Each step queues the next one, which keeps the timer running.
            startAutoScroll();
        }
    }

    private int getPageCount() {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Counts dots from the adapter's indicator count, not from the pager's own page count.
        IconPagerAdapter iconAdapter = (IconPagerAdapter) mViewPager.getAdapter();
        return iconAdapter.getIndicatorCount();
    }

    private static class PagerHandler extends Handler {
        /**
         * A weak reference, so queued messages don't keep the view alive after it is dropped.
         */
        private WeakReference<IconPageIndicator> mIconPageIndicator;

        public PagerHandler(IconPageIndicator iconPageIndicator) {
            mIconPageIndicator = new WeakReference<>(iconPageIndicator);
        }

        /**
         * A null context counts as inactive; for an Activity context, stepping stops once the
         * Activity is finishing.
         */
        private boolean isActive(Context context) {
            boolean isActive = (context != null);
            if (isActive && context instanceof Activity) {
                Activity activity = (Activity) context;
                isActive = !activity.isFinishing();
            }
            return isActive;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            IconPageIndicator iconPageIndicator = mIconPageIndicator.get();
            // Skips the step if the view has been collected or its Activity is finishing.
            if (iconPageIndicator != null && isActive(iconPageIndicator.getContext())) {
                if (msg.what == MSG_WHAT_AUTO_SCROLL) {
                    iconPageIndicator.scrollToNextPage();
                }
            }
        }
    }
}
