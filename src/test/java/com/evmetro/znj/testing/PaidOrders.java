package com.evmetro.znj.testing;

import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressBean;
import com.evmetro.znj.server.Shop;
import com.evmetro.znj.server.StandInServer;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shopper of the stand-in (seed-shop.json: balance, payment password, address) and orders paid
 * as the app pays them (LocalLifeService.createOrder with code GOODS), for the order, return
 * and comment tests that start from a paid order.
 */
public final class PaidOrders {

    public static final String PHONE = "13800000020";
    public static final String PASSWORD = "abc12345";
    public static final String PAY_PASSWORD = "123456";
    public static final int UID = 10020;
    private static final double SEED_BALANCE = 1000;

    private PaidOrders() {
    }

    /** Logs the shopper in as the app does. */
    public static void login() {
        LoginManager.getUserInfo(PHONE, PASSWORD).blockingFirst();
    }

    /** Pays num pieces of the product from the balance, sent to the shopper's first address. */
    public static OrderInfo buy(int productId, int num) {
        Map<String, Object> params = goodsParams();
        params.put("productId", productId);
        params.put("num", num);
        return pay(params).getOrderInfoList().get(0);
    }

    /**
     * Pays several products at once as the cart does (productJson: one group per shop, each line
     * {productId, num}); one order per shop.
     */
    public static ResponseOrderInfo buyAll(int... productAndNum) {
        StringBuilder json = new StringBuilder("{\"data\":[{\"products\":[");
        for (int i = 0; i < productAndNum.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(productAndNum[i])
                    .append(",\"num\":").append(productAndNum[i + 1]).append('}');
        }
        Map<String, Object> params = goodsParams();
        params.put("productJson", json.append("]}]}").toString());
        return pay(params);
    }

    /** Pays an amount to a shop as scan-pay does (code SCAN). */
    public static OrderInfo scanPay(int shopId, String amount) {
        Map<String, Object> params = new HashMap<>();
        params.put("service_name", "gdmmOrder");
        params.put("code", "SCAN");
        params.put("shopId", shopId);
        params.put("amount", amount);
        params.put("payPassword", PAY_PASSWORD);
        return pay(params).getOrderInfoList().get(0);
    }

    /** Confirms the receipt of a shipped order as the order list does. */
    public static void receive(int orderId) {
        RetrofitManager.getInstance().getUserService().invokeGoods("gdmmOrder", "receiveGoods", String.valueOf(orderId))
                .map(RxUtil.<List<ProductInfo>>transformerJson()).blockingFirst();
    }

    /** Comments on every line of a received order as the comment screen does (batchSave). */
    public static void comment(OrderInfo order, String content) {
        StringBuilder json = new StringBuilder("{\"orderId\":\"" + order.getOrderId() + "\",\"items\":[");
        for (int i = 0; i < order.getOrderItemList().size(); i++) {
            json.append(i == 0 ? "" : ",").append("{\"productId\":\"").append(order.getOrderItemList().get(i).getProductId())
                    .append("\",\"content\":\"").append(content).append("\",\"commentRank\":\"5\",\"rankLabelIds\":\"\"}");
        }
        RetrofitManager.getInstance().getUserService()
                .batchComments("gdmmGoodsComment", "batchSave", json.append("]}").toString())
                .map(RxUtil.transformerBaseJson()).blockingFirst();
    }

    /** The comment of the order's product as the comment detail loads it. */
    public static CommentInfo commentOf(int orderId, int productId) {
        return RetrofitManager.getInstance().getUserService()
                .queryCommentDetail("gdmmGoodsComment", "findById", String.valueOf(orderId), String.valueOf(productId))
                .map(RxUtil.<CommentInfo>transformerJson()).blockingFirst();
    }

    /**
     * Applies for the return of one piece of the order's first line as the return form does
     * (type 2, reason) and answers the refund's id.
     */
    public static int applyReturn(OrderInfo order, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("service_name", "gdmmOrderRefund");
        params.put("type", "2");
        params.put("reason", reason);
        params.put("orderItemId", String.valueOf(order.getOrderItemList().get(0).getOrderItemId()));
        params.put("num", "1");
        RetrofitManager.getInstance().getUserService().applyReturnGoods(params)
                .map(RxUtil.transformerBaseJson()).blockingFirst();
        List<Integer> refunds = shop().refundIds(UID);
        return refunds.get(refunds.size() - 1);
    }

    /** The refund as the return progress screen loads it. */
    public static RegoodsProgressBean refund(int refundId) {
        return RetrofitManager.getInstance().getUserService().getRegoodsProgressInfo("gdmmOrderRefund", String.valueOf(refundId))
                .map(RxUtil.<RegoodsProgressBean>transformerJson()).blockingFirst();
    }

    /** The shop data of the shared stand-in server (merchant hooks, balances). */
    public static Shop shop() {
        try {
            return Shop.of(StandInServer.shared());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The order as its detail screen loads it. */
    public static OrderDetailInfo detail(int orderId) {
        return RetrofitManager.getInstance().getUserService().queryOrderDetail("gdmmOrder", String.valueOf(orderId))
                .map(RxUtil.<OrderDetailInfo>transformerJson()).blockingFirst();
    }

    private static Map<String, Object> goodsParams() {
        List<AddressItemBean> addresses = RetrofitManager.getInstance().getUserService()
                .getAddressList("gdmmUserAddress").map(RxUtil.<List<AddressItemBean>>transformerJson())
                .blockingFirst();
        Map<String, Object> params = new HashMap<>();
        params.put("service_name", "gdmmOrder");
        params.put("type", 1);
        params.put("code", "GOODS");
        params.put("payMethodId", 1);
        params.put("phone", PHONE);
        params.put("addressId", addresses.get(0).getUserAddressId());
        params.put("payPassword", PAY_PASSWORD);
        return params;
    }

    /**
     * Pays; the shopper's balance is first filled up to its seed amount at the counter, as the
     * tests of a run pay many orders from it.
     */
    private static ResponseOrderInfo pay(Map<String, Object> params) {
        Shop shop = shop();
        double balance = shop.balance(UID);
        if (balance < SEED_BALANCE) {
            shop.deposit(UID, SEED_BALANCE - balance);
        }
        return RetrofitManager.getInstance().getLocalLifeService().createOrder(params)
                .map(RxUtil.<ResponseOrderInfo>transformerJson()).blockingFirst();
    }
}
