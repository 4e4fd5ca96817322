/*
 * Shows one user's community posts in a list that loads more pages when pulled from the bottom,
 * with a text shown instead of the list when there are none. A holder hands in the first page
 * through setData, which resets the page counter to 1. Each pull asks the presenter for the page
 * after mCurrentPage and passes this fragment as the view. The presenter answers through
 * showNextPage or showWhenError, and both stop the pull animation. It reports the total count
 * through setNum, which goes on to the parent tab. setPresenter has to run before the view is
 * created, because onViewCreated reads mPresenter.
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
import com.evmetro.znj.mine.mainpage.adapter.CommunityPostAdapter;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MyPageCommunityPostFragment extends BaseFragment<MainPageContract.Presenter>
        implements MainPageContract.CommunityPostView {

    @BindView(R.id.my_page_post_and_reply_recycler)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.my_page_no_data)
    TextView nodata;
    /**
     * Parent tab whose post label setNum updates; it stays null until setParent is called.
     */
    private MyPageCommunityFragment parent;
    private CommunityPostAdapter mAdapter;
    private RecyclerView mRecycler;
    /**
     * Number of the last page on screen: setData sets it to 1, and showNextPage raises it by one
     * for each non-empty page it adds.
     */
    private int mCurrentPage;
    private List<PostItemBean> mPostList;
    private MainPageContract.Presenter mPresenter;

    public static MyPageCommunityPostFragment newInstance() {
        return new MyPageCommunityPostFragment();
    }

    @Override
    public void setPresenter(MainPageContract.Presenter presenter) {
        super.setPresenter(presenter);
        // Keeps its own reference because the refresh listener and the uid check in onViewCreated
        // read mPresenter.
        mPresenter = presenter;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pulling from the end is enabled, so a pull loads the next page and there is no
        // refresh from the top.
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: after setData, mCurrentPage is 1, so this asks for page 2; the counter
                // moves only if that page comes back non-empty.
                mPresenter.getMainPageCommunityPost(mCurrentPage + 1, MyPageCommunityPostFragment.this);
            }
        });
        mRecycler = mPullToRefreshRecyclerView.getRefreshableView();
        // The adapter is created here, so setData, which calls it without a null check, relies on
        // the view having been created.
        mAdapter = new CommunityPostAdapter();
        mRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // Gap between rows, built from a 10 dp size converted to pixels and the opaque light gray
        // 0xfff5f5f5.
        Drawable divider = DrawableUtils.makeDividerHorizontal(
                DensityUtils.dpToPixel(getContext(), 10), 0, 0, 0xfff5f5f5);
        mRecycler.addItemDecoration(new ComposeDividerItemDecoration(divider, null));
        mRecycler.setAdapter(mAdapter);
        // The first message shows when the presenter's uid equals the logged-in uid, and the
        // second when viewing another user.
        nodata.setText(mPresenter.getUid()== LoginManager.getUid()?"还没有发布过动态":"TA还没有发布过动态");
        // Applies any data given to setData before the view existed; if there is none yet, the
        // empty text shows and the list is hidden.
        nodata.setVisibility(ListUtils.isEmpty(mPostList) ? View.VISIBLE : View.GONE);
        mRecycler.setVisibility(!ListUtils.isEmpty(mPostList) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_page_post_and_reply_content;
    }

    public void setData(List<PostItemBean> postList) {
        mPostList = postList;
        // Passes false, while showNextPage passes true for each added page.
        mAdapter.setData(mPostList, false);
        // The null checks let this run before the views are bound; onViewCreated later applies the
        // same visibility from mPostList.
        if (nodata != null) {
            nodata.setVisibility(ListUtils.isEmpty(mPostList) ? View.VISIBLE : View.GONE);
        }
        if (mRecycler != null) {
            mRecycler.setVisibility(ListUtils.isEmpty(mPostList) ? View.GONE : View.VISIBLE);
        }
        // The first page is now shown, so the next pull asks for page 2.
        mCurrentPage = 1;
    }

    public MyPageCommunityFragment getParent() {
        return parent;
    }

    public void setParent(MyPageCommunityFragment parent) {
        this.parent = parent;
    }

    @Override
    public void showNextPage(List<PostItemBean> data) {
        // An empty or null page leaves mCurrentPage unchanged, so the next pull asks for the same
        // page again.
        if(!ListUtils.isEmpty(data)){
            mAdapter.setData(data,true);
            mCurrentPage++;
        }else {
            ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
        }
        // Runs on both branches, so the pull indicator stops whether or not rows were added.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showWhenError() {
        // Only the indicator is stopped; the list and page counter stay as they were, so the next
        // pull retries the same page.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    public void setNum(int sqPostNum) {
        // Does nothing when no parent has been set (the page can answer before the pager has
        // made the tab that holds this list).
        if (getParent() != null) {
            getParent().setPostNum(sqPostNum);
        }
    }

    @Override
    public void showLoading() {
        // mProgressUtil comes from BaseFragment; when it is null, nothing is shown.
        if(mProgressUtil!=null) mProgressUtil.showLoading(getContext(),false);
    }
}
