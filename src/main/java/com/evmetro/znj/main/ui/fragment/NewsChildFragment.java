/*
 * Shows one news category's articles in a pull-to-refresh list with an optional ad header. The
 * presenter is built for the category id read from the arguments. Pull-down and fetchData both
 * call getData, which answers through showContent, while pull-up asks for the page after the
 * adapter's last creation time and answers through showNextPageArticles. Every answer path,
 * including onDataError and hideLoading, ends the refresh animation. Tapping an item opens the
 * detail screen with that article.
 */
package com.evmetro.znj.main.ui.fragment;

import android.annotation.SuppressLint;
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
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.main.model.NewsArticle;
import com.evmetro.znj.main.model.NewsArticlesResponse;
import com.evmetro.znj.main.model.NewsBean;
import com.evmetro.znj.main.presenter.NewsChildPresenter;
import com.evmetro.znj.main.presenter.contract.NewsContract;
import com.evmetro.znj.main.ui.adapter.NewsChildFragmentAdapter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class NewsChildFragment extends LazyFragment<NewsContract.ChildPresenter> implements NewsContract.ChildView,
        ItemClickSupport.OnItemClickListener {

    private NewsContract.ChildPresenter mPresenter;
    /**
     * Read in onCreate under the key that newInstance writes; the presenter is built for it.
     */
    private String mCategoryId;

    @BindView(R.id.news_pull_recycler_view)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    private RecyclerView mRecyclerView;
    private NewsChildFragmentAdapter mAdapter;
    /**
     * After each showContent exactly one of these two decorations is attached, chosen by whether
     * an ad header exists.
     */
    private ComposeDividerItemDecoration mDividerWithTopSpacing;
    private ComposeDividerItemDecoration mDividerWithOutTopSpacing;

    public static Fragment newInstance(String catId) {
        NewsChildFragment newsChildFragment = new NewsChildFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate, which relies on the fragment being created
        // through this method.
        bundle.putString("mCategoryId", catId);
        newsChildFragment.setArguments(bundle);
        return newsChildFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCategoryId = getArguments().getString("mCategoryId");
        mAdapter = new NewsChildFragmentAdapter();
        // setPresenter can replace this instance later.
        mPresenter = new NewsChildPresenter(this, mCategoryId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager, adapter, click support and decorations all go on the inner
        // RecyclerView, not on the pull-to-refresh wrapper.
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mAdapter.setmContext(getContext());
        // This 10dp band is only part of mDividerWithTopSpacing. Both decorations share the same
        // 1px rule built below.
        Drawable divider = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10), 0, 0, 0xfff5f5f5);
        mDividerWithTopSpacing = new ComposeDividerItemDecoration(divider,
                DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(view.getContext(), 143), 0, 0xffeeeeee));
        mDividerWithOutTopSpacing = new ComposeDividerItemDecoration(null,
                DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(view.getContext(), 143), 0, 0xffeeeeee));
        mRecyclerView.setAdapter(mAdapter);
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The adapter's last creation time serves as the paging cursor, so pages must
                // arrive in the adapter's order.
                mPresenter.getNewsArticlesForPage(mAdapter.getLastCreateTime());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void fetchData() {
        mPresenter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_news_child_fragment;
    }

    @Override
    public void setPresenter(NewsContract.ChildPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showContent(NewsBean newsBean) {
        // Both decorations are removed first so repeated refreshes never stack them.
        mRecyclerView.removeItemDecoration(mDividerWithOutTopSpacing);
        mRecyclerView.removeItemDecoration(mDividerWithTopSpacing);
        // For example, no ad infos gives a null header plus the top-spacing divider, while two ad
        // infos give a header and the divider without top spacing.
        if (ListUtils.isEmpty(newsBean.getAdInfos())) {
            mAdapter.setHeader(null);
            mRecyclerView.addItemDecoration(mDividerWithTopSpacing);
        } else {
            mAdapter.setHeader(newsBean.getAdInfos());
            mRecyclerView.addItemDecoration(mDividerWithOutTopSpacing);
        }
        // The first page goes through addAll, while later pages use appendAll in
        // showNextPageArticles.
        mAdapter.addAll(newsBean.getArticles());
        mAdapter.setServerTime(newsBean.getServerTime());
        mAdapter.notifyDataSetChanged();
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showNextPageArticles(NewsArticlesResponse newsArticlesResponse) {
        List<NewsArticle> nextPage = newsArticlesResponse.getArticleList();
        // A null or empty page only shows a toast and leaves the list as it is.
        if (nextPage == null || nextPage.size() == 0) {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        } else {
            mAdapter.appendAll(nextPage);
            mAdapter.notifyDataSetChanged();
        }
        // This runs in both branches, so the pull-up indicator always stops.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void onDataError() {
        // Without this, a failed request would leave the list stuck in its refreshing state.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (mAdapter != null) {
            // The clicked position is used directly as the adapter index.
            NewsArticle item = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The detail screen gets the article under the key NewsContentItem.
            bundle.putParcelable("NewsContentItem", item);
            NavigationUtil.toNewsDetail(getActivity(), bundle);
        }
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter unsubscribes before the base teardown, so its callbacks stop reaching
            // this fragment.
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

}
