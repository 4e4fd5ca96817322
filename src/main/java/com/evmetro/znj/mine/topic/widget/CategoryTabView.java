/*
 * Draws a row of equal-width text tabs on a canvas and reports which tab the user taps.
 * setCategories stores the labels and sizes the per-item arrays. onMeasure then sizes every cell
 * from the widest label plus padding, and onSizeChanged builds each cell's outline path, the
 * sorted list of cell edges and the text baseline. onDraw fills the whole view with the selected
 * color as one rounded rectangle, then paints each unselected cell white, so the red shows only as
 * a border and as the selected cell. On finger-up, the x position is mapped to a cell through the
 * edge list, and the listener gets the old and new index.
 */
package com.evmetro.znj.mine.topic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryTabView extends View {

    /**
     * Field initializers run after the View constructor has returned, so getContext() is already
     * usable here. The radius is shared by the background round rectangle and the corner arcs of
     * the two end cells.
     */
    private int mCornerRadius = dp2px(getContext(), 4);
    private int mSelectedColor = Color.parseColor("#E52F17");
    private int mUnselectedColor = Color.WHITE;
    /**
     * Raw pixels, not dp. Each cell is inset by this much from the view edge, so the red
     * background shows as a frame of this width.
     */
    private int mBorderWidth = 2;
    private float mTextSize = dp2px(getContext(), 14);

    /**
     * Red paint: the background fill, and the label text on unselected cells.
     */
    private Paint mPaintSelected;
    /**
     * White paint: the fill of unselected cells, and the label text on the selected cell.
     */
    private Paint mPaintUnselected;
    private Paint.FontMetrics mMetrics;

    private RectF mBoundsRectF;

    private List<String> mCategories;
    private List<Path> mPaths;

    /**
     * Text baseline shared by every cell. Ascent is negative, so (itemHeight - ascent - descent) /
     * 2 centres the glyph box. For height 40, ascent -26 and descent 7 that gives 29.5, and adding
     * the 2 px border gives 31.5.
     */
    private float offsetY;
    private int mItemWidth;
    private int mItemHeight;

    private int widthItemMeasured = 0;// 最宽的Item文字宽度
    private int[] mItemTextWidth;// Item文字的宽度
    /**
     * Ascending x of each cell's left edge, followed by the view width, so n cells give n + 1
     * entries. With border 2, cell width 88 and three cells it is {2, 90, 178, 268}. The binary
     * search in onTouchEvent relies on this order.
     */
    private float[] mItemBoundary;// 各个Item的分隔线

    // 默认选中第一个
    private int mSelectedPosition;

    private int mTextBorderPaddingHorizontal = dp2px(getContext(), 8);
    private int mTextBorderPaddingVertical = dp2px(getContext(), 5);

    public CategoryTabView(Context context) {
        this(context, null);
    }

    public CategoryTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaintSelected = new Paint();
        mPaintSelected.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintSelected.setTextSize(mTextSize);
        mPaintSelected.setColor(mSelectedColor);

        mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintUnselected.setTextSize(mTextSize);
        mPaintUnselected.setColor(mUnselectedColor);

        // Read after the text size is set, so the metrics match it. Both paints share that size,
        // so the baseline fits either paint.
        mMetrics = mPaintUnselected.getFontMetrics();
    }

    void init() {
        // Must run after mCategories is assigned, since both arrays take their length from it. It
        // also moves the selection back to the first tab.
        mItemTextWidth = new int[mCategories.size()];
        // 里面存储的数据是各个Item分隔线的位置
        mItemBoundary = new float[mCategories.size() + 1];
        mSelectedPosition = 0;
    }

    public void setCategories(List<String> categories) {
        // Null or empty input fails at once, so the later callbacks can assume at least one tab
        // once this has succeeded.
        if (categories == null || categories.size() == 0) {
            throw new IllegalArgumentException("categories can't be null or empty");
        }
        mCategories = categories;

        init();
        // Triggers onMeasure, which fills mItemTextWidth and the cell size that onSizeChanged and
        // onDraw use.
        requestLayout();
    }

    /**
     * Ignores the parent's constraints and reports the exact size the tabs need. Example: a widest
     * label of 56 px and 16 px horizontal padding give a cell of 88 px; three tabs plus two 2 px
     * borders give 268 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mCategories == null || mCategories.size() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        Rect bounds = new Rect();
        for (int i = 0; i < mCategories.size(); i++) {
            String category = mCategories.get(i);
            mPaintUnselected.getTextBounds(category, 0, category.length(), bounds);
            mItemTextWidth[i] = bounds.width();
            widthItemMeasured = Math.max(widthItemMeasured, bounds.width());
        }
        mItemWidth = widthItemMeasured + mTextBorderPaddingHorizontal * 2;
        int width = mItemWidth * mCategories.size() + mBorderWidth * 2;

        // bounds still holds the text bounds of the last label measured, so that label's height
        // sets the cell height.
        mItemHeight = bounds.height() + mTextBorderPaddingVertical * 2;
        int height = mItemHeight + mBorderWidth * 2;

        setMeasuredDimension(width, height);
    }

    /**
     * Rebuilds the geometry whenever the size changes. Without categories, the paths and edges
     * stay unset and onDraw returns early.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (mCategories == null || mCategories.size() == 0) {
            return;
        }

        mBoundsRectF = new RectF(0, 0, w, h);

        // 计算各个Path
        mPaths = new ArrayList<>();
        // Diameter of each corner arc's oval.
        int cornerRadiusGap = mCornerRadius * 2;
        for (int i = 0; i < mCategories.size(); i++) {
            Path path = new Path();
            // The first cell traces right along the top edge, down its right side and back left.
            // It then passes through the bottom-left arc (start 90°) and up to the top-left arc
            // (start 180°), so only its outer corners are rounded.
            if (i == 0) {
                /**
                 * 第一个Item 左上角是圆弧 右上角是直角 左下角是圆弧 右下角是直角
                 */
                path.moveTo(mCornerRadius, mBorderWidth);
                path.lineTo(mBorderWidth + mItemWidth, mBorderWidth);
                path.lineTo(mBorderWidth + mItemWidth, mBorderWidth + mItemHeight);
                path.lineTo(mCornerRadius, mBorderWidth + mItemHeight);
                RectF oval2 = new RectF(mBorderWidth, h - cornerRadiusGap, cornerRadiusGap,
                        mBorderWidth + mItemHeight);
                path.arcTo(oval2, 90, 90);
                path.lineTo(mBorderWidth, mCornerRadius);
                RectF oval1 = new RectF(mBorderWidth, mBorderWidth, cornerRadiusGap, cornerRadiusGap);
                path.arcTo(oval1, 180, 90);
                path.close();
                mPaths.add(path);
            } else if (i == mCategories.size() - 1) {
                /**
                 * 最后一个Item 右上角角是圆弧 左上角是直角 右下角是圆弧 左下角是直角
                 */
                path.moveTo(w - mBorderWidth - mItemWidth, mBorderWidth);
                // The last cell mirrors the first. It runs along the top edge to the top-right arc
                // (start 270°), down to the bottom-right arc (start 0°), then straight back along
                // the bottom and up its left side.
                path.lineTo(w - mCornerRadius, mBorderWidth);
                RectF oval1 = new RectF(w - cornerRadiusGap, mBorderWidth, w - mBorderWidth, cornerRadiusGap);
                path.arcTo(oval1, 270, 90);
                path.lineTo(w - mBorderWidth, h - mCornerRadius);
                RectF oval2 = new RectF(w - cornerRadiusGap, h - cornerRadiusGap, w - mBorderWidth,
                        h - mBorderWidth);
                path.arcTo(oval2, 0, 90);
                path.lineTo(w - mBorderWidth - mItemWidth, h - mBorderWidth);
                path.lineTo(w - mBorderWidth - mItemWidth, mBorderWidth);
                path.close();
                mPaths.add(path);
            } else {
                /**
                 * 剩下的画矩形
                 */
                int position2BorderWidth = mBorderWidth + mItemWidth * i;
                path.moveTo(position2BorderWidth, mBorderWidth);
                path.lineTo(mItemWidth + position2BorderWidth, mBorderWidth);
                path.lineTo(mItemWidth + position2BorderWidth, mBorderWidth + mItemHeight);
                path.lineTo(position2BorderWidth, mBorderWidth + mItemHeight);
                path.lineTo(position2BorderWidth, mBorderWidth);
                path.close();
                mPaths.add(path);
            }
            // 存储每个Item左侧的分隔线
            mItemBoundary[i] = mBorderWidth + mItemWidth * i;
        }
        // 最后一个Item后面的分割线是单独的
        mItemBoundary[mCategories.size()] = (float) w;

        // 文字基线的Y坐标
        offsetY = mBorderWidth + (mItemHeight - mMetrics.ascent - mMetrics.descent) / 2;
    }

    /**
     * Cells are painted in index order over one red background, so no separate border pass is
     * needed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCategories == null || mCategories.size() == 0) {
            return;
        }

        // Fills the whole view in the selected color. The parts left visible become the frame and
        // the selected cell's fill.
        canvas.drawRoundRect(mBoundsRectF, mCornerRadius, mCornerRadius, mPaintSelected);

        // Labels are centred inside the widest-label slot using integer halving. With a widest
        // label of 56 and this label at 40, the offset is 8, so cell 1 starts its text at 16 + 2 +
        // 88 + 8 = 114.
        for (int i = 0; i < mCategories.size(); i++) {
            // 限制文字居中 有一个小边 X轴坐标是左边框+居中位置
            float offsetX = mTextBorderPaddingHorizontal + mBorderWidth + mItemWidth * i
                    + (widthItemMeasured - mItemTextWidth[i]) / 2;
            // The selected cell gets no white path, which leaves red behind white text. Every
            // other cell is covered white and labelled in red.
            if (i == mSelectedPosition) {
                // 选中项：在选中色背景上绘制白色文字
                canvas.drawText(mCategories.get(i), offsetX, offsetY, mPaintUnselected);
            } else {
                // 未选中项：绘制白色背景和选中色文字
                canvas.drawPath(mPaths.get(i), mPaintUnselected);
                canvas.drawText(mCategories.get(i), offsetX, offsetY, mPaintSelected);
            }
        }
    }

    /**
     * Consumes the gesture whenever tabs exist. With none, it returns false so the event passes
     * on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCategories == null || mCategories.size() == 0) {
            return false;
        }

        switch (event.getAction()) {
            // Returning true on down is what makes the view receive the matching up event.
            case MotionEvent.ACTION_DOWN:
                //NO OP
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                // For a missing key, binarySearch returns -(insertionPoint) - 1, so this yields
                // insertionPoint - 1, the cell whose left edge lies below x. With edges {2, 90,
                // 178, 268}, x = 100 gives insertion point 2 and index 1. x = 1 gives -1, x past
                // 268 gives 3, and a hit exactly on an edge gives a negative value.
                int index = -Arrays.binarySearch(mItemBoundary, x) - 2;
                // Out-of-range results and taps on the current tab change nothing and call no
                // listener.
                if (index >= 0 && index < mCategories.size() && index != mSelectedPosition) {
                    int last = mSelectedPosition;
                    mSelectedPosition = index;
                    if (mOnPositionChangedListener != null) {
                        // The field already holds the new index when the listener runs.
                        mOnPositionChangedListener.positionChanged(last, mSelectedPosition);
                    }
                    invalidate();
                }
                return true;
            default:
                // Moves, cancels and other actions fall through to the default View handling.
                return super.onTouchEvent(event);
        }
    }

    /**
     * Optional; when it is null, a change is only redrawn.
     */
    private OnPositionChangedListener mOnPositionChangedListener;

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        mOnPositionChangedListener = onPositionChangedListener;
    }

    public interface OnPositionChangedListener {
        void positionChanged(int lastPosition, int newPosition);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 4 dp at density
     * 2.75 is 11.0, plus 0.5, truncated to 11.
     */
    public int dp2px(Context context, float dpValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int)(dm.density * dpValue + 0.5f);
    }

    /**
     * Same rounding as dp2px, but using scaledDensity, which also applies the user's font scale.
     */
    public int sp2px(Context context, float spValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int)(dm.scaledDensity * spValue + 0.5f);
    }

}
