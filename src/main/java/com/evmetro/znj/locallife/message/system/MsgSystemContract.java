package com.evmetro.znj.locallife.message.system;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Pairs the system message list with MsgSystemPresenter, which fills the list's adapter itself.
 */
public class MsgSystemContract {

    interface View extends BaseView<Presenter> {
        /** The adapter changed: show the list or the empty view. */
        void showContent();

        void clearMessage();

        /** Ends the pull-to-refresh. */
        void loadComplete();
    }

    interface Presenter extends BasePresenter {
        /** Deletes all system messages of the user. */
        void cleaPushMessage();
    }
}
