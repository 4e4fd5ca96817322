package com.evmetro.lib.utils.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for a vertical list: a drawable of the given height below every row except the last,
 * optionally one above the first row and one below the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;
    private final boolean mShowFirstDivider;
    private final boolean mShowLastDivider;
    private final boolean mSkipHeaderAndFooter;
    private final int mLeftMargin;

    /**
     * Height taken from the drawable (1 px if it has none).
     */
    public DividerItemDecoration(Drawable divider) {
        this(divider, divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1);
    }

    /**
     * Height taken from the drawable (1 px if it has none).
     *
     * @param showFirstDivider also draw a divider above the first row
     */
    public DividerItemDecoration(Drawable divider, boolean showFirstDivider) {
        this(divider, divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : 1, showFirstDivider);
    }

    public DividerItemDecoration(Drawable divider, int size) {
        this(divider, size, false);
    }

    /**
     * @param showFirstDivider also draw a divider above the first row
     */
    public DividerItemDecoration(Drawable divider, int size, boolean showFirstDivider) {
        this(divider, size, showFirstDivider, false);
    }

    /**
     * @param leftMargin the divider starts this many pixels in from the list's left padding
     */
    public DividerItemDecoration(Drawable divider, int size, boolean showFirstDivider, int leftMargin) {
        this(divider, size, showFirstDivider, false, false, leftMargin);
    }

    /**
     * @param showLastDivider also draw a divider below the last row
     */
    public DividerItemDecoration(Drawable divider, int size, boolean showFirstDivider, boolean showLastDivider) {
        this(divider, size, showFirstDivider, showLastDivider, false);
    }

    /**
     * @param skipHeaderAndFooter no divider around the header and footer rows of a
     *                            {@link RecyclerArrayAdapter}
     */
    public DividerItemDecoration(Drawable divider, int size, boolean showFirstDivider, boolean showLastDivider,
                                 boolean skipHeaderAndFooter) {
        this(divider, size, showFirstDivider, showLastDivider, skipHeaderAndFooter, 0);
    }

    private DividerItemDecoration(Drawable divider, int size, boolean showFirstDivider, boolean showLastDivider,
                                  boolean skipHeaderAndFooter, int leftMargin) {
        mDivider = divider;
        mSize = size;
        mShowFirstDivider = showFirstDivider;
        mShowLastDivider = showLastDivider;
        mSkipHeaderAndFooter = skipHeaderAndFooter;
        mLeftMargin = leftMargin;
    }

    private boolean isSkipped(RecyclerView parent, int position) {
        if (!mSkipHeaderAndFooter || !(parent.getAdapter() instanceof RecyclerArrayAdapter)) {
            return false;
        }
        RecyclerArrayAdapter adapter = (RecyclerArrayAdapter) parent.getAdapter();
        return adapter.isHeaderPosition(position) || adapter.isFooterPosition(position);
    }

    private boolean hasDividerBelow(RecyclerView parent, int position, int itemCount) {
        if (position == RecyclerView.NO_POSITION || isSkipped(parent, position)) {
            return false;
        }
        return position < itemCount - 1 || mShowLastDivider;
    }

    private boolean hasDividerAbove(RecyclerView parent, int position) {
        return position == 0 && mShowFirstDivider && !isSkipped(parent, position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        outRect.set(0, hasDividerAbove(parent, position) ? mSize : 0, 0,
                hasDividerBelow(parent, position, itemCount) ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + mLeftMargin;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int translationY = Math.round(child.getTranslationY());
            if (hasDividerAbove(parent, position)) {
                int bottom = child.getTop() - lp.topMargin + translationY;
                mDivider.setBounds(left, bottom - mSize, right, bottom);
                mDivider.draw(c);
            }
            if (hasDividerBelow(parent, position, itemCount)) {
                int top = child.getBottom() + lp.bottomMargin + translationY;
                mDivider.setBounds(left, top, right, top + mSize);
                mDivider.draw(c);
            }
        }
    }
}
