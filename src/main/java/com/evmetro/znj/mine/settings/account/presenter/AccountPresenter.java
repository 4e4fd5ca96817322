/*
 * Asks the user service whether a payment password exists and reports the answer to the account
 * and security view. The request result is unwrapped, retried on failure and wrapped in the view's
 * loading indicator by RxUtil before it reaches the observer. The observer is registered with the
 * base presenter so the request stays tied to the presenter's lifetime.
 */
package com.evmetro.znj.mine.settings.account.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

public class AccountPresenter extends RxPresenter
        implements AccountContract.Presenter {

    private AccountContract.AccountAndSecurityView accountAndSecurityView;
    /**
     * Fetched once from RetrofitManager in the constructor and reused for each request.
     */
    private final UserService mUserService;

    public AccountPresenter(AccountContract.AccountAndSecurityView accountAndSecurityView) {
        this.accountAndSecurityView = accountAndSecurityView;
        mUserService = RetrofitManager.getInstance()
                .getUserService();
    }

    @Override
    public void getPaymentPasswordState() {
        SimpleDisposableObserver<Boolean> observer = mUserService
                .checkPaymentPasswordIsExist()
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(accountAndSecurityView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(){
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        // Any emitted value is shown as true; the Boolean in data is not looked at
                        // here.
                        accountAndSecurityView.showPaymentPasswordState(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error that gets through the retry step shows the state as false, and
                        // super.onError is not called.
                        accountAndSecurityView.showPaymentPasswordState(false);
                    }
                });
        // Registering the observer with the base presenter keeps a reference to this request's
        // subscription.
        addSubscribe(observer);
    }
}
