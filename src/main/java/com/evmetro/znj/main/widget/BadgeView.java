/*
 * Draws a red notification badge as a rounded rectangle whose size comes from a dp radius.
 * setRadius and setNumber store state, then request a new layout and a redraw. onMeasure sizes the
 * view from the radius and the formatted count, and onDraw fills the padded area and centres the
 * count text inside it.
 */
package com.evmetro.znj.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A red badge: a dot of the set radius, or a pill with the count in it when the number is
 * positive (above 99 it reads "99+").
 */
public class BadgeView extends View {

    private static final int MAX_NUMBER = 99;
    private static final float DEFAULT_RADIUS_DP = 4;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRadius;
    private int mNumber;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setColor(Color.parseColor("#FF3B30"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setRadius(DEFAULT_RADIUS_DP);
    }

    /**
     * @param radius the dot radius in dp; the count text is sized from it
     */
    public void setRadius(float radius) {
        // The dp radius becomes pixels here, and the text size is 1.4 times that pixel value; for
        // example, 4dp at density 2 gives 8px and a text size of 11.2px.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                getResources().getDisplayMetrics());
        mTextPaint.setTextSize(mRadius * 1.4f);
        requestLayout();
        invalidate();
    }

    public void setNumber(int number) {
        mNumber = number;
        // A layout pass is needed as well as a redraw, because the measured width depends on the
        // length of the text.
        requestLayout();
        invalidate();
    }

    public int getNum() {
        return mNumber;
    }

    private String getText() {
        // A zero or negative count gives no text, so the view measures and draws as a plain dot.
        if (mNumber <= 0) {
            return null;
        }
        return mNumber > MAX_NUMBER ? MAX_NUMBER + "+" : String.valueOf(mNumber);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(mRadius * 2);
        int width = height;
        String text = getText();
        if (text != null) {
            // The width is the text width plus one radius, and never less than the height; with a
            // radius of 8 and text 20px wide, ceil(28) = 28 beats the height of 16.
            width = Math.max(height, (int) Math.ceil(mTextPaint.measureText(text) + mRadius));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // Half the shorter side rounds the ends fully, so a square box becomes a circle and a
        // wider box becomes a pill.
        float corner = Math.min(mRect.width(), mRect.height()) / 2;
        canvas.drawRoundRect(mRect, corner, corner, mBgPaint);
        String text = getText();
        if (text != null) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Since ascent is negative, subtracting half of ascent plus descent puts the text's
            // vertical middle on the rectangle's centre.
            float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, mRect.centerX(), baseline, mTextPaint);
        }
    }
}
