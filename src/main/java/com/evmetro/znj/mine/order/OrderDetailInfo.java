/*
 * Holds the detail of one order: amounts, payment method, remark, voucher counts, delivery contact
 * and address, and shop details. Gson fills it from JSON, matching keys to field names unless
 * @SerializedName gives a key. The Parcelable half lets it be passed between Android components.
 * writeToParcel writes the superclass part first and then every field in a fixed order, and the
 * Parcel constructor reads them back in that exact sequence, so the two must be changed together.
 */
package com.evmetro.znj.mine.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderDetailInfo extends BaseOrderInfo{
    /**
     * Stored as a long and parcelled with writeLong.
     */
    private long createTime;
    /**
     * The money amounts are floats; only shippingFee is a double.
     */
    private float amount;
    private String userMobile;
    private float amountPay;
    private float couponAmount;
    private float redAmount;


    private String payMethodName;
    private int isSendGroupCard;// 是否赠送团卡
    /**
     * The JSON key "remark" fills this field, which the getters and the parcel code call remar.
     */
    @SerializedName("remark")
    private String remar;
    /**
     * Two voucher counts, total and still usable. They are taken as given, with no check that one
     * is not above the other.
     */
    private int goodsCardTotalNum;
    private int goodsCardCanUseNum;

    /**
     * The keys consignee, phone and address fill the delivery contact fields; the other annotated
     * keys in this class match their field names.
     */
    @SerializedName("consignee")
    private String consignee;
    @SerializedName("phone")
    private String consigneePhone;
    @SerializedName("address")
    private String consigneeAddress;
    private String regionName;

    @SerializedName("shopId")
    private int shopId;
    @SerializedName("shopName")
    private String shopName;
    /**
     * This field has no annotation, so Gson fills it only from a key spelled exactly shopScroe.
     */
    private int shopScroe;
    private String shopImgUrl;
    @SerializedName("shopPhone")
    private String shopPhone;
    @SerializedName("shopAddress")
    private String shopAddress;
    @SerializedName("eastWay")
    private String eastWay;
    @SerializedName("westWay")
    private String westWay;
    private double shippingFee;

    /**
     * Numeric type code, parcelled last.
     */
    private int type;

    public double getShippingFee() {

        return shippingFee;
    }

    public void setShippingFee(double shippingFee) {
        this.shippingFee = shippingFee;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }


    public float getAmountPay() {
        return amountPay;
    }

    public void setAmountPay(float amountPay) {
        this.amountPay = amountPay;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public float getRedAmount() {
        return redAmount;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setRedAmount(float redAmount) {
        this.redAmount = redAmount;
    }

    public String getPayMethodName() {
        return payMethodName;
    }

    public void setPayMethodName(String payMethodName) {
        this.payMethodName = payMethodName;
    }

    public int getIsSendGroupCard() {
        return isSendGroupCard;
    }

    public void setIsSendGroupCard(int isSendGroupCard) {
        this.isSendGroupCard = isSendGroupCard;
    }

    public String getRemar() {
        return remar;
    }

    public void setRemar(String remar) {
        this.remar = remar;
    }

    public int getGoodsCardTotalNum() {
        return goodsCardTotalNum;
    }

    public void setGoodsCardTotalNum(int goodsCardTotalNum) {
        this.goodsCardTotalNum = goodsCardTotalNum;
    }

    public int getGoodsCardCanUseNum() {
        return goodsCardCanUseNum;
    }

    public void setGoodsCardCanUseNum(int goodsCardCanUseNum) {
        this.goodsCardCanUseNum = goodsCardCanUseNum;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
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

    public int getShopScroe() {
        return shopScroe;
    }

    public void setShopScroe(int shopScroe) {
        this.shopScroe = shopScroe;
    }

    public String getShopImgUrl() {
        return shopImgUrl;
    }

    public void setShopImgUrl(String shopImgUrl) {
        this.shopImgUrl = shopImgUrl;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getEastWay() {
        return eastWay;
    }

    public void setEastWay(String eastWay) {
        this.eastWay = eastWay;
    }

    public String getWestWay() {
        return westWay;
    }

    public void setWestWay(String westWay) {
        this.westWay = westWay;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first, and the constructor's super(in) reads them back first.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.createTime);
        dest.writeFloat(this.amount);
        // writeString accepts null and readString gives it back as null, so absent text fields
        // survive the round trip.
        dest.writeString(this.userMobile);
        dest.writeFloat(this.amountPay);
        dest.writeFloat(this.couponAmount);
        dest.writeFloat(this.redAmount);
        dest.writeString(this.payMethodName);
        dest.writeInt(this.isSendGroupCard);
        dest.writeString(this.remar);
        dest.writeInt(this.goodsCardTotalNum);
        dest.writeInt(this.goodsCardCanUseNum);
        dest.writeString(this.consignee);
        dest.writeString(this.consigneePhone);
        dest.writeString(this.consigneeAddress);
        dest.writeString(this.regionName);
        dest.writeInt(this.shopId);
        dest.writeString(this.shopName);
        dest.writeInt(this.shopScroe);
        dest.writeString(this.shopImgUrl);
        dest.writeString(this.shopPhone);
        dest.writeString(this.shopAddress);
        dest.writeString(this.eastWay);
        dest.writeString(this.westWay);
        // shippingFee is written as a double and read with readDouble; a mismatch in width here
        // would shift every later read.
        dest.writeDouble(this.shippingFee);
        dest.writeInt(this.type);
    }

    /**
     * Each read mirrors one write in writeToParcel, in the same order. A new field must go at the
     * same position in both.
     */
    protected OrderDetailInfo(Parcel in) {
        super(in);
        this.createTime = in.readLong();
        this.amount = in.readFloat();
        this.userMobile = in.readString();
        this.amountPay = in.readFloat();
        this.couponAmount = in.readFloat();
        this.redAmount = in.readFloat();
        this.payMethodName = in.readString();
        this.isSendGroupCard = in.readInt();
        this.remar = in.readString();
        this.goodsCardTotalNum = in.readInt();
        this.goodsCardCanUseNum = in.readInt();
        this.consignee = in.readString();
        this.consigneePhone = in.readString();
        this.consigneeAddress = in.readString();
        this.regionName = in.readString();
        this.shopId = in.readInt();
        this.shopName = in.readString();
        this.shopScroe = in.readInt();
        this.shopImgUrl = in.readString();
        this.shopPhone = in.readString();
        this.shopAddress = in.readString();
        this.eastWay = in.readString();
        this.westWay = in.readString();
        this.shippingFee = in.readDouble();
        this.type = in.readInt();
    }

    /**
     * Parcelable needs a static CREATOR, which Android uses to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<OrderDetailInfo> CREATOR = new Parcelable.Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel source) {
            return new OrderDetailInfo(source);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            // Returns an array of null slots for the Parcel code to fill.
            return new OrderDetailInfo[size];
        }
    };
}
