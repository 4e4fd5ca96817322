/*
 * Carries the order fields that order-detail types share and writes them to and reads them from a
 * Parcel. The Parcel constructor reads exactly what writeToParcel writes, in the same order: two
 * strings, an int and two typed lists of OrderItem.
 */
package com.evmetro.znj.mine.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The fields that order details share: the order's id, number, state, goods items and the items
 * with a return request. Subclasses parcel this part first by calling super.
 */
public abstract class BaseOrderInfo implements Parcelable {
    private String orderId;
    private String orderSn;
    private int status;
    private List<OrderItem> orderItemList;
    private List<OrderItem> gdmmOrderRefundList;

    public BaseOrderInfo() {
    }

    /**
     * A subclass's Parcel constructor must call this first so these five values are consumed
     * before it reads its own.
     */
    protected BaseOrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.orderSn = in.readString();
        this.status = in.readInt();
        // A list written as null comes back as null, and an empty one as an empty list.
        this.orderItemList = in.createTypedArrayList(OrderItem.CREATOR);
        this.gdmmOrderRefundList = in.createTypedArrayList(OrderItem.CREATOR);
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public List<OrderItem> getGdmmOrderRefundList() {
        return gdmmOrderRefundList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing the order or count of writes here without the same change in the Parcel constructor
     * shifts every later read, including the subclass's fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeInt(this.status);
        dest.writeTypedList(this.orderItemList);
        dest.writeTypedList(this.gdmmOrderRefundList);
    }
}
