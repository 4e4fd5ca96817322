/*
 * Pairs the presenter and view interfaces for the internal ad screen: the presenter holds the
 * actions an ad can trigger, such as claiming a coupon or red bag or loading a post, share data or
 * forum details, and the view checks forum access and holds the flag that keeps the screen open
 * for an error dialog.
 */
package com.evmetro.znj.common.ad;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;

public class CommonAdContract {
    interface Presenter extends BasePresenter {

        void userActionLog(BaseAdBean item);

        void directGetCoupon(String couponId);

        void directGetRedBag(String refBagId);

        void getFmPostDetail(int postId);

        void queryHtml5Share(String url);

        void getForumCartDetailById(String id);

        void getForumMoudleDetailById(String moudleId);
    }

    interface View extends BaseView<CommonAdContract.Presenter> {
        void checkCartPermission(ForumDetailInfo forumDetailInfo);

        void checkForumMoudle(ForumDetailBaseInfoBean forumMoudleInfo);

        void setNeedErrorDialog(boolean isShow);

    }
}
