package com.evmetro.znj.auction.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;

import java.util.HashMap;

/**
 * Paying for a won auction: address, balance, SMS code and the payment itself.
 */
public interface AuctionPayContract {

    interface View extends BaseView<Presenter> {
        void showRecipientAddress(AddressItemBean addressItem);

        void getUserBalance(BalanceInfo balanceInfo);

        void checkVerifyCodeSuccess();

        void payAuctionSuccess();
    }

    interface Presenter extends BasePresenter {
        void queryDefaultAddress();

        /**
         * @param auctionType 1 pays a bid-to-buy auction, 11 a rise auction
         */
        void auctionPay(int auctionType, HashMap<String, String> map);

        void userBalance(int uid);

        void obtainVerifyCode();

        void checkVerifyCode(String vCode);
    }
}
