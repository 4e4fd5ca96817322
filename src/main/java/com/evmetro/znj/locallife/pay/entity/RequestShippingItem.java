/*
 * Turns a list of order lines into shipping request products, skipping every line whose goods type
 * is 2. The result is kept only for toString, which prints the product list.
 */
package com.evmetro.znj.locallife.pay.entity;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.mine.order.OrderItem;

import java.util.ArrayList;
import java.util.List;

public class RequestShippingItem {
    private List<RequestProduct> products;

    public RequestShippingItem(List<OrderItem> orderItems) {
        // A null or empty orderItems leaves products null, so toString then prints products=null
        // rather than an empty list.
        if (!ListUtils.isEmpty(orderItems)) {
            products = new ArrayList<RequestProduct>();
            for (OrderItem orderItem : orderItems) {
                //这里过滤掉 goodsType=2 的商品
                if (orderItem.getGoodsType() != 2) {
                    RequestProduct shippingItem = new RequestProduct(orderItem);
                    products.add(shippingItem);
                }
            }
        }
    }

    @Override
    public String toString() {
        return "RequesetShippingItem{" +
                "products=" + products +
                '}';
    }
}
