package com.evmetro.znj.mine.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.utils.TimeUtils;

/**
 * The goods fields that order items and after-sales entries share. Subclasses parcel these fields
 * themselves, at the position their own format puts them, so this class adds nothing to the
 * parcel.
 */
public abstract class BaseOrderItem implements Parcelable {
    protected int goodsId;
    protected int productId;
    protected String goodsName;
    protected String thumbnail;
    protected int num;
    protected String specifications;
    /**
     * In seconds; for an after-sales entry, the time it was applied for.
     */
    protected int createTime;

    public BaseOrderItem() {
    }

    protected BaseOrderItem(Parcel in) {
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public int getCreateTime() {
        return createTime;
    }

    /**
     * createTime as "yyyy-MM-dd HH:mm".
     */
    public String getApplyTimeStr() {
        return TimeUtils.converToDateStr(createTime, "yyyy-MM-dd HH:mm");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The shared fields are written by the subclass; see the class comment.
    }
}
