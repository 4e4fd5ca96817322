/*
 * Declares the model-view-presenter contract for a forum detail screen, in three interfaces. View
 * covers the screen as a whole: forum info and top posts, ads, error handling, follow state and
 * the posting-permission result. ChildView covers one page of the post list: content that is
 * either appended or replaces the list, page-size reset and removal of an item by position.
 * Presenter is shared by both and takes the load, permission, ad, delete and follow requests whose
 * results go back through those callbacks.
 */
package com.evmetro.znj.community.forum.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;

import java.util.List;

public class ForumContract {
    public interface View extends BaseView<ForumContract.Presenter> {
        void showWhenError();

        void setUpForumInfoAndTopPost(ForumDetailBaseInfoBean infoBean);

        void showForumAd(List<AdInfo> ads);

        void showCollectSuccess(String collectId);

        void checkPostingPermissionSuccess();
    }

    public interface ChildView extends BaseView<Presenter> {
        void resetCurPageSize();

        void showContent(List<ForumDetailPostItemBean> resultsBean, boolean appendOrNot);

        void deleteShowItem(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Two overloads fetch the next page: one by the id of the latest loaded post, the other by
         * page number and page size.
         */
        void getNextPagePost(String orderBy, String latestId);

        void getNextPagePost(String orderBy, int page, int pageSize);

        void checkPostForumPermission(String forumId, String type, String isClassify);

        void getForumAd(String forumId, String areaId);

        void deletePost(int postType, String id, int position);

        void sendCollectPost(String collectid, int type, int collectiontype);
    }
}
