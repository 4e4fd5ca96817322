/*
 * Draws a two-state switch as a pill-shaped track with a round knob and flips that state on click.
 * performClick toggles through setOpened, which redraws only when the state actually changes. The
 * colours and the starting state come from attributes. onMeasure asks for a fixed 50 by 30 dp plus
 * padding, and onDraw fits the track and knob to whatever size the view ends up with.
 */
package com.evmetro.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evmetro.lib.R;

/**
 * An on/off switch: a rounded track with a round knob, on the right and coloured when opened. A
 * tap flips the state first and then runs the click listener, so the listener reads the new
 * state from {@link #isOpened()}. {@link #setOpened(boolean)} sets the state from code.
 *
 * <p>Attributes: {@code switchOpenedColor}, {@code switchClosedColor}, {@code switchKnobColor},
 * {@code switchOpened}.
 */
public class SwitchView extends View {

    private static final int DEFAULT_WIDTH_DP = 50;
    private static final int DEFAULT_HEIGHT_DP = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private final RectF mTrack = new RectF();
    private final int mOpenedColor;
    private final int mClosedColor;
    private final int mKnobColor;
    private boolean mOpened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView, defStyleAttr, 0);
        mOpenedColor = a.getColor(R.styleable.SwitchView_switchOpenedColor, 0xFFE52F17);
        mClosedColor = a.getColor(R.styleable.SwitchView_switchClosedColor, 0xFFDDDDDD);
        mKnobColor = a.getColor(R.styleable.SwitchView_switchKnobColor, 0xFFFFFFFF);
        mOpened = a.getBoolean(R.styleable.SwitchView_switchOpened, false);
        a.recycle();
        setClickable(true);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        if (mOpened != opened) {
            mOpened = opened;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick runs the click listener, so the listener
        // already sees the new value.
        setOpened(!mOpened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = dp(DEFAULT_WIDTH_DP) + getPaddingLeft() + getPaddingRight();
        int height = dp(DEFAULT_HEIGHT_DP) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the default size unless the parent's spec limits it. onDraw scales to
        // the final size, so a different layout size is also drawn to fit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mTrack.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // A corner radius of half the height turns the short ends into semicircles.
        float radius = mTrack.height() / 2f;
        mPaint.setColor(mOpened ? mOpenedColor : mClosedColor);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);

        // The gap between the knob and the track edge is 12% of the radius and at least 1px. For a
        // 30px-tall track the radius is 15, the inset is 1.8 and the knob radius is 13.2.
        float inset = Math.max(1f, radius * 0.12f);
        float knobRadius = radius - inset;
        // The knob sits one radius in from the chosen end, so it is centred in that end's
        // semicircle.
        float cx = mOpened ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(mKnobColor);
        canvas.drawCircle(cx, mTrack.centerY(), knobRadius, mPaint);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
