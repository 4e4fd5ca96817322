/*
 * Loads the balance screen by requesting the user's trade months and account balance on the io
 * scheduler and combining the two replies into one BalanceDetailInfo for the view. The months
 * reply is also converted from second timestamps to months on the main thread and passed to the
 * view as soon as it arrives, before the pairing step. The combined subscription is registered
 * with addSubscribe so the RxPresenter base can dispose it along with the presenter's other
 * requests.
 */
package com.evmetro.znj.mine.balance.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.BalanceDetailInfo;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BalancePresenter extends RxPresenter implements BalanceContract.Presenter {
    private BalanceContract.View mView;
    private final UserService mApiService;

    public BalancePresenter(BalanceContract.View view) {
        mView = view;

        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        // observeOn(mainThread) comes before doOnNext so bindTradeMonths touches the view on the
        // UI thread; subscribeOn(io) still moves the network call off it wherever it is placed.
        Observable<List<Integer>> monthObservable = mApiService.getTradeMonths()
                .map(RxUtil.<List<Integer>>transformerJson())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<List<Integer>>() {
                    @Override
                    public void accept(List<Integer> integers) throws Exception {
                        List<Integer> months = new ArrayList<>();
                        // Each entry is a time in seconds; order is kept, and an empty reply
                        // yields an empty month list.
                        for(Integer second : integers) {
                            months.add(TimeUtils.getMonthBySeconds(second));
                        }
                        // Fires when the months reply arrives, without waiting for the balance
                        // request.
                        mView.bindTradeMonths(months);
                    }
                }).subscribeOn(Schedulers.io());
        Observable<BalanceInfo> balanceObservable = mApiService.getBalance(LoginManager.getUid())
                .map(RxUtil.<BalanceInfo>transformerJson())
                .subscribeOn(Schedulers.io());

        // zip emits only once both requests have produced a value, and BalanceDetailInfo receives
        // the raw second values, not the converted months.
        SimpleDisposableObserver<BalanceDetailInfo> disposableObserver =
                Observable.zip(monthObservable, balanceObservable, new BiFunction<List<Integer>, BalanceInfo, BalanceDetailInfo>() {
                    @Override
                    public BalanceDetailInfo apply(List<Integer> transactionInfo, BalanceInfo balanceInfo) throws Exception {
                        return new BalanceDetailInfo(transactionInfo, balanceInfo);
                    }
                })
                        .compose(RxUtil.<BalanceDetailInfo>transformerRetryWhen(mView))
                        .subscribeWith(new SimpleDisposableObserver<BalanceDetailInfo>() {
                            @Override
                            public void onNext(BalanceDetailInfo balanceDetailInfo) {
                                mView.showBalanceDetail(balanceDetailInfo);
                            }
                        });
        // Registered so the request is cancelled when the presenter's subscriptions are cleared.
        addSubscribe(disposableObserver);
    }
}
