/*
 * Shows the user's community posts in a pull-to-refresh list. Pulling down reloads page one and
 * pulling up asks for the next page. The fragment builds a TopicPresenter around itself, and that
 * presenter's results come back through showContent. A string event on RxBus can also force a
 * reload of page one. Both the presenter's requests and the bus subscription are disposed in
 * onDestroy.
 */
package com.evmetro.znj.mine.topic.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.topic.adapter.CommunityMyPostAdapter;
import com.evmetro.znj.mine.topic.presenter.TopicPresenter;
import com.evmetro.znj.mine.topic.presenter.contract.TopicContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CommunityMyPostFragment extends LazyFragment<TopicContract.Presenter> implements TopicContract.CommunityMyPostView {

    @BindView(R.id.my_topic_recycler)
    PullToRefreshRecyclerView mPtrRecyclerView;
    private RecyclerView mRecyclerView;
    private CommunityMyPostAdapter mAdapter;
    /**
     * This is the last page that actually produced rows. It only advances when data arrives, so
     * pull-up always asks for mCurrentPage + 1 relative to real content.
     */
    private int mCurrentPage;

    private TopicPresenter mPresenter;
    /**
     * This holds the RxBus subscription so it can be replaced on a new view and disposed in
     * onDestroy.
     */
    private Disposable mRxBusDisposable;

    public static Fragment newInstance() {
        return new CommunityMyPostFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_topic;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created with this fragment as CommunityMyPostView, so only the
        // community-post methods have a non-null view on it. It is created anew on each
        // onViewCreated.
        mPresenter = new TopicPresenter(this);
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getCommunityPostList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: after pages 1 and 2 have loaded, mCurrentPage is 2, so this requests 3.
                mPresenter.getCommunityPostList(mCurrentPage + 1);
            }
        });
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mAdapter = new CommunityMyPostAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        //空白线
        Drawable blankLine = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), 0, 0, 0xFFF5F5F5);
        mRecyclerView.addItemDecoration(new ComposeDividerItemDecoration(blankLine, blankLine));
        mRecyclerView.setAdapter(mAdapter);

        // onViewCreated can run again for the same fragment instance, so any earlier bus
        // subscription is disposed before a new one is made. Without this, duplicate listeners
        // would each trigger a reload.
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        mRxBusDisposable = RxBus.getInstance()
                .subscribe(String.class, new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String str) throws Exception {
                        // Only this exact string triggers a reload; any other String posted on the
                        // bus is ignored.
                        if (!TextUtils.isEmpty(str) && str.equals("key_forum_update")) {
                            if (mPresenter != null) {
                                mPresenter.getCommunityPostList(1);
                            }
                        }
                    }
                });
    }

    @Override
    public void showContent(int currentPage, List<PostItemBean> response) {
        // The bound view may already be cleared when a late response arrives. In that case the
        // result is dropped, and onRefreshComplete is skipped too.
        if (mPtrRecyclerView == null) {
            return;
        }
        // An empty first page switches to pull-from-start only, which stops further pull-up
        // paging, and leaves mCurrentPage as it was. A non-empty first page turns both directions
        // back on. In both cases the list is given to the adapter with the flag false, so an empty
        // result still reaches it.
        if (currentPage == 1) {
            if (ListUtils.isEmpty(response)) {
                mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                this.mCurrentPage = currentPage;
            }
            mAdapter.setData(response, false);
        } else if (currentPage > 1) {
            // When a later page is empty, a toast is shown and mCurrentPage stays put. Example: at
            // page 2, pull-up asks for 3, gets nothing, and the next pull-up asks for 3 again.
            if (ListUtils.isEmpty(response)) {
                ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
            } else {
                mAdapter.setData(response, true);
                this.mCurrentPage = currentPage;
            }
        }
        // This runs for any page number, so the refresh indicator is released even when no data
        // was added.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void fetchData() {
        // LazyFragment's entry point for the first load. It resets paging to 1 before requesting.
        mCurrentPage = 1;
        mPresenter.getCommunityPostList(mCurrentPage);
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's pending requests and the bus listener before the base teardown, so
        // no callback reaches this fragment after it is destroyed.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        super.onDestroy();
    }

}
