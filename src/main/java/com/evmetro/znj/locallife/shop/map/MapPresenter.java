package com.evmetro.znj.locallife.shop.map;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;

/**
 * Hands the shop the map screen was opened with back to it to show; it needs no request.
 */
public class MapPresenter extends RxPresenter implements MapContract.Presenter {
    private MapContract.View contractView;

    public MapPresenter(Activity context, MapContract.View contractView) {
        this.contractView = contractView;
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {
        ShopMapBean mapBean = contractView.getBundle();
        if (mapBean != null) {
            contractView.showLocation(mapBean);
        }
    }
}
