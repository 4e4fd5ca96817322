/*
 * Presenter that backs the phone top-up, utility-bill payment, account group, pay-record and
 * verify-code screens by running each request as an RxJava chain against the two Retrofit services
 * and reporting the result to one view. Each public constructor stores a single view and, except
 * the phone one, a type, leaving the other view fields null, so a caller must build the presenter
 * with the view that the methods it will call report to. Every chain turns the service response
 * into its bean, composes a retry transformer and, in most chains, a loading indicator, then
 * subscribes a SimpleDisposableObserver that is passed to addSubscribe. Some flows nest calls:
 * deleteAccount reloads through getAccountList, and queryAccountState chains a balance request
 * after the account request.
 */
package com.evmetro.znj.locallife.bianmin.recharge.presenter;

import com.evmetro.lib.http.JsonCallback;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.locallife.bianmin.model.BalanceInfoAndMobileDiscountBean;
import com.evmetro.znj.locallife.bianmin.model.MobileDiscountBean;
import com.evmetro.znj.locallife.bianmin.model.MobileHintBean;
import com.evmetro.znj.locallife.bianmin.recharge.model.AccountStateAndBalanceInfo;
import com.evmetro.znj.locallife.bianmin.recharge.model.AccountStateBean;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeAccount;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeGroup;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeRecord;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.productdetail.entity.ErrorInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.HashMap;
import java.util.List;

public class RechargePresenter extends VerifyCodePresenter implements RechargeContract.Presenter {
    /**
     * Used by the phone top-up flows: getUserBalanceAndMobileDiscount, checkGoodsBeforeOrder and
     * orderHuaFei. It is set only by the one-argument constructor.
     */
    private RechargeContract.MobileRechargeView mobileRechargeView;
    /**
     * Receives the account list, the fallback group list and the loading state of getAccountList
     * and deleteAccount. It is non-null only when the presenter was built with a BaseRechargeView.
     */
    private RechargeContract.BaseRechargeView baseRechargeView;
    /**
     * Receives verify-code results, the pre-order check, the account state with balance, and the
     * outcome of orderWaterEtc. It is null unless the PayView constructor was used.
     */
    private RechargeContract.PayView payView;
    /**
     * When this is null, getGroupList reports to baseRechargeView instead. deleteGroup uses it
     * without that fallback.
     */
    private RechargeContract.GroupChooseView groupChooseView;
    private RechargeContract.GroupAddEditView groupAddEditView;
    private RechargeContract.PayRecordView payRecordView;
    private UserService mUserService;
    private LocalLifeService mLocalLifeService;
    /**
     * Sent with the account, group and record requests and with the account state and update
     * calls. It keeps its default of 0 on a presenter built by the MobileRechargeView constructor,
     * because that constructor takes no type.
     */
    private int type;
    
    /**
     * Every public constructor chains here first, so both Retrofit services are fetched from
     * RetrofitManager before any view field is assigned.
     */
    private RechargePresenter() {
        if (mUserService == null) {
            mUserService = RetrofitManager.getInstance().getUserService();
        }
        if (mLocalLifeService == null) {
            mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();
        }
    }
    
    /**
     * Builds the presenter for the phone top-up screen. Only mobileRechargeView is set here, and
     * type is left at 0.
     */
    public RechargePresenter(RechargeContract.MobileRechargeView rechargeView) {
        this();
        this.mobileRechargeView = rechargeView;
    }
    
    /**
     * Each constructor below stores its own view and the type it is given. The other view fields
     * stay null, so calling a method that reports to a different view fails when its callback
     * runs.
     */
    public RechargePresenter(RechargeContract.BaseRechargeView rechargeView, int type) {
        this();
        this.baseRechargeView = rechargeView;
        this.type = type;
    }
    
    public RechargePresenter(RechargeContract.PayView rechargeView, int type) {
        this();
        this.payView = rechargeView;
        this.type = type;
    }
    
    public RechargePresenter(RechargeContract.GroupChooseView groupChooseView, int type) {
        this();
        this.groupChooseView = groupChooseView;
        this.type = type;
    }
    
    public RechargePresenter(RechargeContract.GroupAddEditView groupAddEditView, int type) {
        this();
        this.groupAddEditView = groupAddEditView;
        this.type = type;
    }
    
    public RechargePresenter(RechargeContract.PayRecordView payRecordView, int type) {
        this();
        this.payRecordView = payRecordView;
        this.type = type;
    }
    
    /**
     * Requests a code for the phone number saved in SharedPreferenceManager, using the fixed
     * "sendpay" value and payView. The observer leaves onNext empty, so the emitted Boolean is not
     * used here.
     */
    public void obtainVerifyCode() {
        SimpleDisposableObserver<Boolean> obtainVCodeObserver = obtainVCode(SharedPreferenceManager.instance()
                .getPhone(), "sendpay", payView)
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                    
                    }
                });
        addSubscribe(obtainVCodeObserver);
    }

    @Override
    public void getData() {

    }

    /**
     * Checks the code the user typed against the same saved phone number.
     * payView.checkVerifyCodeSuccess runs only when the check chain emits a value.
     */
    public void checkVerifyCode(String vCode) {
        SimpleDisposableObserver<Boolean> checkVerifyCodeObserver = checkVCode(SharedPreferenceManager.instance()
                .getPhone(), vCode, payView)
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        payView.checkVerifyCodeSuccess();
                    }
                });
        addSubscribe(checkVerifyCodeObserver);
    }
    
    /**
     * Starts three independent requests: the discount rate, the hint message and the user balance.
     * Observable.zip waits until each has emitted, then packs the three into one bean, so the view
     * gets both calls together or neither. An error in any one request ends the zipped stream.
     */
    @Override
    public void getUserBalanceAndMobileDiscount() {
        // The four string arguments are fixed query values that pick out the phone top-up discount
        // entry. The hint request below differs only in its last value.
        Observable<MobileDiscountBean> mobileDiscountBeanObservable = mLocalLifeService
                .getMobileDiscountRate("gdmmParams",
                        "gdmmFindByMap",
                        "HUA_FEI",
                        "zhekou")
                .map(RxUtil.<MobileDiscountBean>transformerJson())
                .compose(RxUtil.<MobileDiscountBean>transformerRetryWhen());
        Observable<MobileHintBean> mobileHintBeanObservable = mLocalLifeService.getMobileHintMsg("gdmmParams",
                "gdmmFindByMap", "HUA_FEI", "hint").map(RxUtil.<MobileHintBean>transformerJson())
                .compose(RxUtil.<MobileHintBean>transformerRetryWhen());
        // The balance is looked up for the logged-in user id from LoginManager.
        Observable<BalanceInfo> balanceInfoObservable = mUserService.getBalance(LoginManager.getUid())
                .map(RxUtil.<BalanceInfo>transformerJson())
                .compose(RxUtil.<BalanceInfo>transformerRetryWhen());
        // The zip is created before the loading indicator is composed, so the indicator spans the
        // whole combined wait rather than any single request.
        SimpleDisposableObserver simpleDisposableObserver = Observable.zip(mobileDiscountBeanObservable,
                mobileHintBeanObservable,
                balanceInfoObservable,
                new Function3<MobileDiscountBean, MobileHintBean, BalanceInfo, BalanceInfoAndMobileDiscountBean>() {
                    @Override
                    public BalanceInfoAndMobileDiscountBean apply(MobileDiscountBean mobileDiscountBean,
                                                                  MobileHintBean mobileHintBean,
                                                                  BalanceInfo balanceInfo) throws Exception {
                        BalanceInfoAndMobileDiscountBean balanceInfoAndMobileDiscountBean =
                                new BalanceInfoAndMobileDiscountBean();
                        balanceInfoAndMobileDiscountBean.setBalanceInfo(balanceInfo);
                        balanceInfoAndMobileDiscountBean.setMobileDiscountBean(mobileDiscountBean);
                        balanceInfoAndMobileDiscountBean.setMobileHintBean(mobileHintBean);
                        return balanceInfoAndMobileDiscountBean;
                    }
                })
                .compose(RxUtil.applyLoadingIndicator(mobileRechargeView))
                .subscribeWith(new SimpleDisposableObserver<BalanceInfoAndMobileDiscountBean>() {
                    @Override
                    public void onNext(BalanceInfoAndMobileDiscountBean balanceInfoAndMobileDiscountBean) {
                        super.onNext(balanceInfoAndMobileDiscountBean);
                        // The balance and the hint are shown together, and the discount is shown
                        // separately on the next line.
                        mobileRechargeView.showUserBalance(balanceInfoAndMobileDiscountBean.getBalanceInfo(), balanceInfoAndMobileDiscountBean.getMobileHintBean());
                        mobileRechargeView.showMobileDiscountInfo(balanceInfoAndMobileDiscountBean.getMobileDiscountBean());
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
    
    /**
     * The int parameter named type shadows the field, so the caller's value is sent, not the one
     * given to the constructor. null is passed in the position between num and amount.
     */
    @Override
    public void checkGoodsBeforeOrder(int type, String code, int productId, int num, String amount) {
        SimpleDisposableObserver<ErrorInfo> simpleDisposableObserver = mLocalLifeService
                .checkBeforeShopping("gdmmOrder", "check",
                        type, code,
                        productId, num,
                        null, amount)
                .map(RxUtil.<ErrorInfo>transformerJson2())
                .compose(RxUtil.<ErrorInfo>transformerRetryWhen(mobileRechargeView))
                .subscribeWith(new SimpleDisposableObserver<ErrorInfo>(mobileRechargeView) {
                    @Override
                    public void onNext(ErrorInfo errorInfo) {
                        super.onNext(errorInfo);
                        mobileRechargeView.checkOrderSuccess();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Water, power and gas variant of the pre-order check. It adds sdmType, sends no amount,
     * reports to payView, and again uses the type parameter rather than the field.
     */
    @Override
    public void checkGoodsBeforeOrderForWaterEtc(int type, int sdmType, String code, int productId, int num) {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService.checkBeforeShoppingForWaterEtc("gdmmOrder",
                "check",
                type,
                sdmType,
                code,
                productId,
                num,
                null)
                .map(RxUtil.<ErrorInfo>transformerJson2())
                .compose(RxUtil.<ErrorInfo>transformerRetryWhen(payView))
                .subscribeWith(new SimpleDisposableObserver<ErrorInfo>(payView) {
                    @Override
                    public void onNext(ErrorInfo errorInfo) {
                        super.onNext(errorInfo);
                        payView.checkOrderSuccess();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Places a phone top-up order in one request. The map carries the service name, fixed type,
     * code and payMethodId values, the target phone, the amount as a string and the pay password.
     */
    @Override
    public void orderHuaFei(String phone, String amount, String payPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("service_name", "gdmmOrder");
        params.put("type", 1);
        params.put("code", "HUAFEI");
        params.put("payMethodId", 1);
        params.put("phone", phone);
        params.put("amount", amount);
        params.put("payPassword", payPassword);
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService.
                createOrder(params)
                .map(RxUtil.<ResponseOrderInfo>transformerJson())
                .compose(RxUtil.<ResponseOrderInfo>transformerRetryWhen())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mobileRechargeView.showPayingIndicator();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mobileRechargeView.hidePayingIndicator();
                    }
                })
                .subscribeWith(new SimpleDisposableObserver<ResponseOrderInfo>(mobileRechargeView) {
                    @Override
                    public void onNext(ResponseOrderInfo aResponseOrderInfo) {
                        super.onNext(aResponseOrderInfo);
                        // The order response goes to the view unchanged. Failures go to
                        // SimpleDisposableObserver's handling for mobileRechargeView.
                        mobileRechargeView.paySuccess(aResponseOrderInfo);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Same order flow as orderHuaFei, but with the SHUIDIANMEI code, sdmType, account and groupId.
     * Here amount is sent as a double, not a string, and the paying indicator and results go to
     * payView.
     */
    @Override
    public void orderWaterEtc(int sdmType, String account, String groupId, double amount, String payPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("service_name", "gdmmOrder");
        params.put("type", 1);
        params.put("code", "SHUIDIANMEI");
        params.put("payMethodId", 1);
        params.put("sdmType", sdmType);
        params.put("account", account);
        params.put("groupId", groupId);
        params.put("payPassword", payPassword);
        params.put("amount", amount);
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .createOrder(params)
                .map(RxUtil.<ResponseOrderInfo>transformerJson())
                .compose(RxUtil.<ResponseOrderInfo>transformerRetryWhen())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        payView.showPayingIndicator();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        payView.hidePayingIndicator();
                    }
                })
                .subscribeWith(new SimpleDisposableObserver<ResponseOrderInfo>(payView) {
                    @Override
                    public void onNext(ResponseOrderInfo aResponseOrderInfo) {
                        super.onNext(aResponseOrderInfo);
                        payView.paySuccess(aResponseOrderInfo);
                    }

                    // This override only delegates, so errors get the same handling as in
                    // orderHuaFei.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
    
    /**
     * Loads the saved accounts for the field type. deleteAccount also calls this after a
     * successful delete, so both need baseRechargeView to be set.
     */
    @Override
    public void getAccountList() {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .getAccountList(type)
                .map(RxUtil.<List<RechargeAccount>>transformerJson())
                .compose(RxUtil.<List<RechargeAccount>>transformerRetryWhen())
                .compose(RxUtil.<List<RechargeAccount>>applyLoadingIndicator(baseRechargeView))
                .subscribeWith(new SimpleDisposableObserver<List<RechargeAccount>>() {
                    @Override
                    public void onNext(List<RechargeAccount> rechargeAccounts) {
                        super.onNext(rechargeAccounts);
                        baseRechargeView.showAccountList(rechargeAccounts);
                    }
                    
                    // After the default error handling, the view is told to show its error state.
                    // This is separate from the loading indicator.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseRechargeView.showWhenError();
                    }
                    
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
    
    /**
     * Either path emits the same JsonCallback<AccountStateBean> type, so the rest of the chain is
     * shared. The type field is sent with both.
     */
    @Override
    public void queryAccountState(int accountId, String account, String groupId) {
        
        // an id of -1 queries a new account, otherwise the saved account is updated
        Observable<JsonCallback<AccountStateBean>> observable;
        if (accountId != -1) {
            observable = mLocalLifeService.updateAccount(accountId, type, account, groupId);
        } else {
            observable = mLocalLifeService.queryAccountState(type, account, groupId);
        }
        SimpleDisposableObserver simpleDisposableObserver =
                observable.map(RxUtil.<AccountStateBean>transformerJson())
                        .compose(RxUtil.<AccountStateBean>transformerRetryWhen())
                        .compose(RxUtil.<AccountStateBean>applyLoadingIndicator(payView))
                        .flatMap(new Function<AccountStateBean, ObservableSource<BalanceInfo>>() {
                            @Override
                            public ObservableSource<BalanceInfo> apply(@NonNull AccountStateBean accountStateBean)
                                    throws Exception {
                                // This is the same balance call and retry as in
                                // getUserBalanceAndMobileDiscount, here run in sequence instead of
                                // zipped.
                                return mUserService.getBalance(LoginManager.getUid())
                                        .map(RxUtil.<BalanceInfo>transformerJson())
                                        .compose(RxUtil.<BalanceInfo>transformerRetryWhen());
                            }
                        }, new BiFunction<AccountStateBean, BalanceInfo, AccountStateAndBalanceInfo>() {
                            @Override
                            public AccountStateAndBalanceInfo apply(@NonNull AccountStateBean accountStateBean,
                                                                    @NonNull BalanceInfo balanceInfo) throws Exception {
                                AccountStateAndBalanceInfo accountStateAndBalanceInfo = new
                                        AccountStateAndBalanceInfo();
                                accountStateAndBalanceInfo.setAccountStateBean(accountStateBean);
                                accountStateAndBalanceInfo.setBalanceInfo(balanceInfo);
                                return accountStateAndBalanceInfo;
                            }
                        })
                        .subscribeWith(new SimpleDisposableObserver<AccountStateAndBalanceInfo>(payView) {
                            @Override
                            public void onNext(AccountStateAndBalanceInfo data) {
                                super.onNext(data);
                                payView.showValueToPay(data);
                            }
                        
                            @Override
                            public void onError(Throwable e) {
                                // An ApiException reaches the view as its numeric code and display
                                // message; any other error goes through the default handling.
                                if (e instanceof ApiException){
                                    ApiException apiExceptionE = (ApiException) e;
                                    int code = apiExceptionE.getCode();
                                    String msg = apiExceptionE.getDisplayMessage();
                                    // Because the error path is shared, an ApiException from the
                                    // balance request also arrives here as code and message.
                                    payView.showOutOfServiceEtc(code,msg);
                                } else {
                                    super.onError(e);
                                }
                            }
                    
                            @Override
                            public void onComplete() {
                                super.onComplete();
                            }
                        });
        addSubscribe(simpleDisposableObserver);
    }
    
    /**
     * The group list is filtered by the field type and the fixed "ecsUtilitiesGroup" name. The
     * indicator and the result both go to groupChooseView when it is set, and otherwise to
     * baseRechargeView. For example, a presenter built with a BaseRechargeView shows the groups
     * through baseRechargeView.showGroupList.
     */
    @Override
    public void getGroupList() {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .getGroupList("ecsUtilitiesGroup", type)
                .map(RxUtil.<List<RechargeGroup>>transformerJson())
                .compose(RxUtil.<List<RechargeGroup>>transformerRetryWhen())
                .compose(RxUtil.<List<RechargeGroup>>applyLoadingIndicator(
                        groupChooseView == null ? baseRechargeView : groupChooseView))
                .subscribeWith(new SimpleDisposableObserver<List<RechargeGroup>>() {
                    @Override
                    public void onNext(List<RechargeGroup> groupList) {
                        super.onNext(groupList);
                        if (groupChooseView == null) {
                            baseRechargeView.showGroupList(groupList);
                        } else {
                            groupChooseView.showGroupList(groupList);
                        }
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
     * Loads the payment records for the field type into payRecordView. On error it first runs the
     * default handling, then calls showWhenError, matching getAccountList.
     */
    @Override
    public void getRecordList() {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .getRechargePayRecordList(type)
                .map(RxUtil.<List<RechargeRecord>>transformerJson())
                .compose(RxUtil.<List<RechargeRecord>>transformerRetryWhen())
                .compose(RxUtil.<List<RechargeRecord>>applyLoadingIndicator(payRecordView))
                .subscribeWith(new SimpleDisposableObserver<List<RechargeRecord>>() {
                    @Override
                    public void onNext(List<RechargeRecord> recordList) {
                        super.onNext(recordList);
                        payRecordView.showRecordList(recordList);
                    }
                    
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        payRecordView.showWhenError();
                    }
                    
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
    
    /**
     * Creates a group under the field type. The Boolean is read through transformerBaseJson, not
     * transformerJson, and its value is not checked before showAddSuccess.
     */
    @Override
    public void addGroup(String groupName) {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .addGroup("ecsUtilitiesGroup", type, groupName)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(groupAddEditView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        groupAddEditView.showAddSuccess();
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
     * Renames a group by id. Unlike addGroup, no type is sent, because the group id alone selects
     * the record. It reports through the same groupAddEditView.
     */
    @Override
    public void editGroup(String groupId, String groupName) {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .editGroup("ecsUtilitiesGroup", groupId, groupName)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(groupAddEditView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        groupAddEditView.showEditSuccess();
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
     * Deletes by group id and reports to groupChooseView only. There is no baseRechargeView
     * fallback as in getGroupList, so this needs a presenter built with a GroupChooseView.
     */
    @Override
    public void deleteGroup(String groupId) {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService
                .deleteGroup("ecsUtilitiesGroup", groupId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(groupChooseView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        super.onNext(result);
                        groupChooseView.showDeleteSuccess();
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
     * Deletes a saved account, then refreshes by calling getAccountList. That refresh is a second
     * request with its own loading indicator and is added separately to addSubscribe.
     */
    public void deleteAccount(int id) {
        SimpleDisposableObserver simpleDisposableObserver = mLocalLifeService.deleteAccount(id)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(baseRechargeView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        // The refresh runs for any emitted value, whether the Boolean is true or
                        // false.
                        getAccountList();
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
}
