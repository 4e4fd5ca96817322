/*
 * Fetches the list of news categories on each getData call and hands it to the view's
 * setUpNewsCategories, with the loading indicator transformer applied around the request.
 */
package com.evmetro.znj.main.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.NewsCategory;
import com.evmetro.znj.main.model.NewsService;
import com.evmetro.znj.main.presenter.contract.NewsContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;

import java.util.List;

public class NewsPresenter extends RxPresenter implements NewsContract.Presenter {

    private final NewsContract.View mView;
    private NewsService mNewsService;

    public NewsPresenter(@NonNull NewsContract.View view) {
        this.mView = view;
        // The view gets a back reference to this presenter as soon as it is built.
        this.mView.setPresenter(this);

        if (mNewsService == null) {
            mNewsService = RetrofitManager.getInstance().getNewsService();
        }
    }

    @Override
    public void getData() {
        // transformerJson is applied before transformerRetryWhen is composed, so the retry
        // transformer sees failures from both the service call and the mapping.
        Observable<List<NewsCategory>> observable = mNewsService.getNewsCategories()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());

        SimpleDisposableObserver<List<NewsCategory>> simpleDisposableObserver = observable
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<NewsCategory>>(mView) {
                    @Override
                    public void onNext(List<NewsCategory> categories) {
                        super.onNext(categories);
                        mView.setUpNewsCategories(categories);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public List<NewsCategory> getNewsCategories() {
        return null;
    }
}
