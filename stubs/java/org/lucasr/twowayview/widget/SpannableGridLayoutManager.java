/*
 * Stand-in for TwoWayView's org.lucasr.twowayview.widget.SpannableGridLayoutManager (not served by
 * any registry), written from the app's callers (MyPageActivity builds it; PhotoWallAdapter and
 * EatDrinkAdapter set rowSpan/colSpan on its LayoutParams). A small working replacement: a grid of
 * square cells whose items each cover colSpan x rowSpan cells.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.lucasr.twowayview.TwoWayLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertically the grid has numColumns lanes across the width (horizontally, numRows lanes down the
 * height); a cell is a lane wide and as long, so the grid scrolls along the other direction. Items
 * are placed in adapter order, each at the first spot, line by line and lane by lane, where all its
 * cells are free. A span of 0 counts as 1; a span wider than the lanes is cut to fit.
 */
public class SpannableGridLayoutManager extends TwoWayLayoutManager {

    private final int numColumns;
    private final int numRows;
    private int contentLength;

    public SpannableGridLayoutManager(Orientation orientation, int numColumns, int numRows) {
        super(orientation);
        this.numColumns = Math.max(1, numColumns);
        this.numRows = Math.max(1, numRows);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        if (count == 0) {
            contentLength = 0;
            scrollOffset = 0;
            return;
        }
        boolean vertical = isVertical();
        int lanes = vertical ? numColumns : numRows;
        int laneSpace = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        float cell = Math.max(0, laneSpace) / (float) lanes;

        // First place every item, so the content length (and the scroll limit) is known.
        List<boolean[]> lines = new ArrayList<>();
        View[] views = new View[count];
        int[][] spots = new int[count][];
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int laneSpan = Math.max(1, Math.min(lanes, vertical ? lp.colSpan : lp.rowSpan));
            int lineSpan = Math.max(1, vertical ? lp.rowSpan : lp.colSpan);
            int[] spot = place(lines, lanes, laneSpan, lineSpan);
            views[i] = child;
            spots[i] = new int[]{spot[0], spot[1], lineSpan, laneSpan};
        }
        int padding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        contentLength = Math.round(lines.size() * cell) + padding;
        int visible = vertical ? getHeight() : getWidth();
        scrollOffset = Math.max(0, Math.min(scrollOffset, contentLength - visible));

        Rect insets = new Rect();
        for (int i = 0; i < count; i++) {
            View child = views[i];
            int line = spots[i][0];
            int lane = spots[i][1];
            int laneStart = Math.round(lane * cell);
            int laneEnd = Math.round((lane + spots[i][3]) * cell);
            int lineStart = Math.round(line * cell) - scrollOffset;
            int lineEnd = Math.round((line + spots[i][2]) * cell) - scrollOffset;
            int left;
            int top;
            int right;
            int bottom;
            if (vertical) {
                left = getPaddingLeft() + laneStart;
                right = getPaddingLeft() + laneEnd;
                top = getPaddingTop() + lineStart;
                bottom = getPaddingTop() + lineEnd;
            } else {
                left = getPaddingLeft() + lineStart;
                right = getPaddingLeft() + lineEnd;
                top = getPaddingTop() + laneStart;
                bottom = getPaddingTop() + laneEnd;
            }
            addView(child);
            calculateItemDecorationsForChild(child, insets);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int width = right - left - insets.left - insets.right - lp.leftMargin - lp.rightMargin;
            int height = bottom - top - insets.top - insets.bottom - lp.topMargin - lp.bottomMargin;
            child.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY));
            layoutDecoratedWithMargins(child, left, top, right, bottom);
        }
    }

    /** Finds and marks the first free block of lineSpan x laneSpan cells; returns {line, lane}. */
    private static int[] place(List<boolean[]> lines, int lanes, int laneSpan, int lineSpan) {
        for (int line = 0; ; line++) {
            for (int lane = 0; lane + laneSpan <= lanes; lane++) {
                if (isFree(lines, line, lane, lineSpan, laneSpan)) {
                    for (int l = line; l < line + lineSpan; l++) {
                        while (lines.size() <= l) {
                            lines.add(new boolean[lanes]);
                        }
                        for (int k = lane; k < lane + laneSpan; k++) {
                            lines.get(l)[k] = true;
                        }
                    }
                    return new int[]{line, lane};
                }
            }
        }
    }

    private static boolean isFree(List<boolean[]> lines, int line, int lane, int lineSpan, int laneSpan) {
        for (int l = line; l < line + lineSpan && l < lines.size(); l++) {
            for (int k = lane; k < lane + laneSpan; k++) {
                if (lines.get(l)[k]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected int getContentLength() {
        return contentLength;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) lp);
        } else if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /** An item's size in grid cells: columns across and rows down (1 by 1 unless set). */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int rowSpan = 1;
        public int colSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(LayoutParams source) {
            super((ViewGroup.MarginLayoutParams) source);
            this.rowSpan = source.rowSpan;
            this.colSpan = source.colSpan;
        }
    }
}
