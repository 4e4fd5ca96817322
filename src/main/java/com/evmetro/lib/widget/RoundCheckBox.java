package com.evmetro.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evmetro.lib.R;

/**
 * A round check box: an empty ring when unchecked, a filled disc with a tick when checked.
 *
 * <p>A tap (or {@link #toggle()}) flips the state and tells the {@link OnCheckedChangeListener};
 * {@link #setChecked(boolean)} changes the state quietly, so code that mirrors data into the box
 * does not trigger the listener. In single mode a checked box stays checked when tapped, as a
 * radio button does.
 *
 * <p>Attributes: {@code roundCheckedColor}, {@code roundUncheckedColor}, {@code roundTickColor},
 * {@code roundChecked}.
 */
public class RoundCheckBox extends View {

    public interface OnCheckedChangeListener {

        void onCheckedChangeListener(RoundCheckBox view, boolean isChecked);
    }

    private static final int DEFAULT_SIZE_DP = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private final int mCheckedColor;
    private final int mUncheckedColor;
    private final int mTickColor;
    private boolean mChecked;
    private boolean mSingleMode;
    private OnCheckedChangeListener mListener;

    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCheckBox, defStyleAttr, 0);
        mCheckedColor = a.getColor(R.styleable.RoundCheckBox_roundCheckedColor, 0xFFE52F17);
        mUncheckedColor = a.getColor(R.styleable.RoundCheckBox_roundUncheckedColor, 0xFFCCCCCC);
        mTickColor = a.getColor(R.styleable.RoundCheckBox_roundTickColor, 0xFFFFFFFF);
        mChecked = a.getBoolean(R.styleable.RoundCheckBox_roundChecked, false);
        a.recycle();
        setClickable(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Sets the state without telling the listener.
     */
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    /**
     * Flips the state and tells the listener; in single mode a checked box is left as it is.
     */
    public void toggle() {
        if (mSingleMode && mChecked) {
            return;
        }
        mChecked = !mChecked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChangeListener(this, mChecked);
        }
    }

    /**
     * true: a tap can check the box but not uncheck it.
     */
    public void setSingleMode(boolean singleMode) {
        mSingleMode = singleMode;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float stroke = Math.max(1f, radius * 0.12f);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mCheckedColor);
            canvas.drawCircle(cx, cy, radius, mPaint);
            mTickPath.rewind();
            mTickPath.moveTo(cx - radius * 0.45f, cy);
            mTickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            mTickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke * 1.5f);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(mTickColor);
            canvas.drawPath(mTickPath, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(mUncheckedColor);
            canvas.drawCircle(cx, cy, radius - stroke / 2f, mPaint);
        }
    }
}
