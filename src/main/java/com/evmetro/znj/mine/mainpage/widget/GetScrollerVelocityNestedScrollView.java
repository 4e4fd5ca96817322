package com.evmetro.znj.mine.mainpage.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

/**
 * A NestedScrollView that can tell the current speed of its fling (so the rest of a fling can be
 * handed to an inner list), its scroll range, and whether it is scrolled to the bottom; scroll
 * changes are reported to an {@link OnScrollChangeListener} with this view as source.
 */
public class GetScrollerVelocityNestedScrollView extends NestedScrollView {
    /**
     * Runs each fling alongside the view's own scroller, with the same start, speed and range,
     * so its current speed is the fling's.
     */
    private final OverScroller mVelocityScroller;
    private int mFlingDirection;
    private OnScrollChangeListener mOnScrollChangeListener;

    public GetScrollerVelocityNestedScrollView(Context context) {
        this(context, null);
    }

    public GetScrollerVelocityNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetScrollerVelocityNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVelocityScroller = new OverScroller(context);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        mFlingDirection = Integer.signum(velocityY);
        mVelocityScroller.forceFinished(true);
        mVelocityScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0,
                Math.max(0, getScrollRange()));
    }

    /**
     * The speed of the running fling in pixels per second, signed as the fling went (positive
     * towards the bottom); 0 when no fling runs.
     */
    public int getCurVelocity() {
        if (!mVelocityScroller.computeScrollOffset()) {
            return 0;
        }
        return (int) (mFlingDirection * mVelocityScroller.getCurrVelocity());
    }

    /**
     * How far the content can scroll: its height beyond the visible height, or 0.
     */
    protected int getScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    public boolean hasReachedToBottom() {
        return getScrollY() >= getScrollRange();
    }

    public void scrollToBottom() {
        scrollTo(getScrollX(), getScrollRange());
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.mOnScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    /**
     * Told each change of the scroll position.
     */
    public interface OnScrollChangeListener {
        void onScrollChange(GetScrollerVelocityNestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
