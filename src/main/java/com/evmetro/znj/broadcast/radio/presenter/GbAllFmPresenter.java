/*
 * Loads one full list of records through the Retrofit-backed FMService and hands it to the view,
 * wrapping the call with JSON unwrapping and retry transformers. The subscription is registered
 * with addSubscribe so the base RxPresenter can dispose of it along with the presenter's other
 * subscriptions.
 */
package com.evmetro.znj.broadcast.radio.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.broadcast.radio.model.GbAllFmInfos;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class GbAllFmPresenter extends RxPresenter {

    private static final int DEFAULT_CURRENT_PAGE = 1;
    /**
     * Starts at 1 and is not changed here, so each request asks for the first page.
     */
    private int curPage = DEFAULT_CURRENT_PAGE;
    GbAllFmContract.View mGbAllFmView;
    private final FMService mFmService;

    public GbAllFmPresenter(GbAllFmContract.View view) {
        mGbAllFmView = view;
        mFmService = RetrofitManager.getInstance().getFMService();
    }

    @Override
    public void getData() {
        // The last argument is Integer.MAX_VALUE, so the first page is requested without a smaller
        // limit. Retries are composed after the JSON mapping, so they run before any failure
        // reaches onError.
        DisposableObserver<List<GbAllFmInfos>> disposableObserver = mFmService.getGbAllFmList(0, curPage, Integer.MAX_VALUE)
                .map(RxUtil.<List<GbAllFmInfos>>transformerJson())
                .compose(RxUtil.<List<GbAllFmInfos>>transformerRetryWhen())
                .subscribeWith(new DisposableObserver<List<GbAllFmInfos>>() {
                    @Override
                    public void onNext(List<GbAllFmInfos> gbFMInfos) {
                        mGbAllFmView.showContent(gbFMInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is hidden on both terminal paths, error and
                        // completion, but not in onNext.
                        mGbAllFmView.hideLoading();
                        mGbAllFmView.showErrorPage();
                    }

                    @Override
                    public void onComplete() {
                        mGbAllFmView.hideLoading();
                    }
                });
        addSubscribe(disposableObserver);
    }
}
