/*
 * Shows the hot forum post list with an optional ad header, pull-to-refresh and paging, acting as
 * the view for ForumHotPresenter. onCreate builds the adapter, presenter and reward permission
 * helper, and subscribes to an RxBus Integer event that reloads the data when the value is 2.
 * onViewCreated wires the recycler view. First loads arrive through showAdContent, which picks the
 * divider style, and then showPostContent; pulled-up pages arrive through showContent with
 * isLoadMore true. Adapter callbacks route delete and reward taps back to the presenter, and
 * onDestroy releases the subscriptions.
 */
package com.evmetro.znj.community.hot;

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
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.community.forum.adapter.ForumHomeItemAdapter;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.hot.bean.ForumHotBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ForumHotFragment extends LazyFragment<ForumHotCantract.Presenter> implements ForumHotCantract.View,
        ItemClickSupport.OnItemClickListener {
    @BindView(R.id.forum_focus_recyclerview)
    PullToRefreshRecyclerView ptrRecyclerView;

    private RecyclerView mRecyclerView;

    ForumHomeItemAdapter mAdapter;

    ForumHotPresenter mPresenter;
    Disposable disposable;
    /**
     * Both adapter callbacks go through mPresenter, which onCreate creates before initView gives
     * this callback to the adapter.
     */
    ForumHomeItemAdapter.ClickCallBack clickCallBack = new ForumHomeItemAdapter.ClickCallBack() {
        @Override
        public void deleteComment(String postId, int pos) {
            mPresenter.showDeleteDialog(postId, pos);
        }

        @Override
        public void rewardClick(int position) {
            // Rewarding needs a signed-in user; without one the login screen opens and nothing
            // else happens.
            if (!LoginManager.checkLoginState()) {
                NavigationUtil.toLogin(getContext(), 1);
                return;
            }
            ForumDetailPostItemBean item = mAdapter.getItem(position);
            // The reward is built from the post's author, avatar and subject, with type 2 and the
            // post id as resource id; positionTag keeps the list position with it.
            RewardBean rewardBean = new RewardBean(item.getUid() + "", item.getUserName(), item.getImgUrl(), item
                    .getSubject());
            rewardBean.setType(2);
            rewardBean.setResourceId(item.getId() + "");
            rewardBean.setPositionTag(position);
            mPresenter.checkReward(rewardBean);
        }
    };

    public ForumHotFragment() {
    }

    public static BaseFragment newInstance() {
        return new ForumHotFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and presenter are created before any view exists, so the callbacks and RxBus
        // events can use them. The presenter's constructor registers itself on this fragment.
        mAdapter = new ForumHomeItemAdapter(getContext(), 2);
        mPresenter = new ForumHotPresenter(getContext(), this);
        mPermissions = new RewardPermissions();
        disposable = RxBus.getInstance().subscribeOnMainThread(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                // Only the value 2 triggers a reload; null and any other value on the bus are
                // ignored.
                if (integer != null && integer == 2) {
                    mPresenter.getData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        mPresenter.unSubscribe();
        RxBus.getInstance().unSubscribe();
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
        // mPermissions is assigned in onCreate, so it is set by the time this runs.
        mPermissions.cancel();
    }

    RewardPermissions mPermissions;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The click support attached in initView is detached here, and a recreated view gets a
        // fresh one from initView.
        ItemClickSupport.removeFrom(mRecyclerView);
    }

    ComposeDividerItemDecoration composeDividerTop;
    ComposeDividerItemDecoration composeDividerNotop;

    /**
     * Runs on each view creation. It takes the inner RecyclerView, sends pull-down to a fresh
     * fetch and pull-up to the presenter's paging, and starts with the top-and-bottom divider set.
     */
    private void initView() {
        mRecyclerView = ptrRecyclerView.getRefreshableView();
        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                prepareFetchData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the page after the last post id the presenter has recorded.
                mPresenter.loadMore();
            }
        });
        mAdapter.setCallBack(clickCallBack);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // -657931 is the divider colour 0xFFF5F5F5
        composeDividerTop = new ComposeDividerItemDecoration(DrawableUtils.makeDividerHorizontal(DensityUtils
                .dpToPixel
                        (getContext(), 10f), 0, 0, -657931), DrawableUtils
                .makeDividerHorizontal(DensityUtils
                        .dpToPixel
                                (getContext(), 10f), 0, 0, -657931));
        // The same 10 dp bottom divider without a top one, used when an ad header leads the list.
        composeDividerNotop = new ComposeDividerItemDecoration(null, DrawableUtils.makeDividerHorizontal(
                DensityUtils
                        .dpToPixel
                                (getContext(), 10f), 0, 0, -657931));
        // Top-and-bottom dividers stay in place until showAdContent decides otherwise.
        mRecyclerView.addItemDecoration(composeDividerTop);

        // Click support is attached to the same RecyclerView that onDestroyView later detaches.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void fetchData() {
        mPresenter.getData();
    }

    @Override
    protected void onRetryFetchData() {
        fetchData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_forum_focus;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // A tapped post is handed with the current context to mPermissions; position indexes the
        // adapter, which may hold an ad header.
        ForumDetailPostItemBean item = mAdapter.getItem(position);
        mPermissions.checkCartPermission(getContext(), item);
    }

    @Override
    public void showContent(List<ForumDetailPostItemBean> mList, boolean isLoadMore) {
        // isLoadMore false replaces the adapter content. isLoadMore true appends a page, and an
        // empty page means the end of the list, which is shown as a toast.
        if (!isLoadMore) {
            mAdapter.addAll(mList);
        } else {
            mAdapter.appendAll(mList);
            if (ListUtils.isEmpty(mList)) {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        // After either branch the base class chooses between content and the empty view;
        // hasContent below reports whether the adapter holds any item.
        super.showContentOrEmptyView();
    }

    @Override
    public void showContent(ForumHotBean forumHotBean) {
        // Replaces the list with the posts of a combined result; this overload does not show the
        // result's ads.
        mAdapter.addAll(forumHotBean.getPostItemBeen());

    }

    @Override
    public void showAdContent(List<AdInfo> adInfoList) {
        // Both decorations are removed before one is added, so only one divider set is active
        // however often this runs. Without ads the list keeps the top divider. With ads the top
        // divider is dropped and the ads become the adapter header.
        if (ListUtils.isEmpty(adInfoList)) {
            mRecyclerView.removeItemDecoration(composeDividerTop);
            mRecyclerView.removeItemDecoration(composeDividerNotop);
            mRecyclerView.addItemDecoration(composeDividerTop);
            mAdapter.notifyDataSetChanged();
        } else {
            mRecyclerView.removeItemDecoration(composeDividerTop);
            mRecyclerView.removeItemDecoration(composeDividerNotop);
            mRecyclerView.addItemDecoration(composeDividerNotop);
            mAdapter.setHeader(adInfoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPostContent(List<ForumDetailPostItemBean> postList) {
        // First-page posts replace the adapter content, and then the base class picks the content
        // or the empty view.
        mAdapter.addAll(postList);
        super.showContentOrEmptyView();
    }

    @Override
    public void loadComplete() {
        ptrRecyclerView.onRefreshComplete();
    }

    @Override
    public void deleteShowItem(int position) {
        // The item is looked up and then removed by object, so position must still point at the
        // deleted post when the delete succeeds.
        ForumDetailPostItemBean item = mAdapter.getItem(position);
        mAdapter.remove(item);
    }

    @Override
    public void hideLoading() {
        // Hiding the loading indicator also ends any running pull-to-refresh animation.
        super.hideLoading();
        loadComplete();
    }

    @Override
    protected boolean hasContent() {
        // Returns false before onCreate has created the adapter.
        return mAdapter != null && mAdapter.getItemCount() > 0;
    }
}
