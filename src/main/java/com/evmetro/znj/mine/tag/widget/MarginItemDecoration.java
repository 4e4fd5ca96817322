package com.evmetro.znj.mine.tag.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps margin pixels between neighbouring items: each item gets half of it on every side.
 */
public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private final int halfMargin;

    public MarginItemDecoration(int margin) {
        this.halfMargin = margin / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfMargin, halfMargin, halfMargin, halfMargin);
    }
}
