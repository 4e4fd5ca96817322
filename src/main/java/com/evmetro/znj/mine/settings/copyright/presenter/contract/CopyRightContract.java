package com.evmetro.znj.mine.settings.copyright.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The copyright text.
 */
public class CopyRightContract {
    public interface View extends BaseView<Presenter> {
        void showContent(String content);
    }

    public interface Presenter extends BasePresenter {
    }
}
