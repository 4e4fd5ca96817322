/*
 * Links the offer history screen and its presenter: the view asks for one page of an auction's
 * offers by goods id and gets them in showAuctionOfferList.
 */
package com.evmetro.znj.auction.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.auction.bean.AuctionOfferItem;

import java.util.List;

/**
 * The paged offer history of one auction.
 */
public interface AuctionOfferContract {

    interface View extends BaseView<Presenter> {
        void showAuctionOfferList(List<AuctionOfferItem> items);
    }

    interface Presenter extends BasePresenter {
        void getAuctionOfferList(String goodsId, int pageNum, int pageSize);
    }
}
