/*
 * Lays out the gesture screen in code as one centred column: a 16 sp tips line, a red 14 sp error
 * line that starts invisible, and a square pattern grid below them. The layout registers itself as
 * the grid's pattern listener, so the listener methods are left to each subclass. All three views
 * exist once the constructor returns, so a subclass constructor can set texts right after calling
 * super. The subclass reads callback, which stays null until setCallback is called.
 */
package com.evmetro.znj.mine.settings.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.view.PatternView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

/**
 * Base of the gesture pattern screens: a tips line, an error line (hidden until needed) and the
 * pattern grid, stacked and centred. Subclasses decide what a drawn pattern means and tell the
 * {@link Callback}.
 */
public abstract class PatternLayout extends LinearLayout implements PatternView.OnPatternListener {
    /**
     * The grid is square, this many dp on each side, and becomes pixels through DensityUtils, so
     * it is the same physical size on every screen density.
     */
    private static final int GRID_SIZE_DP = 280;

    protected TextView mTips;
    protected TextView mErrorTips;
    protected PatternView mPatternView;
    /**
     * Null until setCallback is called, so subclasses check it before each call.
     */
    protected Callback callback;

    public PatternLayout(Context context) {
        this(context, null);
    }

    public PatternLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // One gap is 15 dp. The tips get two gaps above them (30 dp), and the error line and the
        // grid get one gap each.
        int gap = DensityUtils.dpToPixel(context, 15);

        mTips = new TextView(context);
        mTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTips.setTextColor(Util.resolveColor(R.color.color_333333_gray));
        mTips.setGravity(Gravity.CENTER);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.topMargin = gap * 2;
        addView(mTips, tipsParams);

        mErrorTips = new TextView(context);
        mErrorTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mErrorTips.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        mErrorTips.setGravity(Gravity.CENTER);
        // INVISIBLE rather than GONE keeps the line's height in the column, so the grid does not
        // shift down when an error is shown.
        mErrorTips.setVisibility(View.INVISIBLE);
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        errorParams.topMargin = gap;
        addView(mErrorTips, errorParams);

        mPatternView = new PatternView(context);
        int gridSize = DensityUtils.dpToPixel(context, GRID_SIZE_DP);
        LayoutParams gridParams = new LayoutParams(gridSize, gridSize);
        gridParams.topMargin = gap;
        addView(mPatternView, gridParams);
        // Registered after every child exists, so no pattern event can reach a subclass before
        // mTips and mErrorTips are set.
        mPatternView.setOnPatternListener(this);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Told how a drawn pattern turned out.
     */
    public interface Callback {
        void onSuccess();

        void onError();
    }
}
