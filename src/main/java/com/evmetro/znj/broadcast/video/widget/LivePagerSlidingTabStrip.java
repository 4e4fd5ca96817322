package com.evmetro.znj.broadcast.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evmetro.znj.broadcast.radio.widget.PagerSlidingTabStrip;

/**
 * The tab row of the video-live categories: like the FM station tabs, but the few categories
 * share the row's width equally while they all fit.
 */
public class LivePagerSlidingTabStrip extends PagerSlidingTabStrip {

    public LivePagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public LivePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mShouldExpand = true;
    }
}
