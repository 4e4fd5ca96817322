/*
 * Pattern-confirmation view built on PatternLayout. It reacts only to a finished pattern and
 * ignores the start, clear and cell-added events. The pattern is hashed and compared with the hash
 * kept in shared preferences. A match calls callback.onSuccess; a mismatch shows the error tip and
 * calls callback.onError.
 */
package com.evmetro.znj.mine.settings.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.utils.PatternUtils;
import com.evmetro.lib.view.PatternView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ConfirmPatternLayout extends PatternLayout {

    public ConfirmPatternLayout(Context context) {
        this(context, null);
    }

    public ConfirmPatternLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfirmPatternLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTips.setText(R.string.gesture_confrim_unlock_pattern);
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<PatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PatternView.Cell> pattern) {
        if (isPatternCorrect(pattern)) {
            callback.onSuccess();
        } else {
            mErrorTips.setText(Util.getString(R.string.gesture_pwd_error));
            mErrorTips.setVisibility(View.VISIBLE);
            callback.onError();
        }
        // The drawn pattern is cleared after either outcome, so a wrong attempt never stays on
        // screen and the user can draw again at once.
        mPatternView.clearPattern();
    }

    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        String enteredSha1 = PatternUtils.patternToSha1String(pattern);
        String storedSha1 = SharedPreferenceManager.instance().getPatternSha1();
        // A missing stored hash (null) counts as a mismatch, because equals returns false for
        // null.
        return enteredSha1.equals(storedSha1);
    }
}
