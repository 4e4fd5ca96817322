/*
 * Shows the user's FM posts in a pull-to-refresh list paged through TopicPresenter, and reloads
 * page 1 when the string key_reward_success is posted on RxBus. onViewCreated creates the
 * presenter, list, refresh listener and bus subscription, and fetchData asks for page 1. The
 * presenter's answers arrive in showContent, which fills the adapter and keeps mCurrentPage at the
 * last page that returned rows. onDestroy releases the presenter's subscriptions and the bus
 * subscription.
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
import com.evmetro.znj.mine.topic.adapter.FMMyTopicAdapter;
import com.evmetro.znj.mine.topic.presenter.TopicPresenter;
import com.evmetro.znj.mine.topic.presenter.contract.TopicContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FMMyTopicFragment extends LazyFragment<TopicContract.Presenter>
    implements TopicContract.FMMyTopicView {

    @BindView(R.id.my_topic_recycler)
    PullToRefreshRecyclerView mPtrRecyclerView;

    private TopicPresenter mPresenter;

    private RecyclerView mRecyclerView;

    private FMMyTopicAdapter mAdapter;

    /**
     * Only grows on non-empty pages. If page 3 comes back empty while this is 2, a toast shows and
     * the next pull-up asks for 3 again.
     */
    private int mCurrentPage;

    /**
     * Held so the bus subscription can be dropped before resubscribing and again in onDestroy.
     */
    private Disposable mRxBusDisposable;


    public static Fragment newInstance() {
        return new FMMyTopicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_my_topic;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before fetchData and the listeners, which call mPresenter without a null
        // check.
        mPresenter = new TopicPresenter(this);
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getFMPostList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up requests the page after the last one that returned rows.
                mPresenter.getFMPostList(mCurrentPage + 1);
            }
        });
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mAdapter = new FMMyTopicAdapter(mPresenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        Drawable divider = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10),
            0, 0, 0xFFF5F5F5);
        // Unlike the reply list, this passes the same 10dp drawable as both dividers.
        mRecyclerView.addItemDecoration(new ComposeDividerItemDecoration(divider, divider));
        mRecyclerView.setAdapter(mAdapter);
        // Receives every String posted on the bus. The subscription lasts until the view is
        // recreated or onDestroy, so events can arrive while the view is being rebuilt.
        if (mRxBusDisposable != null) {
            // Disposing first keeps a single subscription per fragment, so a rebuilt view does not
            // trigger two page-1 loads for each event.
            mRxBusDisposable.dispose();
        }
        mRxBusDisposable = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // Only the exact string key_reward_success reloads, and the reload restarts from
                // page 1, as pull-down does.
                if (!TextUtils.isEmpty(s)
                    && s.equals("key_reward_success") && mPresenter != null) {
                    mPresenter.getFMPostList(1);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        mCurrentPage = 1;
        mPresenter.getFMPostList(mCurrentPage);
    }

    @Override
    public void showContent(int currentPage, List<PostItemBean> datas) {
        // The binding nulls this field on unbind, so answers arriving after the view is torn down
        // are ignored.
        if (mPtrRecyclerView == null) {
            return;
        }
        if (currentPage == 1) {
            if (ListUtils.isEmpty(datas)) {
                // With an empty first page, pull-up is turned off and mCurrentPage keeps its old
                // value; the empty list still goes to the adapter.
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
        // Reached on every path past the null check, including empty results, so the refresh
        // indicator is always stopped.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        super.onDestroy();
    }
}
