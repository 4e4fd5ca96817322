/*
 * Loads and submits data for the recharge screen and pushes the results to its
 * BalanceRechargeContract.View. getData merges the server's payment method list with the logged-in
 * user's info, and getAccountBalance fetches the balance. sendRechargeRequest places a recharge
 * order, and what happens next depends on the payment id. Every subscription is handed to
 * addSubscribe. Each result goes to one view callback: showContent, showAccountBalance or one of
 * the two submitOrderSuccess overloads.
 */
package com.evmetro.znj.mine.recharge;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.recharge.pay.PayParamItem;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.List;

public class BalanceRechargePresenter extends RxPresenter implements BalanceRechargeContract.Presenter {
    private final BalanceRechargeContract.View mView;
    /**
     * Shared by every request below; taken from the RetrofitManager singleton when the presenter
     * is built.
     */
    private final UserService mApiService = RetrofitManager.getInstance().getUserService();

    public BalanceRechargePresenter(BalanceRechargeContract.View view) {
        mView = view;
    }

    @Override
    public void getData() {
        // Payment list stream: unwraps the JSON result, applies the retry and loading-indicator
        // transformers, then wraps the list in a RechargeItem with no user info.
        Observable<RechargeItem> observable = mApiService.getPayments("gdmmUserAccount", "payMethod")
                .map(RxUtil.<List<PaymentInfo>>transformerJson())
                .compose(RxUtil.<List<PaymentInfo>>transformerRetryWhen())
                .compose(RxUtil.<List<PaymentInfo>>applyLoadingIndicator(mView))
                .map(new Function<List<PaymentInfo>, RechargeItem>() {
                    @Override
                    public RechargeItem apply(List<PaymentInfo> payments) throws Exception {
                        RechargeItem rechargeItem = new RechargeItem();
                        rechargeItem.setList(payments);
                        return rechargeItem;
                    }
                });

        // User info stream, wrapped in its own RechargeItem with no payment list, so the view
        // receives two separate items.
        Observable<RechargeItem> uiObservable = LoginManager.getUserInfo()
                .map(new Function<UserInfo, RechargeItem>() {
                    @Override
                    public RechargeItem apply(UserInfo userInfo) throws Exception {
                        RechargeItem rechargeItem = new RechargeItem();
                        rechargeItem.setUserInfo(userInfo);
                        return rechargeItem;
                    }
                });

        // mergeDelayError lets the item from one stream reach the view even if the other stream
        // fails, and holds the error until both finish. observeOn makes showContent run on the
        // main thread.
        SimpleDisposableObserver<RechargeItem> observer = Observable.mergeDelayError(observable, uiObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<RechargeItem>() {
                    @Override
                    public void onNext(RechargeItem rechargeItem) {
                        super.onNext(rechargeItem);
                        mView.showContent(rechargeItem);
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void sendRechargeRequest(final double amount, final int paymentId) {
        // Example: paymentId 11 takes the native path and ends in submitOrderSuccess(PayParamItem,
        // 11), while paymentId 7 takes the URL path and ends in submitOrderSuccess(RechargeInfo,
        // 7). An id in neither set sends nothing.
        final int uid = LoginManager.getUid();
        // Payments handled by an SDK inside the app
        if (paymentId == 8 || paymentId == 3 ||
                paymentId == 11 || paymentId == 13) {

            sendRechargeRequestByNative(amount, paymentId, uid);
        }

        // Bank payments opened through a URL
        if (paymentId == 7 || paymentId == 9) {
            SimpleDisposableObserver<RechargeInfo> observer = mApiService.submitOrderByRecharge(uid, amount, paymentId)
                    .map(RxUtil.<RechargeInfo>transformerJson())
                    .compose(RxUtil.<RechargeInfo>transformerRetryWhen(mView))
                    .subscribeWith(new SimpleDisposableObserver<RechargeInfo>() {
                        @Override
                        public void onNext(RechargeInfo rechargeInfo) {
                            mView.submitOrderSuccess(rechargeInfo, paymentId);
                        }
                    });
            addSubscribe(observer);
        }
    }

    /**
     * Makes two requests in sequence. flatMap passes the order id from the submitted order into
     * queryPayParams, with 1 as the third argument, and only the resulting pay parameters reach
     * the view. If the order request fails, no parameter request is made.
     */
    private void sendRechargeRequestByNative(final double amount, final int paymentId, final int uid) {
        SimpleDisposableObserver<PayParamItem> observer = mApiService.submitOrderByRecharge(uid, amount, paymentId)
                .map(RxUtil.<RechargeInfo>transformerJson())
                .flatMap(new Function<RechargeInfo, ObservableSource<JsonCallback<PayParamItem>>>() {
                    @Override
                    public ObservableSource<JsonCallback<PayParamItem>> apply(RechargeInfo rechargeInfo )
                            throws Exception {
                        return mApiService.queryPayParams(paymentId, rechargeInfo.getOrderId(), 1);
                    }
                })
                .map(RxUtil.<PayParamItem>transformerJson())
                .compose(RxUtil.<PayParamItem>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<PayParamItem>() {
                    @Override
                    public void onNext(PayParamItem payParamItem) {
                        mView.submitOrderSuccess(payParamItem, paymentId);
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void getAccountBalance() {
        // Requests the balance for the current uid; showAccountBalance ignores a null result.
        SimpleDisposableObserver<BalanceInfo> observer = mApiService.getBalance(LoginManager.getUid())
                .map(RxUtil.<BalanceInfo>transformerJson())
                .compose(RxUtil.<BalanceInfo>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<BalanceInfo>() {
                    @Override
                    public void onNext(BalanceInfo balanceInfo) {
                        mView.showAccountBalance(balanceInfo);
                    }
                });
        addSubscribe(observer);
    }
}
