/*
 * Presenter for the return list screen, calling the user service over Retrofit and RxJava. The
 * list request maps the JSON response to a list of ReturnGoodsInfo, applies the retry transformer
 * that takes the view, and delivers each result to showContent. The cancel request maps the base
 * JSON reply to a Boolean, adds a loading indicator bound to the view, and reports success with
 * the row position it was given. Both subscriptions are registered through addSubscribe, so the
 * activity's unSubscribe in onDestroy disposes any still in flight.
 */
package com.evmetro.znj.mine.order.aftersales;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class ReturnGoodsPresenter extends RxPresenter implements ReturnGoodsContract.Presenter {

    private final UserService mApiService;
    private final ReturnGoodsContract.View mView;
    public ReturnGoodsPresenter(ReturnGoodsContract.View view) {
        mView = view;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getRetruenGoodsList(int curPage, int pageSize) {
        // "gdmmOrderRefund" names the backend module for both calls in this class. Page and size
        // pass through unchanged from the activity.
        SimpleDisposableObserver<List<ReturnGoodsInfo>> gdmmOrderRefundObserver = mApiService.queryReturnGoodsList("gdmmOrderRefund", curPage, pageSize)
                .map(RxUtil.<List<ReturnGoodsInfo>>transformerJson())
                .compose(RxUtil.transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<List<ReturnGoodsInfo>>() {
                    @Override
                    public void onNext(List<ReturnGoodsInfo> orderInfos) {
                        mView.showContent(orderInfos);
                    }
                });
        // Registering the observer lets unSubscribe dispose it. Otherwise a late response could
        // call showContent on a destroyed activity.
        addSubscribe(gdmmOrderRefundObserver);
    }

    @Override
    public void cancelReturnGoods(int orderRefundId, final int position) {
        // The refund id is sent as a string, for example 123 becomes "123". Of the two requests
        // here, only this one composes the loading indicator.
        SimpleDisposableObserver<Boolean> observer = mApiService.cancelReGoods("gdmmOrderRefund", "cancelBack", orderRefundId + "")
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // position is the value captured when the cancel was tapped. It is not
                        // looked up again, so the row at that position is the one marked
                        // cancelled.
                        mView.showCancelSuccess(position);
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void showCancelDialog() {

    }

}
