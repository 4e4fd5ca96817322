package com.evmetro.znj.radio.allhear.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;

import java.util.List;

/**
 * All replays of an FM programme, page by page.
 */
public interface AllReturnHearContract {

    interface View extends BaseView<Presenter> {
        /**
         * One page of replays; empty when there are no (more) replays.
         */
        void showData(List<AllHearInfo> allHearInfos);
    }

    interface Presenter extends BasePresenter {
    }
}
