/*
 * Declares the two sides of the community notice screen: the view shows a list of MessageBean,
 * removes one entry or empties the list.
 */
package com.evmetro.znj.locallife.message.forum;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.message.MessageBean;

import java.util.List;

/**
 * Pairs the community notices (type 7) with MessageForumPresenter.
 */
public class MessageForumContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<MessageBean> msgList);

        void deleteItemMessage(MessageBean messageBean);

        void clearMessage();
    }

    /**
     * Declares nothing beyond BasePresenter.
     */
    interface Presenter extends BasePresenter {
    }
}
