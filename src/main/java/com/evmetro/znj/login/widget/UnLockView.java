package com.evmetro.znj.login.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.evmetro.lib.view.PatternView;

/**
 * The gesture pattern grid of the unlock login screen; the drawn pattern is reported through
 * {@link PatternView.OnPatternListener}.
 */
public class UnLockView extends PatternView {

    public UnLockView(Context context) {
        super(context);
    }

    public UnLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UnLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
