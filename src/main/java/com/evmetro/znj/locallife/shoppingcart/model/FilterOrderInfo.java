/*
 * Buckets entries by area id. getOrderListByAreaId returns the OrderListWithBankType for an id,
 * creating and storing it on first request, and reset empties the map for reuse.
 */
package com.evmetro.znj.locallife.shoppingcart.model;

import android.support.v4.util.SparseArrayCompat;

public class FilterOrderInfo {

    private SparseArrayCompat<OrderListWithBankType> orderWithBankTypeSparseArray;

    public FilterOrderInfo() {
        orderWithBankTypeSparseArray = new SparseArrayCompat<>();
    }

    public SparseArrayCompat<OrderListWithBankType> getOrderWithBankTypeSparseArray() {
        return orderWithBankTypeSparseArray;
    }

    public void setOrderWithBankTypeSparseArray(SparseArrayCompat<OrderListWithBankType> orderWithBankTypeSparseArray) {
        this.orderWithBankTypeSparseArray = orderWithBankTypeSparseArray;
    }

    /**
     * Name and code are used only when the bucket is created; later calls with the same id keep
     * the first values.
     */
    public OrderListWithBankType getOrderListByAreaId(int bankAreaId ,String bankName,String bankCode){
        if (orderWithBankTypeSparseArray.get(bankAreaId) == null) {
            OrderListWithBankType orderListWithBankTypeNew = new OrderListWithBankType();
            orderListWithBankTypeNew.setBankAreaId(bankAreaId);
            orderListWithBankTypeNew.setBankName(bankName);
            orderListWithBankTypeNew.setBankCode(bankCode);
            // append is cheapest when ids arrive in increasing order; for a smaller id,
            // SparseArrayCompat falls back to a sorted insert.
            orderWithBankTypeSparseArray.append(bankAreaId, orderListWithBankTypeNew);
        }
        return orderWithBankTypeSparseArray.get(bankAreaId);
    }

    public void reset() {
        // Covers a map set to null through the setter, so later calls find a map again.
        if (orderWithBankTypeSparseArray == null) {
            orderWithBankTypeSparseArray = new SparseArrayCompat<>();
        } else {
            orderWithBankTypeSparseArray.clear();
        }
    }

    public int size() {
        return orderWithBankTypeSparseArray != null ? orderWithBankTypeSparseArray.size() : 0;
    }
}
