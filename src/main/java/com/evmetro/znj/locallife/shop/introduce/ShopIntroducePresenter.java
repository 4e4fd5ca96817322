/*
 * Supplies the introduce screen's data with no async work: it asks the view for the bean passed in
 * the Intent and hands it straight back to be shown.
 */
package com.evmetro.znj.locallife.shop.introduce;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.locallife.shop.ShopInfoBean;

public class ShopIntroducePresenter extends RxPresenter implements ShopIntroduceContract.Presenter {
    private Activity context;
    ShopIntroduceContract.View contractView;

    public ShopIntroducePresenter(Activity context,  ShopIntroduceContract.View contractView) {
        this.context = context;
        this.contractView = contractView;
        // Registers itself with the view as soon as it is built.
        this.contractView.setPresenter(this);
    }
    @Override
    public void getData() {
        ShopInfoBean infoBean = contractView.getBundle();
        // A null bean leaves the views as they were inflated.
        if(infoBean != null){
            contractView.showShopInfo(infoBean);
        }
    }
}
