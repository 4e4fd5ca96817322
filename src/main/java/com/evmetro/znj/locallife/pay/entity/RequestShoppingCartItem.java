/*
 * Builds a shopping cart request with one RequestShoppingCartInfo per order. Each entry carries
 * the order's shop id, an optional remark looked up by shop id, and a RequestProduct for every
 * item in that order. The resulting list is serialized under the key "data".
 */
package com.evmetro.znj.locallife.pay.entity;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.MapUtils;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestShoppingCartItem {

    /**
     * Gson writes and reads this field as "data", not "list".
     */
    @SerializedName(value = "data")
    private List<RequestShoppingCartInfo> list;

    /**
     * With no note map, no entry gets a remark.
     */
    public RequestShoppingCartItem(List<OrderInfo> orderInfos) {
        this(orderInfos, null);
    }

    /**
     * A null or empty orderInfos leaves list null. Each order must return a non-null item list,
     * because the inner loop iterates it directly.
     */
    public RequestShoppingCartItem(List<OrderInfo> orderInfos, Map<Integer, String> mNoteMap) {
        if (!ListUtils.isEmpty(orderInfos)) {
            list = new ArrayList<>();
            for (OrderInfo orderInfo : orderInfos) {
                RequestShoppingCartInfo cartInfo = new RequestShoppingCartInfo();

                int shopId = orderInfo.getShopId();
                cartInfo.setShopId(shopId);
                //备注
                if (!MapUtils.isEmpty(mNoteMap) && mNoteMap.containsKey(shopId)) {
                    cartInfo.setRemark(mNoteMap.get(shopId));
                }

                List<OrderItem> orderItemList = orderInfo.getOrderItemList();
                List<RequestProduct> productParams = new ArrayList<>();
                // Unlike the shipping request, this loop keeps every item, including those with
                // goods type 2.
                for (OrderItem orderItem : orderItemList) {
                    RequestProduct productParam = new RequestProduct(orderItem);
                    productParams.add(productParam);
                }
                cartInfo.setProducts(productParams);
                list.add(cartInfo);
            }
        }
    }

    public List<RequestShoppingCartInfo> getList() {
        return list;
    }

    public void setList(List<RequestShoppingCartInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "RequestShoppingCartItem{" +
                "list=" + list +
                '}';
    }
}
