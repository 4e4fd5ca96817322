package com.evmetro.znj.locallife.message;

import android.content.Context;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.dialog.OnClickListener;

import java.util.List;

/**
 * Pairs the message centre (header rows and private conversations) with MesageMainPresenter.
 */
public class MessageMainContract {

    interface View extends BaseView<Presenter> {
        /** @param isLoadMore false replaces the conversations, true appends a later page */
        void showContent(List<IMessageBean> msgList, boolean isLoadMore);

        void showHeader(MsgHeaderBean headerBean);

        /** The conversation was deleted on the server. */
        void deleteIMessage(IMessageBean messageBean);

        /** All conversations were deleted on the server. */
        void clearIMessage();
    }

    interface Presenter extends BasePresenter {
        /** The next load starts again at the first page. */
        void reflashPage();

        /** Loads the next page of conversations. */
        void getIMessageListData();

        void deleteIMessage(IMessageBean messageBean);

        /** Asks to confirm clearing all conversations; the answer goes to the listener. */
        void clearAllIMessage(Context context, OnClickListener listener);

        void clearIMesage();
    }
}
