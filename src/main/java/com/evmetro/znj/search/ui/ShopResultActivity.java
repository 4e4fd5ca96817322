/*
 * Shows shops that match a keyword in a pull-to-refresh list. parserIntent reads the keyword and
 * type, and initView creates the presenter, requests the first page and wires the list. Pull-down
 * and retry reset the presenter's page before searching again, while pull-up searches without a
 * reset to load the next page. Results arrive through showContent, which replaces or appends
 * items. Tapping an item does nothing.
 */
package com.evmetro.znj.search.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.search.adapter.ShopResultAdapter;
import com.evmetro.znj.search.widget.ResultTitleLayout;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * 店铺搜索结果
 */

public class ShopResultActivity extends BaseActivity<ShopResultContract.Presenter> implements ShopResultContract
        .View, ItemClickSupport.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.result_title_layout)
    ResultTitleLayout titleLayout;

    @BindView(R.id.ptr_shop_result)
    PullToRefreshRecyclerView pullToRefreshRecyclerView;
    RecyclerView mRecyclerView;
    ShopResultAdapter mAdapter;
    ShopResultPresenter mPresenter;
    private String keyWord;
    /**
     * Used only for the title layout; parserIntent overwrites it and falls back to 1 when the
     * extra is absent.
     */
    private int searchType = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * 取得搜索类型和关键字
     */
    @Override
    protected void parserIntent() {
        super.parserIntent();
        Bundle bundle = getIntent().getExtras();
        searchType = bundle.getInt("intent_key_type", 1);
        keyWord = bundle.getString("key_keyword");
    }

    private void initView() {
        mPresenter = new ShopResultPresenter(this, this);
        mAdapter = new ShopResultAdapter(mContext);
        mPresenter.searchShopByKeyword(keyWord);
        mRecyclerView = pullToRefreshRecyclerView.getRefreshableView();
        pullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A transparent 10dp divider leaves a blank gap between shop rows without drawing a line.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(new ColorDrawable(Util.resolveColor(R.color
                .transparent)), DensityUtils.dpToPixel(mContext, 10.0F), false);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        showKeyword();
    }

    public void showKeyword() {
        titleLayout.setType(searchType);
        titleLayout.setSearchKey(keyWord);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shop_result);
    }


    /**
     * Taps are registered through ItemClickSupport but currently trigger no action.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.refreshPage();
        mPresenter.searchShopByKeyword(keyWord);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.searchShopByKeyword(keyWord);
    }

    @Override
    public void showContent(List<ShopInfoBean> shopInfos, boolean isLoadMore) {
        // A first page replaces the adapter's items and a later page is appended;
        // showContentOrEmptyView then uses hasContent to choose between content and the empty
        // view.
        if (!isLoadMore) {
            mAdapter.addAll(shopInfos);
        } else {
            mAdapter.appendAll(shopInfos);
        }
        super.showContentOrEmptyView();
    }

    @Override
    public void loadComplete() {
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ending the loading state also stops the pull-to-refresh indicator, on success and on
        // error alike.
        loadComplete();
    }

    @Override
    protected void onRetryFetchData() {
        super.onRetryFetchData();
        mPresenter.refreshPage();
        mPresenter.searchShopByKeyword(keyWord);
    }

    @Override
    protected boolean hasContent() {
        // The empty view is chosen when the adapter holds zero shops.
        return mAdapter.getItemCount() > 0;
    }

    @Override
    protected String getEmptyText() {
        return mContext.getString(R.string.empty_search_shop_text);
    }
}
