/*
 * Drives the coupon screens by calling the user service's coupon endpoints through RxJava and
 * handing each result to a view. Each constructor stores just one of three view kinds, so an
 * instance serves only the methods that report to that view: the list and claim calls use View,
 * the usable/disabled split uses UseView, and the three counts use MainView. Every request takes
 * the uid from LoginManager at call time and is unwrapped with an RxUtil JSON transformer. It is
 * retried through transformerRetryWhen bound to that view, and its subscriber is passed to
 * addSubscribe.
 */
package com.evmetro.znj.mine.coupons;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.pay.entity.RequestProduct;
import com.evmetro.znj.locallife.pay.entity.RequestShoppingCartInfo;
import com.evmetro.znj.locallife.pay.entity.RequestShoppingCartItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.CouponsCountBean;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponsPresenter extends RxPresenter implements CouponsContract.Presenter {
    CouponsContract.MainView mMainView;
    CouponsContract.UseView mUseView;
    CouponsContract.View mCouponsView;
    /**
     * Retrofit user service, fetched in whichever constructor runs.
     */
    final UserService mApiService;

    /**
     * Sets only mCouponsView and leaves mMainView and mUseView null. Only getCouponsList,
     * obtainCoupons and obtainAllCoupons report to this view.
     */
    public CouponsPresenter(CouponsContract.View view) {
        this.mCouponsView = view;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    /**
     * Sets only mMainView, the view getCouponsCount reports to.
     */
    public CouponsPresenter(CouponsContract.MainView mainView) {
        mMainView = mainView;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    /**
     * Sets only mUseView, the view getCanUseAndDisableCouponsList reports to.
     */
    public CouponsPresenter(CouponsContract.UseView view){
        this.mUseView = view;
        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getCouponsList(int type, int curPage, int pageSize) {
        // Requests one page of coupons of the given type for the current user. curPage and
        // pageSize go to the server unchanged, and the returned list is passed to showContent.
        int uid = LoginManager.getUid();
        HashMap<String, Object> mapParams = new HashMap<>();
        mapParams.put("uid", uid);
        mapParams.put("type", type);
        mapParams.put("currentPage", curPage);
        mapParams.put("pageSize", pageSize);
        SimpleDisposableObserver<List<CouponsInfo>> couponsListDisposableObserver = mApiService.getCouponsList(mapParams)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(mCouponsView))
                .subscribeWith(new SimpleDisposableObserver<List<CouponsInfo>>(){
                    @Override
                    public void onNext(List<CouponsInfo> couponsInfos) {
                        mCouponsView.showContent(couponsInfos);
                    }
                });
        addSubscribe(couponsListDisposableObserver);
    }


    @Override
    public void getCanUseAndDisableCouponsList(String productJson, int useStatus, int disableStatus) {
        // Both requests share productJson and differ only in the status sent as type. Neither runs
        // until zip subscribes to it.
        Observable<List<CouponsInfo>> useObserver = createCouponsObserver(productJson, useStatus);
        Observable<List<CouponsInfo>> disableObserver = createCouponsObserver(productJson, disableStatus);
        // zip pairs the first list from each request, the usable list first and the disabled list
        // second. An error in either request ends the zip before onNext.
        SimpleDisposableObserver<ResponseCouponsInfoItem> zipObserver = Observable.zip(useObserver,
                disableObserver, new BiFunction<List<CouponsInfo>, List<CouponsInfo>, ResponseCouponsInfoItem>() {
                    @Override
                    public ResponseCouponsInfoItem apply(@NonNull List<CouponsInfo> couponsInfos, @NonNull List<CouponsInfo> couponsInfos2) throws Exception {
                        return new ResponseCouponsInfoItem(couponsInfos, couponsInfos2);
                    }
                })
            .doOnNext(new Consumer<ResponseCouponsInfoItem>() {
                @Override
                public void accept(@NonNull ResponseCouponsInfoItem responseCouponsInfoItem) throws Exception {
                    // Collects the id of every product across all cart entries in productJson into
                    // productIds. If the conversion yields null the list stays empty. For example,
                    // one entry holding products 5 and 7 gives ["5", "7"].
                    RequestShoppingCartItem itemShoppingCanInfo = Util.convertJsonToObject(productJson, RequestShoppingCartItem.class);
                    ArrayList<String> list = new ArrayList<>();
                    List<RequestShoppingCartInfo> requestShoppingCartInfos = itemShoppingCanInfo == null
                            ? new ArrayList<RequestShoppingCartInfo>() : itemShoppingCanInfo.getList();
                    for (RequestShoppingCartInfo requestShoppingCartInfo : requestShoppingCartInfos){
                        List<RequestProduct> requestProducts = requestShoppingCartInfo.getProducts();
                        for (RequestProduct requestProduct : requestProducts) {
                            list.add(String.valueOf(requestProduct.getId()));
                        }
                    }
                    responseCouponsInfoItem.setProductIds(list);
                }
            })
            .compose(RxUtil.transformerRetryWhen(mUseView))
            .subscribeWith(new SimpleDisposableObserver<ResponseCouponsInfoItem>(){
                @Override
                public void onNext(ResponseCouponsInfoItem responseCouponsInfoList) {
                    mUseView.showContent(responseCouponsInfoList);
                }
            });
        addSubscribe(zipObserver);

    }

    /**
     * Builds one unsubscribed request for every coupon of the given type, using page 1 with
     * Integer.MAX_VALUE as the page size so the whole list comes back in a single response. The
     * productJson key is only added when StringUtils.isEmpty says the string is not empty.
     */
    private Observable<List<CouponsInfo>> createCouponsObserver(String productJson, int type) {
        int uid = LoginManager.getUid();
            HashMap<String, Object> mapParams = new HashMap<>();
            mapParams.put("uid", uid);
            mapParams.put("type", type);

            if (!StringUtils.isEmpty(productJson)) {
                mapParams.put("productJson", productJson);
            }
        mapParams.put("currentPage", 1);
        mapParams.put("pageSize", Integer.MAX_VALUE);
        return mApiService.getCouponsList(mapParams).map(RxUtil.transformerJson());
    }

    @Override
    public void obtainCoupons(final int position, int couponId) {
        int uid = LoginManager.getUid();
        SimpleDisposableObserver<Boolean> obtainCouponsObserver = mApiService.obtainCoupons(uid, couponId)
            .map(RxUtil.transformerBaseJson())
            .compose(RxUtil.transformerRetryWhen(mCouponsView))
            .subscribeWith(new SimpleDisposableObserver<Boolean>(mCouponsView) {
                @Override
                public void onNext(Boolean aBoolean) {
                    mCouponsView.obtainCallback(aBoolean, position);
                }
            });
        addSubscribe(obtainCouponsObserver);

    }

    @Override
    public void obtainAllCoupons() {
        // getAllCoupons is called without the uid. The Boolean result is ignored, and
        // obtainAllCouponsCallback runs for any emitted value.
        SimpleDisposableObserver<Boolean> obtainAllCouponsObserver = mApiService.getAllCoupons()
            .map(RxUtil.transformerBaseJson())
            .compose(RxUtil.transformerRetryWhen(mCouponsView))
            .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                @Override
                public void onNext(Boolean aBoolean) {
                    mCouponsView.obtainAllCouponsCallback();
                }
            });
        addSubscribe(obtainAllCouponsObserver);
    }

    @Override
    public void getCouponsCount() {
        int uid = LoginManager.getUid();
        // Statuses 1, 2 and 3 are three separate count queries, each subscribed on Schedulers.io,
        // so they can run at the same time.
        Observable<CouponsCountBean> canReceiveObserver = mApiService.getCouponsCount(uid, 1)
                .map(RxUtil.transformerJson()).subscribeOn(Schedulers.io());
        Observable<CouponsCountBean> canUseObserver = mApiService.getCouponsCount(uid, 2)
                .map(RxUtil.transformerJson()).subscribeOn(Schedulers.io());
        Observable<CouponsCountBean> usedObserver = mApiService.getCouponsCount(uid, 3)
                .map(RxUtil.transformerJson()).subscribeOn(Schedulers.io());
        // Combines the three counts in argument order (status 1, then 2, then 3) into one
        // ResponseCouponsCountItem once all three have arrived.
        SimpleDisposableObserver<ResponseCouponsCountItem> zipObserver = Observable.zip(canReceiveObserver,
            canUseObserver, usedObserver, new Function3<CouponsCountBean, CouponsCountBean, CouponsCountBean,
                    ResponseCouponsCountItem>() {
                @Override
                public ResponseCouponsCountItem apply(@NonNull CouponsCountBean couponsCountBean,
                                                      @NonNull CouponsCountBean couponsCountBean2,
                                                      @NonNull CouponsCountBean couponsCountBean3) throws Exception {
                    return new ResponseCouponsCountItem(couponsCountBean.getCount(), couponsCountBean2.getCount(),
                            couponsCountBean3.getCount());
                }
            })
            .compose(RxUtil.transformerRetryWhen(mMainView))
            .subscribeWith(new SimpleDisposableObserver<ResponseCouponsCountItem>() {
                @Override
                public void onNext(ResponseCouponsCountItem responseCouponsCountItem) {
                    mMainView.showCouponsCount(responseCouponsCountItem);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mMainView.showCouponsCount(null);
                }

            });
        addSubscribe(zipObserver);
    }



}
