/*
 * Fetches an area's goods categories and its paged goods through the local life service and passes
 * the results to the view. Both requests map the JSON response, retry by the shared RxUtil rules,
 * drive the view's loading indicator and hand their subscription to the base presenter. Paging
 * state lives in curPage: callers reset it with refreshPage before a fresh query, and handleData
 * moves it forward after each page that has items.
 */
package com.evmetro.znj.locallife.twolevel;

import android.app.Activity;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.search.BaseSearchPresenter;
import com.evmetro.znj.search.model.TypeItemBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodListPresenter extends BaseSearchPresenter implements GoodListContract.Presenter {
    /**
     * Next page to request. It starts at 1, refreshPage resets it, and it rises only after a page
     * with items, so after an empty page the next pull asks for the same page again.
     */
    private int curPage = 1;
    private int pageSize = 10;
    GoodListContract.View contractView;
    LocalLifeService localLifeService;
    Activity mContext;

    public GoodListPresenter(Activity context, GoodListContract.View contractView) {
        this.mContext = context;
        this.contractView = contractView;
        contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    @Override
    public void getData() {
    }

    @Override
    public void getTypeByArea(int areaId) {
        SimpleDisposableObserver<List<TypeItemBean>> disposable = localLifeService.getTypeListByArea(
                "gdmmGoodsType", "" + areaId)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<TypeItemBean>>() {
                    @Override
                    public void onNext(List<TypeItemBean> typeItemBeen) {
                        super.onNext(typeItemBeen);
                        contractView.showTypeList(typeItemBeen);
                    }
                });
        // Tracked by the base presenter; the activity calls unSubscribe in onDestroy.
        addSubscribe(disposable);
    }

    @Override
    public void queryGoodsList(int areaId, int typeId, int sortType) {
        // curPage is read while this map is built, so refreshPage must run before this call to ask
        // for page 1 again.
        Map<String, String> paramMap = getParamMap(areaId + "", typeId, sortType + "");
        SimpleDisposableObserver<List<ProductInfo>> disposable = localLifeService.getShopAllGoods(paramMap)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>(contractView) {
                    @Override
                    public void onNext(List<ProductInfo> productInfos) {
                        super.onNext(productInfos);
                        handleData(productInfos);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * Builds the query for one page with every value as a string. Example: areaId "5", typeId 3,
     * sortType "0" and curPage 2 give goodsTypeId "3", orderBy "0", currentPage "2" and pageSize
     * "10", plus the fixed service_name and type entries.
     */
    public Map<String, String> getParamMap(String areaId, int typeId, String sortType) {
        Map<String, String> map = new HashMap<>();
        map.put("service_name", "gdmmGoods");
        map.put("type", "32");
        map.put("areaId", areaId);
        map.put("goodsTypeId", typeId + "");
        map.put("orderBy", sortType);
        map.put("currentPage", curPage + "");
        map.put("pageSize", pageSize + "");
        return map;
    }

    public void refreshPage() {
        curPage = 1;
    }

    /**
     * The page just requested decides replace or append. Page 1 always replaces the list, even
     * when empty. A later page appends when it has items and otherwise only shows the no-more-data
     * toast. Example: curPage 2 with 10 items appends and moves to 3; curPage 2 with none shows
     * the toast and stays at 2.
     */
    private void handleData(List<ProductInfo> result) {
        if (curPage == 1) {
            contractView.showContent(result, false);
        }
        if (curPage > 1) {
            if (!result.isEmpty()) {
                contractView.showContent(result, true);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        // Moving forward only on a non-empty result keeps curPage on the first page not yet
        // received.
        if (!result.isEmpty()) {
            curPage++;
        }
    }
}
