/*
 * Links the subscribed-business screen to its presenter: the view shows the list, asks to
 * unsubscribe by id through unsubscribeBusiness, and is told through showWhenUnsubscribe
 * afterwards.
 */
package com.evmetro.znj.mine.business.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.business.model.BusinessItemBean;

import java.util.List;

/**
 * The businesses the user subscribed to.
 */
public class MyBusinessContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<BusinessItemBean> businessItemBeen);
        void showWhenUnsubscribe();
    }

    public interface Presenter extends BasePresenter {
        void unsubscribeBusiness(int id);
    }
}
