/*
 * Plain data record for one return/refund entry in the after-sales list, extending the shared
 * order item with refund id, type, status, shop, amount, goods type and order id. It is carried
 * between screens as a Parcelable. writeToParcel and the Parcel constructor first delegate to the
 * parent and then handle this class's fields plus several inherited item fields in one fixed
 * sequence. CREATOR rebuilds instances through that constructor.
 */
package com.evmetro.znj.mine.order.aftersales;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.mine.order.BaseOrderItem;

public class ReturnGoodsInfo extends BaseOrderItem {

    private int orderRefundId;
    private int type;
    private int status;
    private String shopName;
    private int shopId;
    private double refundAmount;
    private int goodsType;
    private int orderId;

    public int getOrderRefundId() {
        return orderRefundId;
    }

    public void setOrderRefundId(int orderRefundId) {
        this.orderRefundId = orderRefundId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is needed.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, so the Parcel constructor must call super(in) first to read the
        // same bytes back.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.orderRefundId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeString(this.shopName);
        dest.writeInt(this.shopId);
        dest.writeDouble(this.refundAmount);
        dest.writeInt(this.goodsType);
        dest.writeInt(this.orderId);
        // These inherited fields are written after this class's own fields. The constructor must
        // read them in exactly this order, because Parcel data carries no field names and any
        // mismatch shifts every later value.
        dest.writeInt(this.goodsId);
        dest.writeInt(this.productId);
        dest.writeString(this.goodsName);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.num);
        dest.writeString(this.specifications);
        dest.writeInt(this.createTime);
    }

    public ReturnGoodsInfo() {
    }

    protected ReturnGoodsInfo(Parcel in) {
        // Reads mirror writeToParcel one for one. Adding, removing or reordering a field in only
        // one of the two methods corrupts every field after it.
        super(in);
        this.orderRefundId = in.readInt();
        this.type = in.readInt();
        this.status = in.readInt();
        this.shopName = in.readString();
        this.shopId = in.readInt();
        this.refundAmount = in.readDouble();
        this.goodsType = in.readInt();
        this.orderId = in.readInt();
        this.goodsId = in.readInt();
        this.productId = in.readInt();
        this.goodsName = in.readString();
        this.thumbnail = in.readString();
        this.num = in.readInt();
        this.specifications = in.readString();
        this.createTime = in.readInt();
    }

    /**
     * The Parcelable contract needs this static CREATOR to rebuild single objects and typed arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ReturnGoodsInfo> CREATOR = new Parcelable.Creator<ReturnGoodsInfo>() {
        @Override
        public ReturnGoodsInfo createFromParcel(Parcel source) {
            return new ReturnGoodsInfo(source);
        }

        @Override
        public ReturnGoodsInfo[] newArray(int size) {
            return new ReturnGoodsInfo[size];
        }
    };
}
