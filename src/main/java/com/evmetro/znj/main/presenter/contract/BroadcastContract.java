package com.evmetro.znj.main.presenter.contract;

import android.support.v7.widget.RecyclerView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.main.model.GbFMItem;
import com.evmetro.znj.main.model.GbFMItemBack;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;

/**
 * The broadcast tab's three sub-tabs (radio, live video, TV), all loaded by one presenter; each
 * view shows the content of its own tab and ignores the others.
 */
public interface BroadcastContract {

    interface View extends BaseView<Presenter> {

        /**
         * Radio tab content.
         */
        void showContent(GbFMItem gbFMItem);

        /**
         * Live-video tab content.
         */
        void showBackContent(GbFMItemBack gbFMItemBack);

        /**
         * TV tab content.
         */
        void showTvContent(GbFMTV gbFMTV);

        void showErrorView();
    }

    interface Presenter extends BasePresenter {

        /**
         * Starts (isHidden false) or stops the banner at adapter position 0 of recyclerView.
         */
        void autoScrollForAd(RecyclerView recyclerView, boolean isHidden);
    }
}
