/*
 * Gathers the orders for one area together with its name, code, display text and two summary
 * flags. getOrderInfo finds or creates the OrderInfo for a shop within this area.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

import com.evmetro.znj.mine.order.OrderInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderListWithBankType {
    private String bankDisplay;
    private String bankCode;
    private String bankName;
    /**
     * Both flags default to false and change only through their setters.
     */
    private boolean containsPhysicalGoods;
    private boolean canUseCoupon;
    private int bankAreaId;
    /**
     * Null until setOrderInfoList is called or the first getOrderInfo call creates an ArrayList.
     */
    private List<OrderInfo> orderInfoList;

    public int getBankAreaId() {
        return bankAreaId;
    }

    public void setBankAreaId(int bankAreaId) {
        this.bankAreaId = bankAreaId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankDisplay() {
        return bankDisplay;
    }

    public void setBankDisplay(String bankDisplay) {
        this.bankDisplay = bankDisplay;
    }

    public boolean isContainsPhysicalGoods() {
        return containsPhysicalGoods;
    }

    public void setContainsPhysicalGoods(boolean containsPhysicalGoods) {
        this.containsPhysicalGoods = containsPhysicalGoods;
    }

    public boolean isCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(boolean canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<OrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
    /**
     * 根据shopId获取OrderInfo
     */
    public OrderInfo getOrderInfo(int shopId, String shopName) {
        if (orderInfoList == null) {
            orderInfoList = new ArrayList<>();
        }
        // Linear scan by shopId. The first match is returned and shopName is ignored, so a shop
        // keeps the name it had when first added.
        for (OrderInfo orderInfoNew : orderInfoList) {
            if (orderInfoNew.getShopId() == shopId) {
                return orderInfoNew;
            }
        }
        // No match, such as shopId 5 in a list holding shops 2 and 3, appends and returns a new
        // entry, so repeated calls for 5 reuse it.
        OrderInfo orderInfoNew = new OrderInfo();
        orderInfoNew.setShopId(shopId);
        orderInfoNew.setShopName(shopName);
        orderInfoList.add(orderInfoNew);
        return orderInfoNew;
    }
}
