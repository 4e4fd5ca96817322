/*
 * Sends payment-password requests for the current user and reports the outcome to the
 * payment-password view. Each method builds one Rx chain: a UserService call,
 * RxUtil.transformerBaseJson to turn the response into a Boolean, a retry transformer, then a
 * SimpleDisposableObserver that calls back into the view. Each observer is passed to addSubscribe
 * from RxPresenter. setPaymentPwd hands the view to the retry transformer and adds no loading
 * indicator. The check and reset calls use the no-argument retry overload plus
 * applyLoadingIndicator(mView).
 */
package com.evmetro.znj.mine.settings.paypwd;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class PaymentPresenter extends RxPresenter implements PaymentPwdContract.Presenter {

    /**
     * Target of every success or failure callback; it is fixed for the presenter's lifetime.
     */
    private final PaymentPwdContract.View mView;
    /**
     * Taken once from the RetrofitManager singleton and shared by all three requests.
     */
    private final UserService mUserService;

    public PaymentPresenter(PaymentPwdContract.View view) {
        mView = view;
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void setPaymentPwd(String password, String smsCode) {
        // The phone number comes from stored preferences, not from the caller, and is sent along
        // with the password and SMS code.
        String phone = SharedPreferenceManager.instance().getPhone();
        SimpleDisposableObserver observer = mUserService.setPayPwd(password, smsCode, phone)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(){
                    // Only onNext is overridden, so failures fall through to
                    // SimpleDisposableObserver's default handling and the view gets no dedicated
                    // failure callback.
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.setPasswordSuccess();
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void checkOriginalPassword(String originalPassword) {
        SimpleDisposableObserver observer = mUserService.checkOldPaymentPassword(originalPassword)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        mView.checkOriginalPasswordSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        mView.checkOriginalPasswordFailed();
                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void resetPaymentPassword(String newPayPass, String capthca) {
        // Reset sends the captcha without the phone number, and on success it reuses the same
        // setPasswordSuccess callback as setPaymentPwd.
        SimpleDisposableObserver observer = mUserService.resetPaymentPassword(newPayPass, capthca)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        mView.setPasswordSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
        addSubscribe(observer);
    }
}
