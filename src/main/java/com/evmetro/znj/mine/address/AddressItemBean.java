/*
 * Plain holder of one address's fields with getters and setters; being Serializable lets one
 * screen put it in an Intent or Bundle extra and the next screen read back a copy.
 */
package com.evmetro.znj.mine.address;

import java.io.Serializable;

/**
 * One shipping address of the user. Passed between screens as a Serializable extra.
 */
public class AddressItemBean implements Serializable {
    private String userAddressId;
    private String consignee;
    private String phone;
    private String regionName;
    /**
     * regionId is kept as a String; AddressSelector accepts a region id only as a string of digits
     * and opens on the province list for anything else.
     */
    private String regionId;
    private String addressName;
    /**
     * bestTime has a getter but no setter, so code outside the class can read it but not set it.
     */
    private String bestTime;
    /** Bit 1 set marks the default address. */
    private int isDefault;

    public String getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(String userAddressId) {
        this.userAddressId = userAddressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getBestTime() {
        return bestTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
