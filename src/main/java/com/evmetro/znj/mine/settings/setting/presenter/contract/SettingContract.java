/*
 * Defines how the settings screen and its presenter talk: the view callbacks the presenter drives,
 * and logout as the one operation added beyond BasePresenter.
 */
package com.evmetro.znj.mine.settings.setting.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.login.entity.UserInfo;

public interface SettingContract {
    interface View extends BaseView<Presenter> {

        void hasLogout();

        void showCacheSize(String size);

        void showUserInfo(UserInfo info);

        /**
         * Passes true when the user is already authenticated and false when authentication is
         * still required.
         */
        void toDoAuthenticationOrResult(boolean result);
    }

    interface Presenter extends BasePresenter {

        public abstract void logout();
    }
}
