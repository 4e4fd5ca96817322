/*
 * Loads the content of three screens, named front, back and TV by their methods. For each screen
 * it fires several requests in parallel and uses Observable.zip to combine their results into one
 * model object, which it hands to the view. Each request is unwrapped with RxUtil.transformerJson
 * and retried through RxUtil.transformerRetryWhen. The combined stream then passes through
 * applySchedulers and applyLoadingIndicator to a DisposableObserver that either shows the content
 * or hides loading and shows the error view, and every subscription is handed to addSubscribe.
 * autoScrollForAd starts or stops auto-scrolling of the list header's ad container.
 */
package com.evmetro.znj.main.presenter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.advert.BaseAdPresenter;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.main.model.GbFMInfo;
import com.evmetro.znj.main.model.GbFMItem;
import com.evmetro.znj.main.model.GbFMItemBack;
import com.evmetro.znj.main.model.GbForumInfo;
import com.evmetro.znj.main.presenter.contract.BroadcastContract;
import com.evmetro.znj.radio.broadcast.adapter.FMAdapter;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadcastPresenter extends BaseAdPresenter implements BroadcastContract.Presenter {
    private static final String TAG = BroadcastPresenter.class.getSimpleName();
    private final FMService mFmService;
    private static final int DEFAULT_CURRENT_PAGE = 1;
    /**
     * curPage is the page number for both list requests in getDataFront and is never changed in
     * this class, so each call asks for page 1.
     */
    private int curPage = DEFAULT_CURRENT_PAGE;
    /**
     * Always true, so every onError prints its stack trace.
     */
    private static final boolean DEBUG = true;

    BroadcastContract.View mFMView;

    /**
     * The view receives this presenter through setPresenter inside the constructor, so it can call
     * the load methods as soon as construction returns.
     */
    public BroadcastPresenter(@NonNull BroadcastContract.View view) {
        mFmService = RetrofitManager.getInstance().getFMService();
        mFMView = view;
        mFMView.setPresenter(this);
    }

    /**
     * Left empty; the screens load through getDataFront, getDataBack or getTVData instead.
     */
    @Override
    public void getData() {

    }



    /**
     * zip waits until all four sources have emitted, then combines their items in argument order
     * into a GbFMItemBack: banner ads (4, 2), the video-live list, pickout ads (5, 2) and the
     * live-info page. If any source still fails after retrying, the whole zip errors and nothing
     * partial is shown.
     */
    public void getDataBack() {
        Observable<List<AdInfo>> bannerObservable = getAdData(4, 2).compose(RxUtil.transformerRetryWhen());
        Observable<List<GbVideoLiveItem.DataBean>> tvObservable = mFmService.getVideoLiveAllList().map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());
        Observable<List<AdInfo>> pickoutObservable = getAdData(5, 2).compose(RxUtil.transformerRetryWhen());
        // Asks for one page of at most 1000 entries with flag 1, so entries beyond the thousandth
        // are not loaded.
        Map<String, Integer> map = new HashMap<>();
        map.put("currentPage", 1);
        map.put("pageSize", 1000);
        map.put("flag", 1);
        Observable<VideoLiveInfoItem.MapBean> hotInteractObservable = mFmService.getVideoLiveListInfo(map).map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());

        DisposableObserver<GbFMItemBack> videoDisposableObserver = Observable.zip(bannerObservable, tvObservable, pickoutObservable
                , hotInteractObservable,
                new Function4<List<AdInfo>, List<GbVideoLiveItem.DataBean>, List<AdInfo>, VideoLiveInfoItem.MapBean, GbFMItemBack>() {
                    @Override
                    public GbFMItemBack apply(@io.reactivex.annotations.NonNull List<AdInfo> adInfos, @io.reactivex.annotations.NonNull List<GbVideoLiveItem.DataBean> dataBeen, @io.reactivex.annotations.NonNull List<AdInfo> adInfos2, @io.reactivex.annotations.NonNull VideoLiveInfoItem.MapBean mapBean) throws Exception {
                        return new GbFMItemBack(adInfos, dataBeen, adInfos2, mapBean);
                    }
                })
                .compose(RxUtil.<GbFMItemBack>applySchedulers())
                .compose(RxUtil.<GbFMItemBack>applyLoadingIndicator(mFMView))
                .subscribeWith(new DisposableObserver<GbFMItemBack>() {
                    @Override
                    public void onNext(GbFMItemBack gbFMItem) {
                        if (gbFMItem != null)
                            mFMView.showBackContent(gbFMItem);
                    }

                    // A stream ends with either onError or onComplete, so both hide loading; only
                    // the error path also switches to the error view.
                    @Override
                    public void onError(Throwable e) {
                        if (DEBUG) e.printStackTrace();
                        mFMView.hideLoading();
                        mFMView.showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        mFMView.hideLoading();
                    }
                });
        addSubscribe(videoDisposableObserver);
    }

    /**
     * Follows the same four-way zip as getDataBack, but with area 1 ads, the radio list and the
     * forum list. Both lists request a page size of Integer.MAX_VALUE, so the client puts no cap
     * on how many items one page returns.
     */
    public void getDataFront() {
        Observable<List<AdInfo>> bannerObservable = getAdData(4, 1).compose(RxUtil.transformerRetryWhen());
        Observable<List<GbFMInfo>> radioObservable = mFmService.getGbFmList(1, curPage, Integer.MAX_VALUE)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());
        Observable<List<AdInfo>> pickoutObservable = getAdData(5, 1).compose(RxUtil.transformerRetryWhen());
        Observable<List<GbForumInfo>> hotInteractObservable = mFmService.getGbForumList(1, curPage, Integer.MAX_VALUE)
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());

        DisposableObserver<GbFMItem> radioDisposableObserver = Observable.zip(bannerObservable, radioObservable, pickoutObservable
                , hotInteractObservable,
                new Function4<List<AdInfo>, List<GbFMInfo>, List<AdInfo>, List<GbForumInfo>, GbFMItem>() {
                    @Override
                    public GbFMItem apply(@io.reactivex.annotations.NonNull List<AdInfo> adInfos, @io.reactivex.annotations.NonNull List<GbFMInfo> gbFMInfos, @io.reactivex.annotations.NonNull List<AdInfo> adInfos2, @io.reactivex.annotations.NonNull List<GbForumInfo> gbForumInfos) throws Exception {
                        return new GbFMItem(adInfos, gbFMInfos, adInfos2, gbForumInfos);
                    }
                }).compose(RxUtil.<GbFMItem>applySchedulers())
                .compose(RxUtil.<GbFMItem>applyLoadingIndicator(mFMView))
                .subscribeWith(new DisposableObserver<GbFMItem>() {
                    @Override
                    public void onNext(GbFMItem gbFMItem) {
                        if (gbFMItem != null)
                            mFMView.showContent(gbFMItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (DEBUG) e.printStackTrace();
                        mFMView.hideLoading();
                        mFMView.showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        mFMView.hideLoading();
                    }
                });
        addSubscribe(radioDisposableObserver);
    }

    /**
     * Zips three sources instead of four into a GbFMTV: banner ads (4, 3), the live TV list and
     * pickout ads (5, 3).
     */
    public void getTVData() {
        Observable<List<AdInfo>> bannerObservable = getAdData(4, 3).compose(RxUtil.transformerRetryWhen());
        Map<String, Object> liveTvParams = new HashMap<>();
        liveTvParams.put("currentPage", 1);
        liveTvParams.put("pageSize", 1000);
        liveTvParams.put("service_name", "bcProgramTvLiveType");
        // onErrorReturn turns any failure of the live TV request into a successful response with
        // an empty list, so the TV screen still shows its ads instead of the error view. The
        // fallback sits before transformerJson, so it is unwrapped like a real response. The retry
        // placed after it only sees errors raised by that unwrapping step.
        Observable<List<GbVideoLiveItem.DataBean>> liveTvObservable = mFmService.getLiveTvListInfo(liveTvParams)
                .onErrorReturn(new Function<Throwable, JsonCallback<List<GbVideoLiveItem.DataBean>>>() {
                    @Override
                    public JsonCallback<List<GbVideoLiveItem.DataBean>> apply(Throwable throwable) throws Exception {
                        JsonCallback<List<GbVideoLiveItem.DataBean>> jsonCallback = new JsonCallback<>();
                        jsonCallback.setCode(BaseJsonCallback.SUCCESS);
                        jsonCallback.setData(new ArrayList<GbVideoLiveItem.DataBean>());
                        return jsonCallback;
                    }
                })
                .map(RxUtil.transformerJson()).compose(RxUtil.transformerRetryWhen());
        Observable<List<AdInfo>> pickoutObservable = getAdData(5, 3).compose(RxUtil.transformerRetryWhen());

        DisposableObserver<GbFMTV> videoDisposableObserver = Observable.zip(bannerObservable, liveTvObservable, pickoutObservable
                , new Function3<List<AdInfo>, List<GbVideoLiveItem.DataBean>, List<AdInfo>, GbFMTV>() {
                    @Override
                    public GbFMTV apply(@io.reactivex.annotations.NonNull List<AdInfo> adInfos, @io.reactivex.annotations.NonNull List<GbVideoLiveItem.DataBean> liveTvInfos, @io.reactivex.annotations.NonNull List<AdInfo> adInfos2) throws Exception {
                        return new GbFMTV(adInfos, liveTvInfos, adInfos2);
                    }
                })
                .compose(RxUtil.<GbFMTV>applySchedulers())
                .compose(RxUtil.<GbFMTV>applyLoadingIndicator(mFMView))
                .subscribeWith(new DisposableObserver<GbFMTV>() {
                    @Override
                    public void onNext(GbFMTV gbFMItem) {
                        if (gbFMItem != null)
                            mFMView.showTvContent(gbFMItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (DEBUG) e.printStackTrace();
                        mFMView.hideLoading();
                        mFMView.showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        mFMView.hideLoading();
                    }
                });
        addSubscribe(videoDisposableObserver);
    }

    @Override
    public void autoScrollForAd(RecyclerView recyclerView, boolean isHidden) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof FMAdapter.FMHeadViewHolder) {
            FMAdapter.FMHeadViewHolder holder = (FMAdapter.FMHeadViewHolder) viewHolder;
            if (isHidden) {
                holder.mAdContainer.stopAutoScroll();
            } else {
                holder.mAdContainer.startAutoScroll();
            }
        }
    }

    /**
     * Empty; no error handling runs through this method.
     */
    public void getDataError() {

    }

    /**
     * Turns the raw API call into a plain List<AdInfo> stream. type and area are passed straight
     * through, so getTVData, for example, requests (4, 3) and (5, 3).
     */
    protected Observable<List<AdInfo>> getAdData(int type, int area) {
        return RetrofitManager.getInstance().getApiService().getAdData(type, area).map(RxUtil.<List<AdInfo>>transformerJson());
    }

}
