package com.evmetro.znj.locallife.shop;

import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;

import java.util.List;

/**
 * The header of the shop home list: the newest goods and the recommended goods.
 */
public class ShopHomeHeader {
    private List<ProductInfo> newList;
    private List<ProductInfo> hotList;

    public List<ProductInfo> getNewList() {
        return newList;
    }

    public void setNewList(List<ProductInfo> newList) {
        this.newList = newList;
    }

    public List<ProductInfo> getHotList() {
        return hotList;
    }

    public void setHotList(List<ProductInfo> hotList) {
        this.hotList = hotList;
    }
}
