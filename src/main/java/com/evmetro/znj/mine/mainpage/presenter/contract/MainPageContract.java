/*
 * Defines the contract between the personal main-page screens and one shared presenter. Each view
 * interface extends BaseView<Presenter>, and Presenter lists the requests those screens can make.
 * Paged lists (FM and community posts and replies) are requested with a page number plus the view
 * that should get the page, so one presenter can serve several list views. Each paged view gets
 * either showNextPage or showWhenError. Profile edits and follow actions pass a Runnable, and
 * follow actions also pass a BaseView, alongside the request.
 */
package com.evmetro.znj.mine.mainpage.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.mainpage.model.EditMyPageModel;
import com.evmetro.znj.mine.mainpage.model.FollowAndFansItemBean;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageModel;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;

import java.util.List;
import java.util.Map;

public class MainPageContract {
    //-------- 我的页面 --------
    public interface MyPageView extends BaseView<Presenter> {
        void showContent(MainPageModel mPageModel);

        void showWhenError();
    }

    /**
     * FM and community list views differ only in item type. Each call delivers one page as a plain
     * list, so the view decides whether to append it or replace what it shows.
     */
    public interface FMPostView extends BaseView<Presenter> {
        void showNextPage(List<PostItemBean> mPostItemBeanList);

        void showWhenError();
    }

    public interface FMReplyView extends BaseView<Presenter> {
        void showNextPage(List<ReplyItemBean> mReplyItemBeanList);

        void showWhenError();
    }

    public interface CommunityPostView extends BaseView<Presenter> {
        void showNextPage(List<PostItemBean> mPostItemBeanList);

        void showWhenError();
    }

    public interface CommunityReplyView extends BaseView<Presenter> {
        void showNextPage(List<ReplyItemBean> mReplyItemBeanList);

        void showWhenError();
    }

    /**
     * Unlike the paged community views, this one gets posts and replies together in one call. It
     * matches loadCommunityTabDataFirst, which takes no page number.
     */
    public interface CommunityView extends BaseView<Presenter> {
        void showCommunityFirst(List<PostItemBean> mPostItemBeanList, List<ReplyItemBean> mReplyItemBeanList);
    }

    /**
     * Follow and fans views share one item type and take a whole list; getFollowUsersList and
     * getFansUsersList take no page or view argument.
     */
    public interface FollowView extends BaseView<Presenter> {
        void showContent(List<FollowAndFansItemBean> mFollowAndFansItemBeanList);
    }

    public interface FansView extends BaseView<Presenter> {
        void showContent(List<FollowAndFansItemBean> mFollowAndFansItemBeanList);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 获取个人信息
         */
        void getMainPageData(int uid);

        /**
         * 刷新FM Post
         */
        void getMainPageFMPost(int page, FMPostView mFMPostView);

        /**
         * 刷新FM Reply
         */
        void getMainPageFMReply(int page, FMReplyView mFMReplyView);

        /**
         * 刷新Community Post
         */
        void getMainPageCommunityPost(int page, CommunityPostView mCommunityPostView);

        /**
         * 刷新Community Reply
         */
        void getMainPageCommunityReply(int page, CommunityReplyView mCommunityReplyView);

        /**
         * Community Tab首次进入刷新
         */
        void loadCommunityTabDataFirst(CommunityView mCommunityView);

        /**
         * 获取关注列表
         */
        void getFollowUsersList();

        /**
         * 获取粉丝列表
         */
        void getFansUsersList();

        /**
         * 头像上传
         */
        void uploadAvatar(String path);

        /**
         * 修改用户名
         *
         * @param nickName 用户昵称
         */
        void editUserName(String nickName, Runnable runnable);

        /**
         * 关注某用户
         *
         * @param toUid 被关注人的用户id
         */
        void doFollow(int toUid, BaseView mBaseView, Runnable runnable);

        /**
         * 取消关注某用户
         *
         * @param toUid 被取关人的用户id
         */
        void undoFollow(int toUid, BaseView mBaseView, Runnable runnable);

        /**
         * Returns the user id the presenter holds. The requests that act on a user
         * (getMainPageData, doFollow, undoFollow) take the id as a parameter instead of reading it
         * here.
         */
        int getUid();

        /**
         * 获取配置信息
         */
        void getUserDetailInfo();

        /**
         * 个人签名编辑
         */
        void editUserInfo(Map<String, String> signature, Runnable runnable);

        /**
         * 背景图片编辑
         */
        void addUserBackgroundImages(List<String> strImagePathList);
    }

    /**
     * Receives only the intro text as a string.
     */
    public interface EditUserInfoView extends BaseView<Presenter> {
        void showContent(String strUserIntro);
    }

    //-------- 我的编辑页面 --------
    public interface EditMyPageView extends BaseView<Presenter> {
        void showContent(EditMyPageModel mEditMyPageModel);

        void toDoAuthenticationOrResult(boolean register_verify);

        void showUserBackgroundImages(List<MainPageImageBean> mPageImageModelList);

        void refreshAvatar(String member_avatar);
    }

    /**
     * Adds no methods, so a screen using it relies only on BaseView and on the Runnable it passes
     * to editUserName.
     */
    public interface EditUserNameView extends BaseView<Presenter> {
    }
}
