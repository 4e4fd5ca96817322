/*
 * getItemOffsets reserves space for each row by adapter position, and onDraw paints the dividers
 * into exactly that space. Both use heightOf, so the gap and the drawn height always match.
 * Position 0 gets a gap above for the top divider, and every row but the last gets a gap below for
 * the middle divider. A child with no adapter position, such as a row being removed, gets neither
 * a gap nor a divider.
 */
package com.evmetro.lib.utils.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Two dividers for a vertical list: one above the first row and one between rows. Each is drawn
 * at its drawable's intrinsic height; null means no divider in that place.
 */
public class ComposeDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mTopDivider;
    private final Drawable mMiddleDivider;

    /**
     * @param topDivider    drawn above the first row, or null
     * @param middleDivider drawn between two rows, or null
     */
    public ComposeDividerItemDecoration(Drawable topDivider, Drawable middleDivider) {
        mTopDivider = topDivider;
        mMiddleDivider = middleDivider;
    }

    /**
     * Negative intrinsic heights are clamped to 0, so a drawable with no size of its own, such as
     * a ColorDrawable reporting -1, reserves and draws nothing.
     */
    private static int heightOf(Drawable drawable) {
        return drawable == null ? 0 : Math.max(drawable.getIntrinsicHeight(), 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position cannot be matched to a row, so it reserves no space.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int top = position == 0 ? heightOf(mTopDivider) : 0;
        // With 5 items, positions 0 to 3 get the middle gap below them and position 4 gets none.
        int bottom = position < state.getItemCount() - 1 ? heightOf(mMiddleDivider) : 0;
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding the child's translation keeps the dividers attached to rows that the item
            // animator is moving.
            int translationY = Math.round(child.getTranslationY());
            if (position == 0 && mTopDivider != null) {
                // The decoration inset lies outside the child's margin, so the top divider ends
                // where that margin begins and fills the gap reserved above position 0.
                int bottom = child.getTop() - lp.topMargin + translationY;
                mTopDivider.setBounds(left, bottom - heightOf(mTopDivider), right, bottom);
                mTopDivider.draw(c);
            }
            if (position < itemCount - 1 && mMiddleDivider != null) {
                int top = child.getBottom() + lp.bottomMargin + translationY;
                mMiddleDivider.setBounds(left, top, right, top + heightOf(mMiddleDivider));
                mMiddleDivider.draw(c);
            }
        }
    }
}
