/*
 * Scroll view that pins a tagged header above a tagged content view and shares scrolling with a
 * nested list inside that content. onMeasure finds the children tagged tag_stick and tag_content,
 * then sizes the content to the viewport height minus paddings, the header and margins, so at the
 * end of the scroll range the header sits at the top and the content fills the rest. Nested
 * scrolls and flings from the inner list go to this view until its range is used up. A fling
 * started here hands its remaining speed to the inner RecyclerView near the end of the range.
 */
package com.evmetro.znj.mine.mainpage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.znj.R;

/**
 * 支持StickyScrollView功能的NestedScrollView
 * a NestedScrollView which can stick certain view
 */
public class StickyNestedScrollView extends GetScrollerVelocityNestedScrollView {

    /**
     * Tag values the layout must set on the content child and the header child for them to be
     * found.
     */
    private static final String TAG_CONTENT = "tag_content";
    private static final String TAG_STICK = "tag_stick";


    private View mViewStick;
    private View mViewContent;

    /**
     * Extra gap in pixels above the header, from the stick_padding_top attribute or
     * setStickPaddingTop, taken off the content height.
     */
    private int mStickPaddingTop = 0;
    private float mInitialDownY;
    /**
     * Set when this view starts a fling for a nested child; cleared once the remaining speed has
     * been passed to flingTarget.
     */
    private boolean flingHandOffPending=false;
    View flingTarget;

    public StickyNestedScrollView(Context context) {
        this(context, null);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickyNestedScrollView,
                defStyleAttr, 0);
        mStickPaddingTop = a.getDimensionPixelSize(R.styleable.StickyNestedScrollView_stick_padding_top, 0);
        a.recycle();
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The search runs on every measure pass, and found views are kept even if a later search
        // finds nothing.
        findViewHasStickyTag(this);
        if (mViewStick == null || mViewContent == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The first pass measures the children so the header's measured height is known below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!(mViewContent.getLayoutParams() instanceof MarginLayoutParams)) {
            throw new IllegalStateException("Content view's container should support margin " +
                    "attributes");
        }


        MarginLayoutParams lp = (MarginLayoutParams) mViewContent.getLayoutParams();
        int height = getMeasuredHeight();
        // Example: height 1920, no paddings, header 120, gap 0, margins 0 gives the content 1800,
        // exactly the viewport below the pinned header.
        height -= getPaddingTop() + getPaddingBottom() + getChildAt(0).getPaddingTop() + getChildAt(0).getPaddingBottom();
        height -= mViewStick.getMeasuredHeight() + mStickPaddingTop;
        height -= lp.topMargin + lp.bottomMargin;
        lp.height = height;
        // Measures again so the new lp.height takes effect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Depth-first search that stops scanning a container once the content tag is found in it, so
     * later siblings of the content view are not examined.
     */
    private void findViewHasStickyTag(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);

                if (TAG_STICK.equals(child.getTag())) {
                    mViewStick = child;

                } else if (TAG_CONTENT.equals(child.getTag())) {
                    mViewContent = child;
                    break;
                } else if (child instanceof ViewGroup) {
                    findViewHasStickyTag(child);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mViewStick != null) {
            int action = MotionEventCompat.getActionMasked(ev);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    mInitialDownY = ev.getY();
                    break;
                default:
                    break;
            }

            // Gestures that began on the header are never intercepted, so its own children receive
            // them; later events reuse the saved down position.
            if (isDownInStickyView()) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isDownInStickyView() {
        // Subtracting the scroll turns the header's content position into a screen position; with
        // top 600, bottom 720 and scroll 500, a down between 100 and 220 counts as inside.
        return !(mInitialDownY < mViewStick.getTop() - getScrollY() ||
                mInitialDownY > mViewStick.getBottom() - getScrollY());
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the header is not yet pinned, this view takes the whole dy, whether up or down,
        // and the child scrolls none of it; once pinned, the child keeps all of it.
        if (getScrollY() < getScrollRange()) {
            scrollBy(0, dy);
            consumed[0] = 0;
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Pinned means scrolled to the very end of the range.
        boolean isStickToTop = getScrollY() == getScrollRange();

        if (!isStickToTop) {
            fling((int) velocityY);
           flingHandOffPending=true;
            flingTarget=target;
            // Returning true stops the child from flinging on its own; it gets the remaining speed
            // later in onScrollChanged.
            return true;
        }
        return false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Hand the remaining fling velocity to the inner list once the sticky view reaches the top
        if(flingHandOffPending && Math.abs(getScrollY()-getScrollRange())<60) {
            // A window of 60 pixels counts as reaching the end, since one scroll step can jump
            // past the exact end. Targets that are not RecyclerViews get no speed, but the flag is
            // still cleared.
            if (flingTarget instanceof RecyclerView){
                ((RecyclerView) flingTarget).fling(0, getCurVelocity());
            }
            flingHandOffPending=false;
        }
    }

    /**
     * A new layout is needed because the content height is derived from this gap.
     */
    public void setStickPaddingTop(int stickPaddingTop) {
        mStickPaddingTop = stickPaddingTop;
        requestLayout();
    }
}
