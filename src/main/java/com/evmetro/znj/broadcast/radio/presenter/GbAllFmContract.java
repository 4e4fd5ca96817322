package com.evmetro.znj.broadcast.radio.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.broadcast.radio.model.GbAllFmInfos;

import java.util.List;

/**
 * The list of all FM stations, one tab a station.
 */
public interface GbAllFmContract {

    interface View extends BaseView<Presenter> {
        void showContent(List<GbAllFmInfos> gbFMInfos);

        /**
         * The stations could not be loaded.
         */
        void showErrorPage();
    }

    interface Presenter extends BasePresenter {
    }
}
