/*
 * Holds a list of product entries and a list of order entries side by side. The constructor stores
 * both list references as given, and the getters return those same references, so a caller's later
 * changes to either list show through.
 */
package com.evmetro.znj.locallife.pay.entity;

import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.order.OrderInfo;

import java.util.List;

public class PayOrderListItem {

    private List<ProductInfo> productInfoList;
    private List<OrderInfo> orderInfoList;

    public PayOrderListItem(List<ProductInfo> productInfos, List<OrderInfo> orderInfos) {
        productInfoList = productInfos;
        orderInfoList = orderInfos;
    }

    public List<ProductInfo> getProductInfoList() {
        return productInfoList;
    }

    public List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }
}
