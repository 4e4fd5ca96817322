/*
 * Shows a two-column grid of exchangeable goods below a header of ads and a stamp count, with
 * LpConvertPresenter fetching the data and calling back showHeaderContent and showContent.
 * onCreate builds the presenter first and then the list, whose setup starts the first load. A
 * pull-down, or a result with request code 2 and RESULT_OK, resets paging and reloads both the
 * header and the goods, while a pull-up asks only for the next goods page. hideLoading ends the
 * pull-to-refresh animation, and tapping a goods cell opens its detail screen with that goods'
 * exchange id.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.HeaderSpanSizeLookup;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.reward.adapter.LpConvertAdapter;
import com.evmetro.znj.mine.reward.bean.ConvertGoodsBean;
import com.evmetro.znj.mine.reward.bean.LpConvertHeadBean;
import com.evmetro.znj.mine.reward.view.LpDividerGridItemDecoration;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class LpConvertActivity extends BaseActivity<LpConvertContract.Presenter> implements LpConvertContract.View,
        PullToRefreshBase.OnRefreshListener2, ItemClickSupport.OnItemClickListener {
    /**
     * Built in onCreate; its constructor registers itself with this view through setPresenter.
     */
    LpConvertPresenter mPresenter;
    @BindView(R.id.recyclerView_lpdh)
    PullToRefreshRecyclerView mPtrRecyclerView;
    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;

    /**
     * Inner list taken from the pull-to-refresh wrapper; layout, decoration, click handling and
     * the adapter are all attached to it.
     */
    RecyclerView mRecyclerView;
    LpConvertAdapter mConvertAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before initView, because initView ends by calling getData on
        // it.
        mPresenter = new LpConvertPresenter(this, this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the presenter can release the requests it registered with
        // addSubscribe while this view still exists.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public void initView() {

        toolBar.setTitle(R.string.lp_convert_title);
        toolBar.setRightText(mContext.getString(R.string.lp_convert_record), R.color.color_e52f17_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toConvertRecord(mContext);
            }
        });
        mPtrRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView_lpdh);
        mPtrRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPtrRecyclerView.getRefreshableView();
        mConvertAdapter = new LpConvertAdapter(mContext);
        // Two spans per row puts the goods in two columns; the span lookup set next takes
        // per-position span sizes from the adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2,
                GridLayoutManager.VERTICAL, false);
        HeaderSpanSizeLookup headerSpanSize = new HeaderSpanSizeLookup(mConvertAdapter, gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(headerSpanSize);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // The decoration is given the same column count of 2 as the grid, so the two numbers have
        // to change together.
        LpDividerGridItemDecoration dividerGridItemDecoration = new LpDividerGridItemDecoration(this, 2,
                Util.resolveColor(R.color.divide_eeeeee));
        mRecyclerView.addItemDecoration(dividerGridItemDecoration);
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mRecyclerView.setAdapter(mConvertAdapter);
        // An empty header is set before any data arrives, so the header row exists from the start;
        // onItemClicked treats position 0 as that row.
        mConvertAdapter.setHeader(new LpConvertHeadBean());
        mPresenter.getData();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_lp_convert);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting to page 1 first makes the presenter treat the response as a reload, which
        // replaces the goods instead of appending them.
        mPresenter.reSetPage();
        mPresenter.getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Only the goods list is requested, using the presenter's current page; the header is not
        // fetched again.
        mPresenter.getGoodsList();
    }

    @Override
    public void showContent(List<ConvertGoodsBean> beanList, boolean isLoadMore) {
        // A null or empty load-more page leaves the adapter untouched, while a reload always
        // replaces the goods, so an empty reload clears them.
        if (mConvertAdapter != null && (!isLoadMore || !ListUtils.isEmpty(beanList))) {
            if (!isLoadMore){
                mConvertAdapter.addAll(beanList);
            }else {
                mConvertAdapter.appendAll(beanList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 with RESULT_OK triggers the same full reload as a pull-down.
        if (requestCode == 2 && resultCode == RESULT_OK){
            mPresenter.reSetPage();
            mPresenter.getData();
        }
    }

    @Override
    public void showHeaderContent(LpConvertHeadBean headBean) {
        // Replaces the empty header set in initView with the one built from the ad and count
        // responses.
        mConvertAdapter.setHeader(headBean);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh animation whenever loading ends, whether it was started by a
        // pull or by initView.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Position 0 is the header row, so taps on it, or before the adapter exists, do nothing.
        if (mConvertAdapter == null || position == 0) {
            return;
        }
        ConvertGoodsBean item = mConvertAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The detail screen reads the id under "key_convert_id"; the cast needs mContext to be an
        // Activity.
        bundle.putInt("key_convert_id", item.getExchangeId());
        NavigationUtil.toConvertDetail((Activity) mContext, bundle);
    }
}
