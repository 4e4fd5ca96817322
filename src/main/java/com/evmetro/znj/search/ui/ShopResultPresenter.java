/*
 * Runs a paged keyword search for shops and hands each page of results to the contract view.
 * searchShopByKeyword puts the keyword, currentPage and pageSize into a request map and sends it
 * through the local-life service with JSON mapping, retry and a loading indicator. It registers
 * the observer with addSubscribe. Each result list goes to handleData, which replaces the shown
 * list on page 1, appends on later pages and advances currentPage only when the page was
 * non-empty. Calling refreshPage before a search starts over from page 1; otherwise the next call
 * requests the following page.
 */
package com.evmetro.znj.search.ui;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopResultPresenter extends RxPresenter implements ShopResultContract.Presenter {

    ShopResultContract.View contractView;

    Activity mContext;

    CustomPopWindow popWindow = null;
    /**
     * Next page to request, starting at 1; only handleData moves it forward and only refreshPage
     * sets it back.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    public ShopResultPresenter(Activity mContext, ShopResultContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
    }

    @Override
    public void getData() {
    }

    public void refreshPage(){
        currentPage = 1;
    }


    /**
     * With currentPage 1 and 10 items, the list is replaced and currentPage becomes 2; with
     * currentPage 2 and an empty list, a no-more-data toast shows and currentPage stays 2, so the
     * next load asks for page 2 again.
     */
    private void handleData(List<ShopInfoBean> result) {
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
            currentPage++;
        }
    }

    /**
     * 按关键词搜索店铺（分页）
     *
     * @param keyWord
     */
    @Override
    public void searchShopByKeyword(String keyWord) {
        Map<String, String> map = new HashMap<>();
        map.put("service_name", "gdmmShop");
        map.put("method_name", "elasticSearch");
        map.put("keyword", keyWord);
        // The page number is read when the request is built, so it is the page that handleData
        // will later move past.
        map.put("currentPage", "" + currentPage);
        map.put("pageSize", "" + pageSize);

        SimpleDisposableObserver<List<ShopInfoBean>> simpleDisposableObserver = RetrofitManager
                .getInstance().getLocalLifeService()
                .searchShop(map)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ShopInfoBean>>(contractView) {
                    @Override
                    public void onNext(List<ShopInfoBean> shopInfoBeen) {
                        // The base observer's onNext runs before the list is handled, so its own
                        // processing comes first.
                        super.onNext(shopInfoBeen);
                        handleData(shopInfoBeen);
                    }
                });
        // Hands the observer to the RxPresenter base, which keeps the subscription.
        addSubscribe(simpleDisposableObserver);
    }

}
