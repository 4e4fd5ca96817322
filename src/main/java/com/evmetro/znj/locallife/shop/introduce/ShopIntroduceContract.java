package com.evmetro.znj.locallife.shop.introduce;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.shop.ShopInfoBean;

/**
 * The shop introduction: shows the shop handed over in the intent.
 */
public interface ShopIntroduceContract {

    interface View extends BaseView<Presenter> {
        void showShopInfo(ShopInfoBean infoBean);

        /** The shop the screen was opened with. */
        ShopInfoBean getBundle();
    }

    interface Presenter extends BasePresenter {
    }
}
