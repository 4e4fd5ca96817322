/*
 * A seek bar whose touch handling can be switched off. While the flag is false, onTouchEvent
 * returns false without calling the base class, so the user cannot drag the thumb. The flag starts
 * true.
 */
package com.evmetro.znj.radio.bcastlive.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySeekbar extends AppCompatSeekBar {
    private boolean isTouch = true;

    public MySeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both shorter constructors chain to the three-argument one, passing null attributes and
     * default style 0.
     */
    public MySeekbar(Context context) {
        this(context, null);
    }

    public MySeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isTouch() ? super.onTouchEvent(event) : false;
    }
}
