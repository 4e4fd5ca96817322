/*
 * Groups one shop's cart items with shop-level selection flags, and works out how many
 * RecyclerView rows the group takes.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

import java.util.List;

public class CartGroup {

    //店铺ID
    private int shopId;
    //店铺名称
    private String shopName;
    //是否选中
    boolean isSelected;
    //是否选中删除
    boolean isSelectedDel;
    //商品集合
    private List<CartChild> productList;

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isSelectedDel() {
        return isSelectedDel;
    }

    public void setSelectedDel(boolean selectedDel) {
        isSelectedDel = selectedDel;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<CartChild> getProductList() {
        return productList;
    }

    public void setProductList(List<CartChild> productList) {
        this.productList = productList;
    }

    //RecycleView 每个组可见视图个数
    public int getItemViewCount() {
        int count = 0;
        if (productList != null && productList.size() > 0)
            count = productList.size() * 2 + 1;
        return count;
    }

    /**
     * Shallow copy: flags and ids are copied, but productList is the same list object, so changes
     * to its contents or items show in both groups.
     */
    public CartGroup makeACopy() {
        CartGroup cartGroup = new CartGroup();
        cartGroup.isSelected = this.isSelected;
        cartGroup.isSelectedDel = this.isSelectedDel;
        cartGroup.shopId = this.shopId;
        cartGroup.shopName = this.shopName;
        cartGroup.productList = this.productList;
        return cartGroup;
    }
}
