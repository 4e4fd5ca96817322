package com.evmetro.znj.auction.presenter.contract;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.auction.bean.AuctionInfoItem;

/**
 * Auction detail. AuctionView is the bid-to-buy detail screen, AuctionRiseView the rise-auction
 * screens; one presenter serves both, and AuctionPresenter holds what only the bid-to-buy screen
 * asks for.
 */
public interface AuctionDetailContract {

    interface AuctionView extends BaseView<Presenter> {
        void showAuctionDetail(AuctionInfoItem item, long serverTime);

        void isShowMessagePoint(int isShow, int notReadMsgNum);

        /** The offer was withdrawn. */
        void cancelAuctionOffer();

        /** The permission check for a withdrawal passed: ask the user to confirm it. */
        void cancelPermission();
    }

    interface AuctionRiseView extends BaseView<Presenter> {
        void showAuctionDetail(AuctionInfoItem item, long serverTime);

        void isShowMessagePoint(int isShow, int notReadMsgNum);
    }

    interface Presenter extends BasePresenter {
        void getAuctionDetail(int type, String logId);

        void showShareDialog(Context context);

        void showRightPopwindow(Context context, android.view.View view, int hasNotReadMsg, int notReadMsgNum);

        /**
         * Checks that the user may bid (type 1 or 11) or withdraw (any other type); on success opens
         * the order screen with the bundle, or reports cancelPermission.
         */
        void checkPermission(Activity context, int auctionType, Bundle bundle, int productId);
    }

    interface AuctionPresenter {
        void cancelAuctionOffer(String goodsId);
    }
}
