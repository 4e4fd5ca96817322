/*
 * Base activity for a single pull-to-refresh RecyclerView taken from layout_recyclerview. onCreate
 * wires the refresh and item-click listeners to this activity, then installs a vertical
 * LinearLayoutManager, the optional decoration and the subclass adapter. hasContent reports
 * whether the adapter has items. Both hideLoading variants also end the pull-to-refresh animation.
 * The refresh and click callbacks are empty defaults for subclasses to override.
 */
package com.evmetro.znj.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;

public abstract class BaseRecyclerViewActiivty<T extends BasePresenter> extends BaseActivity<T>
        implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, ItemClickSupport.OnItemClickListener {

    protected static final int PAGESIZE = 10;

    @BindView(R.id.pull_to_recycler_view)
    protected PullToRefreshRecyclerView mPtrRecyclerView;

    protected RecyclerView mRecyclerView;

    protected RecyclerArrayAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mPtrRecyclerView must already be bound when super.onCreate returns, or this line throws
        // NullPointerException.
        mPtrRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);

        mAdapter = createListAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // createItemDecoration may return null, in which case no decoration is added.
        RecyclerView.ItemDecoration decor = createItemDecoration();
        if (decor != null) {
            mRecyclerView.addItemDecoration(decor);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    protected abstract RecyclerView.ItemDecoration createItemDecoration();

    protected abstract RecyclerArrayAdapter createListAdapter();

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

    }

    @Override
    protected boolean hasContent() {
        // True once the adapter has at least 1 item. mAdapter is assigned in onCreate, so this
        // must not be called before then.
        return mAdapter.getItemCount() > 0;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-down or pull-up indicator as well as the dialog, so any finished load
        // stops both.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void hideLoading(@Nullable String tag) {
        super.hideLoading(tag);
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    protected void setContentView() {
        // This layout must contain pull_to_recycler_view, which the view binding requires.
        setContentView(R.layout.layout_recyclerview);
    }
}
