package com.evmetro.znj.radio.hear.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.hear.model.PostDetailInfo;
import com.evmetro.znj.radio.hear.model.PostDetails;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;

import java.util.List;

/**
 * An FM post (a talk, a video or a replay of the broadcast) with its comments: text, pictures or
 * voice; collect, delete, recommend, tip. The screen drives {@link ReturnHearPresenter} directly.
 */
public interface ReturnHearContract {

    interface View extends BaseView<Presenter> {
        /**
         * The post with its first page of comments.
         */
        void showContent(PostDetailInfo postDetailInfo);

        void showData(PostDetails postDetails);

        /**
         * A further page of comments (empty when there are no more).
         */
        void loadCommentList(List<PostDetailsComment> gbCommentItems);

        /**
         * The text or picture comment the user sent.
         */
        void addComment(GbCommentItem commentItem);

        /**
         * The voice comment the user sent.
         */
        void showRecordContent(PostDetailsComment comment);

        void addCommentError();

        void deleteComment(int pos);

        /**
         * @param deleteForum the post was deleted
         */
        void deleteForumInfo(boolean deleteForum);

        /**
         * @param type   1 = recommendation changed, 2 = collected, 3 = no longer collected
         * @param status whether it worked
         */
        void handlerStatus(int type, boolean status);

        /**
         * The post was collected under this collect id.
         */
        void setCollectId(String collectId);

        /**
         * All replays of the post's programme, for the player's list.
         */
        void showAllHearList(List<AllHearInfo> allHearInfos);

        /**
         * @param recordComplate a voice comment's file was downloaded and can be played
         */
        void showCompateRecordFile(boolean recordComplate);

        void showRewardRecord(RewardRecordBean rewardBean);
    }

    interface Presenter extends BasePresenter {
    }
}
