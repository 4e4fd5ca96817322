package com.evmetro.znj.news;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.news.model.NewsContentItem;

/**
 * Pairs the news article screen with NewsDetailPresenter. A local article is loaded by id, a
 * China-search article as a page.
 */
public class NewsDetailContract {

    interface View extends BaseView<Presenter> {
        /** Title, editor, time, audio and video of a local article. */
        void showUI(NewsContentItem newsItem);

        void showChinasoNews(String htmlStr);

        void showLocalNews(String localContent);

        void isShowMessagePoint(int isHasMsg, int notReadMsgNum);
    }

    interface Presenter extends BasePresenter {
        void getChinasoData(String htmlUrl);

        void getLoacalData(String articleId);

        void showShareDialog();

        void showRightPopwindow(android.view.View anchorView, int hasNotReadMsg, int notReadMsgNum);
    }
}
