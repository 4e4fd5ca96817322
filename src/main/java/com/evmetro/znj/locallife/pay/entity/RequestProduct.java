/*
 * Flattens one order line into the four values a product request carries: product id, quantity,
 * goods id and product price. The values are copied once in the constructor, so later changes to
 * the OrderItem do not reach this object.
 */
package com.evmetro.znj.locallife.pay.entity;

import com.evmetro.znj.mine.order.OrderItem;

public class RequestProduct {
    private int id;
    private int num;
    private int goodsId;
    private double price;

    /**
     * orderItem must be non-null. Its getProductId becomes id, so id and goodsId hold two separate
     * identifiers from the same item.
     */
    public RequestProduct(OrderItem orderItem) {
        id = orderItem.getProductId();
        num = orderItem.getNum();
        goodsId = orderItem.getGoodsId();
        price = orderItem.getProductPrice();
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "RequestProduct{" +
                "id=" + id +
                ", num=" + num +
                ", goodsId=" + goodsId +
                ", price=" + price +
                '}';
    }
}
