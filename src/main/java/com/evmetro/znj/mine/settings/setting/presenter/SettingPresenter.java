/*
 * Drives the settings screen: reads the local cache size, loads the user profile and real-name
 * authentication state from the server, and performs logout. Every request follows the same path:
 * a source Observable, an RxUtil transform (transformerJson for typed payloads,
 * transformerBaseJson for Boolean results), retry and loading-indicator transformers, then a
 * SimpleDisposableObserver. That observer forwards the result to a SettingContract.View callback
 * and is registered with addSubscribe. getCacheSize and getAuthenticationState are not declared on
 * the contract, so callers need the concrete class.
 */
package com.evmetro.znj.mine.settings.setting.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.settings.setting.presenter.contract.SettingContract;
import com.evmetro.znj.util.CacheUtils;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class SettingPresenter extends RxPresenter implements SettingContract.Presenter {

    private final SettingContract.View mView;
    private final UserService mUserService;

    public SettingPresenter(SettingContract.View view) {
        mView = view;
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    /**
     * No subscribeOn is applied, so CacheUtils.getCacheSize runs synchronously on the calling
     * thread during subscribeWith. The emitter sends exactly one value and never calls onComplete,
     * so only onNext reaches the observer.
     */
    public void getCacheSize() {
        SimpleDisposableObserver<String> cacheSizeSimpleDisposableObserver = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> observableEmitter) throws Exception {
                observableEmitter.onNext(CacheUtils.getCacheSize());
            }
        }).subscribeWith(new SimpleDisposableObserver<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.showCacheSize(s);
            }
        });
        addSubscribe(cacheSizeSimpleDisposableObserver);

    }

    @Override
    public void getData() {
        // The profile response is unwrapped to a UserInfo and passed to showUserInfo. The onError
        // and onComplete overrides below only delegate to the base observer.
        SimpleDisposableObserver observer = mUserService.getUserInfo()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.<UserInfo>transformerRetryWhen())
                .compose(RxUtil.<UserInfo>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<UserInfo>() {

                    @Override
                    public void onNext(UserInfo data) {
                        super.onNext(data);
                        mView.showUserInfo(data);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void logout() {
        // When no user is logged in, nothing is sent and the view receives no callback, so the
        // screen stays open.
        if(LoginManager.checkLoginState()){
            // The logout endpoint comes from Constants and the uid from stored preferences.
            SimpleDisposableObserver<Boolean> logout = mUserService.logout(Constants.Url.LOGOUT, SharedPreferenceManager.instance().getUid())
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                            LoginManager.clear();
                        }
                    })
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>(){



                        // super.onNext is not called, and hasLogout fires for any emitted value,
                        // true or false.
                        @Override
                        public void onNext(Boolean aBoolean) {
                            mView.hasLogout();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // The failure toast is shown after the base error handling has run.
                            ToastUtil.showShortToast("退出登录失败");
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    });

            addSubscribe(logout);
        }
    }

    public void getAuthenticationState(){
        SimpleDisposableObserver<CommonCountBean> simpleDisposableObserver = mUserService.getUserAuthState()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen())
                .compose(RxUtil.<CommonCountBean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<CommonCountBean>(){
                    @Override
                    public void onNext(CommonCountBean data) {
                        super.onNext(data);
                        mView.toDoAuthenticationOrResult(data.getHasAuthentication());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
}
