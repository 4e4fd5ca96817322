/*
 * Puts a NestedScrollView under the pull gestures of PullToRefreshBase and answers its two
 * readiness checks from the scroll position alone.
 */
package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.evmetro.lib.R;

/**
 * Pull-to-refresh around a NestedScrollView.
 */
public class PullToRefreshNestedScrollView extends PullToRefreshBase<NestedScrollView> {

    public PullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected NestedScrollView createRefreshableView(Context context, AttributeSet attrs) {
        NestedScrollView scrollView = new NestedScrollView(context, attrs);
        scrollView.setId(R.id.ptr_nested_scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only at the very top; content shorter than the view never scrolls, so it stays at
        // 0 and is ready here.
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Direction 1 asks about scrolling down; once none is left the bottom is in view, so short
        // content is ready for both pulls.
        return !mRefreshableView.canScrollVertically(1);
    }
}
