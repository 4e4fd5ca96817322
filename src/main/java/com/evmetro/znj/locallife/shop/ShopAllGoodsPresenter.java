/*
 * Loads one shop's goods a page at a time and tracks which page comes next. Callers set the shop
 * id and sort type. Then getData or getAllGoodsBySort fills the shared paramMap and sends one
 * request. The result passes through JSON unwrapping, retry and a loading indicator, and then
 * reaches handleData. The first page replaces the view's list, later pages are appended, and
 * currentPage moves on only when a page comes back non-empty.
 */
package com.evmetro.znj.locallife.shop;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopAllGoodsPresenter extends RxPresenter implements ShopAllGoodsContract.Presenter{

    ShopAllGoodsContract.View contractView;
    Activity mContext;

    private int currentPage = 1;//当前页码
    private int pageSize = 10;
    private int shopId;//商铺id

    /**
     * 排序类型
     */
    private int sortType = 1;
    /**
     * Shared by every request: each initParams call rewrites all six keys, so no value from an
     * earlier call is left behind.
     */
    Map<String,String> paramMap = new HashMap<String, String>();


    public ShopAllGoodsPresenter(Activity mContext, ShopAllGoodsContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public void getData() {
        initParams(shopId,sortType,currentPage);
        getAllGoodsRequeat();
    }

    //形成请求参数
    private void initParams(int shopId, int orderBy,int currentPage){
        paramMap.put("service_name","gdmmGoods");
        paramMap.put("type","24");
        paramMap.put("shopId", shopId+"");
        paramMap.put("orderBy", orderBy+"");
        paramMap.put("currentPage",currentPage+"");
        paramMap.put("pageSize", pageSize+"");
    }

    @Override
    public void getAllGoodsBySort(int sortType) {
        this.sortType = sortType;
        currentPage = 1;
        initParams(shopId,sortType,currentPage);
        getAllGoodsRequeat();
    }

    public void getAllGoodsRequeat() {
        SimpleDisposableObserver<List<ProductInfo>> disposable =
                RetrofitManager.getInstance().getLocalLifeService().getShopAllGoods(paramMap).map(RxUtil.<List<ProductInfo>>transformerJson())
                        .compose(RxUtil.<List<ProductInfo>>transformerRetryWhen())
                        .compose(RxUtil.<List<ProductInfo>>applyLoadingIndicator(contractView))
                        .subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>(contractView) {
                            @Override
                            public void onNext(List<ProductInfo> productInfos) {
                                handleData(productInfos);
                            }
                            @Override
                            public void onComplete() {

                            }
                        });
        // Registered with the RxPresenter base so the request can be disposed together with the
        // presenter's other subscriptions.
        addSubscribe(disposable);
    }

    public void refreshPage(){
        currentPage = 1;
    }

    /**
     * Example: at page 1 with 10 items, the list is replaced and the page becomes 2. At page 3
     * with an empty list, a no-more-data toast appears and the page stays 3, so the next getData
     * asks for page 3 again.
     */
    private void handleData(List<ProductInfo> result) {
        if (currentPage == 1) {
            contractView.showContent(result, false);
        }
        if (currentPage > 1) {
            if (!result.isEmpty()) {
                contractView.showContent(result, true);
            } else {
                ToastUtil.showShortToast(R.string.toast_no_more_data);
            }
        }
        if (!result.isEmpty()) {
            currentPage += 1;
        }
    }
}
