/*
 * Fetches paged video and TV live program lists for VideoFmContract.View. Callers pass a type id
 * and page number, and each method builds a request map with the fixed pageSize of 10. The request
 * runs through RxUtil's JSON mapping, retry and loading transformers, and the resulting list goes
 * to showContent, or showNetErrorPage is shown on error. Unlike VideoAllFmPresenter, the FMService
 * is fetched from RetrofitManager on every call, and the observers are SimpleDisposableObserver
 * subclasses registered through addSubscribe.
 */
package com.evmetro.znj.broadcast.video.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFmPresenter extends RxPresenter {
    private VideoFmContract.View mVideoFmView;
    private static final int DEFAULT_CURRENT_PAGE = 1;
    /**
     * Sent as pageSize on both requests; only currentPage varies between calls, so paging depends
     * on the caller advancing it.
     */
    private int pageSize = 10;

    public VideoFmPresenter(VideoFmContract.View videoFmView) {
        mVideoFmView = videoFmView;
    }

    /**
     * The no-argument override required by RxPresenter does nothing; loading needs the overload
     * that takes typeId and currentPage.
     */
    @Override
    public void getData() {

    }

    public void getData(int typeId, int currentPage) {
        FMService fmService = RetrofitManager.getInstance().getFMService();
        // All values are integers here, e.g. typeId 5 and page 2 give currentPage=2, pageSize=10,
        // flag=0, typeId=5.
        Map<String, Integer> hashMap = new HashMap<>();
        hashMap.put("currentPage", currentPage);
        hashMap.put("pageSize", pageSize);
        hashMap.put("flag", 0);
        hashMap.put("typeId", typeId);
        DisposableObserver<VideoLiveInfoItem.MapBean> disposableObserver = fmService
                .getVideoLiveListInfo(hashMap)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mVideoFmView))
                .subscribeWith(new SimpleDisposableObserver<VideoLiveInfoItem.MapBean>() {


                    @Override
                    public void onNext(VideoLiveInfoItem.MapBean bcLiveList) {
                        // The response wraps the list in a MapBean, so only its BcProgramLiveList
                        // is passed to the view.
                        mVideoFmView.showContent(bcLiveList.getBcProgramLiveList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoFmView.hideLoading();
                        mVideoFmView.showNetErrorPage();
                    }

                    @Override
                    public void onComplete() {
                        mVideoFmView.hideLoading();
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void getTvData(int typeId, int currentPage) {
        FMService fmService = RetrofitManager.getInstance().getFMService();
        // Object-typed because service_name is a string; this request sends no flag entry and
        // yields the list directly rather than a MapBean.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("currentPage", currentPage);
        hashMap.put("pageSize", pageSize);
        hashMap.put("service_name", "bcProgramTvLive");
        hashMap.put("typeId", typeId);
        DisposableObserver<List<VideoLiveInfoItem.BcProgramLiveListBean>> disposableObserver = fmService
                .getLiveTvAllListInfo(hashMap)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mVideoFmView))
                .subscribeWith(new SimpleDisposableObserver<List<VideoLiveInfoItem.BcProgramLiveListBean>>() {


                    @Override
                    public void onNext(List<VideoLiveInfoItem.BcProgramLiveListBean> bcLiveList) {
                        mVideoFmView.showContent(bcLiveList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mVideoFmView.hideLoading();
                        mVideoFmView.showNetErrorPage();
                    }

                    @Override
                    public void onComplete() {
                        mVideoFmView.hideLoading();
                    }
                });
        addSubscribe(disposableObserver);
    }
}
