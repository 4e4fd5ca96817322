/*
 * Drives the medal screens. Each method starts one RxJava request through a service from the
 * shared RetrofitManager instance, unwraps the response with an RxUtil transformer, adds retry,
 * and passes the result to a view callback. Every subscription is registered with addSubscribe
 * from the RxPresenter base. The constructor chosen decides which views exist: either the
 * all-medal and received-medal list views, or the buy-medal view. The unused view fields stay
 * null, so each method should only be called on a presenter built for its own screen. Loading all
 * medals or claiming one marks the received list for refresh through setNeedToUpdate.
 */
package com.evmetro.znj.mine.medal.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.productdetail.entity.ErrorInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.medal.model.MedalItemBean;
import com.evmetro.znj.mine.medal.presenter.contract.MedalContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class MedalPresenter extends RxPresenter implements MedalContract.Presenter {
    private UserService mUserService = RetrofitManager.getInstance().getUserService();
    private LocalLifeService mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();

    /**
     * Which of these three fields are set depends on the public constructor used; the others
     * remain null.
     */
    private MedalContract.AllMedalView allMedalView;
    private MedalContract.MedalGotView medalGotView;
    private MedalContract.OpenMedalView openMedalView;

    /**
     * Reached only through this(). The service fields are filled by their initializers before
     * either public constructor body runs.
     */
    private MedalPresenter() {
    }

    public MedalPresenter(MedalContract.AllMedalView allMedalView, MedalContract.MedalGotView medalGotView) {
        this();
        this.allMedalView = allMedalView;
        this.medalGotView = medalGotView;
    }

    public MedalPresenter(MedalContract.OpenMedalView openMedalView) {
        this();
        this.openMedalView = openMedalView;
    }


    @Override
    public void getData() {

    }

    /**
     * The order of steps is: unwrap the JSON, retry, then show the loading indicator on
     * allMedalView. On success it shows the list and flags the received-medal view as needing an
     * update, which requires medalGotView to be non-null. Errors only get the base observer's
     * handling.
     */
    @Override
    public void getAllMedal() {
        SimpleDisposableObserver<List<MedalItemBean>> simpleDisposableObserver = mUserService.getAllMedals()
                .map(RxUtil.<List<MedalItemBean>>transformerJson())
                .compose(RxUtil.<List<MedalItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<MedalItemBean>>applyLoadingIndicator(allMedalView))
                .subscribeWith(new SimpleDisposableObserver<List<MedalItemBean>>() {
                    @Override
                    public void onNext(List<MedalItemBean> medals) {
                        super.onNext(medals);
                        allMedalView.showAllMedal(medals);
                        medalGotView.setNeedToUpdate(true);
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
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Shows the loading indicator on medalGotView rather than allMedalView. It does not clear or
     * set the update flag itself.
     */
    @Override
    public void getMedalGot() {
        SimpleDisposableObserver<List<MedalItemBean>> simpleDisposableObserver = mUserService.getReceivedMedalList()
                .map(RxUtil.<List<MedalItemBean>>transformerJson())
                .compose(RxUtil.<List<MedalItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<MedalItemBean>>applyLoadingIndicator(medalGotView))
                .subscribeWith(new SimpleDisposableObserver<List<MedalItemBean>>() {
                    @Override
                    public void onNext(List<MedalItemBean> medals) {
                        super.onNext(medals);
                        medalGotView.showMedalGot(medals);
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
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Uses the uid from LoginManager and applies no loading indicator, so the request runs without
     * one. The result goes to openMedalView, which is set only by the single-view constructor.
     */
    @Override
    public void getUserBalance() {
        SimpleDisposableObserver<BalanceInfo> simpleDisposableObserver = mUserService.getBalance(LoginManager.getUid())
                .map(RxUtil.<BalanceInfo>transformerJson())
                .compose(RxUtil.<BalanceInfo>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<BalanceInfo>() {
                    @Override
                    public void onNext(BalanceInfo balanceInfo) {
                        super.onNext(balanceInfo);
                        openMedalView.showUserBalance(balanceInfo);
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
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * medalId is final so the anonymous observer can pass it back to showSuccessMessage. onNext
     * does not inspect the Boolean, so any emitted value, including false, is shown as a
     * successful claim.
     */
    @Override
    public void receiveMedal(final int medalId) {
        SimpleDisposableObserver<Boolean> simpleDisposableObserver = mUserService.receiveMedal(medalId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(allMedalView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        allMedalView.showSuccessMessage("勋章已领取", medalId);
                        medalGotView.setNeedToUpdate(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Only ApiException codes are mapped. 5001 and 5002 show error text, and
                        // 5003 follows the same path as onNext: it shows the success message and
                        // flags the received list. Any other code, or any other exception type,
                        // gets only the base observer's handling.
                        if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;

                            switch (exception.getCode()) {
                                case 5001:
                                    allMedalView.showErrorMessage("勋章不存在");
                                    break;
                                case 5002:
                                    allMedalView.showErrorMessage("没有购买该勋章");
                                    break;
                                case 5003:
                                    // 已领取过，按领取成功处理
                                    allMedalView.showSuccessMessage("勋章已领取", medalId);
                                    medalGotView.setNeedToUpdate(true);
                                    break;
                            }
                        }
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }


    /**
     * Sends the fixed strings "gdmmOrder" and "check" with a null last argument. The view is
     * passed to both the retry transformer and the observer. The returned ErrorInfo is not read;
     * emitting it at all counts as passing the check.
     */
    @Override
    public void checkGoodsBeforeOrder(int type, String code, int productId, int num) {
        SimpleDisposableObserver<ErrorInfo> simpleDisposableObserver = mLocalLifeService.checkBeforeShopping(
                "gdmmOrder", "check", type, code, productId, num, null)
                .map(RxUtil.<ErrorInfo>transformerJson2())
                .compose(RxUtil.<ErrorInfo>transformerRetryWhen(openMedalView))
                .subscribeWith(new SimpleDisposableObserver<ErrorInfo>(openMedalView) {
                    @Override
                    public void onNext(ErrorInfo errorInfo) {
                        super.onNext(errorInfo);
                        openMedalView.checkOrderSuccess();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void orderMedal(String payPassword, int productId) {
        // All fields except payPassword and productId are fixed values sent with every medal
        // order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("service_name", "gdmmOrder");
        params.put("type", 1);
        params.put("code", "MEDAL");
        params.put("payMethodId", 1);
        params.put("payPassword", payPassword);
        params.put("productId", productId);
        SimpleDisposableObserver<ResponseOrderInfo> simpleDisposableObserver = mLocalLifeService.createOrder(params)
                .map(RxUtil.<ResponseOrderInfo>transformerJson())
                .compose(RxUtil.<ResponseOrderInfo>transformerRetryWhen())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        openMedalView.showPayingIndicator();
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        openMedalView.hidePayingIndicator();
                    }
                })
                .subscribeWith(new SimpleDisposableObserver<ResponseOrderInfo>(openMedalView) {
                    @Override
                    public void onNext(ResponseOrderInfo responseOrderInfo) {
                        super.onNext(responseOrderInfo);
                        // Success hands the whole order response to the view. Errors are handled
                        // by the base observer, which was given openMedalView.
                        openMedalView.paySuccess(responseOrderInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
}
