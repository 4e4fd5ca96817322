package com.evmetro.znj.broadcast.vdetail.presenter;

import android.content.res.Configuration;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.galnefen.media.entity.MessageInfo;

import java.util.List;

/**
 * Watching a video or TV live stream with its chat room.
 */
public interface VDetailContract {

    interface View extends BaseView<Presenter> {
        /**
         * The programme, as loaded from the server.
         */
        void showData(VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfoItem);

        /**
         * @param noMoreType 1 = no older messages this time, 2 = no older messages at all
         */
        void setHasMoreComment(int noMoreType);

        /**
         * @param isManualGetMore the messages are older ones the user pulled up for
         * @param isFirstPage     the messages replace the list
         */
        void refreshMessages(List<MessageInfo> messageInfos, boolean isManualGetMore, boolean isFirstPage);

        void exit();

        /**
         * @param status 0 = not started yet, 1 = live, 2 = ended
         */
        void showLiveStatus(int status);

        void sendMsgSucess(MessageInfo messageInfo);

        void share();

        /**
         * The user logged in or out: the chat shows names and actions for the new state.
         */
        void refreshLoginStatus();

        /**
         * @param connectNetSuccess the network is back (true) or the request failed (false)
         */
        void showNetError(boolean connectNetSuccess);
    }

    interface Presenter extends BasePresenter {
        /**
         * Starts the screen: videoInfo when the caller has the programme, else videoId (a video
         * live) or tvLiveId (a TV live) to load it by.
         */
        void onInit(String videoId, VideoLiveInfoItem.BcProgramLiveListBean videoInfo, String tvLiveId);

        VideoLiveInfoItem.BcProgramLiveListBean getVideoInfo();

        /**
         * Sends a chat message: the text, or the pictures at the given paths.
         */
        void sendTxtOrPics(String comment, List<String> pathList);

        /**
         * Loads older chat messages.
         */
        void getMoreComment();

        void back();

        void onResume();

        void onDestroy();

        void onConfigurationChanged(Configuration newConfig);
    }
}
