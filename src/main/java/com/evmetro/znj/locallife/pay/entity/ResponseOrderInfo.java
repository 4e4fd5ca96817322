/*
 * Carries the order result the server returns: the bank order id, the amount totals, flow coupon
 * details, the parent order number, the order list and a list of suggested products. Gson fills it
 * from JSON through the field names and the SerializedName mappings. It implements Parcelable so
 * it can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order.
 */
package com.evmetro.znj.locallife.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseOrderInfo implements Parcelable {
    private int orderIdForBank;

    private double amountAllPay;// 总需要支付的金额
    private double redAmountAll;//不用支付的金额优惠
    private double shippingFree;//邮费
    private double couponAmountAll;//流通买赠券总金额
    private double amountAll;//商品总金额

    private List<CouponsInfo> couponFlowBuyGiveAll; //流通买赠券信息列表

    private String parentOrderSn;
    /**
     * JSON may name this list either "orderList" or "orderInfoList". When Gson writes it, the name
     * is "orderList".
     */
    @SerializedName(value = "orderList", alternate = "orderInfoList")
    private List<OrderInfo> orderInfoList;

    /**
     * The suggested product list arrives under the JSON key "goodsListYouLove".
     */
    @SerializedName(value = "goodsListYouLove")
    private List<ProductInfo> youLikeList;

    public List<OrderInfo> getOrderInfoList() {
        return orderInfoList;
    }

    public void setOrderInfoList(List<OrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public double getAmountAllPay() {
        return amountAllPay;
    }

    public double getRedAmountAll() {
        return redAmountAll;
    }

    public String getParentOrderSn() {
        return parentOrderSn;
    }

    public void setParentOrderSn(String parentOrderSn) {
        this.parentOrderSn = parentOrderSn;
    }

    public double getCouponAmountAll() {
        return couponAmountAll;
    }

    public double getAmountAll() {
        return amountAll;
    }

    public double getShippingFree() {
        return shippingFree;
    }

    public List<ProductInfo> getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(List<ProductInfo> youLikeList) {
        this.youLikeList = youLikeList;
    }

    public List<CouponsInfo> getCouponFlowBuyGiveAll() {
        return couponFlowBuyGiveAll;
    }

    public int getOrderIdForBank() {
        return orderIdForBank;
    }

    /**
     * The no-argument constructor lets Gson create an instance before filling its fields.
     */
    public ResponseOrderInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the field declaration order, since shippingFree comes after
        // amountAll. The Parcel constructor mirrors this exact sequence. Moving any write without
        // moving its matching read would shift every later value.
        dest.writeInt(this.orderIdForBank);
        dest.writeDouble(this.amountAllPay);
        dest.writeDouble(this.redAmountAll);
        dest.writeDouble(this.couponAmountAll);
        dest.writeDouble(this.amountAll);
        dest.writeDouble(this.shippingFree);
        dest.writeString(this.parentOrderSn);
        dest.writeTypedList(this.couponFlowBuyGiveAll);
        dest.writeTypedList(this.orderInfoList);
        dest.writeTypedList(this.youLikeList);
    }

    /**
     * Reads the values back in the same sequence writeToParcel used: the int, then five doubles,
     * the string and three typed lists.
     */
    protected ResponseOrderInfo(Parcel in) {
        this.orderIdForBank = in.readInt();
        this.amountAllPay = in.readDouble();
        this.redAmountAll = in.readDouble();
        this.couponAmountAll = in.readDouble();
        this.amountAll = in.readDouble();
        this.shippingFree = in.readDouble();
        this.parentOrderSn = in.readString();
        // Each list is rebuilt through its element type's CREATOR, so CouponsInfo, OrderInfo and
        // ProductInfo must all be Parcelable with matching creators.
        this.couponFlowBuyGiveAll = in.createTypedArrayList(CouponsInfo.CREATOR);
        this.orderInfoList = in.createTypedArrayList(OrderInfo.CREATOR);
        this.youLikeList = in.createTypedArrayList(ProductInfo.CREATOR);
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<ResponseOrderInfo> CREATOR = new Parcelable.Creator<ResponseOrderInfo>() {
        @Override
        public ResponseOrderInfo createFromParcel(Parcel source) {
            return new ResponseOrderInfo(source);
        }

        @Override
        public ResponseOrderInfo[] newArray(int size) {
            return new ResponseOrderInfo[size];
        }
    };
}
