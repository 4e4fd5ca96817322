/*
 * Drives the refund screens: it loads what the refund form shows and sends the confirmation steps
 * (verification code, code check, refund submission) to the server. Most methods build one RxJava
 * chain from a Retrofit service, unwrap the response with RxUtil.transformerJson or
 * transformerBaseJson, and apply RxUtil.transformerRetryWhen. Each method hands its results to one
 * of the two views held since construction. Every subscription is registered through addSubscribe
 * from VerifyCodePresenter. The methods do not depend on each other: the form view gets the loaded
 * data, and the confirm view gets the code and submission results.
 */
package com.evmetro.znj.mine.refund;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.help.HelpInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.util.HelpParam;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;

public class RefundPresenter extends VerifyCodePresenter implements RefundContract.Presenter {

    /**
     * This user-related Retrofit service handles bank cards, balance, refund submission and auth
     * state; the other calls go through getApiService().
     */
    private final UserService mApiService;

    private RefundContract.RefundView mRefundView;

    private RefundContract.ConfirmRefundView mConfirmRefundView;

    /**
     * Both views must be non-null. Each one is given this presenter at once, so either can call
     * back into it once construction finishes.
     */
    public RefundPresenter(RefundContract.RefundView refundView, RefundContract.ConfirmRefundView confirmRefundView) {
        mRefundView = refundView;
        mConfirmRefundView = confirmRefundView;

        mRefundView.setPresenter(this);
        mConfirmRefundView.setPresenter(this);

        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

        // The server timestamp and the user's free-refund deadline and count are fetched in
        // parallel. zip emits a RefundItem only once both sources have produced a value, and an
        // error in either source ends the chain.
        Observable<Integer> timeStampObserver = RetrofitManager.getInstance().getApiService()
                .getTimeStamp()
                .map(RxUtil.transformerJson());

        SharedPreferenceManager.instance();
        Observable<UserInfo> userInfoObserver = LoginManager.getUserInfoFromServer();

        SimpleDisposableObserver<RefundItem> zipObserver =
                Observable.zip(timeStampObserver, userInfoObserver, new BiFunction<Integer, UserInfo, RefundItem>() {
                    @Override
                    public RefundItem apply(Integer timeStamp, UserInfo userInfo) throws Exception {
                        RefundItem refundItem = new RefundItem();
                        refundItem.setTimeStamp(timeStamp);
                        refundItem.setFreeRefundDateline(userInfo.getFreeRefundDateline());
                        refundItem.setFreeRefundTimes(userInfo.getFreeRefundTimes());
                        return refundItem;
                    }
                })
                        .compose(RxUtil.transformerRetryWhen(mRefundView))
                        .subscribeWith(new SimpleDisposableObserver<RefundItem>(mRefundView) {
                            @Override
                            public void onNext(RefundItem refundItem) {
                                mRefundView.showContent(refundItem);
                            }
                        });

        addSubscribe(zipObserver);

    }

    @Override
    public void getRefundBankInfo() {
        // Requests the user's card list and reduces it to the single card the form shows.
        SimpleDisposableObserver<BankInfo> bankInfoObserver =
                mApiService.getBankCardList("gdmmUserBank", 1, 0x7FFF)
                        .map(RxUtil.<List<BankInfo>>transformerJson())
                        .flatMap(new Function<List<BankInfo>, ObservableSource<BankInfo>>() {
                            @Override
                            public ObservableSource<BankInfo> apply(List<BankInfo> bankInfos) throws Exception {
                                for (BankInfo bankInfo : bankInfos) {
                                    // Only the lowest bit is tested, so a flag of 3 counts as
                                    // default just like 1. The first match wins: for flags 0, 3, 1
                                    // the second card is picked.
                                    if ((bankInfo.getIsDefault() & 1) == 1) {
                                        return Observable.just(bankInfo);
                                    }
                                }
                                // With no default card, the first card is used. An empty list
                                // completes without emitting, so showBankInfo is not called.
                                return !ListUtils.isEmpty(bankInfos) ? Observable.just(bankInfos.get(0)) : Observable.<BankInfo>empty();
                            }
                        })
                        .compose(RxUtil.<BankInfo>transformerRetryWhen())
                        .subscribeWith(new SimpleDisposableObserver<BankInfo>() {
                            @Override
                            public void onNext(BankInfo bankInfo) {
                                mRefundView.showBankInfo(bankInfo);
                            }
                        });

        addSubscribe(bankInfoObserver);
    }

    @Override
    public void getRefundPoundageFeeRatio() {
        // Only the first HelpInfo in the returned list is used, because of take(1). An empty list
        // emits nothing, and the view gets no rate.
        SimpleDisposableObserver<HelpInfo> feeRatioObserver =
                RetrofitManager.getInstance().getApiService()
                        .getHelpInfoList("gdmmParams", HelpParam.REFUND.getModule(), HelpParam.REFUND.getCode())
                        .map(RxUtil.<List<HelpInfo>>transformerJson())
                        .flatMap(new Function<List<HelpInfo>, ObservableSource<HelpInfo>>() {
                            @Override
                            public ObservableSource<HelpInfo> apply(List<HelpInfo> helpInfos) throws Exception {
                                return Observable.fromIterable(helpInfos);
                            }
                        })
                        .take(1)
                        .compose(RxUtil.<HelpInfo>transformerRetryWhen())
                        .subscribeWith(new SimpleDisposableObserver<HelpInfo>() {
                            @Override
                            public void onNext(HelpInfo helpInfo) {
                                String ratio = helpInfo.getValue();
                                // A missing or empty value is shown as a rate of 0.0; any other
                                // value is parsed, e.g. "0.006" becomes 0.006.
                                mRefundView.showRefundPoundageFeeRate(StringUtils.isEmpty(ratio) ? 0.0d : Double.valueOf(ratio));
                            }
                        });

        addSubscribe(feeRatioObserver);
    }

    @Override
    public void getRefundTips() {

        // Follows the same path as the fee ratio but uses the REFUNTHIT parameter. The first
        // entry's value goes to the view as unparsed text.
        SimpleDisposableObserver<HelpInfo> refundTipsObserver =
                RetrofitManager.getInstance().getApiService()
                        .getHelpInfoList("gdmmParams", HelpParam.REFUNTHIT.getModule(), HelpParam.REFUNTHIT.getCode())
                        .map(RxUtil.<List<HelpInfo>>transformerJson())
                        .flatMap(new Function<List<HelpInfo>, ObservableSource<HelpInfo>>() {
                            @Override
                            public ObservableSource<HelpInfo> apply(@NonNull List<HelpInfo> helpInfos) throws Exception {
                                return Observable.fromIterable(helpInfos);
                            }
                        })
                        .take(1)
                        .compose(RxUtil.<HelpInfo>transformerRetryWhen())
                        .subscribeWith(new SimpleDisposableObserver<HelpInfo>() {
                            @Override
                            public void onNext(HelpInfo helpInfo) {
                                mRefundView.showRefundTips(helpInfo.getValue());
                            }
                        });

        addSubscribe(refundTipsObserver);
    }

    @Override
    public void getAccountBalance() {
        // The balance is looked up for the uid that LoginManager holds at call time.
        SimpleDisposableObserver<BalanceInfo> balanceObserver =
                mApiService.getBalance(LoginManager.getUid())
                        .map(RxUtil.<BalanceInfo>transformerJson())
                        .compose(RxUtil.<BalanceInfo>transformerRetryWhen())
                        .subscribeWith(new SimpleDisposableObserver<BalanceInfo>() {
                            @Override
                            public void onNext(BalanceInfo balanceInfo) {
                                mRefundView.showAccountBalance(balanceInfo);
                            }
                        });


        addSubscribe(balanceObserver);
    }

    @Override
    public void obtainVerifyCode(String phone) {
        // The subscriber overrides nothing, so no view method is called on success. Only the retry
        // transformer is given the confirm view.
        SimpleDisposableObserver<Boolean> obtainVCodeObserver =
                RetrofitManager.getInstance().getApiService()
                        .obtainVerifyCode(phone, "moneyback")
                        .map(RxUtil.transformerBaseJson())
                        .compose(RxUtil.transformerRetryWhen(mConfirmRefundView))
                        .subscribeWith(new SimpleDisposableObserver<Boolean>());

        addSubscribe(obtainVCodeObserver);
    }

    @Override
    public void checkVerifyCode(String phone, String vCode) {
        // Request building and retry setup come from VerifyCodePresenter.checkVCode with the
        // confirm view. Only a success emission reaches showCheckVCodeSuccess.
        SimpleDisposableObserver<Boolean> checkVCodeObserver =
                super.checkVCode(phone, vCode, mConfirmRefundView)
                        .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                mConfirmRefundView.showCheckVCodeSuccess();
                            }
                        });

        addSubscribe(checkVCodeObserver);
    }

    @Override
    public void submitRefundRequest(String phone, int userBankId, double amount, String payPwd, int refundWay) {
        // The fourth argument is sent as null. The returned RefundCountInfo is not read; any
        // emission just tells the confirm view that the refund succeeded.
        SimpleDisposableObserver<RefundCountInfo> refundObserver =
                mApiService.doRefund("gdmmBackmoneyLog", "back", userBankId, null, amount, phone, payPwd, refundWay)
                        .map(RxUtil.<RefundCountInfo>transformerJson())
                        .compose(RxUtil.<RefundCountInfo>transformerRetryWhen(mConfirmRefundView))
                        .subscribeWith(new SimpleDisposableObserver<RefundCountInfo>(mConfirmRefundView) {
                            @Override
                            public void onNext(RefundCountInfo refundCountInfo) {
                                mConfirmRefundView.showRufundSuccess();
                            }
                        });

        addSubscribe(refundObserver);
    }

    @Override
    public void checkRealNameAuthStatus() {
        SimpleDisposableObserver<CommonCountBean> checkRealNameObserver =
                mApiService.getUserAuthState()
                        .map(RxUtil.<CommonCountBean>transformerJson())
                        .compose(RxUtil.<CommonCountBean>transformerRetryWhen(mRefundView))
                        .subscribeWith(new SimpleDisposableObserver<CommonCountBean>(mRefundView) {
                            @Override
                            public void onNext(CommonCountBean commonCountBean) {
                                // On success, the server's hasAuthentication value is passed
                                // straight to the form view.
                                mRefundView.showHasAuthentication(commonCountBean.getHasAuthentication());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An ApiException with code 11002 is not treated as a failure. Its
                                // display message is passed to showHasAuthentication, and
                                // returning early skips super.onError and its generic error
                                // handling. Any other error falls through to super.onError.
                                if (e instanceof ApiException) {
                                    ApiException ex = (ApiException) e;
                                    if (ex.getCode() == 11002) {
                                        mRefundView.showHasAuthentication(ex.getDisplayMessage());
                                        return;
                                    }
                                }
                                super.onError(e);
                            }
                        });

        addSubscribe(checkRealNameObserver);
    }
}
