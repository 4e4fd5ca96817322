/*
 * Drives the auction payment screen by turning view requests into network calls and reporting
 * results back through the view contract. The recipient address comes from the user's address
 * list. It picks the entry whose id matches the id saved in preferences, else one flagged as
 * default, else the first in the list. Payment goes to one of two endpoints chosen by the auction
 * type, and the balance is fetched by user id. Verify codes are sent to and checked against the
 * phone number saved in preferences, using the helpers of the verify-code base presenter.
 */
package com.evmetro.znj.auction.presenter;

import android.text.TextUtils;

import com.evmetro.znj.auction.presenter.contract.AuctionPayContract;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.presenter.VerifyCodePresenter;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for the auction payment screen. It loads the recipient address and the user's balance,
 * sends and checks the payment verify code, and submits the payment. Each request is passed to
 * addSubscribe so the base presenter can dispose of it.
 */
public class AuctionPayPresenter extends VerifyCodePresenter implements AuctionPayContract.Presenter {

    /**
     * Receives every result; it is also handed to the loading indicator and to the observers that
     * take a view.
     */
    private AuctionPayContract.View mView;
    private LocalLifeService localLifeService;
    private UserService userService;

    public AuctionPayPresenter(AuctionPayContract.View view) {
        super();
        mView = view;
        // Both services are taken once from the RetrofitManager singleton and reused by every
        // request below.
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        // Only the address is loaded here; the balance and the verify code are requested through
        // their own methods.
        queryDefaultAddress();
    }

    @Override
    public void queryDefaultAddress() {
        addSubscribe(userService.getAddressList("gdmmUserAddress")
                .map(RxUtil.<List<AddressItemBean>>transformerJson())
                .flatMap(new Function<List<AddressItemBean>, ObservableSource<AddressItemBean>>() {
                    @Override
                    public ObservableSource<AddressItemBean> apply(@NonNull List<AddressItemBean> addressItemBeenList) throws Exception {
                        // The saved id is read when the list arrives, so it reflects the latest
                        // selection; an empty or null id skips this pass.
                        String selectId = SharedPreferenceManager.instance().getSelectAddress();
                        for (AddressItemBean item : addressItemBeenList) {
                            if (!TextUtils.isEmpty(selectId) && selectId.equals(item.getUserAddressId())) {
                                return Observable.just(item);
                            }
                        }
                        // Second choice is the first entry whose isDefault has its low bit set,
                        // e.g. 3 & 0x01 = 1 matches while 2 & 0x01 = 0 does not.
                        for (AddressItemBean item : addressItemBeenList) {
                            if ((item.getIsDefault() & 0x01) == 0x01) {
                                return Observable.just(item);
                            }
                        }
                        // With no selected or default match, every entry is emitted and take(1)
                        // below keeps the first; an empty list emits nothing and the view is never
                        // called.
                        return Observable.fromIterable(addressItemBeenList);
                    }
                })
                .filter(new Predicate<AddressItemBean>() {
                    @Override
                    public boolean test(@NonNull AddressItemBean addressItemBean) throws Exception {
                    String addressId = SharedPreferenceManager.instance().getSelectAddress();
                        return (!TextUtils.isEmpty(addressId) && addressId.equals(addressItemBean.getUserAddressId())) ||
                                (addressItemBean.getIsDefault()&0x01) == 0x01 || addressItemBean!=null;
                    }
                }).take(1).compose(RxUtil.<AddressItemBean> transformerRetryWhen()).subscribeWith(new SimpleDisposableObserver<AddressItemBean>() {
                    // Because of take(1) upstream, this runs at most once per query.
                    @Override
                    public void onNext(AddressItemBean addressItemBean) {
                        mView.showRecipientAddress(addressItemBean);
                    }
                }));
    }

    @Override
    public void auctionPay(int auctionType, HashMap<String, String> map) {
        // Type 1 uses auctionPay and type 11 uses auctionRisePay with the same map; any other type
        // sends no request and leaves the view untouched.
        if (auctionType == 1) {
            DisposableObserver<Boolean> observer = localLifeService
                    .auctionPay(map)
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>(mView) {
                        @Override
                        public void onNext(Boolean riseAuctionPayItem) {
                            super.onNext(riseAuctionPayItem);
                            // The Boolean is not inspected; reaching onNext is what tells the view
                            // the payment went through.
                            mView.payAuctionSuccess();
                        }
                    });
            addSubscribe(observer);
        } else if (auctionType == 11) {
            DisposableObserver<Boolean> observer = localLifeService
                    .auctionRisePay(map)
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>(mView) {
                        @Override
                        public void onNext(Boolean riseAuctionPayItem) {
                            super.onNext(riseAuctionPayItem);
                            mView.payAuctionSuccess();
                        }
                    });
            addSubscribe(observer);
        }
    }

    @Override
    public void userBalance(int uid) {
        // The balance response is unwrapped by transformerJson, retried on failure and shown with
        // a loading indicator.
        DisposableObserver<BalanceInfo> observer = userService.getBalance(uid)
                .map(RxUtil.<BalanceInfo>transformerJson())
                .compose(RxUtil.<BalanceInfo>transformerRetryWhen())
                .compose(RxUtil.<BalanceInfo>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<BalanceInfo>(mView) {
                    @Override
                    public void onNext(BalanceInfo o) {
                        mView.getUserBalance(o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(observer);
    }

    @Override
    public void obtainVerifyCode() {
        // The phone number comes from preferences and "sendpay" is passed as the code type; the
        // empty observer leaves result handling to obtainVCode and the view.
        SimpleDisposableObserver<Boolean> obtainVCodeObserver = obtainVCode(SharedPreferenceManager.instance().getPhone(), "sendpay", mView)
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                });
        addSubscribe(obtainVCodeObserver);
    }

    @Override
    public void checkVerifyCode(String vCode) {
        SimpleDisposableObserver<Boolean> checkVerifyCodeObserver = checkVCode(SharedPreferenceManager.instance().getPhone(), vCode, mView)
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The emitted value is not inspected; any value reaching onNext is
                        // reported as success.
                        mView.checkVerifyCodeSuccess();
                    }
                });
        addSubscribe(checkVerifyCodeObserver);
    }
}
