/*
 * Carries one bank card from server JSON and between screens. Gson fills the fields by name, and
 * accountName also accepts the key cardHolderName. The Parcelable methods write and read all eight
 * fields in one fixed order, so an instance can travel in an Intent.
 */
package com.evmetro.znj.mine.settings.bank.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One bank card of the user. The card number is read as account or bankAccount and the holder's
 * name set as accountName and read as cardHolderName: each pair is one field.
 */
public class BankInfo implements Parcelable {
    private int id;
    /** The card kind; see BankType. */
    private int type;
    private String bankName;
    private String bankPlace;
    private String account;
    /**
     * Gson writes this field as accountName and, on reading, accepts either accountName or
     * cardHolderName. If both keys appear, the one read last wins.
     */
    @SerializedName(value = "accountName", alternate = "cardHolderName")
    private String accountName;
    private String imgUrl;
    /** Bit 1 set for the default card. */
    private int isDefault;

    /**
     * Leaves the ints at 0 and the strings null until setters or Gson fill them.
     */
    public BankInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankPlace(String bankPlace) {
        this.bankPlace = bankPlace;
    }

    public String getAccount() {
        return account;
    }

    public String getBankAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCardHolderName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * There is no setter, so the value comes only from Gson or from a parcel.
     */
    public int getIsDefault() {
        return isDefault;
    }

    /**
     * 0 means that no file descriptors are among the written values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and strings are read back by position, so this write order must match BankInfo(Parcel)
     * exactly. A new field has to go in at the same place in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.bankName);
        dest.writeString(this.bankPlace);
        dest.writeString(this.account);
        dest.writeString(this.accountName);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.isDefault);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. A null string comes back as null,
     * because writeString and readString both carry null.
     */
    protected BankInfo(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.bankName = in.readString();
        this.bankPlace = in.readString();
        this.account = in.readString();
        this.accountName = in.readString();
        this.imgUrl = in.readString();
        this.isDefault = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds a BankInfo from a
     * parcel, for example from an Intent extra.
     */
    public static final Parcelable.Creator<BankInfo> CREATOR = new Parcelable.Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
