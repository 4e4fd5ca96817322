/*
 * Closes open SwipeLayout rows when the list scrolls, and turns a touch outside an open row into a
 * close action instead of a normal gesture. dispatchTouchEvent asks hasOneDrawerOpened on every
 * event. On ACTION_DOWN with a row open elsewhere it closes all rows and sets isIntercepted. That
 * flag then swallows the rest of the gesture until an UP or CANCEL resets it.
 */
package com.evmetro.znj.locallife.bianmin.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

/**
 * RecyclerView that closes opened SwipeLayout children on scroll or on a touch outside of them.
 */
public class SwipeLayoutInRecyclerView extends RecyclerView {

    /**
     * True from the DOWN that closed the rows until that gesture's UP or CANCEL; while set, events
     * skip super.dispatchTouchEvent.
     */
    private boolean isIntercepted = false;

    public SwipeLayoutInRecyclerView(Context context) {
        super(context);
    }

    public SwipeLayoutInRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayoutInRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        closeOpenedOnes();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Starts true, so events consumed here without reaching the children still report as
        // handled.
        boolean handled = true;

        int action = ev.getAction();
        // The reset comes before the checks, so the closing UP or CANCEL itself is passed to super
        // once no row is still open.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isIntercepted = false;
        }

        // While a row elsewhere is open, no event reaches the children; only DOWN triggers the
        // close, and later events are consumed until the rows report Close.
        if (hasOneDrawerOpened(ev)) {
            if (action == MotionEvent.ACTION_DOWN) {
                isIntercepted = true;
                closeOpenedOnes();
            }
        } else {
            // Short-circuit: super is not called at all while isIntercepted is set.
            handled = isIntercepted || super.dispatchTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Walks the children from last to first and returns true at the first SwipeLayout that is not
     * Close and not under the pointer; it returns false with no children. An open row under the
     * pointer is ignored, so touches on that row reach it normally.
     */
    public boolean hasOneDrawerOpened(MotionEvent event) {
        boolean isOpened = false;
        int childCount = getChildCount();
        if (childCount == 0) {
            return isOpened;
        }

        for (int i = childCount - 1; i >= 0; i--) {
            View target = getChildAt(i);
            // Children without a parent are skipped.
            if (target == null || target.getParent() == null) {
                continue;
            }

            if (target instanceof SwipeLayout) {
                if (!isChildUnderPointer(target, event) && ((SwipeLayout) target).getOpenStatus() != SwipeLayout.Status.Close) {
                    isOpened = true;
                    break;
                }
            }
        }
        return isOpened;
    }

    /**
     * Event coordinates are relative to this view, matching the child's left and top in this
     * parent; the right and bottom edges are exclusive.
     */
    private boolean isChildUnderPointer(View child, MotionEvent event) {
        boolean isUnderPointer = false;
        if (child != null) {
            float x = event.getX();
            float y = event.getY();
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                isUnderPointer = true;
            }
        }
        return isUnderPointer;
    }

    /**
     * Closes every SwipeLayout child not in Close state; called on scroll and on an intercepted
     * DOWN.
     */
    private void closeOpenedOnes() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        for (int i = childCount - 1; i >= 0; i--) {
            View target = getChildAt(i);
            if (target == null || target.getParent() == null) {
                continue;
            }

            if (target instanceof SwipeLayout) {
                if (((SwipeLayout) target).getOpenStatus() != SwipeLayout.Status.Close) {
                    ((SwipeLayout) target).close();
                }
            }
        }
    }
}
