package com.evmetro.znj.mine.settings.paypwd;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Setting, checking and resetting the payment password.
 */
public class PaymentPwdContract {
    public interface View extends BaseView<Presenter> {
        void setPasswordSuccess();
        void checkOriginalPasswordSuccess();
        void checkOriginalPasswordFailed();
    }

    public interface Presenter extends BasePresenter {
        void setPaymentPwd(String password, String smsCode);
        void checkOriginalPassword(String originalPassword);
        void resetPaymentPassword(String newPayPass, String capthca);
    }
}
