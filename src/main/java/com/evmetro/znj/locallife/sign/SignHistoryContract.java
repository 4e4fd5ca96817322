package com.evmetro.znj.locallife.sign;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.sign.bean.SignMouthBean;
import com.evmetro.znj.locallife.sign.signview.SignEntity;

import java.util.List;

/**
 * The sign-in history: the months (activity) and each month's calendar (fragment).
 */
public interface SignHistoryContract {

    interface View extends BaseView<Presenter> {
        void showMouth(List<SignMouthBean> mouthBeanList);

        /** The month's days, first day first. */
        void showCalendarUI(List<SignEntity> signEntityList);

        void showSignTotalDays(String totalDays);

        void titleLayoutChange(float alpha);
    }

    interface Presenter extends BasePresenter {
        void reckonSrcollY(int y);

        /** Loads the report of the month given by its id. */
        void getDataByParam(String param);
    }
}
