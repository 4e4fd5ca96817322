/*
 * Loads product recommendations and hands them to the trade-success view. The constructor
 * registers itself through setPresenter and takes UserService from the RetrofitManager singleton.
 * getYourLikeData sends a request that names a service and a method, and maps the JSON reply to a
 * list of ProductInfo. It then applies RxUtil's retry transformer bound to the view and passes
 * each emitted list to showContent.
 */
package com.evmetro.znj.mine.order.detail;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.HashMap;
import java.util.List;

public class TradeSuccessPresenter extends RxPresenter implements TradeSuccessContract.Presenter {
    Activity mContext;
    TradeSuccessContract.View contractView;
    UserService userService;

    public TradeSuccessPresenter(Activity context, TradeSuccessContract.View view) {
        this.mContext = context;
        this.contractView = view;
        // Registering here gives the view its presenter as soon as construction completes.
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getYourLikeData() {
        HashMap<String, String> map = new HashMap<>();
        // The service and method names travel as request parameters, so the same queryYourLike
        // call serves whatever pair is put in the map.
        map.put("service_name", "gdmmGoods");
        map.put("method_name", "goodsListLove");
        userService.queryYourLike(map).map(RxUtil.<List<ProductInfo>>transformerJson()).compose(RxUtil
                .<List<ProductInfo>>transformerRetryWhen(contractView)).subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>() {

            @Override
            public void onNext(List<ProductInfo> productInfos) {
                super.onNext(productInfos);
                contractView.showContent(productInfos);
            }
        });
    }
}
