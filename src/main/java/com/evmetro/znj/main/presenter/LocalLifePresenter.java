/*
 * Drives the local-life home screen: getData fires seventeen remote requests, zips their results
 * into one LocalLifeModel, saves it as a JSON cache file, and races that against the previously
 * cached copy so the view can show stale content first. getNextPageData then pages further
 * hot-recommend products from the page counter that getData resets. getQianDaoAndHasMessage
 * combines sign, unread-message and cart-count requests for header badges. autoScrollForAd starts
 * or stops the banner carousel. Every stream is registered through addSubscribe so the RxPresenter
 * base can hold and dispose it.
 */
package com.evmetro.znj.main.presenter;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.ApiService;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.main.model.CategoryBean;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.LocalLifeModel;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.model.PopupAdBean;
import com.evmetro.znj.main.model.QianDaoAndHasMessageModel;
import com.evmetro.znj.main.presenter.contract.LocalLifeContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class LocalLifePresenter extends RxPresenter implements LocalLifeContract.Presenter{

    /**
     * Receives every result callback; the constructor also registers this presenter with it
     * through setPresenter.
     */
    private LocalLifeContract.View mView;
    private final ApiService mApiServices;
    private LocalLifeService mLocalLifeService;

    /**
     * Last hot-recommend page shown; starts at 0, is set to 1 after a full network load (page 1 is
     * part of it) and grows by one per non-empty next page.
     */
    private int hotRecommendCurrentPage;
    /**
     * Shared empty list emitted once the page cap in getNextPageData is reached, so no request is
     * sent.
     */
    private List<ProductInfo> mEmptyHotRecData = new ArrayList<>();


    public LocalLifePresenter(@NonNull LocalLifeContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mApiServices = RetrofitManager.getInstance().getApiService();
        mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    @Override
    public void getData() {

        Observable<List<AdInfo>> bannerObservable = RetrofitManager.getInstance().getApiService().
                getAdData("gdmmAd", AdEnum.LOCAL_TOP.getModule(), AdEnum.LOCAL_TOP.getCode(), null, null)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        // Category request passes Short.MAX_VALUE (32767) as its last argument.
        Observable<List<CategoryBean>> categoryObservable = mLocalLifeService.getCategoryList("gdmmArea", 0, 1, Short.MAX_VALUE)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        Observable<List<AdInfo>> headLinesObservable = getAdObservable(AdEnum.LOCAL_HEAD.getModule(), AdEnum.LOCAL_HEAD.getCode(), null, null);

        Map<String, String> recommendHorizontalForm = new HashMap<>();
        recommendHorizontalForm.put("service_name", "gdmmGoods");
        // Type 11 asks for the horizontal recommend strip; unlike the type 12 hot list, no
        // currentPage or pageSize is sent.
        recommendHorizontalForm.put("type", "11");

        Observable<List<ProductInfo>> recommendHorizontalObservable = mLocalLifeService.getShopAllGoods(recommendHorizontalForm)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        Observable<List<AdInfo>> sixGridObservable = getAdObservable(AdEnum.LOCAL_SIX.getModule(), AdEnum.LOCAL_SIX.getCode(), null, null);

        Observable<List<AdInfo>> todayPushObservable1 = getAdObservable(AdEnum.LOCAL_TODAY1.getModule(), AdEnum.LOCAL_TODAY1.getCode(), null, null);
        Observable<List<AdInfo>> todayPushObservable2 = getAdObservable(AdEnum.LOCAL_TODAY2.getModule(), AdEnum.LOCAL_TODAY2.getCode(), null, null);
        Observable<List<AdInfo>> todayPushObservable3 = getAdObservable(AdEnum.LOCAL_TODAY3.getModule(), AdEnum.LOCAL_TODAY3.getCode(), null, null);
        Observable<List<AdInfo>> todayPushObservable4 = getAdObservable(AdEnum.LOCAL_TODAY4.getModule(), AdEnum.LOCAL_TODAY4.getCode(), null, null);

        Observable<List<AdInfo>> columnAdObservable = getAdObservable(AdEnum.LOCAL_BANNER.getModule(), AdEnum.LOCAL_BANNER.getCode(), null, null);

        Observable<List<AdInfo>> eatObservable1 = getAdObservable(AdEnum.LOCAL_EAT1.getModule(), AdEnum.LOCAL_EAT1.getCode(), null, null);

        Observable<List<AdInfo>> eatObservable2 = getAdObservable(AdEnum.LOCAL_EAT2.getModule(), AdEnum.LOCAL_EAT2.getCode(), null, null);

        Observable<List<AdInfo>> eatObservable3 = getAdObservable(AdEnum.LOCAL_EAT3.getModule(), AdEnum.LOCAL_EAT3.getCode(), null, null);

        Observable<List<AdInfo>> popularShopObservable = getAdObservable(AdEnum.LOCAL_POPULAR_SHOP.getModule(), AdEnum.LOCAL_POPULAR_SHOP.getCode(), null, null);

        // Always page 1; later pages come from getNextPageData.
        Observable<List<ProductInfo>> hotRecommendObservable = getHotRecommendObservable(1);

        Observable<List<PopupAdBean>> popupAdObservable = RetrofitManager.getInstance().getApiService().getPopupAd("gdmmAd", AdEnum.LOCAL_ALERT.getModule(), AdEnum.LOCAL_ALERT.getCode())
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        Observable<List<AdInfo>> bigActionObservable = getAdObservable(AdEnum.LOCAL_BIG_ACTION.getModule(), AdEnum.LOCAL_BIG_ACTION.getCode(), null, null);

        // The order here must match the parameter order of the Function17 below, because zip hands
        // results over by position.
        List<Observable<? extends List<? extends Parcelable>>> sourceList = Arrays.asList(bannerObservable, categoryObservable, headLinesObservable,
                recommendHorizontalObservable, sixGridObservable, todayPushObservable1, todayPushObservable2, todayPushObservable3, todayPushObservable4,
                columnAdObservable, eatObservable1, eatObservable2, eatObservable3, popularShopObservable, hotRecommendObservable, popupAdObservable, bigActionObservable);

        // zip waits for one item from every source; if any source still errors after its retry
        // transformer, the whole zip errors and falls into onErrorResumeNext below.
        Observable<LocalLifeModel> networkObservable = Observable.zip(sourceList, RxUtil.toFunction(new RxUtil.Function17<List<AdInfo>, List<CategoryBean>, List<AdInfo>,
                List<ProductInfo>, List<AdInfo>, List<AdInfo>, List<AdInfo>, List<AdInfo>, List<AdInfo>, List<AdInfo>, List<AdInfo>,
                List<AdInfo>, List<AdInfo>, List<AdInfo>, List<ProductInfo>, List<PopupAdBean>, List<AdInfo>, LocalLifeModel>() {
            @Override
            public LocalLifeModel apply(List<AdInfo> top, List<CategoryBean> categoryBeen, List<AdInfo> head,
                                        List<ProductInfo> horizontalRec, List<AdInfo> six, List<AdInfo> today1,
                                        List<AdInfo> today2, List<AdInfo> today3, List<AdInfo> today4,
                                        List<AdInfo> banner, List<AdInfo> eat1, List<AdInfo> eat2, List<AdInfo> eat3,
                                        List<AdInfo> popular, List<ProductInfo> hotRec, List<PopupAdBean> popupAd, List<AdInfo> bigAction) throws Exception {
                LocalLifeModel localLifeModel = new LocalLifeModel();
                localLifeModel.setAdsInBanner(top);
                localLifeModel.setCategoryList(categoryBeen);
                localLifeModel.setAdsInHead(head);
                localLifeModel.setRecommendHorizontalProducts(horizontalRec);
                localLifeModel.setAdsInSix(six);
                //将一至四块数据合并
                List<AdInfo> todayForNetList = preHandleTodayList(today1, today2, today3, today4);
                localLifeModel.setAdsInToday(todayForNetList);
                localLifeModel.setAdsInColumn(banner);
                // Produces exactly four slots, or null when all three eat lists are empty.
                localLifeModel.setAdsInEat(preHandleEatList(eat1, eat2, eat3));
                localLifeModel.setAdsInPopularShop(popular);
                localLifeModel.setHotRecommend(hotRec, false);
                localLifeModel.setPopupAd(popupAd);
                localLifeModel.setBigAction(bigAction);
                // 缓存网络数据
                Gson gson = new Gson();
                // The cache file name must be the same one built in cacheObservable, or the cache
                // would never be read back.
                File file = new File(ZNJApplication.getInstance().getCacheDir(), Util.generate("locallife"));
                // The write happens inside the zip function, so an I/O exception here fails the
                // network stream and goes down the error path even though all data arrived.
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                try {
                    bufferedSink.writeString(gson.toJson(localLifeModel), Charset.forName("UTF-8"));
                    bufferedSink.flush();
                } finally {
                    bufferedSink.close();
                }
                // Reset paging so the next getNextPageData asks for page 2, as page 1 is already
                // in this model.
                hotRecommendCurrentPage = 1;
                // Lets the view tell fresh data from the cached copy, which is emitted with false.
                localLifeModel.setFromNetwork(true);
                return localLifeModel;
            }
        }))
                .timeout(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends LocalLifeModel>>() {
                    @Override
                    public ObservableSource<? extends LocalLifeModel> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                        mView.showErrorCallback(throwable);
                        if (throwable instanceof TimeoutException) {
                            ToastUtil.showShortToast(R.string.state_network_timeout);
                        }
                        mView.showWhenError();
                        // never keeps the stream open without error or completion, so takeUntil in
                        // the merge below never fires and a cached model can still reach the view
                        // after a network failure.
                        return Observable.never();
                    }
                });

        // Reads the last saved model on subscription and emits it once with fromNetwork false.
        Observable<LocalLifeModel> cacheObservable = Observable.create(new ObservableOnSubscribe<LocalLifeModel>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<LocalLifeModel> e) throws Exception {
                // 读取缓存数据
                Gson gson = new Gson();
                File file = new File(ZNJApplication.getInstance().getCacheDir(), Util.generate("locallife"));
                BufferedSource bufferedSource = Okio.buffer(Okio.source(file));
                String json;
                try {
                    json = bufferedSource.readString(Charset.forName("UTF-8"));
                } finally {
                    bufferedSource.close();
                }

                // A missing, unreadable or unparseable file throws somewhere in this method and
                // ends in the handler below.
                LocalLifeModel cacheData = gson.fromJson(json, LocalLifeModel.class);
                cacheData.setFromNetwork(false);
                e.onNext(cacheData);
                e.onComplete();
            }
        }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends LocalLifeModel>>() {

            @Override
            public ObservableSource<? extends LocalLifeModel> apply(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                // Any cache failure is silent: the cache branch just never emits and the network
                // result alone decides what is shown.
                return Observable.never();
            }
        }).subscribeOn(Schedulers.io());

        // publish shares one subscription to networkObservable between merge and takeUntil, so the
        // seventeen requests are sent only once.
        SimpleDisposableObserver disposableObserver = networkObservable
                .publish(new Function<Observable<LocalLifeModel>, ObservableSource<LocalLifeModel>>() {
                    @Override
                    public ObservableSource<LocalLifeModel> apply(@io.reactivex.annotations.NonNull Observable<LocalLifeModel> localLifeModelObservable) throws Exception {
                        // If the cache emits first (say after 50 ms, network after 2 s) the view
                        // shows cached then network data; once the network emits, any later cache
                        // item is dropped, so stale data never replaces fresh data.
                        return Observable.merge(localLifeModelObservable,
                                cacheObservable.takeUntil(localLifeModelObservable));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<LocalLifeModel>(mView) {
                    @Override
                    public void onNext(LocalLifeModel localLifeModel) {
                        // Called once or twice per load, first with the cached model and then with
                        // the network one, told apart by the fromNetwork flag.
                        mView.showContent(localLifeModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showWhenError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

        addSubscribe(disposableObserver);
    }

    /**
     * Tags each eat ad with its own id as action id and its slot's module and code, then builds
     * the fixed layout: first item of eat1, first of eat2, first two of eat3. Missing items become
     * blank AdInfo objects, e.g. eat1 with 3 items, eat2 empty and eat3 with 1 gives [eat1[0],
     * blank, eat3[0], blank].
     */
    private List<AdInfo> preHandleEatList(List<AdInfo> eat1, List<AdInfo> eat2, List<AdInfo> eat3) {
        List<AdInfo> data = null;

        // All three empty yields null instead of four blank slots.
        if (ListUtils.isEmpty(eat1) && ListUtils.isEmpty(eat2) && ListUtils.isEmpty(eat3)) {
            return data;
        }

        if (!ListUtils.isEmpty(eat1)) {
            for (AdInfo adInfo : eat1) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_EAT1.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_EAT1.getCode());
            }
        }
        if (!ListUtils.isEmpty(eat2)) {
            for (AdInfo adInfo : eat2) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_EAT2.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_EAT2.getCode());
            }
        }
        if (!ListUtils.isEmpty(eat3)) {
            for (AdInfo adInfo : eat3) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_EAT3.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_EAT3.getCode());
            }
        }
        // The list is built only after tagging, so the ads it holds already carry their action
        // fields.
        data = new ArrayList<>();
        data.addAll(appendHelper(eat1, 1));
        data.addAll(appendHelper(eat2, 1));
        data.addAll(appendHelper(eat3, 2));

        return data;
    }

    /**
     * Same tagging and slot filling as preHandleEatList over four lists: one item from today1, one
     * from today2, two from today3, then all of today4 appended without padding or a limit.
     * Example: today1..today3 with one item each and today4 with 3 items gives [t1[0], t2[0],
     * t3[0], blank, t4[0], t4[1], t4[2]].
     */
    private List<AdInfo> preHandleTodayList(List<AdInfo> today1, List<AdInfo> today2, List<AdInfo> today3, List<AdInfo> today4) {

        List<AdInfo> data = null;

        if (ListUtils.isEmpty(today1) && ListUtils.isEmpty(today2) &&
                ListUtils.isEmpty(today3) && ListUtils.isEmpty(today4)) {
            return data;
        }
        // Unlike preHandleEatList, the result list exists before tagging; the order makes no
        // difference to the outcome.
        data = new ArrayList<>();
        if (!ListUtils.isEmpty(today1)) {
            for (AdInfo adInfo : today1) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_TODAY1.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_TODAY1.getCode());
            }
        }
        if (!ListUtils.isEmpty(today2)) {
            for (AdInfo adInfo : today2) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_TODAY2.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_TODAY2.getCode());
            }
        }
        if (!ListUtils.isEmpty(today3)) {
            for (AdInfo adInfo : today3) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_TODAY3.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_TODAY3.getCode());
            }
        }
        if (!ListUtils.isEmpty(today4)) {
            for (AdInfo adInfo : today4) {
                adInfo.setActionId(adInfo.getAdId());
                adInfo.setActionModule(AdEnum.LOCAL_TODAY4.getModule());
                adInfo.setActionCode(AdEnum.LOCAL_TODAY4.getCode());
            }
        }
        data.addAll(appendHelper(today1, 1));
        data.addAll(appendHelper(today2, 1));
        data.addAll(appendHelper(today3, 2));
        data.addAll(today4);
        return data;
    }

    /**
     * Returns exactly count items taken from the front of data, padding with blank AdInfo objects,
     * so each section keeps a fixed number of slots however many ads came back.
     */
    private List<AdInfo> appendHelper(List<AdInfo> data, int count) {
        List<AdInfo> newData = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            newData.add(getListItem(data, i));
        }
        return newData;
    }

    /**
     * 有数据返回数据，无数据返回空对象
     */
    private AdInfo getListItem(List<AdInfo> adInfos, int index) {
        if (ListUtils.isEmpty(adInfos)) {// 无数据
            return new AdInfo();
        } else {
            if (index < adInfos.size()) {// 有数据
                return adInfos.get(index);
            }
            return new AdInfo();
        }
    }

    /**
     * Type 12 hot-recommend list, ten products per page; used for page 1 in getData and for later
     * pages in getNextPageData.
     */
    private Observable<List<ProductInfo>> getHotRecommendObservable(int currentPage) {
        Map<String, String> hotRecommendForm = new HashMap<>();
        hotRecommendForm.put("service_name", "gdmmGoods");
        hotRecommendForm.put("type", "12");
        hotRecommendForm.put("currentPage", String.valueOf(currentPage));
        hotRecommendForm.put("pageSize", "10");

        return mLocalLifeService.getShopAllGoods(hotRecommendForm)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());
    }

    /**
     * Builds one ad-slot request and applies the same JSON unwrapping and retry transformers used
     * by the other requests.
     */
    private Observable<List<AdInfo>> getAdObservable(String module, String code, String position, String parentId) {
        return mApiServices.getAdData("gdmmAd", module, code, position, parentId)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());
    }

    @Override
    public void autoScrollForAd(RecyclerView recyclerView, boolean isHiddenChanged) {

        int adapterPosition = 0;
        // Returns null when position 0 has no bound holder, e.g. the list is scrolled far enough
        // that it was recycled, and then nothing is changed.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPosition);
        if (viewHolder == null) return;

        if (viewHolder instanceof LocalLifeModel.BannerAdViewHolder) {
            LocalLifeModel.BannerAdViewHolder localLifeModelViewHolder = (LocalLifeModel.BannerAdViewHolder) viewHolder;
            if (isHiddenChanged) {
                localLifeModelViewHolder.mAdBanner.stopAutoScroll();
            } else {
                localLifeModelViewHolder.mAdBanner.startAutoScroll();
            }
        }
    }

    @Override
    public void getNextPageData() {

        Observable<List<ProductInfo>> observable;
        // Caps hot recommend at page 10, i.e. at most 100 products at ten per page; past that the
        // view receives the shared empty list.
        if (hotRecommendCurrentPage >= 10) {
            observable = Observable.just(mEmptyHotRecData);
        } else {
            // Before any successful getData the counter is 0, so this asks for page 1.
            observable = getHotRecommendObservable(hotRecommendCurrentPage + 1);
        }
        SimpleDisposableObserver<List<ProductInfo>> simpleDisposableObserver = observable
                .subscribeWith(new SimpleDisposableObserver<List<ProductInfo>>() {
                    @Override
                    public void onNext(List<ProductInfo> infos) {
                        // The view gets the list even when it is empty, so it can end its
                        // load-more state.
                        mView.showNextPageHotRecommend(infos);
                        // The counter moves only on a non-empty page, so an empty or capped
                        // response asks for the same page next time.
                        if (!ListUtils.isEmpty(infos)) {
                            hotRecommendCurrentPage++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showWhenError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mView.showWhenError();
                    }
                });

        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getQianDaoAndHasMessage() {
        //是否签到
        Observable<Integer> hasQianDaoObservable = mLocalLifeService.hasSign()
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());
        //是否有未读消息
        Observable<HasMessageBean> hasMessageBeanObservable = mLocalLifeService.hasNotReadMessage("gdmmMsgPushLog",
                "hasNotRead").map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        //购物车数量
        Observable<CommonCountBean> getProductNumInCart = mLocalLifeService.getProductNumForCart("gdmmCartItem", "totalNum")
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        // zip emits only when all three requests have answered; any one failing after its own
        // retry fails the whole combination.
        SimpleDisposableObserver simpleDisposableObserver = Observable.zip(hasQianDaoObservable,
                hasMessageBeanObservable, getProductNumInCart, new Function3<Integer, HasMessageBean, CommonCountBean, QianDaoAndHasMessageModel>() {

                    @Override
                    public QianDaoAndHasMessageModel apply(@NonNull Integer integer,
                                                           @NonNull HasMessageBean hasMessageBean,
                                                           @NonNull CommonCountBean cartTotalNum) throws Exception {
                        QianDaoAndHasMessageModel qianDaoAndHasMessageModel = new QianDaoAndHasMessageModel();
                        qianDaoAndHasMessageModel.setHasMessageBean(hasMessageBean);
                        qianDaoAndHasMessageModel.setHasQianDao(integer);
                        qianDaoAndHasMessageModel.setProductNumInCart(cartTotalNum.getTotalNum());
                        return qianDaoAndHasMessageModel;
                    }
                })
                .compose(RxUtil.transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<QianDaoAndHasMessageModel>(mView){
                    @Override
                    public void onNext(QianDaoAndHasMessageModel qianDaoAndHasMessageModel) {
                        super.onNext(qianDaoAndHasMessageModel);
                        // A sign value of 1 means signed; any other value is shown as not signed.
                        mView.showHasQianDaoOrNot(qianDaoAndHasMessageModel.getHasQianDao() == 1);
                        // Assumes the message bean is present whenever the zip emits, as its
                        // getters are called without a check.
                        mView.showHasMessageOrNot(qianDaoAndHasMessageModel.getHasMessageBean().getHasNotRead(),
                                qianDaoAndHasMessageModel.getHasMessageBean().getNotReadNum());
                        mView.showShoppingCartNum(qianDaoAndHasMessageModel.getProductNumInCart());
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
