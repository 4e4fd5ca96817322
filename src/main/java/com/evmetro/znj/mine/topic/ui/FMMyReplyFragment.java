/*
 * Shows the user's FM replies in a pull-to-refresh list, paging through TopicPresenter.
 * onViewCreated builds the presenter, list and refresh listener, and fetchData asks for page 1.
 * The presenter answers through showContent, which fills the adapter, keeps mCurrentPage at the
 * last page that returned rows and ends the refresh animation. onDestroy releases the presenter's
 * subscriptions.
 */
package com.evmetro.znj.mine.topic.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.topic.adapter.FMMyReplyAdapter;
import com.evmetro.znj.mine.topic.presenter.TopicPresenter;
import com.evmetro.znj.mine.topic.presenter.contract.TopicContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class FMMyReplyFragment extends LazyFragment<TopicContract.Presenter> implements TopicContract.FMMyReplyView {

    @BindView(R.id.my_topic_recycler)
    PullToRefreshRecyclerView mPtrRecyclerView;

    private TopicPresenter mPresenter;

    private RecyclerView mRecyclerView;

    private FMMyReplyAdapter mAdapter;

    /**
     * Last page that returned rows, and pull-up asks for the next one. It only advances on
     * non-empty results: at 2, an empty page 3 leaves it at 2, so the next pull-up asks for 3
     * again.
     */
    private int mCurrentPage;

    public static Fragment newInstance() {
        return new FMMyReplyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_topic;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // fetchData and both refresh callbacks call mPresenter without a null check, so they rely
        // on this assignment running first.
        mPresenter = new TopicPresenter(this);
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Refresh always asks for page 1; mCurrentPage is reset only when that page comes
                // back non-empty in showContent.
                mPresenter.getFMReplyList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getFMReplyList(mCurrentPage + 1);
            }
        });
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mAdapter = new FMMyReplyAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // A 10dp drawable and a second 1-unit drawable with 55dp as its second argument, both the
        // same colour, are passed together to ComposeDividerItemDecoration.
        Drawable divider = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), 0, 0,
            0xFFF5F5F5);
        mRecyclerView.addItemDecoration(new ComposeDividerItemDecoration(divider,
            DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(view.getContext(), 55), 0, 0xFFF5F5F5)));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        mCurrentPage = 1;
        mPresenter.getFMReplyList(mCurrentPage);
    }

    @Override
    public void showContent(int currentPage, List<ReplyItemBean> datas) {
        // The binding nulls this field on unbind, so a reply arriving after the view is gone is
        // dropped here.
        if (mPtrRecyclerView == null) {
            return;
        }
        if (currentPage == 1) {
            if (ListUtils.isEmpty(datas)) {
                // An empty first page turns off pull-up so no further page can be requested, and
                // the adapter is still given the empty list.
                mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                mCurrentPage = currentPage;
            }
            mAdapter.setData(datas, false);
        } else if(currentPage > 1) {
            if (ListUtils.isEmpty(datas)) {
                ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
            } else {
                mAdapter.setData(datas, true);
                mCurrentPage = currentPage;
            }
        }
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
