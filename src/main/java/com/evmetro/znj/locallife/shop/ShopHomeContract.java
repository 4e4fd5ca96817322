package com.evmetro.znj.locallife.shop;

import android.content.Context;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnItemClickListener;

/**
 * The shop home: the shop's header (activity) and its home tab (fragment).
 */
public interface ShopHomeContract {

    interface View extends BaseView<Presenter> {
        void showShopInfo(ShopInfoBean shopInfoBean);

        void isShowMessagePoint(int isHasMsg, int notReadMsgNum);

        void showShareDialog();
    }

    interface Presenter extends BasePresenter {
        void jumpToShopIntroduce(ShopInfoBean shopInfoBean);

        void jumpToShopSearch(String shopId);

        /** Opens the shop on the map (asks for the location permissions first). */
        void jumpToShopAddr(ShopInfoBean shopInfoBean);

        /** Lets the user pick one of the shop's phone numbers to call. */
        void toTell(Context context, OnClickListener listener, OnItemClickListener onItemClickListener);

        void showRightPopwindow(Context context, android.view.View view, int hasNotReadMsg, int notReadMsgNum);

        void getHasMessage();
    }
}
