/*
 * Drives the registration screen through RxJava chains built on Retrofit services: requesting a
 * verification code, looking up who invited a phone number, and registering and then logging in.
 * Each method builds a chain and switches threads and error handling through RxUtil. It delivers
 * the outcome to the RegisterContract.View and hands the resulting disposable to the RxPresenter
 * base via addSubscribe. The view passed to the constructor is wired to this presenter immediately
 * and is the only receiver of results.
 */
package com.evmetro.znj.register;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends RxPresenter implements RegisterContract.Presenter {
    private RegisterContract.View mRegisterView;
    /**
     * Service for the invitation and registration calls. The code-sending and code-checking calls
     * go instead through the separate API service, which is fetched from RetrofitManager on each
     * call.
     */
    private final UserService mApiService;

    public RegisterPresenter(RegisterContract.View registerView) {
        super();
        mRegisterView = registerView;
        mApiService = RetrofitManager.getInstance().getUserService();
        // The view gets its presenter during construction, so it can issue calls as soon as this
        // constructor returns.
        registerView.setPresenter(this);
    }

    @Override
    public void getData() {
    }

    @Override
    public void obtainVerifyCode(final String phone) {
        // The inviter lookup runs only after the code request has been mapped to a Boolean by
        // RxUtil and emitted; the Boolean's value is never inspected. Both the countdown and the
        // inviter display happen in onNext. So neither starts unless the whole chain, including
        // the lookup, yields an InviteInfo.
        SimpleDisposableObserver<InviteInfo> disposableObserver = RetrofitManager.getInstance().getApiService()
                .obtainVerifyCode(Constants.Url.OBTAIN_VERIFY_CODE, phone, "sendcode", Constants.APP_TYPE)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .flatMap(new Function<Boolean, ObservableSource<JsonCallback<InviteInfo>>>() {
                    @Override
                    public ObservableSource<JsonCallback<InviteInfo>> apply(Boolean aBoolean) throws Exception {
                        // subscribeOn moves this inner request onto the IO scheduler, independent
                        // of how the outer chain is scheduled.
                        return mApiService.queryInviteer("gdmmInvitationPreRegister", "hasInvitationUid", phone)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .map(RxUtil.<InviteInfo>transformerJson())
                .onErrorResumeNext(RxUtil.<InviteInfo>transformError())
                .compose(RxUtil.<InviteInfo>applySchedulers())
                .compose(RxUtil.<InviteInfo>applyLoadingIndicator(mRegisterView))
                .subscribeWith(new SimpleDisposableObserver<InviteInfo>() {
                    @Override
                    public void onNext(final InviteInfo inviteInfo) {
                        mRegisterView.execCountDown();
                        mRegisterView.showInviter(inviteInfo);
                    }
                });
        // The base presenter tracks this disposable together with those of other chains, so
        // overlapping calls each keep their own subscription.
        addSubscribe(disposableObserver);
    }

    @Override
    public void queryInviter(String phone) {
        // Same lookup as the one inside obtainVerifyCode, but standalone and with no loading
        // indicator, so no progress state is shown while it runs.
        SimpleDisposableObserver<InviteInfo> queryInviteObserver = mApiService.queryInviteer("gdmmInvitationPreRegister", "hasInvitationUid", phone)
                .map(RxUtil.<InviteInfo>transformerJson())
                .onErrorResumeNext(RxUtil.<InviteInfo>transformError())
                .compose(RxUtil.<InviteInfo>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<InviteInfo>() {
                    @Override
                    public void onNext(InviteInfo inviteInfo) {
                        mRegisterView.showInviter(inviteInfo);
                    }
                });
        addSubscribe(queryInviteObserver);
    }

    @Override
    public void register(@NonNull final String phone, @NonNull final String verifyCode, final int inviterType,
                         @Nullable final String inviterPhone, @NonNull final String password) {
        // Three steps run in sequence: check the code, register the account, then fetch user info
        // with the same phone and password through LoginManager. Each step starts only when the
        // previous one emits, and the Booleans passed along are ignored. An error at any step
        // skips the remaining ones and goes to the transformError handling.
        SimpleDisposableObserver<UserInfo> registerObserver = RetrofitManager.getInstance().getApiService()
                .checkVerifyCode(Constants.Url.CHECK_VERIFY_CODE, "register", phone, verifyCode)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        // The inviter phone may be null according to its annotation; it is passed
                        // straight to the service together with the inviter type.
                        return mApiService.register(Constants.Url.REGISTER, 0, phone, verifyCode,
                                inviterType, inviterPhone, password, 2, Constants.APP_TYPE)
                                .map(RxUtil.<Boolean>transformerBaseJson())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(@NonNull Boolean aBoolean) throws Exception {
                        return LoginManager.getUserInfo(phone, password);
                    }
                })
                .onErrorResumeNext(RxUtil.<UserInfo>transformError())
                .compose(RxUtil.<UserInfo>applySchedulers())
                .compose(RxUtil.<UserInfo>applyLoadingIndicator(mRegisterView))
                .subscribeWith(new SimpleDisposableObserver<UserInfo>() {
                    @Override
                    public void onNext(UserInfo userInfo) {
                        // The fetched UserInfo is not used here. Success is signalled only after
                        // the login step has emitted.
                        mRegisterView.registerSuccess();
                    }
                });
        addSubscribe(registerObserver);
    }
}
