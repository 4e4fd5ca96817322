/*
 * Connects the food-stamp ledger screen to its presenter in the same shape as the cat-food ledger,
 * reusing MyCatFoodItemBean for its rows. The fetch takes the server time and returns an
 * Observable the caller must subscribe to.
 */
package com.evmetro.znj.mine.reward;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.reward.bean.MyCatFoodItemBean;
import io.reactivex.Observable;

import java.util.List;

/**
 * The food-stamp ledger, page by page.
 */
public class MyFoodStampsContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<MyCatFoodItemBean> list, boolean isLoadMore);
    }

    public interface Presenter extends BasePresenter {
        void getServerTime();
        void getUpLoadMore();
        Observable<List<MyCatFoodItemBean>> getMyCatFoodList(int serverTime);
    }
}
