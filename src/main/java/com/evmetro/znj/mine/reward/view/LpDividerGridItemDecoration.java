/*
 * getItemOffsets reserves each cell's gap from its span position, and onDraw reuses the same
 * method to paint the lines into those gaps, so the two always agree. A cell not laid out by a
 * GridLayoutManager counts as a one-span cell in column 0.
 */
package com.evmetro.znj.mine.reward.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.utils.DensityUtils;

/**
 * Draws 1dp lines of one colour between the cells of a grid with spanCount columns: right of
 * every cell but the last in its row, and under every cell. A row that spans the whole width (a
 * header) gets no lines.
 */
public class LpDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int dividerSize;
    private final Paint mPaint = new Paint();

    public LpDividerGridItemDecoration(Context context, int spanCount, int color) {
        this.spanCount = spanCount;
        // Keeps the line at least one pixel thick even if the dp conversion yields 0.
        this.dividerSize = Math.max(1, DensityUtils.dpToPixel(context, 1));
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanIndex = 0;
        int spanSize = 1;
        if (view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = params.getSpanIndex();
            spanSize = params.getSpanSize();
        }
        // A full-width cell gets no gap at all, not even below it.
        if (spanSize >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Example with spanCount 3: a one-span cell at index 2 gives 2 + 1 = 3, the last column,
        // so it gets no right gap; at index 1 the sum is 2 < 3, so it gets one.
        boolean lastColumn = spanIndex + spanSize >= spanCount;
        outRect.set(0, 0, lastColumn ? 0 : dividerSize, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Recomputes each visible child's offsets instead of storing them, so spans that
            // change between layouts are still drawn correctly.
            getItemOffsets(offsets, child, parent, state);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The edges include the margins, so the lines fall in the offset space outside them
            // rather than over the cell.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (offsets.right > 0) {
                // The right line runs down through the bottom gap as well, filling the corner
                // where the two lines meet.
                c.drawRect(right, top, right + offsets.right, bottom + offsets.bottom, mPaint);
            }
            if (offsets.bottom > 0) {
                c.drawRect(left, bottom, right, bottom + offsets.bottom, mPaint);
            }
        }
    }
}
