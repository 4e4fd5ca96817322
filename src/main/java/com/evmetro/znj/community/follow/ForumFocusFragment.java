/*
 * Shows the list of followed forum items in a pull-to-refresh RecyclerView and loads it lazily
 * through LazyFragment. onCreate builds the presenter, adapter and RewardPermissions, and
 * onViewCreated wires the list view. fetchData asks the presenter for data only when logged in,
 * and the presenter pushes results back through showContent. A refresh or a retry resets the
 * presenter to page one before calling prepareFetchData(true), so the next result is treated as a
 * first page. Tapping an item hands it to RewardPermissions.checkCartPermission, and teardown
 * disposes the presenter's subscriptions and cancels that checker.
 */
package com.evmetro.znj.community.follow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.community.follow.adapter.ForumFocusAdapter;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.refund.RewardPermissions;

import java.util.List;

public class ForumFocusFragment extends LazyFragment<ForumFocusContract.Presenter>
        implements ForumFocusContract.View, ItemClickSupport.OnItemClickListener {
    @BindView(R.id.forum_focus_recyclerview)
    PullToRefreshRecyclerView ptrRecyclerView;

    ForumFocusPresenter focusPresener;
    ForumFocusAdapter mAdapter;
    RewardPermissions mPermissions;
    /**
     * The inner RecyclerView of ptrRecyclerView, assigned in initView; it stays null until
     * onViewCreated has run.
     */
    private RecyclerView mRecyclerView;
    public static BaseFragment newInstance() {
        return new ForumFocusFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        focusPresener = new ForumFocusPresenter(getContext(),this);
        mAdapter = new ForumFocusAdapter(getContext());
        mPermissions = new RewardPermissions();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are disposed first so that no response can reach the view while the
        // fragment is being destroyed.
        focusPresener.unSubscribe();
        super.onDestroy();
        mPermissions.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click support attached in initView, so the listener does not outlive the
        // view.
        ItemClickSupport.removeFrom(mRecyclerView);
    }

    private void initView() {
        mRecyclerView = ptrRecyclerView.getRefreshableView();
        // Only pulling from the top is enabled, so refresh is the one gesture that triggers a
        // request.
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Without resetting to page one first, handleData would treat the reloaded list as
                // a further page and append it.
                focusPresener.refreshPage();
                ForumFocusFragment.this.prepareFetchData(true);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Two horizontal divider drawables, 10dp and 5dp tall, built from the same colour
        // arguments; ComposeDividerItemDecoration decides where each is drawn.
        ComposeDividerItemDecoration itemDecoration = new ComposeDividerItemDecoration(
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), Color.TRANSPARENT, Color.TRANSPARENT, 0xfff5f5f5),
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 5), Color.TRANSPARENT, Color.TRANSPARENT, 0xfff5f5f5)
        );
        DividerItemDecoration itemSpace = new DividerItemDecoration(new ColorDrawable()
                , DensityUtils.dpToPixel(getContext(), 5)
                , true);
        mRecyclerView.addItemDecoration(itemDecoration);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    }

    @Override
    public void fetchData() {
        // When logged out, nothing is requested; only the pull-to-refresh spinner is ended.
        if (!LoginManager.checkLoginState()) {
            loadComplete();
            return;
        }
        focusPresener.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_forum_focus;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (mAdapter != null) {
            // position comes straight from the click, and the matching adapter item is checked
            // with the fragment's context.
            ForumModuleChildItem item = mAdapter.getItem(position);
            mPermissions.checkCartPermission(getContext(), item);
        }
    }

    @Override
    public void showContent(List<ForumModuleChildItem> mList, boolean isLoadMore) {
        // The adapter is attached only when the first result arrives, so before that the list has
        // no adapter.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // The presenter sends isLoadMore false for page one, which goes through addAll; later
        // non-empty pages come with true and are appended.
        if (!isLoadMore) {
            mAdapter.addAll(mList);
        } else {
            mAdapter.appendAll(mList);
        }
        super.showContentOrEmptyView();
    }


    @Override
    protected void onRetryFetchData() {
        focusPresener.refreshPage();
        prepareFetchData(true);
    }

    @Override
    protected boolean hasContent() {
        // True only when the adapter exists and holds at least one item.
        return mAdapter != null &&  mAdapter.getItemCount() > 0;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending the loading indicator also stops the pull-to-refresh spinner, so a refresh never
        // stays spinning after its request finishes.
        loadComplete();
    }

    @Override
    public void loadComplete() {
        ptrRecyclerView.onRefreshComplete();
    }
}
