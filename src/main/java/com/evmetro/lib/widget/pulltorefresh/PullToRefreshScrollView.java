/*
 * Puts a ScrollView under the pull gestures of PullToRefreshBase and answers the readiness checks
 * from its scroll position. The ScrollView is built as a subclass that passes each new vertical
 * offset to the listener set with setOnScrollChangeListener.
 */
package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.evmetro.lib.R;

/**
 * Pull-to-refresh around a ScrollView. It also reports the ScrollView's vertical scroll position.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /**
     * Told the wrapped ScrollView's scrollY after every scroll change.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(int scrollY);
    }

    private OnScrollChangeListener mOnScrollChangeListener;

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The subclass reads the listener field at every change, so a listener set after the view
        // is built still gets reports.
        ScrollView scrollView = new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (mOnScrollChangeListener != null) {
                    // Only t, the new vertical offset, is passed on; the horizontal and previous
                    // offsets are dropped.
                    mOnScrollChangeListener.onScrollChange(t);
                }
            }
        };
        scrollView.setId(R.id.ptr_scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only when scrolled fully to the top.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Direction 1 is down; ready once nothing is left below.
        return !mRefreshableView.canScrollVertically(1);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }
}
