/*
 * Presenter for the convenience index screen. getData requests the category list from the
 * LocalLifeService obtained from RetrofitManager, runs it through RxUtil's JSON mapping, retry and
 * loading-indicator transformers, and hands each emitted list to the view's showContent. The
 * resulting observer is registered with the RxPresenter base through addSubscribe.
 */
package com.evmetro.znj.locallife.bianmin.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategory;
import com.evmetro.znj.locallife.bianmin.presenter.contract.ConvenienceIndexContract;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class ConvenienceIndexPresenter extends RxPresenter implements ConvenienceIndexContract.Presenter {
    private ConvenienceIndexContract.View mView;

    private LocalLifeService mLocalLifeService;

    public ConvenienceIndexPresenter(@NonNull ConvenienceIndexContract.View view) {
        mView = view;

        // The field is still null at this point, so the service is always fetched from the
        // RetrofitManager singleton on construction.
        if (mLocalLifeService == null) {
            mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();
        }
    }

    @Override
    public void getData() {
        SimpleDisposableObserver<List<ConvenienceCategory>> disposableObserver =
            mLocalLifeService
                .getConvenienceCategories()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<ConvenienceCategory>>() {
                    @Override
                    public void onNext(List<ConvenienceCategory> o) {
                        super.onNext(o);
                        // Each list that reaches onNext is passed straight to the view, with no
                        // filtering.
                        mView.showContent(o);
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

        // Hands the disposable to the RxPresenter base so it is kept alongside the presenter's
        // other subscriptions.
        addSubscribe(disposableObserver);
    }
}
