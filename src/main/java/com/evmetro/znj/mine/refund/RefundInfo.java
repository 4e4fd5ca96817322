/*
 * Holds one refund application as read from JSON through Gson and passed between Android
 * components as a Parcelable. Four fields take their values from differently named JSON keys
 * through @SerializedName. The getters for the bank number and the account holder name return
 * masked text for display. The raw values stay in the fields, and writeToParcel copies those raw
 * values. The Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.evmetro.znj.mine.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class RefundInfo implements Parcelable {
    /**
     * 退款申请状态
     */
    private int status;

    /**
     * 失败原因
     */
    @SerializedName("handMsg")
    private String reason;

    /**
     * 退款申请时间
     */
    private int createTime;

    /**
     * 银行卡号
     */
    private String bankNum;

    /**
     * 退款金额
     */
    @SerializedName("money")
    private double amount;

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 结果时间
     */
    private int resultTime;

    /**
     * 银行类型
     */
    private int bankType;

    /**
     * 持有人姓名
     */
    @SerializedName("ownerName")
    private String accountName;

    /**
     * 银行归属地
     */
    private String bankPlace;

    /**
     * 手续费
     */
    private double handCharge;

    /**
     * 退款失败的凭据
     */
    @SerializedName("handImg")
    public String failImag;

    /**
     * Returns a null or empty number unchanged. Otherwise it keeps the first and last four digits
     * of a run of 9 to 28 digits and puts a fixed "**** ****" between them, e.g.
     * "1234567812345678" becomes "1234 **** **** 5678". Numbers shorter than 9 digits do not match
     * and are returned as stored.
     */
    public String getBankAccount() {
        return StringUtils.isEmpty(bankNum) ? bankNum : bankNum.replaceAll("(\\d{4})\\d{1,20}(\\d{4})", "$1 **** **** $2");
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    /**
     * Unlike getBankAccount, this returns the number unmasked.
     */
    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getResultTime() {
        return resultTime;
    }

    public void setResultTime(int resultTime) {
        this.resultTime = resultTime;
    }

    public int getBankType() {
        return bankType;
    }

    public void setBankType(int bankType) {
        this.bankType = bankType;
    }

    /**
     * Hides only the first character, so "abcd" becomes "*bcd" and the length is kept. A null or
     * empty name is returned as it is.
     */
    public String getAccountName() {
        return StringUtils.isEmpty(accountName) ? accountName : "*" + accountName.substring(1);
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankPlace() {
        return bankPlace;
    }

    public void setBankPlace(String bankPlace) {
        this.bankPlace = bankPlace;
    }

    public double getHandCharge() {
        return handCharge;
    }

    public void setHandCharge(double handCharge) {
        this.handCharge = handCharge;
    }

    public String getFailImag() {
        return failImag;
    }

    public void setFailImag(String failImag) {
        this.failImag = failImag;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.reason);
        dest.writeInt(this.createTime);
        dest.writeString(this.bankNum);
        dest.writeDouble(this.amount);
        dest.writeString(this.bankName);
        dest.writeInt(this.resultTime);
        dest.writeInt(this.bankType);
        dest.writeString(this.accountName);
        dest.writeString(this.bankPlace);
        dest.writeDouble(this.handCharge);
        dest.writeString(this.failImag);
    }

    public RefundInfo() {
    }

    protected RefundInfo(Parcel in) {
        this.status = in.readInt();
        this.reason = in.readString();
        this.createTime = in.readInt();
        this.bankNum = in.readString();
        this.amount = in.readDouble();
        this.bankName = in.readString();
        this.resultTime = in.readInt();
        this.bankType = in.readInt();
        this.accountName = in.readString();
        this.bankPlace = in.readString();
        this.handCharge = in.readDouble();
        this.failImag = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild RefundInfo objects from a Parcel; it
     * delegates to the protected constructor.
     */
    public static final Parcelable.Creator<RefundInfo> CREATOR = new Parcelable.Creator<RefundInfo>() {
        @Override
        public RefundInfo createFromParcel(Parcel source) {
            return new RefundInfo(source);
        }

        @Override
        public RefundInfo[] newArray(int size) {
            return new RefundInfo[size];
        }
    };
}
