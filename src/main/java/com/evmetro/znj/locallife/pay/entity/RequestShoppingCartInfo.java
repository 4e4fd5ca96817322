package com.evmetro.znj.locallife.pay.entity;

import java.util.List;

/**
 * One shop's part of an order request (the productJson sent to the server): the shop, the
 * buyer's note for it and its products.
 */
public class RequestShoppingCartInfo {
    private int shopId;
    private String remark;
    private List<RequestProduct> products;

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<RequestProduct> getProducts() {
        return products;
    }

    public void setProducts(List<RequestProduct> products) {
        this.products = products;
    }

    @Override
    public String toString() {
        return "RequestShoppingCartInfo{" +
                "shopId=" + shopId +
                ", remark='" + remark + '\'' +
                ", products=" + products +
                '}';
    }
}
