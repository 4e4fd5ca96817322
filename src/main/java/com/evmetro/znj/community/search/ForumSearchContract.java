package com.evmetro.znj.community.search;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Entering a forum search word (with the search history); the results open on their own screen.
 */
public interface ForumSearchContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
