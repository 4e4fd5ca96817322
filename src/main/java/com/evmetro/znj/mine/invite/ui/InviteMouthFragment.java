/*
 * Shows one month's reward records in a pull-to-refresh list, one instance per tab of
 * InviteMainActivity. The month id comes from the arguments set by newInstance, and each request
 * goes through InviteMouthPresenter.sendMouthRewardInfo with it: fetchData for the first load,
 * pull-up for the next page, and pull-down after the page is reset. Results come back through
 * showContent, which replaces or appends rows and then toggles the empty view. hideLoading also
 * ends the pull-to-refresh state.
 */
package com.evmetro.znj.mine.invite.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.invite.adapter.InviteRewardListAdapter;
import com.evmetro.znj.mine.invite.bean.InviteRewardBean;

import java.util.List;

public class InviteMouthFragment extends LazyFragment<InviteMouthContract.Presenter> implements InviteMouthContract.View, PullToRefreshBase.OnRefreshListener2 {
    InviteRewardListAdapter mAdapter;
    @BindView(R.id.invite_ptr_recyclerview)
    PullToRefreshRecyclerView mPullRefreshLayout;
    @BindView(R.id.rel_empty)
    View mEmptyView;
    @BindView(R.id.empty_tv)
    TextView mEmptyText;
    InviteMouthPresenter mPresenter;
    RecyclerView mRecyclerView;
    private String mouthId;

    /**
     * The id travels in the arguments bundle, which Android restores if the system recreates the
     * fragment, so onCreate can read it back either way.
     */
    public static InviteMouthFragment newInstance(String mouthId) {
        InviteMouthFragment fragment = new InviteMouthFragment();
        Bundle args = new Bundle();
        args.putString("mouthId", mouthId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new InviteRewardListAdapter(getActivity());
        mPresenter = new InviteMouthPresenter(getActivity(), this);
        mouthId = getArguments().getString("mouthId");
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmptyText.setText(getActivity().getString(R.string.invite_reward_empty_text));
        mPullRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshLayout.getRefreshableView();
        ComposeDividerItemDecoration composeDividerItemDecoration =
                new ComposeDividerItemDecoration(DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), 0, 0, 0xFFF5F5F5), null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(composeDividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The empty view is checked again whenever the page's visibility changes.
        showOrHideEmptyView();
    }

    @Override
    public void fetchData() {
        mPresenter.sendMouthRewardInfo(mouthId);
    }

    private void showOrHideEmptyView() {
        // mEmptyView stays null until the views are bound, which happens after onCreate. This
        // check therefore also keeps mAdapter from being read before it exists, because a pager
        // can call setUserVisibleHint before then.
        if (mEmptyView != null) {
            if (mAdapter.getItemCount() > 0) {
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite_mouth_list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The page is reset before the refetch so the request asks for page 1 and the presenter
        // replaces the rows instead of appending.
        mPresenter.reSetPage();
        prepareFetchData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No reset here, because the presenter's curPage already points at the next page.
        mPresenter.sendMouthRewardInfo(mouthId);
    }

    @Override
    public void showContent(List<InviteRewardBean> result, boolean isLoadMore) {
        // The presenter passes false only for page 1, which goes to addAll; later non-empty pages
        // go to appendAll.
        if (!isLoadMore) {
            mAdapter.addAll(result);
        } else {
            mAdapter.appendAll(result);
        }
        showOrHideEmptyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Guarded because the call can arrive after the view has been unbound; onRefreshComplete
        // ends the refresh state started by a pull.
        if (mPullRefreshLayout != null) {
            mPullRefreshLayout.onRefreshComplete();
        }
    }
}
