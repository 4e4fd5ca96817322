/*
 * Lazy-loading fragment base for a single pull-to-refresh RecyclerView. The adapter is created
 * once in onCreate. onViewCreated attaches listeners, the layout manager from makeLayoutManager,
 * the optional decoration and that adapter to the bound view. hasContent follows the adapter's
 * item count. hideLoading also stops the refresh animation when the view is still bound. Refresh,
 * click and fetchData are empty defaults for subclasses to override.
 */
package com.evmetro.znj.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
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

public abstract class BaseRecyclerViewFragment<T extends BasePresenter> extends LazyFragment<T>
        implements ItemClickSupport.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView> {

    public static final int PAGESIZE = 10;

    @BindView(R.id.pull_to_recycler_view)
    protected PullToRefreshRecyclerView mPtrRecyclerView;

    protected RecyclerView mRecyclerView;

    protected RecyclerArrayAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is made in onCreate, which runs once per fragment instance. It therefore
        // keeps its items when the view is destroyed and recreated.
        mAdapter = createListAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super.onViewCreated must bind mPtrRecyclerView before the next line uses it.
        super.onViewCreated(view, savedInstanceState);
        mPtrRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(makeLayoutManager());
        RecyclerView.ItemDecoration decor = createItemDecoration();
        if (decor != null) {
            mRecyclerView.addItemDecoration(decor);
        }
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    }

    @NonNull
    protected RecyclerView.LayoutManager makeLayoutManager() {
        return new LinearLayoutManager(getContext());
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
    public void fetchData() {

    }

    @Override
    protected boolean hasContent() {
        // True once the adapter holds at least 1 item. The adapter exists from onCreate, before
        // any view.
        return mAdapter.getItemCount() > 0;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The field is null after unbind, so a late hideLoading after the view is gone only
        // dismisses the dialog.
        if (mPtrRecyclerView != null) {
            mPtrRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void hideLoading(@Nullable String tag) {
        super.hideLoading(tag);
        if (mPtrRecyclerView != null) {
            mPtrRecyclerView.onRefreshComplete();
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain pull_to_recycler_view for the binding to succeed.
        return R.layout.layout_recyclerview;
    }

}
