/*
 * Holds one line of an order: product, prices, status flags, refund state and area ids. It also
 * carries its vouchers and a nested list of refund records that are themselves OrderItem objects.
 * Gson fills it from JSON through the no-argument constructor, renaming keys where @SerializedName
 * says so. Parcelling writes the superclass part, this class's own fields, both lists and then
 * seven inherited fields, and the Parcel constructor reads them back in the same order.
 */
package com.evmetro.znj.mine.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.mine.vouchers.VouchersInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderItem extends BaseOrderItem {

    /**
     * The JSON key "id" fills this field, keeping it apart from orderId below.
     */
    @SerializedName("id")
    private int orderItemId;
    private int orderId;
    private int goodsType;// 商品类型
    /**
     * The JSON key "productMarketPrice" fills this field.
     */
    @SerializedName("productMarketPrice")
    private double originalPrice;//商品原价
    private double productPrice;// 商品价格
    private int status;// 状态
    private int canBackgoods;// 可退货
    private int canExpireback;// 可过期退货
    /**
     * Held as a String, unlike refundAmount, and parcelled with writeString.
     */
    private String canRefundAmount;// 可退金额
    private int refundingNum;// 退货中数量
    private double refundAmount;// 订单退款金额
    private int areaId;
    private int orderRefundId;
    private int secondAreaId;
    private int canUseCoupon; //是否可用优惠券
    private int refundedNum;
    private String refunseReason;// 失败原因
    private double shippingFee;


    @SerializedName("goodsCardList")
    private List<VouchersInfo> goodsCardList;
    /**
     * Refund records reuse this type, so parcelling recurses through OrderItem.CREATOR, and each
     * nested record writes its own nested list.
     */
    private List<OrderItem> gdmmOrderRefundList;

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getCanRefundAmount() {
        return canRefundAmount;
    }

    public void setCanRefundAmount(String canRefundAmount) {
        this.canRefundAmount = canRefundAmount;
    }

    public void setRefundingNum(int refundingNum) {
        this.refundingNum = refundingNum;
    }

    public void setRefundedNum(int refundedNum) {
        this.refundedNum = refundedNum;
    }

    public int getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(int orderItemId) {
        this.orderItemId = orderItemId;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public List<VouchersInfo> getGoodsCardList() {
        return goodsCardList;
    }

    public int getCanBackgoods() {
        return canBackgoods;
    }

    public void setCanBackgoods(int canBackgoods) {
        this.canBackgoods = canBackgoods;
    }

    public void setGoodsCardList(List<VouchersInfo> goodsCardList) {
        this.goodsCardList = goodsCardList;
    }

    public int getRefundingNum() {
        return refundingNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanExpireback() {
        return canExpireback;
    }

    public void setCanExpireback(int canExpireback) {
        this.canExpireback = canExpireback;
    }


    public int getOrderRefundId() {
        return orderRefundId;
    }

    /**
     * Lets Gson and callers create an empty item; its fields stay zero or null until they are set.
     */
    public OrderItem() {
    }

    public int getRefundedNum() {
        return refundedNum;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getCanUseCoupon() {
        return canUseCoupon;
    }

    public void setCanUseCoupon(int canUseCoupon) {
        this.canUseCoupon = canUseCoupon;
    }

    public int getSecondAreaId() {
        return secondAreaId;
    }

    public void setSecondAreaId(int secondAreaId) {
        this.secondAreaId = secondAreaId;
    }

    public List<OrderItem> getGdmmOrderRefundList() {
        return gdmmOrderRefundList;
    }

    public void setGdmmOrderRefundList(List<OrderItem> gdmmOrderRefundList) {
        this.gdmmOrderRefundList = gdmmOrderRefundList;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getRefunseReason() {
        return refunseReason;
    }

    public void setRefunseReason(String refunseReason) {
        this.refunseReason = refunseReason;
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass part goes first, and the Parcel constructor's super(in) reads it back
        // first.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.orderItemId);
        dest.writeInt(this.orderId);
        dest.writeInt(this.goodsType);
        dest.writeDouble(this.originalPrice);
        dest.writeDouble(this.productPrice);
        dest.writeInt(this.status);
        dest.writeInt(this.canBackgoods);
        dest.writeInt(this.canExpireback);
        dest.writeString(this.canRefundAmount);
        dest.writeInt(this.refundingNum);
        dest.writeDouble(this.refundAmount);
        dest.writeInt(this.areaId);
        dest.writeInt(this.orderRefundId);
        dest.writeInt(this.secondAreaId);
        dest.writeInt(this.canUseCoupon);
        dest.writeInt(this.refundedNum);
        dest.writeString(this.refunseReason);
        dest.writeDouble(this.shippingFee);
        // writeTypedList writes a null list as a marker that createTypedArrayList turns back into
        // null, so absent lists stay null.
        dest.writeTypedList(this.goodsCardList);
        dest.writeTypedList(this.gdmmOrderRefundList);

        // These fields are not declared in this class, so they are inherited. They are written
        // after both lists and read back at the same point.
        dest.writeInt(this.goodsId);
        dest.writeInt(this.productId);
        dest.writeString(this.goodsName);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.num);
        dest.writeString(this.specifications);
        // createTime is written as an int here, so the constructor must read it with readInt.
        dest.writeInt(this.createTime);
    }

    protected OrderItem(Parcel in) {
        // super(in) consumes what super.writeToParcel wrote before anything is read below.
        super(in);
        this.orderItemId = in.readInt();
        this.orderId = in.readInt();
        this.goodsType = in.readInt();
        this.originalPrice = in.readDouble();
        this.productPrice = in.readDouble();
        this.status = in.readInt();
        this.canBackgoods = in.readInt();
        this.canExpireback = in.readInt();
        this.canRefundAmount = in.readString();
        this.refundingNum = in.readInt();
        this.refundAmount = in.readDouble();
        this.areaId = in.readInt();
        this.orderRefundId = in.readInt();
        this.secondAreaId = in.readInt();
        this.canUseCoupon = in.readInt();
        this.refundedNum = in.readInt();
        this.refunseReason = in.readString();
        this.shippingFee = in.readDouble();
        // Each list needs its element type's CREATOR; VouchersInfo supplies its own.
        this.goodsCardList = in.createTypedArrayList(VouchersInfo.CREATOR);
        this.gdmmOrderRefundList = in.createTypedArrayList(OrderItem.CREATOR);

        this.goodsId = in.readInt();
        this.productId = in.readInt();
        this.goodsName = in.readString();
        this.thumbnail = in.readString();
        this.num = in.readInt();
        this.specifications = in.readString();
        this.createTime = in.readInt();
    }

    /**
     * Parcelable needs this static CREATOR, and the Parcel constructor also uses it to rebuild the
     * nested refund list.
     */
    public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
