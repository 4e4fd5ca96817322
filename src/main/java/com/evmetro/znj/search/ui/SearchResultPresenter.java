/*
 * Requests in-shop product search results page by page and passes each page to the view. toSearch
 * acts only for type 1: it builds request parameters from the keyword, sort, optional shop id and
 * current page, then subscribes to the service call. The subscription is registered through
 * addSubscribe, so unSubscribe can cancel it. curPage is shared between calls: callers reset it
 * with refreshPage before a fresh search, and handleData advances it after each non-empty page.
 */
package com.evmetro.znj.search.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.search.model.TypeBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页的presenter
 */

public class SearchResultPresenter extends RxPresenter implements SearchResultContract.Presenter {
    Activity mContext;
    SearchResultContract.View contractView;

    /**
     * 1-based page number sent as currentPage; with pageSize fixed at 10, each request asks for at
     * most ten items.
     */
    private int curPage = 1;
    private int pageSize = 10;

    public SearchResultPresenter(Activity context, SearchResultContract.View view) {
        this.mContext = context;
        this.contractView = view;
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public List<TypeBean> getTypeList() {
        return new ArrayList<>();
    }


    /**
     * 按类型搜索，类型为1时在店铺内搜索商品
     */
    @Override
    public void toSearch(int type, String keyWord, int sortType,String shopId) {
        // Any other type is ignored, and no request is sent.
        if (type == 1) {
            searchGoodsByShopId(keyWord, sortType,shopId);
        }
    }


    /**
     * 店铺内搜索商品
     */
    public void searchGoodsByShopId(String keyWord, int sortType,String shopId) {
        Map<String, String> searchGoodsByShopId = new HashMap<>();
        searchGoodsByShopId.put("service_name", "gdmmGoods");
        searchGoodsByShopId.put("method_name", "elasticSearch");
        searchGoodsByShopId.put("keyword", keyWord);
        searchGoodsByShopId.put("orderBy", sortType + "");
        // The shopId parameter is omitted entirely when the id is null or empty, rather than sent
        // as an empty value.
        if (!TextUtils.isEmpty(shopId)){
            searchGoodsByShopId.put("shopId", shopId);
        }
        searchGoodsByShopId.put("currentPage", "" + curPage);
        searchGoodsByShopId.put("pageSize", "" + pageSize);

        // The response is mapped to a product list, retried according to transformerRetryWhen, and
        // tied to the view's loading indicator before onNext delivers it.
        SimpleDisposableObserver<List<ProductInfo>> searchObserver = RetrofitManager.getInstance().getLocalLifeService().searchShopGoods(searchGoodsByShopId)
                .map(RxUtil.<List<ProductInfo>>transformerJson())
                .compose(RxUtil.<List<ProductInfo>>transformerRetryWhen())
                .compose(RxUtil.<List<ProductInfo>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>(contractView) {
                    @Override
                    public void onNext(List<ProductInfo> result) {
                        handleData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(searchObserver);
    }

    public void refreshPage() {
        curPage = 1;
    }


    /**
     * 按页码展示结果，有数据时页码加一
     */
    private void handleData(List<ProductInfo> result) {
        // Trace: curPage 1 with 10 items replaces the list and moves to 2; a pull-up returning 4
        // items appends them and moves to 3; a result of 0 items shows the no-more-data toast and
        // stays at 3. An empty page 1 still replaces the list, so the empty view shows.
        if (curPage == 1)
            contractView.showContent(result, false);
        if (curPage > 1) {
            if (!result.isEmpty())
                contractView.showContent(result, true);
            else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        if (!result.isEmpty()) {
            curPage++;
        }
    }
}
