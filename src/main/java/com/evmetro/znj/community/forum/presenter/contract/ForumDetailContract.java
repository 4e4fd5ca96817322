package com.evmetro.znj.community.forum.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.community.ForumCommentCallBack;
import com.evmetro.znj.community.forum.DeleteBean;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.community.forum.widget.ForumSelectLayout;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;

import java.util.List;
import java.util.Map;

/**
 * A forum post with its comments: read, comment and reply, sort the comments, collect, delete,
 * and (moderators) recommend the post.
 */
public interface ForumDetailContract {

    interface View extends BaseView<Presenter> {
        /**
         * The post and the first page of its comments.
         */
        void showContent(ForumDetailInfo forumDetailInfo);

        /**
         * The post was collected under this collect id.
         */
        void setCollectId(String collectId);

        /**
         * @param type the request kind the screen passed to {@link Presenter#getCommentList}
         */
        void loadCommentList(List<ForumCommentItem> mList, int type);

        /**
         * The comment or reply the user sent, as the server stored it.
         */
        void addComment(GbCommentItem commentItem);

        void deleteComment(int pos);

        void deleteReply(int parentPos, int pos);

        void showRewardRecord(RewardRecordBean bean);

        void deletePostSuccess();

        /**
         * The post changed: 0/1 = its recommendation was set so, 20 = collected, 30 = no longer
         * collected.
         */
        void updateData(int type);

        /**
         * @param permission the user moderates the post's forum module
         */
        void checkPermissionStatus(boolean permission);
    }

    interface Presenter extends BasePresenter {
        /**
         * @param isDescByDate 1 = comments newest first, 0 = oldest first
         */
        void getForumDetailInfo(int postId, int isDescByDate);

        /**
         * Asks whether the user moderates the forum module tid.
         */
        void checkPermission(int tid);

        void updateForumType(int postId, int isRec);

        /**
         * Uploads the photos, then sends the comment of map with them.
         */
        void submitCommentWithPic(Map<String, String> map, List<String> photos);

        void submitComment(Map<String, String> params);

        void deletForumComment(DeleteBean bean);

        void deletPost(String postId);

        /**
         * @param actionType 0 = collect (tid = the post id), 1 = stop collecting (tid = the collect id)
         * @param cid        the collect type
         */
        void updateForumCollect(int actionType, int cid, String tid);

        /**
         * @param isLoadMore handed back to {@link View#loadCommentList}
         */
        void getCommentList(Map<String, String> params, int isLoadMore);

        void getRewardRecord(int resourceType, String resourceId, int uid);

        ForumSelectLayout initSortPopWindow(Context mContext, ForumCommentCallBack callBack);

        ForumSelectLayout initRecommendPopWindow(Context mContext, ForumCommentCallBack callBack, int isRec);

        /**
         * Prepares the copy/delete menu of long-pressed texts.
         */
        void initStatusLayout(Context mContext);

        int getSortPos();

        /**
         * Shows the copy/delete menu at conetnt (delete only when isShow), for the entry last given
         * to {@link #setDeleteBean}.
         */
        void showStatusLayout(TextView conetnt, String text, boolean isShow);

        void setDeleteBean(DeleteBean bean);
    }
}
