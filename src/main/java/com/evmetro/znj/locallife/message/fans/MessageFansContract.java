/*
 * Declares the two sides of the follower notice screen: the view shows a list of MessageBean,
 * removes one entry or empties the list, and the presenter adds a single-notice delete to
 * BasePresenter.
 */
package com.evmetro.znj.locallife.message.fans;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.message.MessageBean;

import java.util.List;

/**
 * Pairs the new-follower notices (type 8) with MessageFansPresenter.
 */
public class MessageFansContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<MessageBean> msgList);

        void deleteItemMessage(MessageBean messageBean);

        void clearMessage();
    }

    interface Presenter extends BasePresenter {
        /**
         * Takes the MessageBean as shown in the list, the same type the view's deleteItemMessage
         * removes.
         */
        void deleteFansMessage(MessageBean messageBean);
    }
}
