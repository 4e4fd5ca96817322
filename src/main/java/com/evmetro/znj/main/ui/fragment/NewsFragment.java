/*
 * Hosts the news category tabs, which are a ViewPager filled by NewsAdapter and linked to a
 * TabLayout. After the view is created it builds NewsPresenter and asks for categories, which
 * arrive in setUpNewsCategories. While no categories are held, they are requested again on unhide,
 * on retry, and on a resume that follows a pause. Once the pages are set, the tab whose id matches
 * the activity's categoryId is selected.
 */
package com.evmetro.znj.main.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.main.model.NewsCategory;
import com.evmetro.znj.main.presenter.NewsPresenter;
import com.evmetro.znj.main.presenter.contract.NewsContract;
import com.evmetro.znj.main.ui.MainActivity;
import com.evmetro.znj.main.ui.adapter.NewsAdapter;

import java.util.List;

public class NewsFragment extends BaseFragment<NewsContract.Presenter> implements NewsContract.View {

    @BindView(R.id.news_pager)
    ViewPager mViewPager;
    @BindView(R.id.news_tabLayout)
    TabLayout mTabLayout;

    private NewsAdapter mAdapter;
    private NewsContract.Presenter mPresenter;
    private List<NewsCategory> mCategories;
    protected int mCurrentTab = 0;
    /**
     * This is false after the first request in onViewCreated, so the first onResume does not
     * repeat it. onPause sets it to true again.
     */
    private boolean mShouldRefreshData = true;

    public NewsFragment() {
    }

    public static BaseFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * The presenter is created here, so every later getData call depends on onViewCreated having
     * run.
     */
    private void initData() {
        mPresenter = new NewsPresenter(this);
        mPresenter.getData();
        mShouldRefreshData = false;
    }

    private void initView() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((NewsAdapter) mViewPager.getAdapter()).getItem(position).setUserVisibleHint(true);
            }
        });
        showStatusBarHolder(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reloads when the fragment becomes shown and holds no categories.
        if (!hidden && ListUtils.isEmpty(mCategories)) {
            mPresenter.getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible() && mShouldRefreshData && ListUtils.isEmpty(mCategories)) {
            mPresenter.getData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mShouldRefreshData = true;
    }

    @Override
    public void setUpNewsCategories(List<NewsCategory> categories) {
        if (ListUtils.isEmpty(categories)) {
            // INVISIBLE keeps the tab space in the layout. mCategories is not touched, so any
            // categories already loaded stay.
            mTabLayout.setVisibility(View.INVISIBLE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
            mCategories = categories;
            mAdapter = new NewsAdapter(getChildFragmentManager(), categories);
            mViewPager.setAdapter(mAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
            // hasContent is true from here on, since mCategories has just been set.
            super.showContentOrEmptyView();
            jumpToCategory();
        }
    }

    public boolean jumpToCategory() {
        // The host activity must be a MainActivity.
        String id = ((MainActivity) getActivity()).categoryId;
        if (id != null && !ListUtils.isEmpty(mCategories)) {
            for (int i = 0; i < mCategories.size(); i++) {
                // For ids [a, b, c] and id b, mCurrentTab becomes 1. With no match, mCurrentTab
                // keeps its previous value, which starts at 0.
                if (mCategories.get(i).getCatId().equals(id)) {
                    mCurrentTab = i;
                    break;
                }
            }
            mViewPager.setCurrentItem(mCurrentTab);
            // This returns true whenever an id and categories exist, even if no category matched.
            return true;
        }
        return false;
    }

    @Override
    protected boolean hasContent() {
        // The base class uses this to choose between the content view and the empty view.
        return !ListUtils.isEmpty(mCategories);
    }

    @Override
    protected void onRetryFetchData() {
        mPresenter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void setPresenter(NewsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super.onDestroy stops presenter callbacks from reaching a destroyed
        // view.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

}
