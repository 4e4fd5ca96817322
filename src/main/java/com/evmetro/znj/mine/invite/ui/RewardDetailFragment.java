/*
 * Shows one month's invite rewards as a pull-to-refresh list, with a total-amount header and an
 * empty-state view. The month id comes from the arguments set by newInstance. fetchData, driven by
 * LazyFragment, sends a total request and a list request for that month, and the presenter answers
 * through showHeader and showListContent. Pulling down resets the presenter's page to 1 and
 * fetches again.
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
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.invite.adapter.InviteRewardDetailAdapter;
import com.evmetro.znj.mine.invite.bean.DayProfitBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;

import java.util.List;

/**
 * 描    述：奖励明细界面
 */
public class RewardDetailFragment extends LazyFragment<RewardDetailContract.Presenter> implements RewardDetailContract.View, PullToRefreshBase.OnRefreshListener {
    @BindView(R.id.reward_detail_ptr_recyclerview)
    PullToRefreshRecyclerView mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    InviteRewardDetailAdapter mAdapter;
    RewardDetailPresenter mPresenter;
    @BindView(R.id.rel_empty)
    View mEmptyView;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    private String mouthId;

    /**
     * Storing the id in the arguments keeps it across fragment recreation; onCreate reads it back
     * under the same "mouthId" key.
     */
    public static RewardDetailFragment newInstance(String mouthId) {
        RewardDetailFragment fragment = new RewardDetailFragment();
        Bundle args = new Bundle();
        args.putString("mouthId", mouthId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new InviteRewardDetailAdapter(getActivity());
        mPresenter = new RewardDetailPresenter(getActivity(), this);
        mouthId = getArguments().getString("mouthId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up again here even though they carry binding annotations. The
        // header starts as an empty string until showHeader replaces it.
        mEmptyView = view.findViewById(R.id.rel_empty);
        emptyTv.setText(getActivity().getString(R.string.invite_reward_empty_text));
        mPullRefreshLayout = view.findViewById(R.id.reward_detail_ptr_recyclerview);
        mPullRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshLayout.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setHeader("");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can run before onViewCreated, so showOrHideEmptyView only acts once mEmptyView has
        // been set.
        super.setUserVisibleHint(isVisibleToUser);
        showOrHideEmptyView();
    }

    @Override
    public void fetchData() {
        mPresenter.sendMouthTotalReward(mouthId);
        mPresenter.sendMouthRewardDetail(mouthId);
    }

    private void showOrHideEmptyView() {
        if (mEmptyView != null) {
            // The empty view is hidden only when the adapter reports items and getAll is
            // non-empty. Otherwise it is shown, which includes a first page with no rows.
            if (mAdapter.getItemCount() > 0 && !ListUtils.isEmpty(mAdapter.getAll()) && mAdapter.getAll().size() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh animation started by onRefresh.
        mPullRefreshLayout.onRefreshComplete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reward_detail;
    }

    @Override
    public void showHeader(RewardTotalBean result) {
        // A null result or a blank month amount leaves the current header unchanged.
        if (result != null && !TextUtils.isEmpty(result.getMonthMoney())) {
            mAdapter.setHeader(result.getMonthMoney());
        }
    }

    @Override
    public void showListContent(List<DayProfitBean> lsit, boolean isLoadMore) {
        // isLoadMore is false for the first page and true for later pages, as decided by
        // RewardDetailPresenter.handleData.
        if (!isLoadMore) {
            mAdapter.addAll(lsit);
        } else {
            mAdapter.appendAll(lsit);
        }
        showOrHideEmptyView();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The page is reset first so that the response is handled as page 1 and goes through
        // addAll.
        mPresenter.reSetPage();
        prepareFetchData(true);
    }

}
