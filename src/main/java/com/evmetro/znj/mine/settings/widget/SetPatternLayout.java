package com.evmetro.znj.mine.settings.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.view.PatternView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets a new gesture pattern: the user draws it (at least {@link #MIN_CELLS} dots), then draws it
 * again. When both match it is saved and the callback told of success; when they differ the user
 * starts over and the callback is told of an error.
 */
public class SetPatternLayout extends PatternLayout {
    static final int MIN_CELLS = 5;

    /** The first drawing, or null while it is still to be drawn. */
    private List<PatternView.Cell> mFirstPattern;

    public SetPatternLayout(Context context) {
        this(context, null);
    }

    public SetPatternLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SetPatternLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTips.setText(R.string.mine_gesture_draw_new);
    }

    @Override
    public void onPatternStart() {
        mErrorTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (mFirstPattern == null) {
            if (pattern.size() < MIN_CELLS) {
                showError(R.string.gesture_dot_not_enough);
            } else {
                mFirstPattern = new ArrayList<>(pattern);
                mTips.setText(R.string.mine_gesture_draw_again);
            }
        } else if (mFirstPattern.equals(pattern)) {
            SharedPreferenceManager.instance().setPattern(pattern);
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            mFirstPattern = null;
            mTips.setText(R.string.mine_gesture_draw_new);
            showError(R.string.mine_gesture_not_match);
            if (callback != null) {
                callback.onError();
            }
        }
        mPatternView.clearPattern();
    }

    private void showError(int resId) {
        mErrorTips.setText(resId);
        mErrorTips.setVisibility(View.VISIBLE);
    }
}
