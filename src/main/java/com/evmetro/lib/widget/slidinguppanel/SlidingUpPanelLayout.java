/*
 * Stacks its children as full-size pages and shows the first or the second by scrolling its own
 * content between 0 and one page height. onInterceptTouchEvent claims a vertical drag only when
 * the page under the finger cannot scroll further that way; onTouchEvent then moves the content
 * with the finger, and settle picks the page to show on release. mShowingBottom holds the chosen
 * page and is read by onLayout, settle and shouldTakeDrag. Slides run on an OverScroller that
 * computeScroll steps each frame.
 */
package com.evmetro.lib.widget.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

/**
 * Two full-height pages stacked vertically, like a product page with its details below. When the
 * top page's content is scrolled to its end, dragging further up slides the bottom page in; when
 * the bottom page's content is at its start, dragging down slides the top page back. A short drag
 * springs back.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    private static final int SNAP_DURATION_MS = 400;
    /**
     * Part of the page height the drag must pass (or a fling) to switch pages.
     */
    private static final float SWITCH_FRACTION = 0.2f;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;

    /**
     * The page last chosen; it sets where onLayout parks the content and which drag direction
     * shouldTakeDrag and settle look at.
     */
    private boolean mShowingBottom;
    /**
     * Shared by both touch methods: once set, onInterceptTouchEvent keeps returning true, so the
     * rest of the gesture goes to onTouchEvent.
     */
    private boolean mIsBeingDragged;
    private float mInitialY;
    private float mInitialX;
    private float mLastY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        // Four times the system minimum, so only a clearly quick flick switches pages on speed
        // alone.
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * Slides the bottom page in.
     */
    public void flingToBottomView() {
        mShowingBottom = true;
        // The flag is set before the slide starts, so a relayout after the slide ends keeps the
        // new page.
        smoothScrollTo(getPageHeight());
    }

    /**
     * Slides the top page back in.
     */
    private void flingToTopView() {
        mShowingBottom = false;
        smoothScrollTo(0);
    }

    private int getPageHeight() {
        // One page is the view height less the vertical padding, which is also the largest scroll
        // offset a drag allows.
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private View getTopView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getBottomView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(),
                MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
            // Children are placed end to end, so the second child starts one page height below the
            // first.
            top += child.getMeasuredHeight();
        }
        // Keeps the shown page in place after a relayout.
        if (mScroller.isFinished() && !mIsBeingDragged) {
            scrollTo(0, mShowingBottom ? getPageHeight() : 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A slide in progress aims at the old page height; the shown page is snapped to instead.
        mScroller.abortAnimation();
    }

    /**
     * @return true if some view under (x, y) inside the given view can still scroll that way
     */
    private static boolean canScrollVertically(View view, int direction, float x, float y) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Adds this group's own scroll so the point is in the same coordinates as the
            // children's bounds.
            float localX = x + group.getScrollX();
            float localY = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (localX >= child.getLeft() && localX < child.getRight()
                        && localY >= child.getTop() && localY < child.getBottom()
                        && canScrollVertically(child, direction, localX - child.getLeft(), localY - child.getTop())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether a drag of dy from the given point belongs to this layout rather than the page.
     */
    private boolean shouldTakeDrag(float dy, float x, float y) {
        // A negative dy is the finger moving up, which asks to reveal the bottom page. The layout
        // takes it only if a bottom page exists and nothing under the touch in the top page can
        // still scroll down.
        if (!mShowingBottom && dy < 0) {
            View top = getTopView();
            // Adding getScrollY turns the touch point into content coordinates before it is made
            // relative to the page.
            return top != null && getBottomView() != null
                    && !canScrollVertically(top, 1, x - top.getLeft(), y + getScrollY() - top.getTop());
        }
        // A positive dy pulls down from the bottom page; it is taken only when the content under
        // the touch is at its start.
        if (mShowingBottom && dy > 0) {
            View bottom = getBottomView();
            return bottom != null
                    && !canScrollVertically(bottom, -1, x - bottom.getLeft(), y + getScrollY() - bottom.getTop());
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = ev.getX();
                mInitialY = mLastY = ev.getY();
                // A touch that lands mid-slide is taken at once, so the finger catches the moving
                // pages.
                mIsBeingDragged = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mInitialY;
                float dx = ev.getX() - mInitialX;
                // The drag is claimed only past the touch slop, more vertical than horizontal, and
                // in a direction the page can no longer scroll. The start point, not the current
                // one, is tested.
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                        && shouldTakeDrag(dy, mInitialX, mInitialY)) {
                    mIsBeingDragged = true;
                    // Scrolling starts from here, so the slop distance already moved is not
                    // applied as a jump.
                    mLastY = ev.getY();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = ev.getY();
                mInitialX = ev.getX();
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!mIsBeingDragged && Math.abs(y - mInitialY) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // A finger moving up scrolls the content up: mLastY 300 and y 280 add 20 to
                    // the scroll offset.
                    int newScrollY = getScrollY() + Math.round(mLastY - y);
                    // Clamped to 0 through one page height, so neither page can be dragged past
                    // its edge.
                    scrollTo(0, Math.max(0, Math.min(getPageHeight(), newScrollY)));
                }
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mVelocityTracker.computeCurrentVelocity(1000);
                // Pixels per second, negative when the finger moved up.
                float velocity = mVelocityTracker.getYVelocity();
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    settle(velocity);
                }
                return true;
            }
        }
        return true;
    }

    /**
     * After a drag: switches pages when the drag went far or fast enough, else springs back.
     */
    private void settle(float velocityY) {
        int pageHeight = getPageHeight();
        int scrollY = getScrollY();
        if (!mShowingBottom) {
            // With a 1000 px page, a drag past 200 px opens the bottom page, and so does any
            // upward fling faster than mMinFlingVelocity, however short.
            boolean open = scrollY > pageHeight * SWITCH_FRACTION || -velocityY > mMinFlingVelocity;
            if (open) {
                flingToBottomView();
            } else {
                flingToTopView();
            }
        } else {
            // The mirror case: on a 1000 px page, scrolling back below 800 (a drag of more than
            // 200 px down) or a fast downward fling returns to the top page.
            boolean close = scrollY < pageHeight * (1 - SWITCH_FRACTION) || velocityY > mMinFlingVelocity;
            if (close) {
                flingToTopView();
            } else {
                flingToBottomView();
            }
        }
    }

    private void smoothScrollTo(int y) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        int dy = y - getScrollY();
        if (dy == 0) {
            return;
        }
        mScroller.startScroll(0, getScrollY(), 0, dy, SNAP_DURATION_MS);
        // Requests a frame whose draw calls computeScroll to apply the next step.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Keeps moving while the scroller has steps left, asking for another frame each time.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
