/*
 * Shows one paged list of forum posts inside the module detail activity, with the list kind chosen
 * by an index argument. onCreate borrows the activity's presenter and registers this fragment as
 * its latest-published, last-reply or recommend view for index 1, 2 or 3. Pulling from the bottom
 * asks the presenter for page curPage, and the presenter calls showContent back, which appends or
 * sets rows and advances curPage. Item taps go to RewardPermissions, the reward button checks
 * login and builds a RewardBean for the presenter, and delete requests go through the presenter's
 * dialog and come back via deleteShowItem.
 */
package com.evmetro.znj.community.forum.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.community.forum.adapter.ForumHomeItemAdapter;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.presenter.ForumPresenter;
import com.evmetro.znj.community.forum.presenter.contract.ForumContract;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class ForumModuleDetailFragment extends BaseFragment<ForumContract.Presenter> implements ForumContract.ChildView, ItemClickSupport.OnItemClickListener {

    @BindView(R.id.forum_latest_published_recycler)
    PullToRefreshRecyclerView mPtrRecyclerView;
    private ForumHomeItemAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Shared with the host activity, not created here; it is cast from getPresenter, so the host
     * must supply a ForumPresenter.
     */
    private ForumPresenter mPresenter;
    /**
     * Next page to request, starting at 1; resetCurPageSize puts it back to 1, and it rises only
     * after a non-empty page arrives.
     */
    private int curPage = 1;
    /**
     * Rows requested per page.
     */
    private static final int PAGESIZE = 10;
    /**
     * Post kind from the arguments: 1, 2 or 3 select a presenter slot, and the same number is sent
     * as a string when fetching pages.
     */
    private int mPostIndex;
    @BindView(R.id.my_page_no_data) TextView nodata;

    /**
     * Stores the post kind under the key read back in onCreate; for example newInstance(2) makes a
     * fragment that registers as the last-reply view.
     */
    public static Fragment newInstance(int index) {
        ForumModuleDetailFragment fragment = new ForumModuleDetailFragment();
        Bundle args = new Bundle();
        args.putInt("forum_post_kind_index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_forum_latest_published;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host is ForumModuleDetailActivity; any other host throws
        // ClassCastException here.
        mPresenter = (ForumPresenter) ((ForumModuleDetailActivity) getActivity()).getPresenter();
        mPermissions = new RewardPermissions();
        // getArguments must be non-null, which holds when the fragment comes from newInstance.
        mPostIndex = getArguments().getInt("forum_post_kind_index");
        if (mPresenter != null) {
            // Any index other than 1, 2 or 3 registers this fragment in no presenter slot.
            switch (mPostIndex) {
                case 1:
                    mPresenter.setLatestPublishView(this);
                    break;
                case 2:
                    mPresenter.setLastReplyView(this);
                    break;
                case 3:
                    mPresenter.setRecommendView(this);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made for each new view, so rows from an earlier view are not kept.
        mAdapter = new ForumHomeItemAdapter(getContext(), 1);
        // Only pulling from the bottom is enabled, and every pull loads the next page; there is no
        // top pull-to-refresh.
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The decoration is given two horizontal dividers, 5dp and 10dp tall, in the same colour.
        mRecyclerView.addItemDecoration(new ComposeDividerItemDecoration(
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 5), 0, 0, 0xfff5f5f5),
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), 0, 0, 0xfff5f5f5)));

        mAdapter.setCallBack(clickCallBack);
        mRecyclerView.setAdapter(mAdapter);

        mPtrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Sends the kind as a string plus the current page and PAGESIZE; curPage itself
                // moves only once showContent receives data.
                mPresenter.getNextPagePost(mPostIndex + "", curPage, PAGESIZE);
            }
        });

        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);

    }

    @Override
    public void resetCurPageSize() {
        // Restarts paging so the next bottom pull asks for page 1 again.
        curPage = 1;
    }

    @Override
    public void showContent(List<ForumDetailPostItemBean> postItemBeanList, boolean appendOrNot) {
        // mPtrRecyclerView is null once its binding is cleared, so a result arriving then is
        // dropped.
        if (mPtrRecyclerView != null) {
            mPtrRecyclerView.onRefreshComplete();
            //是否追加
            if (appendOrNot) {
                mAdapter.appendAll(postItemBeanList);
                // 到达最后一页
                if (ListUtils.isEmpty(postItemBeanList)) {
                    ToastUtil.showShortToast(R.string.toast_no_more_data);
                }
            } else {
                // Non-append mode passes the list to addAll and shows the no-data text exactly
                // when that list is empty.
                mAdapter.addAll(postItemBeanList);
                nodata.setVisibility(ListUtils.isEmpty(postItemBeanList) ? View.VISIBLE : View.GONE);
            }
            // Advance only on a non-empty page: after page 1 returns rows curPage is 2, and if
            // page 3 comes back empty curPage stays 3, so the next pull asks for page 3 again.
            if (!ListUtils.isEmpty(postItemBeanList)) {
                curPage++;
            }
            Logger.d("curPage =" + curPage);
        }
    }

    @Override
    public void onDestroyView() {
        mPresenter.unSubscribe();
        // Detach item-click support from this RecyclerView, since a new one is created with each
        // view.
        ItemClickSupport.removeFrom(mRecyclerView);
        mPermissions.cancel();
        super.onDestroyView();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // The position indexes the adapter's own list, so the bean is the row that was tapped.
        final ForumDetailPostItemBean bean = mAdapter.getItem(position);
        mPermissions.checkCartPermission(getContext(), bean);
    }

    ForumHomeItemAdapter.ClickCallBack clickCallBack = new ForumHomeItemAdapter.ClickCallBack() {
        @Override
        public void rewardClick(int position) {
            // When not logged in, open the login screen instead of starting a reward.
            if (!LoginManager.checkLoginState()) {
                NavigationUtil.toLogin(getContext(), 1);
            } else {
                ForumDetailPostItemBean item = mAdapter.getItem(position);
                // The RewardBean carries the author's uid as a string, name, image and subject; it
                // is then given type 2, the post id as resource id, and the row position as
                // positionTag.
                RewardBean rewardBean = new RewardBean(item.getUid() + "", item.getUserName(), item.getImgUrl(), item.getSubject());
                rewardBean.setType(2);
                rewardBean.setResourceId(item.getId() + "");
                rewardBean.setPositionTag(position);
                mPresenter.checkReward(getContext(), rewardBean);
            }
        }

        @Override
        public void deleteComment(String postId, int pos) {
            // Passes the post kind with the post id and row; the row is removed only when the
            // presenter calls deleteShowItem back.
            mPresenter.showDeleteDialog(mPostIndex, getContext(), postId, pos);
        }
    };

    @Override
    public void deleteShowItem(int position) {
        // Looks up the item at the position, then removes it by item rather than by index.
        final ForumDetailPostItemBean item = mAdapter.getItem(position);
        mAdapter.remove(item);
    }

    /**
     * Created in onCreate, used for item taps and cancelled in onDestroyView.
     */
    RewardPermissions mPermissions;
}
