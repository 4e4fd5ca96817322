/*
 * Every cell's adapter position decides, by arithmetic on the span count, whether it sits in the
 * last column or the last row. getItemOffsets reserves mWidth to the right and mHeight below each
 * cell that is not on those edges, and onDraw paints the one shared mDivider into those gaps. The
 * column is taken as position modulo span count, which matches the layout only when each item
 * occupies one span. Layout managers other than GridLayoutManager count as one column, so every
 * cell is in the last column and only horizontal lines appear.
 */
package com.evmetro.lib.utils.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid lines between the cells of a GridLayoutManager list, drawn with the theme's
 * {@code android:listDivider} (a 1 px light grey line when the theme has none). No line is drawn
 * right of the last column or below the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private static final int FALLBACK_COLOR = 0xFFEEEEEE;

    private final Drawable mDivider;
    private final int mWidth;
    private final int mHeight;

    public DividerGridItemDecoration(Context context) {
        // The theme attribute is read once, and the TypedArray is recycled at once. The drawable
        // taken from it remains usable after the recycle.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable divider = a.getDrawable(0);
        a.recycle();
        mDivider = divider != null ? divider : new ColorDrawable(FALLBACK_COLOR);
        // A ColorDrawable, including the fallback, reports -1 for its intrinsic size, so both line
        // thicknesses fall back to 1 px.
        mWidth = mDivider.getIntrinsicWidth() > 0 ? mDivider.getIntrinsicWidth() : 1;
        mHeight = mDivider.getIntrinsicHeight() > 0 ? mDivider.getIntrinsicHeight() : 1;
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // One span for any other layout manager, or when none is set.
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int itemCount) {
        // Rows are counted by rounding up. With 7 items in 3 spans there are 3 rows, so position 6
        // is on the last row while positions 3 to 5 are not.
        int rows = (itemCount + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        outRect.set(0, 0, isLastColumn(position, spanCount) ? 0 : mWidth,
                isLastRow(position, spanCount, itemCount) ? 0 : mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, itemCount)) {
                int left = child.getLeft() - lp.leftMargin;
                // Outside the last column, the horizontal line runs mWidth further to the right.
                // This fills the crossing where it meets the vertical line of the next gap.
                int right = child.getRight() + lp.rightMargin + (isLastColumn(position, spanCount) ? 0 : mWidth);
                int top = child.getBottom() + lp.bottomMargin;
                mDivider.setBounds(left, top, right, top + mHeight);
                mDivider.draw(c);
            }
            if (!isLastColumn(position, spanCount)) {
                // The vertical line covers only the cell's own height with margins. The crossing
                // below it is painted by the horizontal line.
                int top = child.getTop() - lp.topMargin;
                int bottom = child.getBottom() + lp.bottomMargin;
                int left = child.getRight() + lp.rightMargin;
                mDivider.setBounds(left, top, left + mWidth, bottom);
                mDivider.draw(c);
            }
        }
    }
}
