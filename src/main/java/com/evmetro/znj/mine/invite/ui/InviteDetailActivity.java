/*
 * Shows the invited-user detail list with pull-to-refresh. Pulling down resets the presenter's
 * page and reloads, and pulling up asks for the next page. The presenter calls back with a header
 * count, list pages and hideLoading. After each list change and each hideLoading, the empty view
 * is shown or hidden again from the adapter's contents.
 */
package com.evmetro.znj.mine.invite.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.invite.adapter.InviteDetailAdapter;
import com.evmetro.znj.mine.invite.bean.RecommonedBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;

import java.util.List;

public class InviteDetailActivity extends BaseActivity<InviteDetailContract.Presenter> implements InviteDetailContract.View, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;
    @BindView(R.id.invite_detail_ptr_recyclerview)
    PullToRefreshRecyclerView ptrfreshRecyclerView;
    @BindView(R.id.rel_empty)
    View mEmptyView;
    @BindView(R.id.empty_tv)
    TextView emptyText;

    InviteDetailAdapter mAdapter;
    InviteDetailPresenter mPresenter;
    RecyclerView mRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before initView, which attaches it to the RecyclerView.
        mAdapter = new InviteDetailAdapter(mContext);
        mPresenter = new InviteDetailPresenter(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initView() {
        toolBar.setTitle(R.string.invite_detail);
        emptyText.setText(mContext.getString(R.string.invite_empty_text));
        mRecyclerView = ptrfreshRecyclerView.getRefreshableView();
        // This activity is the pull-to-refresh listener, which sends the pull-down and pull-up
        // gestures to the two methods below.
        ptrfreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        // Runs before getData, so the empty view reflects the adapter before any result has
        // arrived.
        showOrHideEmptyView();
        mPresenter.getData();


    }

    private void showOrHideEmptyView() {
        // The empty view is hidden only when the adapter reports items and its backing list is
        // non-null and non-empty. Otherwise it is shown.
        if (mAdapter.getItemCount() > 0 && !ListUtils.isEmpty(mAdapter.getAll()) && mAdapter.getAll().size() > 0) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_invite_detail);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset before getData, so a pull-down reloads from the start.
        mPresenter.reSetPage();
        mPresenter.getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.loadMoreData();
    }

    /**
     * @description 展示已累计邀请用户
     */
    @Override
    public void showHeaderContent(RewardTotalBean bean) {
        // A null bean or an empty invitation count leaves the header as it was.
        if (bean != null && !TextUtils.isEmpty(bean.getInvitationNum())) {
            mAdapter.setHeader(bean.getInvitationNum());
        }
    }

    /**
     * @description 展示列表数据
     */
    @Override
    public void showListContent(List<RecommonedBean> list, boolean isLoadMore) {
        // A first page goes through addAll, and a later page is added after the current items
        // through appendAll.
        if (!isLoadMore) {
            mAdapter.addAll(list);
        } else {
            mAdapter.appendAll(list);
        }
        showOrHideEmptyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the refresh indicator whether the load succeeded or not, and then re-checks the
        // empty view.
        ptrfreshRecyclerView.onRefreshComplete();
        showOrHideEmptyView();
    }
}
