/*
 * Loads a list of AllHearInfo from FMService with caller-supplied query parameters and hands it to
 * the view. The response passes through RxUtil's transformerJson map, then its retry and
 * loading-indicator transformers, in that order, before the observer gives each emitted list to
 * showData.
 */
package com.evmetro.znj.radio.allhear.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;
import java.util.Map;

public class AllReturnHearPresenter extends RxPresenter {
    private FMService fmService;
    AllReturnHearContract.View mReturnView;

    public AllReturnHearPresenter(AllReturnHearContract.View returnView) {
        mReturnView = returnView;
        // The service is fetched from RetrofitManager.getInstance() once, at construction, and
        // every getData call reuses it.
        fmService = RetrofitManager.getInstance().getFMService();
    }

    @Override
    public void getData() {

    }

    public void getData(Map<String, Object> mapParams) {
        SimpleDisposableObserver<List<AllHearInfo>> observer = fmService.getAllHearInfo(mapParams)
                .map(RxUtil.<List<AllHearInfo>>transformerJson())
                .compose(RxUtil.<List<AllHearInfo>>transformerRetryWhen())
                .compose(RxUtil.<List<AllHearInfo>>applyLoadingIndicator(mReturnView)).subscribeWith(new SimpleDisposableObserver<List<AllHearInfo>>() {
                    @Override
                    public void onNext(List<AllHearInfo> allHearInfos) {
                        mReturnView.showData(allHearInfos);
                    }
                });
        // Each call builds and registers a new observer, so calling getData twice sends two
        // requests and both lists reach showData.
        addSubscribe(observer);
    }
}
