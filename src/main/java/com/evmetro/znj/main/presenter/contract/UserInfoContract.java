package com.evmetro.znj.main.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.main.model.UserInfoModel;

/**
 * The Mine tab: the logged-in user's profile, balance and counts.
 */
public interface UserInfoContract {

    interface View extends BaseView<Presenter> {

        void showUserInfoStatus(UserInfoModel userInfoModel);
    }

    interface Presenter extends BasePresenter {

        void getMineData(boolean refreshUserInfo);
    }
}
