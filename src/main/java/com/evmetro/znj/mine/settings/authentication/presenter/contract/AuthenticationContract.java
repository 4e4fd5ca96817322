/*
 * Declares two views that share one presenter type. The form view passes name and identity number
 * to doAuthentication and is later told toResult. The result view receives an AuthenticationBean
 * after getResultData.
 */
package com.evmetro.znj.mine.settings.authentication.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.settings.authentication.model.AuthenticationBean;

/**
 * Real-name authentication (View) and its result (ResultView).
 */
public class AuthenticationContract {
    public interface View extends BaseView<Presenter> {
        void toResult();
    }

    public interface ResultView extends BaseView<Presenter> {
        void showContent(AuthenticationBean data);
    }

    public interface Presenter extends BasePresenter {
        void getResultData();
        void doAuthentication(String name, String idNumber);
    }
}
