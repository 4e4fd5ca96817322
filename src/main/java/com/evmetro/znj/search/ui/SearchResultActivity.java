/*
 * Shows in-shop product search results in a pull-to-refresh list that switches between a
 * one-column list and a two-column grid, and opens a product's detail screen on tap. onCreate
 * reads the type, keyword and shop id from the launching extras. initView then wires the list, the
 * sort/layout radio bar and the presenter, and fires the first search. Pull-down, retry and a sort
 * change reset the presenter's page counter before searching again. Pull-up searches without a
 * reset, so the next page is fetched, and each page comes back through showContent.
 */
package com.evmetro.znj.search.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.SpaceItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopAllGoodsAdapter;
import com.evmetro.znj.locallife.shop.ShopRadioLayout;
import com.evmetro.znj.search.widget.ResultRadioLayout;
import com.evmetro.znj.search.widget.ResultTitleLayout;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * 搜索结果
 */

public class SearchResultActivity extends BaseActivity<SearchResultContract.Presenter>
        implements ItemClickSupport.OnItemClickListener, SearchResultContract.View, PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.result_title_layout)
    ResultTitleLayout titleLayout;
    @BindView(R.id.result_radio_layout)
    ResultRadioLayout resultRadioLayout;
    @BindView(R.id.ptr_search_result)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerView mRecyclerView;
    SearchResultPresenter resultPresenter;

    private String keyword;
    private String shopId;
    private int type;//搜索类型，1：商品
    /**
     * Sent to the presenter as the orderBy parameter; it starts at 2 and is replaced whenever the
     * radio bar reports a new sort.
     */
    private int sortType = 2;
    ShopAllGoodsAdapter goodsAdapter;
    SpaceItemDecoration spaceItemDecoration;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, because showKeyword and the first search in initView use the
        // type, keyword and shop id read here.
        getBunble();
        initView();
    }

    public void initView() {
        // The presenter's constructor calls setPresenter on this view, which does nothing here, so
        // the activity keeps its own typed reference instead.
        resultPresenter = new SearchResultPresenter(this, this);
        goodsAdapter = new ShopAllGoodsAdapter(mContext);
        int space = DensityUtils.getDimensionPixelSize(mContext, R.dimen.dp_5);
        // Built once and reused so that the grid branch adds, and the list branch removes, the
        // same instance; removeItemDecoration only removes an instance that was added.
        spaceItemDecoration = new SpaceItemDecoration(space, 2);
        mPullToRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(goodsAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        resultRadioLayout.setListChangeListener(listChangeListener);
        resultRadioLayout.setPresenter(resultPresenter);
        resultRadioLayout.setCheckPosition(0);
        showKeyword();
        resultPresenter.toSearch(type, keyword, sortType,shopId);
    }

    @Override
    protected void onDestroy() {
        resultPresenter.unSubscribe();
        super.onDestroy();
    }

    //取得搜索类型和关键字
    private void getBunble() {
        Bundle bundle = getIntent().getExtras();
        // Type defaults to 1 when the extra is absent, and 1 is the only type for which the
        // presenter sends a request.
        type = bundle.getInt("intent_key_type", 1);
        keyword = bundle.getString("key_keyword");
        shopId = bundle.getString("intent_key_store_id");
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_result);
    }


    ShopRadioLayout.ListChangeListener listChangeListener = new ShopRadioLayout.ListChangeListener() {
        @Override
        public void onChange(int isList) {
            // A value of 0 selects a two-column grid with spacing; any other value restores the
            // single-column list without spacing.
            if (isList == 0) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                mRecyclerView.addItemDecoration(spaceItemDecoration);
                goodsAdapter.setList(false);
            } else {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                mRecyclerView.removeItemDecoration(spaceItemDecoration);
                goodsAdapter.setList(true);
            }
            // Forces the existing items to rebind, so they take the item layout that matches the
            // new list or grid mode.
            goodsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectChange(int _sortType) {
            sortType = _sortType;
            // Resets to page 1 so results for the new sort replace the list instead of being
            // appended as a later page.
            resultPresenter.refreshPage();
            resultPresenter.toSearch(type, keyword, sortType,shopId);
        }
    };

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Guards taps on positions for which the adapter returns no item; only the goods id is
        // passed to the detail screen.
        if (goodsAdapter != null && goodsAdapter.getItem(position) != null) {
            ProductInfo goodsInfo = goodsAdapter.getItem(position);
            Bundle args = new Bundle();
            args.putInt("intent_key_goods_id", goodsInfo.getGoodsId());
            NavigationUtil.toProductDetail(mContext, args);
        }
    }

    @Override
    public void showKeyword() {
        titleLayout.setType(type);
        titleLayout.setShopId(shopId);
        titleLayout.setSearchKey(keyword);
    }

    @Override
    public void showContent(List<ProductInfo> productInfos, boolean isLoadMore) {
        // isLoadMore is false for the first page, which replaces the adapter's items, and true for
        // later pages, which are appended; showContentOrEmptyView then picks content or the empty
        // view through hasContent.
        if (!isLoadMore) {
            goodsAdapter.addAll(productInfos);
        } else
            goodsAdapter.appendAll(productInfos);
        super.showContentOrEmptyView();
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        resultPresenter.refreshPage();
        resultPresenter.toSearch(type, keyword, sortType,shopId);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No refreshPage here, so the presenter uses its advanced curPage and loads the page after
        // the last non-empty one.
        resultPresenter.toSearch(type, keyword, sortType,shopId);
    }


    @Override
    protected void onRetryFetchData() {
        super.onRetryFetchData();
        resultPresenter.refreshPage();
        resultPresenter.toSearch(type, keyword, sortType,shopId);
    }

    @Override
    protected boolean hasContent() {
        // The empty view is chosen when the adapter holds zero items, for example after an empty
        // first page.
        return goodsAdapter.getItemCount() > 0;
    }

    @Override
    protected String getEmptyText() {
        return mContext.getString(R.string.empty_search_goods_text);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh header or footer whenever loading ends, so it does not keep
        // spinning after either a success or an error.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

}
