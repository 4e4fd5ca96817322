/*
 * Drives the login screen. Each action builds an observable from LoginManager or from the
 * verify-code parent, subscribes with a SimpleDisposableObserver and registers the subscription
 * through addSubscribe. Successful logins call showLoginSuccess on the view. Errors go to the
 * observer's default handling, apart from the cases that submitLoginRequest handles itself.
 */
package com.evmetro.znj.login;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class LoginPresenter extends VerifyCodePresenter implements LoginContract.Presenter {

    /**
     * Receives the success and failure callbacks and is also passed to the retry transformer.
     */
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

    @Override
    public void getUserInfo() {
        SimpleDisposableObserver<UserInfo> userInfoObserver = LoginManager.getUserInfoFromServer()
                .compose(RxUtil.<UserInfo>applySchedulers())
                .onErrorResumeNext(RxUtil.<UserInfo>transformError())
                .compose(RxUtil.<UserInfo>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        mView.showLoginSuccess();
                    }
                });
        addSubscribe(userInfoObserver);
    }

    @Override
    public void submitLoginRequest(String phone, String password) {
        SimpleDisposableObserver<UserInfo> disposableObserver =
                LoginManager.getUserInfo(phone, password)
                        .compose(RxUtil.<UserInfo>applySchedulers())
                        .compose(RxUtil.<UserInfo>transformerRetryWhen(mView))
                        .subscribeWith(new SimpleDisposableObserver<UserInfo>() {


                            @Override
                            public void onNext(UserInfo userInfo) {
                                mView.showLoginSuccess();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // An ApiException with code 2017 goes to the view's
                                // multiple-accounts callback. PASSWORD_ERROR with a non-empty
                                // display message shows that message as a toast. Every other
                                // error, including PASSWORD_ERROR with an empty message, uses the
                                // default onError.
                                if (throwable instanceof ApiException) {
                                    ApiException exception = ((ApiException) throwable);
                                    if (2017 == exception.getCode()) {
                                        mView.onFailureForLoginMultipleAccounts();
                                    } else if (Constants.ApiErrorCode.PASSWORD_ERROR == exception.getCode() && !StringUtils.isEmpty(exception.getDisplayMessage())) {
                                        ToastUtil.showShortToast(exception.getDisplayMessage());
                                    } else {
                                        super.onError(throwable);
                                    }
                                } else {
                                    super.onError(throwable);
                                }

                            }
                        });

        addSubscribe(disposableObserver);
    }

    @Override
    public void obtainVerifyCode(String phone) {
        SimpleDisposableObserver<Boolean> obtainOberver = super.obtainVCode(Constants.Url.OBTAIN_VERIFY_CODE,
                phone, "login", mView)
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                });

        addSubscribe(obtainOberver);
    }

    @Override
    public void checkVerifyCode(String phone, String password, String vCode) {
        SimpleDisposableObserver<UserInfo> checkObserver = super.checkVCode(Constants.Url.CHECK_VERIFY_CODE,
                phone, vCode, "login")
                .flatMap(new Function<Boolean, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(@NonNull Boolean aBoolean) throws Exception {
                        return LoginManager.getUserInfo(phone, password);
                    }
                })
                .compose(RxUtil.<UserInfo>applySchedulers())
                .compose(RxUtil.<UserInfo>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<UserInfo>() {

                    @Override
                    public void onNext(UserInfo userInfo) {
                        mView.showLoginSuccess();
                    }
                });
        addSubscribe(checkObserver);
    }
}
