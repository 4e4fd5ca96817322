/*
 * Puts an ExpandableListView under the pull gestures of PullToRefreshBase: createRefreshableView
 * builds the list, and the two isReady checks use its scroll state to tell whether a pull may
 * start at its top or at its bottom. Both checks count a list with no adapter, or an empty one, as
 * ready, so such a list can be pulled either way.
 */
package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;

import com.evmetro.lib.R;

/**
 * Pull-to-refresh around an ExpandableListView.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshExpandableListView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView listView = new ExpandableListView(context, attrs);
        // A fixed id lets Android save and restore the list's view state, which it keys by view
        // id.
        listView.setId(R.id.ptr_expandable_listview);
        return listView;
    }

    /**
     * Ready when the list is empty, or its first row is shown with its top inside the list.
     */
    @Override
    protected boolean isReadyForPullStart() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (mRefreshableView.getFirstVisiblePosition() == 0) {
            // ListView numbers its children from the first visible row, so index 0 is row 0 here.
            // With a top padding of 8, a child top of 8 means ready, and a top of -5 means the row
            // is scrolled partly out of view.
            final View firstVisibleChild = mRefreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= mRefreshableView.getPaddingTop();
            }
        }
        return false;
    }

    /**
     * Ready when the list is empty, or its last row is shown with its bottom inside the list.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        final int lastItemPosition = mRefreshableView.getCount() - 1;
        final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
        if (lastVisiblePosition >= lastItemPosition) {
            // Turns the adapter position into a child index: with rows 10 to 14 shown, the last
            // row is child 4.
            final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom()
                        <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
            }
        }
        return false;
    }
}
