/*
 * Drives the bank-card screens. Each public method starts one UserService request, maps the JSON
 * reply, adds retry and, for most calls, a loading indicator, then hands the result to the view
 * given at construction. getBankCardList, setBankAsDefault and deleteBank report to view;
 * addBankCard and getAuthInfo report to addView; getBankItemList reports to bankListView. Setting
 * a default card or deleting one runs getBankCardList again to refresh the list. Each subscription
 * is passed to addSubscribe.
 */
package com.evmetro.znj.mine.settings.bank.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;
import com.evmetro.znj.mine.settings.bank.model.AddBankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankInfo;
import com.evmetro.znj.mine.settings.bank.model.BankItem;
import com.evmetro.znj.mine.settings.bank.presenter.contract.BankContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class BankPresenter extends RxPresenter implements BankContract.Presenter {

    /**
     * Fetched once per presenter from the RetrofitManager singleton when the instance is built.
     */
    private UserService mUserService = RetrofitManager.getInstance().getUserService();
    private BankContract.View view;
    private BankContract.AddView addView;
    /**
     * Only the field matching the constructor used is set; the other two stay null. Call only the
     * methods that report to the view this instance was built with.
     */
    private BankContract.BankListView bankListView;

    private BankPresenter() {
    }

    public BankPresenter(BankContract.View view) {
        this();
        this.view = view;
    }

    public BankPresenter(BankContract.AddView addView) {
        this();
        this.addView = addView;
    }

    public BankPresenter(BankContract.BankListView bankListView) {
        this();
        this.bankListView = bankListView;
    }

    @Override
    public void getBankCardList() {
        // Passes the "gdmmUserBank" service name with the arguments 1 and 32767 (the largest short
        // value). getBankItemList uses the same pair.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getBankCardList("gdmmUserBank", 1, 32767)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<List<BankInfo>>() {
                    @Override
                    public void onNext(List<BankInfo> data) {
                        super.onNext(data);
                        // Each reply hands the whole received list to the view.
                        view.showContent(data);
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

    @Override
    public void setBankAsDefault(int id) {
        // The reply is consumed as a Boolean, but its value is not inspected: any emitted item,
        // true or false, leads to a reload.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.setDefaultBankCard("gdmmUserBank", "setDefault", id)
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        // Refreshes by fetching the whole list again, which starts a second
                        // subscription with its own loading indicator.
                        getBankCardList();//刷新界面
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

    @Override
    public void deleteBank(int id) {
        SimpleDisposableObserver simpleDisposableObserver = mUserService.deleteBankCard("gdmmUserBank", id)
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        // As with setting a default, any emitted value reloads the full list.
                        getBankCardList();//刷新界面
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

    @Override
    public void addBankCard(HashMap<String, String> map) {
        // The map is sent as given; AddBankCardActivity fills it with service_name, bankId,
        // bankNum, type, ownerName and bankPlace. No loading indicator is attached, and retry
        // receives addView.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.addBankCard(map)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(addView))
                .subscribeWith(new SimpleDisposableObserver<AddBankInfo>() {
                    @Override
                    public void onNext(AddBankInfo addBankInfo) {
                        // Only success is forwarded to the view; unlike the other subscribers,
                        // super.onNext is not called, and errors stay with
                        // SimpleDisposableObserver's own handling.
                        addView.addBankSuccess(addBankInfo);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getAuthInfo() {

        // Two sources go to getErrorDoRetryObservable. The first reads the stored auth info and
        // signals a NullPointerException when none is saved. The second fetches the info from the
        // server.
        SimpleDisposableObserver simpleDisposableObserver = RxUtil.getErrorDoRetryObservable(new ObservableOnSubscribe<AuthenticationBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<AuthenticationBean> e) throws Exception {
                AuthenticationBean result = SharedPreferenceManager.instance().getAuthInfo();
                if (result != null) {
                    e.onNext(result);
                } else {
                    // Raised as an error rather than emitting null, since RxJava 2 emitters reject
                    // null items.
                    e.onError(new NullPointerException("No authentication info..."));
                }
            }
        }, mUserService.getAuthenticationInfo()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .doOnNext(new Consumer<AuthenticationBean>() {
                    @Override
                    public void accept(@NonNull AuthenticationBean authenticationBean) throws Exception {
                        // Saves the fetched info so the preference read above finds it on a later
                        // call.
                        SharedPreferenceManager.instance().saveAuthInfo(authenticationBean);
                    }
                })
        )
                .compose(RxUtil.applyLoadingIndicator(addView))
                .subscribeWith(new SimpleDisposableObserver<AuthenticationBean>() {
                    @Override
                    public void onNext(AuthenticationBean data) {
                        super.onNext(data);
                        addView.showContent(data);
                        // Hides the indicator as soon as data arrives. The stored-info source
                        // above emits once and never calls onComplete.
                        addView.hideLoading();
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

    @Override
    public void getBankItemList() {
        // Loads the catalogue of selectable banks under the "gdmmBank" service name and passes it
        // to bankListView.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getBankItemList("gdmmBank", 1, 32767)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(bankListView))
                .subscribeWith(new SimpleDisposableObserver<List<BankItem>>() {
                    @Override
                    public void onNext(List<BankItem> data) {
                        super.onNext(data);
                        bankListView.showContent(data);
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
