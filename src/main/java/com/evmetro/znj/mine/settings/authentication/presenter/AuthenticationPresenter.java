/*
 * Loads and submits real-name authentication data for two different screens. getResultData fetches
 * the authentication record for a ResultView: it hands RxUtil a source that reads
 * SharedPreferenceManager and a network request whose results are saved back to preferences.
 * doAuthentication posts a name and ID number and tells the View to move to the result screen.
 * Every subscription is passed to addSubscribe so the RxPresenter base can dispose of it. Each
 * public constructor sets only one of the two view fields, so build the presenter with the view
 * type whose method will be called.
 */
package com.evmetro.znj.mine.settings.authentication.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;
import com.evmetro.znj.mine.settings.authentication.presenter.contract.AuthenticationContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class AuthenticationPresenter extends RxPresenter implements AuthenticationContract.Presenter {

    private final UserService mUserService;
    private AuthenticationContract.ResultView resultView;
    private AuthenticationContract.View view;

    /**
     * Both public constructors run this first, so the UserService is taken from RetrofitManager
     * before a view is attached.
     */
    private AuthenticationPresenter() {
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    public AuthenticationPresenter(AuthenticationContract.View view) {
        this();
        this.view = view;
    }

    public AuthenticationPresenter(AuthenticationContract.ResultView resultView) {
        this();
        this.resultView = resultView;
    }

    @Override
    public void getResultData() {
        // The first argument emits the saved bean, or fails with NullPointerException when none
        // has been saved; how it is combined with the network source is decided inside
        // RxUtil.getErrorDoRetryObservable.
        SimpleDisposableObserver<AuthenticationBean> observer = RxUtil.getErrorDoRetryObservable(new ObservableOnSubscribe<AuthenticationBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AuthenticationBean> e) throws Exception {
                AuthenticationBean res = SharedPreferenceManager.instance().getAuthInfo();
                if (res != null) {
                    e.onNext(res);
                } else {
                    e.onError(new NullPointerException("No authentication info..."));
                }
            }
        }, mUserService.getAuthenticationInfo()
                .map(RxUtil.<AuthenticationBean>transformerJson())
                .compose(RxUtil.<AuthenticationBean>transformerRetryWhen())
                .doOnNext(new Consumer<AuthenticationBean>() {
                    @Override
                    public void accept(@NonNull AuthenticationBean authenticationBean) throws Exception {
                        // Each bean fetched from the server overwrites the saved copy, so the
                        // preference-backed source returns it on the next call.
                        SharedPreferenceManager.instance().saveAuthInfo(authenticationBean);
                    }
                }))
                .compose(RxUtil.<AuthenticationBean>applyLoadingIndicator(resultView))
                .subscribeWith(new SimpleDisposableObserver<AuthenticationBean>() {
                    @Override
                    public void onNext(AuthenticationBean data) {
                        super.onNext(data);
                        AuthenticationPresenter.this.resultView.showContent(data);
                        AuthenticationPresenter.this.resultView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void doAuthentication(String name, String id_number) {
        // The name and ID number are sent as given; the format check runs in the calling activity
        // before this method is reached.
        SimpleDisposableObserver<Boolean> observer = mUserService.doAuthentication(name, id_number)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(view) {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        // Moves to the result screen for any emitted Boolean; the value itself is
                        // not inspected.
                        AuthenticationPresenter.this.view.toResult();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(observer);
    }
}
