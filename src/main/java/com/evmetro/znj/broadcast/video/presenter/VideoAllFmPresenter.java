/*
 * Loads video live lists for a view through FMService and pushes the results to
 * VideoAllFmContract.View. Both getData and getTvData run the same Rx chain: the service call,
 * RxUtil's JSON mapping, then its retry and loading-indicator transformers. An observer passes
 * each emitted list to showContent, and on error it hides loading and shows the network error
 * state. Each observer is handed to addSubscribe on the RxPresenter base, so its subscription is
 * registered with the presenter.
 */
package com.evmetro.znj.broadcast.video.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAllFmPresenter extends RxPresenter {

    VideoAllFmContract.View mVideoFmView;
    /**
     * Resolved once in the constructor and shared by both requests, so RetrofitManager must be
     * able to supply the service before this presenter is built.
     */
    private final FMService mFmService;
    private static final int DEFAULT_CURRENT_PAGE = 1;

    public VideoAllFmPresenter(VideoAllFmContract.View videoFmView) {
        mVideoFmView = videoFmView;
        mFmService = RetrofitManager.getInstance().getFMService();
    }

    @Override
    public void getData() {
        // Requests the full list with no parameters; onComplete hides loading as well as onError,
        // so the indicator is cleared on either terminal event.
        DisposableObserver<List<GbVideoLiveItem.DataBean>> disposableObserver = mFmService
                .getVideoLiveAllList()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mVideoFmView))
                .subscribeWith(new DisposableObserver<List<GbVideoLiveItem.DataBean>>() {


                    @Override
                    public void onNext(List<GbVideoLiveItem.DataBean> gbVideoLiveInfo) {
                        mVideoFmView.showContent(gbVideoLiveInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoFmView.hideLoading();
                        mVideoFmView.showNetError();
                    }

                    @Override
                    public void onComplete() {
                        mVideoFmView.hideLoading();
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void getTvData() {
        // Fixed query of page DEFAULT_CURRENT_PAGE (1) with pageSize 1000, so one call fetches up
        // to 1000 entries and callers never page; Object values let the string service_name share
        // the map with the integers.
        Map<String, Object> liveTvParams = new HashMap<>();
        liveTvParams.put("currentPage", DEFAULT_CURRENT_PAGE);
        liveTvParams.put("pageSize", 1000);
        liveTvParams.put("service_name", "bcProgramTvLiveType");
        DisposableObserver<List<GbVideoLiveItem.DataBean>> disposableObserver = mFmService
                .getLiveTvListInfo(liveTvParams)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mVideoFmView))
                .subscribeWith(new DisposableObserver<List<GbVideoLiveItem.DataBean>>() {


                    @Override
                    public void onNext(List<GbVideoLiveItem.DataBean> gbVideoLiveInfo) {
                        mVideoFmView.showContent(gbVideoLiveInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoFmView.hideLoading();
                        mVideoFmView.showNetError();
                    }

                    @Override
                    public void onComplete() {
                        mVideoFmView.hideLoading();
                    }
                });
        addSubscribe(disposableObserver);
    }
}
