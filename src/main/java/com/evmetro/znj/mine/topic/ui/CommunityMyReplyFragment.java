/*
 * Shows the user's community replies in a pull-to-refresh list, using the same layout and the same
 * paging rules as the community post list, but with no event-bus reload. A TopicPresenter is built
 * around this fragment as CommunityMyReplyView, and its results arrive through showContent. The
 * presenter's requests are stopped in onDestroy.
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
import com.evmetro.znj.mine.topic.adapter.CommunityMyReplyAdapter;
import com.evmetro.znj.mine.topic.presenter.TopicPresenter;
import com.evmetro.znj.mine.topic.presenter.contract.TopicContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class CommunityMyReplyFragment extends LazyFragment<TopicContract.Presenter> implements TopicContract.CommunityMyReplyView {

    @BindView(R.id.my_topic_recycler)
    PullToRefreshRecyclerView mPtrRecyclerView;
    private RecyclerView mRecyclerView;
    private CommunityMyReplyAdapter mAdapter;
    /**
     * This is the last page that produced rows; it is only updated when a response is non-empty.
     */
    private int mCurrentPage;

    private TopicPresenter mPresenter;

    public static Fragment newInstance() {
        return new CommunityMyReplyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_topic;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built with this fragment as CommunityMyReplyView, so only getCommunityReplyList and
        // deleteCommunityReply have a view to work with.
        mPresenter = new TopicPresenter(this);
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getCommunityReplyList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: with mCurrentPage at 3, a pull-up requests page 4.
                mPresenter.getCommunityReplyList(mCurrentPage + 1);
            }
        });
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mAdapter = new CommunityMyReplyAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        //空白线
        Drawable blankLine = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), 0, 0, 0xFFF5F5F5);
        //中线
        Drawable middleLine = DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(view.getContext(), 55), 0, 0xFFF5F5F5);
        // Unlike the post list, this decoration takes two different drawables: the 10 dp blank
        // line and the inset 1-pixel line built just above.
        mRecyclerView.addItemDecoration(new ComposeDividerItemDecoration(blankLine, middleLine));

        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void fetchData() {
        // This is the first load on lazy start; paging is reset to 1 before requesting.
        mCurrentPage = 1;
        mPresenter.getCommunityReplyList(mCurrentPage);
    }

    @Override
    public void showContent(int currentPage, List<ReplyItemBean> response) {
        // Late responses after the view is cleared are ignored, and onRefreshComplete is skipped
        // with them.
        if (mPtrRecyclerView != null) {
            // An empty first page disables pull-up and keeps mCurrentPage unchanged. The list
            // still goes to the adapter with the flag false.
            if (currentPage == 1) {
                if (ListUtils.isEmpty(response)) {
                    mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    this.mCurrentPage = currentPage;
                }
                mAdapter.setData(response, false);
            } else if (currentPage > 1) {
                // On an empty later page the user gets a toast and mCurrentPage is not advanced,
                // so the next pull-up retries the same page number.
                if (ListUtils.isEmpty(response)) {
                    ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
                } else {
                    mAdapter.setData(response, true);
                    this.mCurrentPage = currentPage;
                }
            }
            mPtrRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        // Stops outstanding presenter requests before the base fragment is torn down.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
