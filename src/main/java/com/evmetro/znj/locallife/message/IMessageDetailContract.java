package com.evmetro.znj.locallife.message;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Pairs the private chat with IMessageDetailPresenter.
 */
public class IMessageDetailContract {

    interface View extends BaseView<Presenter> {
        /**
         * Shows a page of the chat (isAdd false, detailBean set; isLoadMore for an older page), or
         * appends one message just sent (isAdd true, itemBean set).
         */
        void showContent(IMsgDetailBean detailBean, boolean isAdd, IMsgDetailItemBean itemBean, boolean isLoadMore);

        /** The other user's name. */
        void showTitle(String title);

        /** The text typed to send. */
        String getMessageContent();

        /** Ends the pull-to-refresh. */
        void loadComplete();

        /** Empties the input and drops its draft. */
        void clearMessageEdit();
    }

    interface Presenter extends BasePresenter {
        /**
         * Loads the page of the chat older than lastId, or the newest page when lastId is null.
         */
        void getIMessageList(String friendUid, String lastId);

        void sendTextMessage(String friendUid);
    }
}
