/*
 * Declares three views that share one Presenter interface, so whichever view a presenter serves,
 * it carries all five requests: tab counts, one tab's page, coupons usable or disabled for given
 * products, and obtaining one or all coupons.
 */
package com.evmetro.znj.mine.coupons;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;

/**
 * Coupons: the tab counts (MainView), one tab's list (View) and the pick at checkout (UseView).
 */
public class CouponsContract {
    public interface MainView extends BaseView<Presenter> {
        void showCouponsCount(ResponseCouponsCountItem item);
    }

    public interface View extends BaseView<Presenter> {
        void showContent(List<CouponsInfo> list);
        /**
         * Carries a list position with the outcome, matching the position parameter of
         * obtainCoupons.
         */
        void obtainCallback(boolean isSuccess, int position);
        void obtainAllCouponsCallback();
    }

    public interface UseView extends BaseView<Presenter> {
        void showContent(ResponseCouponsInfoItem responseItem);
    }

    public interface Presenter extends BasePresenter {
        void getCouponsList(int type, int curPage, int pageSize);
        void getCanUseAndDisableCouponsList(String productJson, int useStatus, int disableStatus);
        void obtainCoupons(int position, int couponId);
        void obtainAllCoupons();
        void getCouponsCount();
    }
}
