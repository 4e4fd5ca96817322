/*
 * Wraps a vertical RecyclerView in the pull-to-refresh base and reports pull events to an optional
 * listener. The two readiness checks say whether the list sits at its top or bottom edge.
 * onPullToRefresh and onReset run the base behaviour first, then notify the listener.
 */
package com.evmetro.lib.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.evmetro.lib.R;

/**
 * Pull-to-refresh around a vertical RecyclerView.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    /**
     * Told when a pull from the start begins and whenever the list returns to rest.
     */
    public interface OnUserInteractListener {
        void startPullDown();

        void toResetPosition();
    }

    /**
     * Null until setOnUserInteractListener is called; each callback checks for null, so leaving it
     * unset is allowed.
     */
    private OnUserInteractListener mOnUserInteractListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

    /**
     * An empty list, or one that cannot scroll further up, may be pulled down.
     */
    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        // Direction -1 asks whether the list can scroll up; false means it is already at the top.
        // A null adapter or zero items returns true without asking.
        return adapter == null || adapter.getItemCount() == 0 || !mRefreshableView.canScrollVertically(-1);
    }

    /**
     * An empty list, or one that cannot scroll further down, may be pulled up.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView.Adapter adapter = mRefreshableView.getAdapter();
        // Direction 1 asks about scrolling down, so false means the last item is fully in view.
        return adapter == null || adapter.getItemCount() == 0 || !mRefreshableView.canScrollVertically(1);
    }

    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();
        // Only pulls from the start notify the listener; a pull from the end refreshes silently.
        if (mOnUserInteractListener != null && getCurrentMode() == Mode.PULL_FROM_START) {
            mOnUserInteractListener.startPullDown();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (mOnUserInteractListener != null) {
            mOnUserInteractListener.toResetPosition();
        }
    }

    public void setOnUserInteractListener(OnUserInteractListener listener) {
        mOnUserInteractListener = listener;
    }
}
