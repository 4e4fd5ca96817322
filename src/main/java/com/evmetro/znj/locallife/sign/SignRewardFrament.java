/*
 * Shows one month's sign-in rewards in a pull-to-refresh RecyclerView, loaded through
 * SignRewardPresenter with the month id passed in the fragment arguments. onCreate builds the
 * adapter and presenter before any view exists, and initView then attaches that adapter to the
 * list. fetchData and onRefresh both send the same request. The presenter answers through
 * showContent, which fills the header and rows and then lets the base class choose between content
 * and empty view using hasContent.
 */
package com.evmetro.znj.locallife.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.locallife.sign.bean.SignRewardBean;
import com.evmetro.znj.locallife.sign.bean.SignRewardItem;
import com.evmetro.znj.mine.invite.bean.MouthBean;

import java.util.List;

public class SignRewardFrament extends LazyFragment<SignRewardContract.Presenter> implements SignRewardContract.View,PullToRefreshBase.OnRefreshListener{
    SignRewardPresenter mPresenter;
    @BindView(R.id.reward_detail_ptr_recyclerview)
    PullToRefreshRecyclerView mPullRefreshLayout;
    private RecyclerView mRecyclerView;
    SignRewardAdapter mAdapter;
    private String mouthId;

    /**
     * The month id is stored under "mouthId", the same key onCreate reads back; a fragment created
     * without these arguments has null getArguments(), and onCreate then fails.
     */
    public static SignRewardFrament newInstance(String mouthId) {
        SignRewardFrament mFragment = new SignRewardFrament();
        Bundle args = new Bundle();
        args.putString("mouthId",mouthId);
        mFragment.setArguments(args);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapter and presenter are built here, before onViewCreated, so initView can attach the
        // adapter and fetchData can reach the presenter; the presenter constructor also registers
        // itself on this view through setPresenter.
        mAdapter=new SignRewardAdapter(getActivity());
        mPresenter = new SignRewardPresenter(getActivity(), this);
        mouthId = getArguments().getString("mouthId");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }



    private void initView(View view) {
        // The list is looked up again by id, assigning the same field that the @BindView binding
        // targets.
        mPullRefreshLayout = (PullToRefreshRecyclerView) view.findViewById(R.id.reward_detail_ptr_recyclerview);
        mPullRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshLayout.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // The header starts empty until showContent replaces it with the value from
        // result.getShouyi().
        mAdapter.setHeader("");
    }



    @Override
    public void showMouthContent(List<MouthBean> mouthlist) {

    }

    @Override
    public void showContent(SignRewardBean result) {
        // A null result leaves header and rows unchanged, but the base class still decides between
        // content and empty view.
        if (result!=null) {
            mAdapter.setHeader(result.getShouyi());
            mAdapter.addAll(result.getList());
        }
        super.showContentOrEmptyView();
    }

    @Override
    public void showListContent(List<SignRewardItem> lsit, boolean isLoadMore) {
        // A first page goes through addAll, while a load-more page goes through appendAll.
        if (!isLoadMore) {
            mAdapter.addAll(lsit);
        }else {
            mAdapter.appendAll(lsit);
        }
        super.showContentOrEmptyView();
    }

    @Override
    public void fetchData() {
        mPresenter.sendSignReward(mouthId);
    }

    @Override
    protected void onRetryFetchData() {
        fetchData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_reward;
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }
    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-to-refresh indicator together with the base loading state, so a refresh
        // started in onRefresh is closed here.
        mPullRefreshLayout.onRefreshComplete();
    }
    @Override
    protected boolean hasContent() {
        return mAdapter.getItemCount() > 0 ? true: false;
    };

    @Override
    public String getEmptyText() {
        return getActivity().getString(R.string.invite_reward_empty_text);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull repeats the request for the same month; the presenter's page never changes, so
        // page 1 is fetched again.
        mPresenter.sendSignReward(mouthId);
    }
}
