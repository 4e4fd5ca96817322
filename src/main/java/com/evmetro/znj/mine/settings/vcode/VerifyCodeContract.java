package com.evmetro.znj.mine.settings.vcode;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The SMS security check before a password change.
 */
public class VerifyCodeContract {
    public interface View extends BaseView<Presenter> {
        void onCheckVerfiyCodeSuccess();
    }

    public interface Presenter extends BasePresenter {
        void obtainVerifyCode(String mobile, String type);
        void checkVerifyCode(String mobile, String vcode);
        /** Sends the code through the retrieve-password host. */
        void obtainVerifyCode(String phone);
        /** Checks the code through the user-centre host. */
        void checkVerifyCode(String phone, String code, String type);
    }
}
