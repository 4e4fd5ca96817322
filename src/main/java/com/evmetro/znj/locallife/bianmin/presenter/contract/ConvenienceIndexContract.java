/*
 * Contract between the index view and its presenter. The presenter adds nothing to BasePresenter,
 * and the view receives the whole list of groups at once through showContent.
 */
package com.evmetro.znj.locallife.bianmin.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.bianmin.model.ConvenienceCategory;

import java.util.List;

/**
 * The convenience services index: the groups of services.
 */
public interface ConvenienceIndexContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<ConvenienceCategory> convenienceCategories);
    }

    interface Presenter extends BasePresenter {
    }
}
