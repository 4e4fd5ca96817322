/*
 * Stand-in for TwoWayView's org.lucasr.twowayview.TwoWayLayoutManager (not served by any registry),
 * written from the app's callers (MyPageActivity names its Orientation). The base of the stand-in
 * SpannableGridLayoutManager: it scrolls its children along one orientation.
 */
package org.lucasr.twowayview;

import android.support.v7.widget.RecyclerView;

public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    private final Orientation orientation;
    /** How far the content is scrolled, in pixels along the orientation. */
    protected int scrollOffset;

    public TwoWayLayoutManager(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    protected boolean isVertical() {
        return orientation == Orientation.VERTICAL;
    }

    /** The content's length along the orientation, padding included, as the last layout found it. */
    protected abstract int getContentLength();

    @Override
    public boolean canScrollVertically() {
        return isVertical();
    }

    @Override
    public boolean canScrollHorizontally() {
        return !isVertical();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isVertical() ? scrollBy(dy, getHeight()) : 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return isVertical() ? 0 : scrollBy(dx, getWidth());
    }

    /** Moves the children by up to delta, within the content; returns the distance moved. */
    private int scrollBy(int delta, int visibleLength) {
        int maxOffset = Math.max(0, getContentLength() - visibleLength);
        int target = Math.max(0, Math.min(scrollOffset + delta, maxOffset));
        int moved = target - scrollOffset;
        if (moved == 0) {
            return 0;
        }
        scrollOffset = target;
        if (isVertical()) {
            offsetChildrenVertical(-moved);
        } else {
            offsetChildrenHorizontal(-moved);
        }
        return moved;
    }
}
