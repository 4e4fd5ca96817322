/*
 * Shows the user's food stamp records in a vertical list with dividers, with MyFoodStampsPresenter
 * supplying them as MyCatFoodItemBean items. A pull-down, or the base class's retry, resets paging
 * and runs getData, while a pull-up calls getUpLoadMore. showContent replaces or appends rows and
 * then lets the base class choose between the content and empty views, based on hasContent. It
 * reuses the cat food layout and checks for a missing view before ending the refresh animation.
 */
package com.evmetro.znj.mine.reward;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.reward.adapter.MyFoodStampsAdapter;
import com.evmetro.znj.mine.reward.bean.MyCatFoodItemBean;
import com.evmetro.znj.util.Util;

import java.util.List;

public class MyFoodStampsActivity extends BaseActivity<MyFoodStampsContract.Presenter> implements MyFoodStampsContract.View,
     PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.my_catfood_ptr)
    PullToRefreshRecyclerView mptrRecyclerView;
    @BindView(R.id.toolbar)
    ToolbarActionbar toolbar;
    RecyclerView mRecyclerView;

    MyFoodStampsPresenter mPresenter;
    MyFoodStampsAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, which calls getData on it.
        mPresenter = new MyFoodStampsPresenter(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        // Reuses the cat food screen's layout, so the my_catfood_ptr and toolbar ids bound above
        // have to stay in it.
        setContentView(R.layout.activity_my_catfood);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Page 1 first, so the next response is handled as a reload.
        mPresenter.reSetPage();
        mPresenter.getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getUpLoadMore();
    }

    private void initView() {
        toolbar.setTitle(R.string.lp_convert_myfoodticket);
        mptrRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mptrRecyclerView.getRefreshableView();
        mAdapter = new MyFoodStampsAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration divider = new DividerItemDecoration(
                new ColorDrawable(Util.resolveColor(R.color.divide_e1e1e1)), true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.getData();
    }

    @Override
    public void showContent(List<MyCatFoodItemBean> list, boolean isLoadMore) {
        // A reload replaces the rows and a load-more appends them.
        if (isLoadMore == false) {
            mAdapter.addAll(list);
        } else {
            mAdapter.appendAll(list);
        }
        // Runs after every update, so an empty reload leaves hasContent false for the base class.
        super.showContentOrEmptyView();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The check means a loading callback that arrives while the bound view is null does not
        // throw.
        if(mptrRecyclerView!=null){
            mptrRecyclerView.onRefreshComplete();
        }
    }

    @Override
    protected void onRetryFetchData() {
        // A retry does the same reset and full reload as a pull-down.
        mPresenter.reSetPage();
        mPresenter.getData();
    }

    @Override
    protected boolean hasContent() {
        // Any row counts as content.
        return mAdapter.getItemCount() > 0;
    }
}
