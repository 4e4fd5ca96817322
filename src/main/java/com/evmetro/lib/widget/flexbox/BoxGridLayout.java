/*
 * Arranges its children in a fixed-column grid where each cell gets an equal share of the
 * available width and, when a non-negative ratio is set, a height of that width times the ratio.
 * onMeasure works out the row count and cell size, measures each child to that cell and adds up
 * the rows to get the view's own height. onLayout then places children row by row in child order,
 * using the measured sizes. dispatchDraw can paint divider lines over the drawn children. Columns,
 * spacings and ratio are fields read by all three passes, and the setters request a new layout and
 * redraw after changing them.
 */
package com.evmetro.lib.widget.flexbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DensityUtils;

/**
 * 描述： 方格布局.
 */
public class BoxGridLayout extends ViewGroup {
    private static final String TAG = BoxGridLayout.class.getSimpleName();
    private static final int DEFAULT_COLUMNS = 1;
    private static final boolean DEBUG = false;

    protected int verticalSpacing;//垂直方向间隔
    protected int horizontalSpacing;//水平方向间隔
    /**
     * Captured once at construction; onMeasure falls back to it when the width spec yields 0.
     */
    protected int screenWidth;//屏幕宽度
    /**
     * Defaults to -1 from the constructor; any negative value makes children keep their own layout
     * height instead of width times ratio.
     */
    private float ratio;//长宽比

    protected boolean isShowDivider;
    protected int dividerColor;
    protected int numColumns;//列数
    /**
     * Recomputed on every measure and reused by dispatchDraw for the horizontal dividers.
     */
    protected int numRows;//行数
    /**
     * Its colour and 1dp stroke are set once in the constructor, so a later change to dividerColor
     * does not reach it.
     */
    private Paint mGridPaint = new Paint();

    public BoxGridLayout(Context context) {
        this(context, null);
    }

    public BoxGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoxGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        // Dimensions from attributes arrive here in pixels, unlike the dp values the single
        // spacing setters take.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxGridLayout, defStyleAttr, 0);
        numColumns = a.getInt(R.styleable.BoxGridLayout_bgl_column, DEFAULT_COLUMNS);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.BoxGridLayout_bgl_vertical_spacing, 0);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.BoxGridLayout_bgl_horizontal_spacing, 0);
        isShowDivider = a.getBoolean(R.styleable.BoxGridLayout_bgl_show_divider, false);
        dividerColor = a.getColor(R.styleable.BoxGridLayout_bgl_divider_color, Color.WHITE);
        ratio = a.getFloat(R.styleable.BoxGridLayout_bgl_ratio, -1);
        a.recycle();
        mGridPaint.setAntiAlias(true);
        mGridPaint.setColor(dividerColor);
        mGridPaint.setStrokeWidth(DensityUtils.dpToPixel(context, 1));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the given 0 for
        // UNSPECIFIED, which the next line replaces with the screen width.
        int width = getDefaultSize(0, widthMeasureSpec);
        width = (width == 0) ? screenWidth : width;
        int height = 0;
        int verticaPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int size = getChildCount();
        // Ceiling division: 7 children in 3 columns give 7 / 3 = 2 plus 1 for the remainder, so 3
        // rows; no children gives 0 rows.
        numRows = size % numColumns > 0 ? size / numColumns + 1 : size / numColumns;

        //根据宽度和列数计算单个Item的宽高
        int childHeight;
        // Width minus padding and the gaps between columns, split evenly with integer truncation:
        // 1080 wide, no padding, 3 columns and 20px spacing give (1080 - 40) / 3 = 346.
        int cellWidth = (width - horizontalPadding - (numColumns - 1) * horizontalSpacing) / numColumns;
        // With ratio 0.5 the 346-wide cell is 173 high; with the default -1 the product is
        // negative and is not used.
        int cellHeight = (int) (cellWidth * ratio);
        //对子view   不设置大小，计算方式自定义  然后把计算好的宽度和高度设置给这个childView
        for (int i = 0; i < size; i++) {
            View childView = getChildAt(i);
            //width x height
            int childwidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, cellWidth);
            // A non-negative size yields an EXACTLY spec of that size; with a negative ratio the
            // child's layout height, which may be MATCH_PARENT or WRAP_CONTENT, is resolved
            // against this view's height spec instead.
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, ratio < 0 ? childView.getLayoutParams().height : cellHeight);
            childView.measure(childwidthMeasureSpec, childHeightMeasureSpec);

            if (isDebug()) {
                Log.d(TAG, "child width =" + childView.getMeasuredWidth() + ",height =" + childView.getMeasuredHeight() + ",ratio=" + ratio + ",numColumns=" + numColumns);
            }
        }
        //获取子view 得到Height
        if (numRows > 0) {
            // Every row is counted as tall as the first child, so children of other heights do not
            // change the total: 3 rows of 173 with 10px spacing and no padding give 519 + 20 =
            // 539.
            childHeight = getChildAt(0).getMeasuredHeight();
            height = numRows * childHeight + verticaPadding + (numRows - 1) * verticalSpacing;
        }

        if (isDebug()) {
            Log.d(TAG, "BoxGridLayout width =" + width + ",BoxGridLayout height =" + height);
        }

        // Replaces the size set by super.onMeasure; with no children the height stays 0 even when
        // padding is set.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / numColumns;
            int col = i % numColumns;

            View childView = getChildAt(i);
            // The column step uses this child's own measured width; index 4 in 3 columns lands in
            // row 1, column 1, one cell plus one spacing right of the left padding.
            int childLeft = startX + col * (childView.getMeasuredWidth() + horizontalSpacing);
            // Rows step by the first child's height, as onMeasure sized them.
            int childTop = startY + row * (getChildAt(0).getMeasuredHeight() + verticalSpacing);
            int childRight = childLeft + childView.getMeasuredWidth();
            int childBottom = childTop + childView.getMeasuredHeight();
            childView.layout(childLeft, childTop, childRight, childBottom);
        }

        if (isDebug()) {
            Log.d(TAG, "BoxGridLayout onLayout");
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the divider lines paint on top of them.
        super.dispatchDraw(canvas);
        if (isShowDivider) {
            //划纵线
            int i = getWidth() / numColumns;
            while (i < getWidth()) {
                canvas.drawLine(i, 0, i, getHeight(), mGridPaint);
                i += getWidth() / numColumns;
            }
            //划横线
            i = numRows > 0 ? getHeight() / numRows : getHeight();
            while (i < getHeight()) {
                canvas.drawLine(0, i, getWidth(), i, mGridPaint);
                i += getHeight() / numRows;
            }
        }

        if (isDebug()) {
            Log.d(TAG, "BoxGridLayout dispatchDraw");
        }
    }

    /**
     * 设置列数
     */
    public void setColumns(int columns) {
        // requestLayout() applies the new column count; invalidate() redraws the dividers.
        numColumns = columns;
        requestLayout();
        invalidate();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        // The argument is in dp and converted to pixels, whereas setData stores its spacings
        // unconverted.
        this.verticalSpacing = DensityUtils.dpToPixel(getContext(), verticalSpacing);
        requestLayout();
        invalidate();
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = DensityUtils.dpToPixel(getContext(), horizontalSpacing);
        requestLayout();
        invalidate();
    }

    public void setRatio(float ratio) {
        // A negative value returns children to their own layout height.
        this.ratio = ratio;
        requestLayout();
        invalidate();
    }

    /**
     * Spacings are taken as pixels here, not dp; one layout request and one redraw cover all four
     * changes.
     */
    public void setData(int numColumns, int verticalSpacing, int horizontalSpacing, float ratio) {
        this.numColumns = numColumns;
        this.verticalSpacing = verticalSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.ratio = ratio;
        requestLayout();
        invalidate();
    }

    /**
     * Returns the compile-time DEBUG flag, which is false, so the log calls are skipped.
     */
    private boolean isDebug() {
        return DEBUG;
    }


}
