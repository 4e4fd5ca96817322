package com.evmetro.znj.mine.settings.paypwd;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Changing the login password after the SMS check.
 */
public class ModifyLoginContract {
    public interface View extends BaseView<Presenter> {
        void modifyLoginPwdCallback();
    }

    public interface Presenter extends BasePresenter {
        void resetLoginPassword(String phone, String password, String vCode);
    }
}
