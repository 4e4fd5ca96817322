/*
 * Lays out its children in equal-width columns across the padded width, centring each child in its
 * cell. It draws a vertical divider line between neighbouring cells. The constructor reads the
 * divider colour from the WeightLayout styleable, falling back to a light grey, into a 2-pixel
 * paint. onMeasure measures each child and takes the full spec size for itself. onLayout and
 * dispatchDraw both compute the same cell width, so the dividers fall on the cell borders.
 */
package com.evmetro.znj.mine.balance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

public class WeightLayout extends LinearLayout {

    /**
     * This is the divider's stroke width in pixels.
     */
    private final int BORDER = 2;
    private int dividerColor;
    private Paint mPaint;

    public WeightLayout(Context context) {
        this(context, null);
    }

    public WeightLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightLayout,
                defStyleAttr, 0);
        try {
            // The finally block recycles the TypedArray even if reading fails.
            dividerColor = typedArray.getColor(R.styleable.WeightLayout_divider_color,
                    Util.resolveColor(R.color.divide_eeeeee));
        } finally {
            typedArray.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStrokeWidth(BORDER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a minimum of 0, getDefaultSize takes the spec size for EXACTLY and AT_MOST, and
        // gives 0 when the spec is UNSPECIFIED.
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize = getDefaultSize(0, heightMeasureSpec);

        int count = getChildCount();
        for(int index = 0; index < count; index++) {
            View child = getChildAt(index);
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            // Children are measured against the whole parent spec with no padding removed, not
            // against their cell, so a child can come out wider than its column.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    0, lp.width);
            int childHeightMeasureSpce = getChildMeasureSpec(heightMeasureSpec,
                    0, lp.height);
            measureChild(child, childWidthMeasureSpec, childHeightMeasureSpce);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // LinearLayout positions the children first, and the loop below then lays each child out
        // again in its cell.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if(count == 0) {
            return;
        }

        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // Example: a measured width of 320, padding of 10 on each side and 3 children give a
        // cellWidth of 100. Any remainder from the integer division is left empty at the right.
        int cellWidth = (getMeasuredWidth() - horizontalPadding) / count;
        int cellHeight = getMeasuredHeight() - verticalPadding;

        int left = getPaddingLeft();
        int top = getPaddingTop();
        for(int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childRealWidth = child.getMeasuredWidth();
            int childRealHeight = child.getMeasuredHeight();

            // Example: with cellWidth 100 and a child 60 wide, the child starts 20 pixels into its
            // cell. A child wider than the cell gets a negative offset and spills into its
            // neighbours.
            int cellLeft = left + (cellWidth - childRealWidth) / 2;
            int cellTop = top + (cellHeight - childRealHeight) / 2;
            child.layout(cellLeft, cellTop, cellLeft + childRealWidth,
                    cellTop + child.getMeasuredHeight());
            left += cellWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children, so they lie on top of them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if(count == 0) {
            return;
        }
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int width = getMeasuredWidth();
        int left = getPaddingLeft();
        int cellWidth = (width - horizontalPadding) / count;

        // The lines are inset top and bottom by LinearLayout's divider padding as well as the
        // view's own padding.
        int startY = getPaddingTop() + getDividerPadding();
        int stopY = getMeasuredHeight() - getPaddingBottom() - getDividerPadding();
        // Starting at 1 draws count - 1 lines, one per inner border. Three children of cellWidth
        // 100 give lines at left + 100 and left + 200.
        for(int i = 1; i < count; i++) {
            int startX = left + i * cellWidth;
            canvas.drawLine(startX, startY, startX, stopY, mPaint);
        }
    }
}
