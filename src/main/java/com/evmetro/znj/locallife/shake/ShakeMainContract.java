package com.evmetro.znj.locallife.shake;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Shake for a prize on a goods item: first the permission check, then the reward query.
 */
public interface ShakeMainContract {

    interface View extends BaseView<Presenter> {
        /** Back to idle, listening for the next shake. */
        void dismissCallBack();

        /** The user may shake for this goods: the reward is asked for next. */
        void showCheckResult();

        void showShakeContent(ShakeRewardBean bean);

        void showFaileShake(String title);

        /** The request failed: back to idle, listening again. */
        void startShakeListener();
    }

    interface Presenter extends BasePresenter {
        void checkShakePermission(String goodsId);

        void queryShakeAward(String goodsId);
    }
}
