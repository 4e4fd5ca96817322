/*
 * Connects the detail screen of one exchange item to its presenter. The server time and the item's
 * detail come back as Observables, so the caller must subscribe to get them. The balance check,
 * the payment-password steps and the payment itself return nothing.
 */
package com.evmetro.znj.mine.reward;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.reward.bean.ConvertDetailBean;
import io.reactivex.Observable;

/**
 * One cat-food exchange item and its redemption.
 */
public class ConvertDetailContract {
    public interface View extends BaseView<Presenter> {
        void showContent(ConvertDetailBean detailBean);
        void toPayHandle();
    }

    public interface Presenter extends BasePresenter {
        void getCatFoodNum();
        Observable<Integer> getServerTime();
        Observable<ConvertDetailBean> getConvertDetail(int convertId);
        void hasPayPwdRequest();
        void toPay(String password);
        void checkConvert(int useCatFood);
        void showSuccessDialog();
        void showPayPwdDialog(int useCatFood);
    }
}
