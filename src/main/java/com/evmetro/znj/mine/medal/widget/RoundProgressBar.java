/*
 * Draws a ring with a gap at the bottom, a coloured arc over it that shows progress as a share of
 * a maximum, and a text label centred in the ring. The constructor reads sizes, colours, gap
 * angle, range and text from XML attributes, and the field defaults are the fallback. The setters
 * change the text, colour or progress and then request a redraw. Layout calls onMeasure first,
 * then onSizeChanged builds the ring rectangle that onDraw needs, and onDraw works out the text
 * position again on every pass.
 */
package com.evmetro.znj.mine.medal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;

public class RoundProgressBar extends View {

    private final Paint mPaintForRing;
    private final Paint mPaintForText;
    private final Paint.FontMetrics mMetrics;
    private RectF mRingBounds;
    private float offsetX, offsetY;

    /**
     * Field initializers run after the View super constructor returns, so getContext() is already
     * set here.
     */
    private int mRadius = DensityUtils.dpToPixel(getContext(), 26.0f);
    private int mStrokeWidth = DensityUtils.dpToPixel(getContext(), 4.0f);
    private int mColorOn = 0xffe52f17;
    private int mColorOff = 0xffdddddd;
    private int mColorText = 0xff999999;
    /**
     * The constructor reads the text attribute with no default, so this value is always replaced:
     * by the attribute's text, or by the empty string when the attribute is absent.
     */
    private String mText = "¥254";
    private float mTextSize = DensityUtils.dpToPixel(getContext(), 10.0f);
    /**
     * Size in degrees of the gap at the bottom of the ring; the ring itself spans 360 minus this.
     */
    private int mAngle = 120;
    private float mMax = 100f;
    private float mCur = 50f;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        mRadius = a.getDimensionPixelOffset(R.styleable.RoundProgressBar_radius, mRadius);
        mStrokeWidth = a.getDimensionPixelOffset(R.styleable.RoundProgressBar_strokeWidth,  mStrokeWidth);
        mColorOn = a.getColor(R.styleable.RoundProgressBar_colorOn, mColorOn);
        mColorOff = a.getColor(R.styleable.RoundProgressBar_colorOff, mColorOff);
        mText = (String) a.getText(R.styleable.RoundProgressBar_text);
        mColorText = a.getColor(R.styleable.RoundProgressBar_colorText, mColorText);
        mTextSize = a.getDimensionPixelSize(R.styleable.RoundProgressBar_textSize, (int) mTextSize);
        mAngle = a.getInt(R.styleable.RoundProgressBar_loopAngle, mAngle);
        mMax = a.getFloat(R.styleable.RoundProgressBar_max, mMax);
        mCur = a.getFloat(R.styleable.RoundProgressBar_progress, mCur);
        a.recycle();
        // Keeps measureText and drawText from receiving null when no text attribute is set.
        if (mText == null) {
            mText = "";
        }
        mPaintForRing = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintForRing.setStrokeWidth(mStrokeWidth);
        mPaintForRing.setStrokeCap(Paint.Cap.ROUND);
        mPaintForRing.setStyle(Paint.Style.STROKE);

        mPaintForText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintForText.setTextSize(mTextSize);
        mPaintForText.setColor(mColorText);
        // The metrics are read once here, so they follow the text size set just above.
        mMetrics = mPaintForText.getFontMetrics();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the ring diameter plus horizontal padding; the parent's measure specs are not
        // consulted.
        int d = mRadius * 2 + getPaddingLeft() + getPaddingRight();
        // Height stops just below the ends of the gap. The centre sits r below the top, and the
        // arc ends r·cos(angle/2) below the centre, then the stroke is added. With r = 52px, a
        // 120° gap and an 8px stroke: 52 × 1.5 + 8 = 86.
        int dy = (int) (mRadius * (1 + Math.cos(Math.toRadians(mAngle / 2))) + mStrokeWidth + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(d, dy);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insetting by half the stroke keeps the stroked ring inside the 2r square; with an 8px
        // stroke the rectangle sits 4px in from each edge.
        int offset = mStrokeWidth / 2;
        mRingBounds = new RectF(getPaddingLeft() + offset, getPaddingTop() + offset,
                getPaddingLeft() + mRadius * 2 - offset, getPaddingTop() + mRadius * 2 - offset);
    }

    private void computeTextOffset() {
        // Centres the text horizontally on the ring centre.
        offsetX = getPaddingLeft() + mRadius - (mPaintForText.measureText(mText) / 2.0f);
        // Ascent is negative and descent is positive, so this lowers the baseline by half the
        // glyph height. With ascent −20 and descent 6, the baseline lands 7px below the centre.
        offsetY = getPaddingTop() + mRadius - (mMetrics.ascent + mMetrics.descent) / 2.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaintForRing.setColor(mColorOff);
        // Angles run clockwise from 3 o'clock. With a 120° gap the track starts at 150° and sweeps
        // 240° to 30°, which leaves the gap centred at the bottom.
        canvas.drawArc(mRingBounds, (mAngle + 180)/2, 360 - mAngle,
                false, mPaintForRing);
        mPaintForRing.setColor(mColorOn);
        // Zero or negative progress draws no arc, and any positive value shows at least 1°. For
        // example, 50 of 100 with a 120° gap sweeps 120°, from 150° up to the top.
        if (mCur > 0) {
            canvas.drawArc(mRingBounds, (mAngle + 180)/2, Math.max(1, (360 - mAngle) * mCur / mMax),
                    false, mPaintForRing);
        }
        computeTextOffset();
        canvas.drawText(mText, offsetX, offsetY, mPaintForText);
    }

    private int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setProgressAndText(float cur, float max, String text) {
        // Progress above max is clamped, so 150 of 100 draws the full track.
        mCur = Math.min(cur, max);
        mMax = max;
        mText = text;
        invalidate();
    }

    public void setTextColor(int color) {
        mColorText = color;
        // Drawing uses the paint's colour, so changing only the field would not change what is
        // drawn.
        mPaintForText.setColor(mColorText);
        invalidate();
    }
}
