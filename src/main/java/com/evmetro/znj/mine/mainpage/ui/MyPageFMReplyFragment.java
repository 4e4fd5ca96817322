/*
 * Shows a user's replies list with pull-up paging. A caller passes the first page through setData,
 * which resets the page counter to 1. Pulling from the end asks the presenter for the next page,
 * and the presenter answers through showNextPage or showWhenError; both end the refresh spinner.
 * The empty-state label and the list swap visibility by whether the stored list is empty, both
 * when the views are created and whenever data arrives, so data may come before or after the views
 * exist.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.adapter.FMReplyAdapter;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MyPageFMReplyFragment extends BaseFragment<MainPageContract.Presenter>
        implements MainPageContract.FMReplyView {
    @BindView(R.id.my_page_post_and_reply_recycler)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.my_page_no_data)
    TextView nodata;
    private RecyclerView mRecycler;
    private FMReplyAdapter mAdapter = new FMReplyAdapter();
    private MainPageContract.Presenter mPresenter;
    /**
     * Number of the last page loaded: setData sets it to 1 and each non-empty next page adds one,
     * so a pull asks for mCurrentPage + 1.
     */
    private int mCurrentPage;
    /**
     * First page as last given to setData; kept so onViewCreated can choose visibility when data
     * arrived before the views did.
     */
    private List<ReplyItemBean> mReplyList;
    private MyPageFMFragment parent;

    public static MyPageFMReplyFragment newInstance() {
        return new MyPageFMReplyFragment();
    }

    @Override
    public void setPresenter(MainPageContract.Presenter presenter) {
        super.setPresenter(presenter);
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only pulling up at the end of the list starts a load; there is no pull-down reload of
        // the first page.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshRecyclerView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // For example, after setData and one more non-empty page, mCurrentPage is
                        // 2 and this requests page 3.
                        mPresenter.getMainPageFMReply(mCurrentPage + 1, MyPageFMReplyFragment.this);
                    }
                });
        mRecycler = mPullToRefreshRecyclerView.getRefreshableView();
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        Drawable divider = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10.0f), 0, 0, 0xfff5f5f5);
        mRecycler.addItemDecoration(new ComposeDividerItemDecoration(divider, null));
        mRecycler.setAdapter(mAdapter);
        // The wording depends on whether the presenter's uid equals the logged-in user's uid.
        nodata.setText(mPresenter.getUid() == LoginManager.getUid() ? "还没有发布过动态" : "TA还没有发布过动态");
        nodata.setVisibility(ListUtils.isEmpty(mReplyList) ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(!ListUtils.isEmpty(mReplyList) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_page_post_and_reply_content;
    }

    public void setData(List<ReplyItemBean> replyList) {
        mReplyList = replyList;
        mAdapter.setData(mReplyList, false);
        // The views are null before onViewCreated, so these checks skip them; onViewCreated later
        // applies the same rule from mReplyList.
        if (null != nodata) {
            nodata.setVisibility(ListUtils.isEmpty(mReplyList) ? View.VISIBLE : View.GONE);
        }
        if (null != mRecycler) {
            mRecycler.setVisibility(!ListUtils.isEmpty(mReplyList) ? View.VISIBLE : View.GONE);
        }
        mCurrentPage = 1;
    }

    public MyPageFMFragment getParent() {
        return parent;
    }

    public void setParent(MyPageFMFragment parent) {
        this.parent = parent;
    }

    @Override
    public void showNextPage(List<ReplyItemBean> data) {
        // Only a non-empty page advances the counter, so after an empty reply the next pull asks
        // for the same page number again.
        if (!ListUtils.isEmpty(data)) {
            mAdapter.setData(data, true);
            mCurrentPage++;

        } else {
            ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
        }
        // Runs on both branches; without it the pull indicator would stay shown.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showWhenError() {
        // The counter is left unchanged, so the next pull retries the same page.
        mPullToRefreshRecyclerView.onRefreshComplete();

    }

    public void setNum(int bcCommentNum) {
        // Does nothing when no parent has been set (the page can answer before the pager has
        // made the tab that holds this list).
        if (getParent() != null) {
            getParent().setReplyNum(bcCommentNum);
        }
    }

    @Override
    public void showLoading() {
        // mProgressUtil comes from BaseFragment and may be null, in which case no loading
        // indicator is shown.
        if (null != mProgressUtil) {
            mProgressUtil.showLoading(getContext(), false);
        }

    }
}
