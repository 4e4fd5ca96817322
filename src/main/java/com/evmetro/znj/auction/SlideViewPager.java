/*
 * Lets chosen child views keep their own swipes inside a pager. On each ACTION_DOWN it checks
 * whether the touch falls inside a visible registered view, and it keeps that result until the
 * next down. While it is set, both touch handlers return false and the events go to the child.
 */
package com.evmetro.znj.auction;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that leaves alone the gestures starting inside its ignored views (e.g. an image
 * banner that slides by itself), so those views get the horizontal swipes instead of the pager.
 */
public class SlideViewPager extends ViewPager {

    /**
     * Registered views, with no nulls and no duplicates.
     */
    private final List<View> ignoredViews = new ArrayList<>();
    private boolean ignoringGesture;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addIgnoredView(View view) {
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The choice is made once per gesture, so a swipe that starts in an ignored view stays
        // with it even after it leaves the view's bounds.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoringGesture = isInIgnoredView(ev);
        }
        if (ignoringGesture) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoringGesture = isInIgnoredView(ev);
        }
        if (ignoringGesture) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isInIgnoredView(MotionEvent ev) {
        // Raw coordinates and getLocationOnScreen are both in screen space; a view at (0, 200)
        // that is 400 high contains a down at y 450, since 200 ≤ 450 < 600.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int[] location = new int[2];
        for (View view : ignoredViews) {
            // Hidden views are skipped, so an invisible banner doesn't block swipes over its area.
            if (!view.isShown()) {
                continue;
            }
            view.getLocationOnScreen(location);
            Rect rect = new Rect(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight());
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
