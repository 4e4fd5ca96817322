/*
 * Loads one order's shipping detail and hands it to the view. getLogisticsDetail builds an Rx
 * request through the Retrofit user service, converts the JSON to LogisticsInfo, adds retry and a
 * loading indicator tied to the view, and calls showContent on each result. The subscription is
 * registered with the RxPresenter base so the activity's unSubscribe call can dispose it.
 */
package com.evmetro.znj.mine.order.logistics;

import android.content.Context;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class LogisticsPresenter extends RxPresenter implements LogisticsContract.Presenter {

    private final UserService mApiService;
    private LogisticsContract.View mView;
    private Context mContext;

    public LogisticsPresenter(LogisticsContract.View view, Context context) {
        this.mView = view;
        this.mContext = context;
        // The API service comes from the shared RetrofitManager singleton.
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getLogisticsDetail(int orderId) {
        // The two fixed strings select the order module and the shipping query on the server side,
        // with the order id as the parameter.
        SimpleDisposableObserver<LogisticsInfo> logisticsObserver = mApiService.queryLogisticsDetail("gdmmOrder", "queryShipping", orderId)
                .map(RxUtil.<LogisticsInfo>transformerJson())
                .compose(RxUtil.<LogisticsInfo>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<LogisticsInfo>() {
                    @Override
                    public void onNext(LogisticsInfo logisticsInfo) {
                        mView.showContent(logisticsInfo);
                    }
                });
        // Registering the observer lets unSubscribe dispose it if the screen closes before the
        // response arrives.
        addSubscribe(logisticsObserver);
    }
}
