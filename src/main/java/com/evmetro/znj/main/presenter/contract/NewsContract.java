package com.evmetro.znj.main.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.main.model.NewsArticlesResponse;
import com.evmetro.znj.main.model.NewsBean;
import com.evmetro.znj.main.model.NewsCategory;

import java.util.List;

/**
 * The news tab (its categories) and one category page (View/Presenter and ChildView/ChildPresenter).
 */
public interface NewsContract {

    interface View extends BaseView<Presenter> {

        void setUpNewsCategories(List<NewsCategory> categories);
    }

    interface Presenter extends BasePresenter {

        List<NewsCategory> getNewsCategories();
    }

    interface ChildView extends BaseView<ChildPresenter> {

        /**
         * The first page with the banner ads.
         */
        void showContent(NewsBean newsBean);

        void showNextPageArticles(NewsArticlesResponse newsArticlesResponse);

        void onDataError();
    }

    interface ChildPresenter extends BasePresenter {

        /**
         * Loads the page after the one ending with the article created at lastCreateTime.
         */
        void getNewsArticlesForPage(String lastCreateTime);
    }
}
