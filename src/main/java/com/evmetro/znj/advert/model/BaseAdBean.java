/*
 * Holds one advert's link and action settings, filled by Gson from JSON or rebuilt from an Android
 * Parcel when it is passed between components. The fields are public and are also reachable
 * through getters and setters. writeToParcel and the Parcel constructor share one fixed field
 * order, and CREATOR ties that constructor to the framework. hashCode mixes only the link-related
 * fields, so two beans with different id or action fields can still hash alike.
 */
package com.evmetro.znj.advert.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class BaseAdBean implements Parcelable {
    public int id; // 广告id
    public String isLink; // 是否为链接
    public String linkType;
    /**
     * Gson fills linkModid from the JSON key linkModule, so the field name and the key differ.
     */
    @SerializedName("linkModule")
    public int linkModid;
    public String resourceId;
    public String linkTo;
    public String linkUrl; // 自定义链接
    @SerializedName("itemcount")
    public String itemcount;
    public String actionModule;
    public String actionCode;
    /**
     * This default stays when Gson builds the bean through the no-argument constructor and the
     * JSON has no actionType. The Parcel constructor instead overwrites it with whatever value was
     * written, null included.
     */
    public String actionType = "adv";
    public int actionId;
    public BaseAdBean() {
    }

    public String getIsLink() {
        return isLink;
    }

    public void setIsLink(String isLink) {
        this.isLink = isLink;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public int getLinkModid() {
        return linkModid;
    }

    public void setLinkModid(int linkModid) {
        this.linkModid = linkModid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getLinkTo() {
        return linkTo;
    }

    public void setLinkTo(String linkTo) {
        this.linkTo = linkTo;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    public String getActionModule() {
        return actionModule;
    }

    public void setActionModule(String actionModule) {
        this.actionModule = actionModule;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Each string passes through StringUtils.checkNull before hashCode is called on it. Each
        // step multiplies the running total by 31 before adding the next part. linkModid is added
        // raw, so the four later steps scale it by 31 to the fourth power, which is 923521. Any
        // int overflow wraps silently.
        int result = StringUtils.checkNull(isLink).hashCode();
        result = 31 * result + StringUtils.checkNull(linkType).hashCode();
        result = 31 * result + linkModid;
        result = 31 * result + StringUtils.checkNull(resourceId).hashCode();
        result = 31 * result + StringUtils.checkNull(linkTo).hashCode();
        result = 31 * result + StringUtils.checkNull(linkUrl).hashCode();
        result = 31 * result + StringUtils.checkNull(itemcount).hashCode();
        return result;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: twelve values, with ints
     * and strings interleaved. Adding, removing or reordering a field on one side without the
     * other shifts every later read.
     */
    protected BaseAdBean(Parcel in) {
        id = in.readInt();
        isLink = in.readString();
        linkType = in.readString();
        linkModid = in.readInt();
        resourceId = in.readString();
        linkTo = in.readString();
        linkUrl = in.readString();
        itemcount = in.readString();
        actionModule = in.readString();
        actionCode = in.readString();
        actionType = in.readString();
        actionId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(isLink);
        dest.writeString(linkType);
        dest.writeInt(linkModid);
        dest.writeString(resourceId);
        dest.writeString(linkTo);
        dest.writeString(linkUrl);
        dest.writeString(itemcount);
        dest.writeString(actionModule);
        dest.writeString(actionCode);
        dest.writeString(actionType);
        dest.writeInt(actionId);
    }

    public static final Creator<BaseAdBean> CREATOR = new Creator<BaseAdBean>() {
        @Override
        public BaseAdBean createFromParcel(Parcel source) {
            return new BaseAdBean(source);
        }

        @Override
        public BaseAdBean[] newArray(int size) {
            return new BaseAdBean[size];
        }
    };
}
