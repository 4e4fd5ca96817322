/*
 * Declares the account page's single exchange: the presenter fetches whether a payment password is
 * set, and the view shows that state.
 */
package com.evmetro.znj.mine.settings.account.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The account and security page.
 */
public class AccountContract {
    public interface AccountAndSecurityView extends BaseView<Presenter> {
        void showPaymentPasswordState(boolean isSetting);
    }

    public interface Presenter extends BasePresenter {
        void getPaymentPasswordState();
    }
}
