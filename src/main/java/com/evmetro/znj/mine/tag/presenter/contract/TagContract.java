/*
 * Contract between the tag list screen and its presenter. The presenter adds nothing to
 * BasePresenter, and the view receives each loaded tag list through showContent.
 */
package com.evmetro.znj.mine.tag.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;

import java.util.List;

public interface TagContract {

    interface Presenter extends BasePresenter {

    }

    interface TagListView extends BaseView<Presenter> {

        void showContent(List<UserTagBean> data);

    }
}
