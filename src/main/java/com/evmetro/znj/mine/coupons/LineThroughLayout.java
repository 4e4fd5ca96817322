/*
 * Draws a horizontal divider on each side of the child TextImageView with id textview, leaving the
 * child's width clear in the middle. The child is looked up once in onFinishInflate and measured
 * on every dispatchDraw, so the layout must be inflated with that child before it draws. The line
 * color comes from the line_through_layout_divider_color attribute, read once at construction into
 * the paint.
 */
package com.evmetro.znj.mine.coupons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

@SuppressLint("AppCompatCustomView")
public class LineThroughLayout extends FrameLayout{

    /**
     * Line thickness in pixels; it is also subtracted when centering the lines vertically.
     */
    private final int strokeWidth = 2;
    private Paint mPaint;
    private int dividerColor;
    private TextImageView mTextView;

    public LineThroughLayout(Context context) {
        this(context,null);
    }

    public LineThroughLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineThroughLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LineThroughLayout, defStyleAttr, 0);
        try {
            int defDividerColor = Util.resolveColor(R.color.divide_eeeeee);
            // It falls back to the divide_eeeeee color.
            dividerColor = ta.getColor(R.styleable.LineThroughLayout_line_through_layout_divider_color, defDividerColor);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading a value throws.
            ta.recycle();
        }
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the lines are painted on top of them.
        super.dispatchDraw(canvas);
        int height = getMeasuredHeight();
        int startX = getPaddingLeft();
        // The gap assumes the child sits horizontally centered. For example, height 40 gives y =
        // 19; with width 300 and a child 100 wide, the left line ends at 100 and the right one
        // starts at 200 and ends at 300 minus the right padding.
        int startY = (height - strokeWidth) / 2;
        int width = getMeasuredWidth();
        int childViewWidth = mTextView.getMeasuredWidth();
        int stopX = (width - childViewWidth) / 2;
        canvas.drawLine(startX, startY, stopX, startY, mPaint);

        startX = (width + childViewWidth) / 2;
        stopX = width - getPaddingRight();
        canvas.drawLine(startX, startY, stopX, startY, mPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = (TextImageView) findViewById(R.id.textview);
    }
}
