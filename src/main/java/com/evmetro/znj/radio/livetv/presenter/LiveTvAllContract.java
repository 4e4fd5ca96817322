package com.evmetro.znj.radio.livetv.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.radio.livetv.bean.LiveTvInfo;

import java.util.List;

/**
 * The TV live programmes of one TV category, page by page.
 */
public interface LiveTvAllContract {

    interface View extends BaseView<Presenter> {
        /**
         * One page of programmes; empty when there are no (more) programmes.
         */
        void showContent(List<LiveTvInfo> datas);

        void showNetErrorPage();
    }

    interface Presenter extends BasePresenter {
    }
}
