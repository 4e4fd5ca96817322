/*
 * A ViewPager whose swipe paging can be switched off with setLimitSlide. While the limit is on, it
 * neither intercepts nor handles touches itself, so pages change only from code, while child views
 * still receive their own touch events.
 */
package com.evmetro.znj.main.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只允许点击，不允许手势滑动
 * 
 */
public class ViewPagerLimitSlide extends ViewPager {

    private boolean isLimitSlide = false;

    public ViewPagerLimitSlide(Context context) {
        super(context);
    }

    public ViewPagerLimitSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLimitSlide(boolean isLimit) {
        isLimitSlide = isLimit;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isLimitSlide) {
            // Clears any earlier disallow request on the parent, so ancestors can intercept
            // touches again while paging is disabled.
            getParent().requestDisallowInterceptTouchEvent(false);
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLimitSlide) {
            // Returning false leaves every event to the child views and never starts a drag.
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLimitSlide) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
