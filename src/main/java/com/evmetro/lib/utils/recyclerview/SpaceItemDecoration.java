package com.evmetro.lib.utils.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps for a grid: {@code space} pixels between columns and between rows, none at the outer
 * edges. Rows spanning the full width (headers) get no column gap.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final int mSpanCount;

    public SpaceItemDecoration(int space, int spanCount) {
        mSpace = space;
        mSpanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanIndex = position % mSpanCount;
        int spanSize = 1;
        int spanGroupIndex = position / mSpanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager
                && view.getLayoutParams() instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            spanIndex = lp.getSpanIndex();
            spanSize = lp.getSpanSize();
            spanGroupIndex = grid.getSpanSizeLookup().getSpanGroupIndex(position, mSpanCount);
        }
        if (spanSize >= mSpanCount) {
            outRect.set(0, spanGroupIndex > 0 ? mSpace : 0, 0, 0);
            return;
        }
        // Each column gives up the same total width: with 2 columns and 10 px, 0|5 and 5|0.
        int left = spanIndex * mSpace / mSpanCount;
        int right = mSpace - (spanIndex + spanSize) * mSpace / mSpanCount;
        outRect.set(left, spanGroupIndex > 0 ? mSpace : 0, right, 0);
    }
}
