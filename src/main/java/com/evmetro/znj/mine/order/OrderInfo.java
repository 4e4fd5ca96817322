/*
 * Holds one shop order's fields and turns it into and back out of a Parcel. writeToParcel and the
 * Parcel constructor handle the same thirteen values in the same order, and CREATOR is what
 * Android uses to rebuild the object. Goods items are parcelled through OrderItem's own methods.
 */
package com.evmetro.znj.mine.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One order of a shop: its state, amounts, recipient and goods items.
 */
public class OrderInfo implements Parcelable {
    private int orderId;
    private String orderSn;
    private int status;
    /** The order type; see NavigationUtil.toOrderListDetail. */
    private int type;
    private int shopId;
    private String shopName;
    private int productNum;
    /**
     * Parcelled with writeDouble and readDouble, so totals round-trip exactly.
     */
    private double totalAmount;
    private double totalShippingFee;
    /** In seconds. */
    private int payTime;
    private String consignee;
    private String phone;
    /**
     * May be null until setOrderItemList or addOrderItem sets it; a null list stays null through
     * parcelling.
     */
    private List<OrderItem> orderItemList;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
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

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalShippingFee() {
        return totalShippingFee;
    }

    public void setTotalShippingFee(double totalShippingFee) {
        this.totalShippingFee = totalShippingFee;
    }

    public int getPayTime() {
        return payTime;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public List<OrderItem> getOrderItemList() {
        return orderItemList;
    }

    public void setOrderItemList(List<OrderItem> orderItemList) {
        this.orderItemList = orderItemList;
    }

    /**
     * Appends a goods item, starting the list when there is none yet.
     */
    public void addOrderItem(OrderItem orderItem) {
        // Creating the list here lets items be added to an order built with the empty constructor.
        if (orderItemList == null) {
            orderItemList = new ArrayList<>();
        }
        orderItemList.add(orderItem);
    }

    /**
     * Every field keeps its default: numbers 0, strings and the item list null.
     */
    public OrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field by field; one swapped or missing write shifts
        // every read after it.
        dest.writeInt(this.orderId);
        dest.writeString(this.orderSn);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeInt(this.productNum);
        dest.writeDouble(this.totalAmount);
        dest.writeDouble(this.totalShippingFee);
        dest.writeInt(this.payTime);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        // Each OrderItem writes itself through its own writeToParcel.
        dest.writeTypedList(this.orderItemList);
    }

    protected OrderInfo(Parcel in) {
        this.orderId = in.readInt();
        this.orderSn = in.readString();
        this.status = in.readInt();
        this.type = in.readInt();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.productNum = in.readInt();
        this.totalAmount = in.readDouble();
        this.totalShippingFee = in.readDouble();
        this.payTime = in.readInt();
        this.consignee = in.readString();
        this.phone = in.readString();
        // OrderItem.CREATOR rebuilds each item into a new ArrayList, not the list that was
        // written.
        this.orderItemList = in.createTypedArrayList(OrderItem.CREATOR);
    }

    /**
     * Android finds this public static field by name to unparcel OrderInfo, so it must stay named
     * CREATOR.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new OrderInfo[size];
        }
    };
}
