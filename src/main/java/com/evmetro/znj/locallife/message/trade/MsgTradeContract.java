package com.evmetro.znj.locallife.message.trade;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.message.MessageBean;

import java.util.List;

/**
 * Pairs the trade notices (type 6) with MsgTradePresenter.
 */
public class MsgTradeContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<MessageBean> msgList);

        void deleteItemMessage(MessageBean messageBean);

        void clearMessage();
    }

    interface Presenter extends BasePresenter {
        /** Reloads from the newest notice. */
        void refreshData();

        /** Loads the page after the last one loaded. */
        void getTradeList();
    }
}
