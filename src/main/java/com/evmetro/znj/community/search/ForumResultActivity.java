/*
 * Shows forum posts that match a search keyword in a pull-to-refresh list and passes user actions
 * to ForumResultPresenter. onCreate builds the presenter, adapter and permission helper, reads the
 * keyword from the launching intent, then lets initView wire up the list and request the first
 * page. The presenter answers through showContent, deleteShowItem and hideLoading. Pull-down,
 * retry and an RxBus integer of 2 reload the first page, while pull-up asks for the next one.
 * onDestroy releases the presenter subscriptions, the bus subscription and the permission helper.
 */
package com.evmetro.znj.community.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.adapter.ForumHomeItemAdapter;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.search.widget.ResultTitleLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ForumResultActivity extends BaseActivity<ForumResultContract.Presenter> implements
        ForumResultContract.View, ItemClickSupport.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    @BindView(R.id.result_title_layout)
    ResultTitleLayout titleLayout;
    @BindView(R.id.ptr_search_result)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    ForumResultPresenter mPresenter;
    ForumHomeItemAdapter mAdapter;
    RewardPermissions mPermissions;
    private RecyclerView mRecyclerView;
    private Disposable mRxBusDisposable;

    /**
     * Set once by getBunble and passed unchanged to every load, so all pages come from the same
     * search.
     */
    private String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ForumResultPresenter(this, this);
        mAdapter = new ForumHomeItemAdapter(mContext, 2);
        mPermissions = new RewardPermissions();
        // Must run before initView, which hands keyword to the title bar, the adapter and the
        // first request.
        getBunble();
        initView();
        // Any Integer posted on RxBus reaches this consumer on the main thread; mRxBusDisposable
        // is kept so onDestroy can dispose it.
        mRxBusDisposable = RxBus.getInstance().subscribeOnMainThread(Integer.class,
                new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer)
                            throws Exception {
                        // The null check comes before the comparison because integer == 2 unboxes
                        // the value. Only the value 2 triggers a first-page reload; other values
                        // are ignored.
                        if (integer != null && integer == 2) {
                            mPresenter.getPostList(keyword);
                        }
                    }
                });

    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        RxBus.getInstance().unSubscribe();
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        super.onDestroy();
        mPermissions.cancel();
    }


    private void initView() {
        titleLayout.setType(2);
        titleLayout.setSearchKey(keyword);
        mAdapter.setKeyWord(keyword);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The divider is 10 dp high with the opaque light grey colour 0xfff5f5f5, so it separates
        // posts with a gap.
        ComposeDividerItemDecoration composeDividerItemDecoration = new ComposeDividerItemDecoration(null,
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(mContext, 10), 0, 0, 0xfff5f5f5));
        mRecyclerView.addItemDecoration(composeDividerItemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mAdapter.setCallBack(clickCallBack);
        // First request for the search; later loads come from pulls, retry or the bus event.
        mPresenter.getPostList(keyword);
    }

    private void getBunble() {
        // Needs an intent whose extras are present, because getExtras() is dereferenced directly;
        // ForumSearchPresenter.toSearch supplies the bundle with key_keyword.
        keyword = getIntent().getExtras().getString("key_keyword");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forum_result);
    }

    @Override
    public void showContent(List<ForumDetailPostItemBean> mList, boolean isLoadMore) {
        // First-page results go through addAll and later pages through appendAll. An empty later
        // page shows the no-more-data toast. An empty first page shows no toast and is left to the
        // empty-view logic.
        if (!isLoadMore) {
            mAdapter.addAll(mList);
        } else {
            mAdapter.appendAll(mList);
            if (ListUtils.isEmpty(mList)) {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        // The base class picks between the list and the empty view; hasContent below reports
        // whether the adapter holds any items.
        super.showContentOrEmptyView();
    }

    @Override
    public void deleteShowItem(int position) {
        // position is the index the presenter captured when the delete was requested, and the item
        // is removed once the server confirms.
        ForumDetailPostItemBean item = mAdapter.getItem(position);
        mAdapter.remove(item);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        ForumDetailPostItemBean item = mAdapter.getItem(position);
        // A tap hands the tapped post to RewardPermissions.checkCartPermission, which decides what
        // happens next.
        mPermissions.checkCartPermission(mContext, item);
    }

    ForumHomeItemAdapter.ClickCallBack clickCallBack = new ForumHomeItemAdapter.ClickCallBack() {

        @Override
        public void rewardClick(int position) {
            // Guests are sent to login, and the cast assumes mContext is a BaseActivity.
            if (!LoginManager.checkLoginState()) {
                NavigationUtil.toLogin((BaseActivity) mContext, 1);
            } else {
                ForumDetailPostItemBean item = mAdapter
                        .getItem(position);
                // The uid is turned into a string here, and the presenter's checkReward parses it
                // back with Integer.parseInt to compare it with the logged-in user.
                RewardBean rewardBean = new RewardBean(item.getUid() + "",
                        item.getUserName(),
                        item.getImgUrl(),
                        item.getSubject());
                // checkReward sends this type to the server as a string.
                rewardBean.setType(2);
                rewardBean.setResourceId(item.getId() + "");
                // Keeps the list position with the bean so the reward flow can refer back to the
                // row.
                rewardBean.setPositionTag(position);
                mPresenter.checkReward(rewardBean);
            }
        }

        @Override
        public void deleteComment(String postId, int pos) {
            mPresenter.showDeleteDialog(postId, pos);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getPostList(keyword);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Continues after the presenter's lastId rather than restarting.
        mPresenter.loadMore(keyword);
    }

    @Override
    protected void onRetryFetchData() {
        mPresenter.getPostList(keyword);
    }

    @Override
    protected boolean hasContent() {
        return mAdapter.getItemCount() > 0;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull indicator whenever loading ends, so pull-down and pull-up both return to
        // idle.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }
}
