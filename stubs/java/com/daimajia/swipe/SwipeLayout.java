/*
 * Stand-in for daimajia's com.daimajia.swipe.SwipeLayout (AndroidSwipeLayout, not served by any
 * registry), written from the app's callers (CartAdapter, BankListAdapter, RechargeAccountListAdapter,
 * RechargeGroupListAdapter, SwipeLayoutInRecyclerView and their row layouts). A small working
 * replacement: a row that slides its surface to the left to show the buttons behind it.
 */
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The last child is the surface; the children before it are the bottom views, laid out in a row
 * just right of the surface. Dragging left (or open()) scrolls the content by the bottom views'
 * width so they come into sight; dragging right (or close()) scrolls back. A released drag settles
 * open or closed by its speed, or else by how far it got.
 *
 * <p>Listeners hear of movement this layout makes itself. A scrollTo from outside (adapters reset
 * recycled rows with scrollTo(0, 0)) moves the row without telling them.
 */
public class SwipeLayout extends FrameLayout {

    /** Where the surface rests: fully closed, fully open, or in between. */
    public enum Status {
        Middle,
        Open,
        Close
    }

    /** The stages of opening and closing. Offsets are the surface's left edge relative to closed. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private static final int SETTLE_DURATION_MS = 200;

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private final int minFlingVelocity;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private Status lastStatus = Status.Close;
    private boolean ownMove;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    /** Slides the surface open, showing the bottom views. */
    public void open() {
        settleTo(getDragRange());
    }

    /** Slides the surface back over the bottom views. */
    public void close() {
        settleTo(0);
    }

    public Status getOpenStatus() {
        int x = getScrollX();
        int range = getDragRange();
        if (x <= 0 || range == 0) {
            return Status.Close;
        }
        return x >= range ? Status.Open : Status.Middle;
    }

    /** How far the surface moves to open: the bottom views' width. */
    private int getDragRange() {
        int range = 0;
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                range += child.getMeasuredWidth();
            }
        }
        return range;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = getWidth() - getPaddingRight();
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, child.getTop(), x + child.getMeasuredWidth(), child.getBottom());
            x += child.getMeasuredWidth();
        }
        // The bottom views may have changed width: keep an open row open, and within range.
        if (lastStatus == Status.Open && getScrollX() != getDragRange()) {
            moveTo(getDragRange());
        } else if (getScrollX() > getDragRange()) {
            moveTo(getDragRange());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return false;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStart(ev)) {
                    float x = ev.getX();
                    moveTo(getScrollX() + Math.round(lastX - x));
                    lastX = x;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        Status now = getOpenStatus();
        if (!ownMove) {
            lastStatus = now;
            return;
        }
        List<SwipeListener> targets = new ArrayList<>(listeners);
        if (lastStatus == Status.Close && now != Status.Close) {
            for (SwipeListener listener : targets) {
                listener.onStartOpen(this);
            }
        } else if (lastStatus == Status.Open && now != Status.Open) {
            for (SwipeListener listener : targets) {
                listener.onStartClose(this);
            }
        }
        for (SwipeListener listener : targets) {
            listener.onUpdate(this, -l, 0);
        }
        Status before = lastStatus;
        lastStatus = now;
        if (now == Status.Open && before != Status.Open) {
            for (SwipeListener listener : targets) {
                listener.onOpen(this);
            }
        } else if (now == Status.Close && before != Status.Close) {
            for (SwipeListener listener : targets) {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelSettle();
        super.onDetachedFromWindow();
    }

    private void startGesture(MotionEvent ev) {
        cancelSettle();
        downX = ev.getX();
        downY = ev.getY();
        lastX = downX;
        dragging = false;
    }

    /** A horizontal move past the touch slop starts a drag; the parent must not take the gesture then. */
    private boolean checkDragStart(MotionEvent ev) {
        if (!dragging) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && getDragRange() > 0) {
                dragging = true;
                lastX = ev.getX();
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return dragging;
    }

    private void release(boolean byHand) {
        float xvel = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            xvel = velocityTracker.getXVelocity();
        }
        if (byHand) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onHandRelease(this, xvel, 0);
            }
        }
        if (xvel <= -minFlingVelocity) {
            open();
        } else if (xvel >= minFlingVelocity) {
            close();
        } else if (getScrollX() * 2 >= getDragRange()) {
            open();
        } else {
            close();
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void trackVelocity(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
            velocityTracker.clear();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void moveTo(int x) {
        int target = Math.max(0, Math.min(x, getDragRange()));
        if (target == getScrollX()) {
            return;
        }
        ownMove = true;
        try {
            scrollTo(target, 0);
        } finally {
            ownMove = false;
        }
    }

    private void settleTo(int target) {
        cancelSettle();
        int from = getScrollX();
        if (from == target) {
            return;
        }
        int range = Math.max(1, getDragRange());
        animator = ValueAnimator.ofInt(from, target);
        animator.setDuration(Math.max(50, SETTLE_DURATION_MS * Math.abs(target - from) / range));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> moveTo((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private void cancelSettle() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
