/*
 * Wraps a SwipeLayoutInRecyclerView in the vertical pull-to-refresh base. It answers the base's
 * readiness checks for starting a pull at either end, and forwards pull and reset events to an
 * optional listener. A list counts as ready at the top when its first adapter item is laid out
 * with its top at or below the list's top. It counts as ready at the bottom when the last item is
 * fully visible under a LinearLayoutManager. A missing adapter or an empty one is treated as ready
 * at both ends.
 */
package com.evmetro.znj.locallife.shoppingcart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.bianmin.widget.SwipeLayoutInRecyclerView;

public class PullToRefreshSwipeLayoutInRecyclerView extends PullToRefreshBase<SwipeLayoutInRecyclerView> {
    private static final boolean DEBUG = false;
    private static final String TAG = PullToRefreshSwipeLayoutInRecyclerView.class.getSimpleName();

    /**
     * Callbacks for pull-from-start and for the base returning to its reset state.
     */
    public static interface OnUserInteractListener {
        void startPullDown();
        void toResetPosition();
    }

    private OnUserInteractListener mOnUserInteractListener;

    public PullToRefreshSwipeLayoutInRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeLayoutInRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshSwipeLayoutInRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshSwipeLayoutInRecyclerView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SwipeLayoutInRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeLayoutInRecyclerView recyclerView = new SwipeLayoutInRecyclerView(context, attrs);
        // The inner list is created from the same attributes and given a fixed id.
        recyclerView.setId(R.id.recyclerview);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        RecyclerView recycler = getRefreshableView();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        } else {
            int lastItemPosition = adapter.getItemCount() - 1;
            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int lastVisiblePosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                if (lastVisiblePosition >= lastItemPosition) {
                    // getChildAt indexes laid-out children, not adapter positions. First visible 5
                    // and last visible 9 give child index 4.
                    final int childIndex = lastVisiblePosition - ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    final View lastVisibleChild = recycler.getChildAt(childIndex);
                    if (lastVisibleChild != null) {
                        return lastVisibleChild.getBottom() <= recycler.getBottom();
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView.Adapter<?> adapter = getRefreshableView().getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        } else if (getFirstVisiblePosition() == 0) {
            // A non-null child is guaranteed here, because getFirstVisiblePosition returns 0 only
            // when child 0 exists.
            return mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getTop();
        }else {
            return false;
        }

    }

    private int getFirstVisiblePosition() {
        // Returns -1 when no children are laid out, as before the first layout. A non-empty list
        // then is not ready to pull.
        final View firstVisibleChild = mRefreshableView.getChildAt(0);
        if (firstVisibleChild != null) {
            return mRefreshableView.getChildAdapterPosition(firstVisibleChild);
        }
        return -1;
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);
        // enable scrolling while refreshing by default when unset
        if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {

            // Because this runs only when the attribute is absent, an explicit XML value still
            // takes effect.
            setScrollingWhileRefreshingEnabled(true);
        }
    }

    @Override
    protected void onReset() {
        // The listener is told after the base has finished its own reset.
        super.onReset();
        if (mOnUserInteractListener != null) {
            mOnUserInteractListener.toResetPosition();
        }
    }

    @Override
    protected void onPullToRefresh() {
        super.onPullToRefresh();
        // Only a pull from the start notifies startPullDown; a pull from the end does not.
        if(mOnUserInteractListener != null&&getCurrentMode()== Mode.PULL_FROM_START){
            mOnUserInteractListener.startPullDown();
        }
    }

    public void setOnUserInteractListener(OnUserInteractListener l) {
        mOnUserInteractListener = l;
    }
}
