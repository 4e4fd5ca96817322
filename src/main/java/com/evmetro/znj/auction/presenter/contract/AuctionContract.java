package com.evmetro.znj.auction.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.auction.bean.AuctionInfoItem;

import java.util.List;

/**
 * Auction lists: the ongoing and history tabs of the auction hall and the user's own offers.
 */
public interface AuctionContract {

    interface View extends BaseView<Presenter> {
        void loadAuctionList(List<AuctionInfoItem> list);
    }

    interface Presenter extends BasePresenter {
        /**
         * @param goodsTypeId the area to filter by, or -1 for none
         */
        void getAuctionList(int auctionType, int goodsTypeId, int currentPage, int pageSize);
    }
}
