package com.evmetro.znj.locallife.pay;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.pay.entity.PayOrderListItem;
import com.evmetro.znj.locallife.pay.entity.RequestPayParamItem;
import com.evmetro.znj.locallife.pay.entity.ResponseBankPayParamItem;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.pay.entity.ResponsePayItem;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.OrderInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Confirm an order and pay it, from the balance or through a bank.
 */
public interface PayContract {

    interface View extends BaseView<Presenter> {
        void showRecipientAddress(AddressItemBean item);

        /** The orders again, after their shipping fees were updated. */
        void showOrderContent(List<OrderInfo> list);

        void showCouponsAndRedEnvelope(ResponsePayItem payItem);

        void showAccountBalance(BalanceInfo balanceInfo);

        void showPaySuccessInfo(PayOrderListItem item);

        void showFailDialog();

        void checkVerifyCodeSuccess();

        void onSuccessForBuyCheck();

        void onBalancePaySuccess(ResponseOrderInfo orderInfo);

        void onBankPaySuccess(ResponseOrderInfo orderInfo);

        void onBankPayFailure();

        void onBankCreateOrderSuccess(ResponseBankPayParamItem responseItem, String bankCode);
    }

    interface Presenter extends BasePresenter {
        void getCouponsAndRedEnvelope(List<OrderInfo> orderInfos);

        /** The coupons usable for these orders. */
        Observable<List<CouponsInfo>> getCouponsCount(List<OrderInfo> orderInfoList);

        void queryDefaultAddress();

        void getUserAccountBalance();

        void obtainVerifyCode();

        void checkVerifyCode(String vCode);

        /** Checks a single product before it is bought. */
        void checkBeforeShopping(int productId, int num, int orderFrom, String orderSource);

        /** Checks a list of orders (from the cart) before they are bought. */
        void checkBeforeShopping(List<OrderInfo> orderInfoList, int orderFrom, String orderSource);

        void getPaySuccessInfo(String parentOrderSn);

        void queryShippingFee(List<OrderInfo> orderInfos, int addressId);

        void queryBankOrder(String code, String orderId);

        /**
         * @param orderInfos the orders for a cart purchase, null for a single product
         * @param noteMap    the buyer's note per shop id, null for a single product
         */
        void submitBankOrderPayRequest(RequestPayParamItem payParamItem, List<OrderInfo> orderInfos,
                                       Map<Integer, String> noteMap);

        void submitNormalOrderPayRequest(RequestPayParamItem payParamItem, List<OrderInfo> orderInfoList,
                                         Map<Integer, String> noteMap);
    }
}
