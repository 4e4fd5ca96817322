package com.evmetro.znj.locallife.shop.map;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * A shop on the map: shows the shop handed over in the intent.
 */
public interface MapContract {

    interface View extends BaseView<Presenter> {
        /** The shop the screen was opened with. */
        ShopMapBean getBundle();

        void showLocation(ShopMapBean mapBean);
    }

    interface Presenter extends BasePresenter {
    }
}
