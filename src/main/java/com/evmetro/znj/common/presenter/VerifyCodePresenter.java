/*
 * Builds RxJava Observables that call the API service's obtainVerifyCode and checkVerifyCode
 * endpoints and turn each response into a Boolean through RxUtil.transformerBaseJson. Nothing is
 * subscribed here; every overload returns its chain for the caller to subscribe and dispose. The
 * overloads differ only in their pipeline steps. Those without a BaseView just subscribe on the io
 * scheduler, while those with one also turn failures through ExceptionEngine.handleException and
 * apply RxUtil.applySchedulers and applyLoadingIndicator. The variants that take a url pass it
 * straight through to the service call.
 */
package com.evmetro.znj.common.presenter;

import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.ExceptionEngine;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class VerifyCodePresenter extends RxPresenter {
    /**
     * Left empty because this presenter loads nothing by itself; all work happens in the overloads
     * below.
     */
    @Override
    public void getData() {

    }

    /**
     * Raw chain: upstream failures reach the subscriber untranslated, and no observeOn is added
     * here, so emissions are not moved to any particular thread by this method.
     */
    public Observable<Boolean> obtainVCode(String phoneNum, String verifyType) {
        return RetrofitManager.getInstance().getApiService().obtainVerifyCode(phoneNum, verifyType)
                .map(RxUtil.transformerBaseJson())
                .subscribeOn(Schedulers.io());
    }

    /**
     * onErrorResumeNext sits before both compose steps, so the scheduler switch and the loading
     * indicator for mView see the translated error rather than the raw one.
     */
    public Observable<Boolean> obtainVCode(String phoneNum, String verifyType, BaseView mView) {
        return RetrofitManager.getInstance().getApiService().obtainVerifyCode(phoneNum, verifyType)
                .map(RxUtil.transformerBaseJson())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull Throwable throwable) throws Exception {
                        // The failure is replaced by whatever ExceptionEngine.handleException
                        // builds from it and re-emitted as an error, so the stream still fails but
                        // with that object.
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.applyLoadingIndicator(mView));
    }

    /**
     * Same pipeline as the BaseView overload above, but the service call also receives the url and
     * Constants.APP_TYPE as its first and last arguments.
     */
    public Observable<Boolean> obtainVCode(String url, String phoneNum, String verifyType, BaseView mView) {
        return RetrofitManager.getInstance().getApiService().obtainVerifyCode(url, phoneNum, verifyType, Constants.APP_TYPE)
                .map(RxUtil.transformerBaseJson())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.applyLoadingIndicator(mView));
    }

    /**
     * Like the raw obtainVCode overload: no error translation and no loading indicator, only
     * subscribeOn(io).
     */
    public Observable<Boolean> checkVCode(String phoneNum, String verifyCode) {
        return RetrofitManager.getInstance().getApiService().checkVerifyCode(phoneNum, verifyCode)
                .map(RxUtil.transformerBaseJson())
                .subscribeOn(Schedulers.io());
    }

    public Observable<Boolean> checkVCode(String phoneNum, String verifyCode, BaseView mView) {
        return RetrofitManager.getInstance().getApiService().checkVerifyCode(phoneNum, verifyCode)
                .map(RxUtil.transformerBaseJson())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.applyLoadingIndicator(mView));
    }

    /**
     * The service takes mobileType second, before phoneNum and verifyCode, although this method
     * lists it last. Errors are translated, but only subscribeOn(io) is applied, with no view to
     * drive a loading indicator.
     */
    public Observable<Boolean> checkVCode(String url, String phoneNum, String verifyCode, String mobileType) {
        return RetrofitManager.getInstance().getApiService().checkVerifyCode(url, mobileType, phoneNum, verifyCode)
                .map(RxUtil.transformerBaseJson())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .subscribeOn(Schedulers.io());
    }
    /**
     * Same request and argument order as the four-argument overload, plus applySchedulers and the
     * loading indicator bound to mView.
     */
    public Observable<Boolean> checkVCode(String url, String phoneNum, String verifyCode, String mobileType,BaseView mView) {
        return RetrofitManager.getInstance().getApiService().checkVerifyCode(url, mobileType, phoneNum, verifyCode)
                .map(RxUtil.transformerBaseJson())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(@NonNull Throwable throwable) throws Exception {
                        return Observable.error(ExceptionEngine.handleException(throwable));
                    }
                })
                .compose(RxUtil.applySchedulers())
                .compose(RxUtil.applyLoadingIndicator(mView));
    }

}
