/*
 * Loads one news category for a list: the first load fetches page one of the articles together
 * with banner ads and hands both to the view as one NewsBean, and later calls fetch the following
 * pages. mCurrentPage is the state the two loads share: getData resets it to 1, and paging
 * advances it only when a page comes back with articles. A failure in either load is reported
 * through the view's onDataError.
 */
package com.evmetro.znj.main.presenter;

import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.model.NewsArticlesResponse;
import com.evmetro.znj.main.model.NewsBean;
import com.evmetro.znj.main.model.NewsService;
import com.evmetro.znj.main.presenter.contract.NewsContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class NewsChildPresenter extends RxPresenter implements NewsContract.ChildPresenter {

    private final NewsContract.ChildView mView;
    private final String mCategoryId;
    /**
     * Last page counted as loaded; the next paging request asks for this value plus one.
     */
    private int mCurrentPage;
    private NewsService mNewsService;
    private LocalLifeService mLocalLifeService;

    public NewsChildPresenter(NewsContract.ChildView view, String categoryId) {
        this.mView = view;
        // The view gets a back reference to this presenter before any data is requested.
        this.mView.setPresenter(this);
        this.mCategoryId = categoryId;

        if (mNewsService == null) {
            mNewsService = RetrofitManager.getInstance().getNewsService();
        }
        if (mLocalLifeService == null) {
            mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();
        }
    }

    @Override
    public void getData() {
        // Resets paging so a refresh starts from page one again; a later next-page call then asks
        // for page 2.
        mCurrentPage = 1;

        Observable<NewsArticlesResponse> observableArticles = getNewsArticlesObservable(mCategoryId, mCurrentPage, null);
        Observable<List<AdInfo>> bannerObservable = RetrofitManager.getInstance().getApiService()
                .getAdData("gdmmAd", AdEnum.ZIXUN_INDEX.getModule(), AdEnum.ZIXUN_INDEX.getCode(), "1", null)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());

        // zip pairs the first article response with the first ad list, so content is shown only
        // after both requests succeed; an error from either ends the zip and reaches onError
        // instead.
        Observable<NewsBean> observable = Observable.zip(observableArticles, bannerObservable, new BiFunction<NewsArticlesResponse, List<AdInfo>, NewsBean>() {
            @Override
            public NewsBean apply(@NonNull NewsArticlesResponse articles,
                                  @NonNull List<AdInfo> adInfos) throws Exception {
                return new NewsBean(articles, adInfos);
            }
        });

        SimpleDisposableObserver simpleDisposableObserver = observable
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<NewsBean>() {
                    @Override
                    public void onNext(NewsBean newsBean) {
                        super.onNext(newsBean);
                        mView.showContent(newsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onDataError();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getNewsArticlesForPage(String lastCreateTime) {
        // lastCreateTime is passed through with the next page number; mCurrentPage itself is not
        // changed until the response arrives.
        Observable<NewsArticlesResponse> observable = getNewsArticlesObservable(mCategoryId, mCurrentPage + 1, lastCreateTime);
        SimpleDisposableObserver disposableObserver = observable
                .subscribeWith(new SimpleDisposableObserver<NewsArticlesResponse>() {
                    @Override
                    public void onNext(NewsArticlesResponse newsArticlesResponse) {
                        super.onNext(newsArticlesResponse);
                        mView.showNextPageArticles(newsArticlesResponse);
                        // The counter advances only on a page with articles: with mCurrentPage at
                        // 1, a non-empty page 2 moves it to 2, while a null or empty list keeps it
                        // at 1, so the next call asks for page 2 again. The view still receives
                        // the empty response.
                        if (newsArticlesResponse.getArticleList() != null
                                && !ListUtils.isEmpty(newsArticlesResponse.getArticleList())) {
                            mCurrentPage++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onDataError();
                    }
                });

        addSubscribe(disposableObserver);
    }

    /**
     * Uses a fixed page size of "15"; transformerRetryWhen is composed before the map, so it wraps
     * only the service call and not the JSON mapping, unlike the ad chain in getData.
     */
    private Observable<NewsArticlesResponse> getNewsArticlesObservable(String catId, int currentPage, String lastCreateTime) {
        return mNewsService.
                getNewsArticles(catId, currentPage, "15", lastCreateTime)
                .compose(RxUtil.transformerRetryWhen())
                .map(RxUtil.transformerJson());
    }
}
