package com.evmetro.znj.main.model;

import android.os.Parcel;

import com.evmetro.znj.advert.model.BaseAdBean;
import com.google.gson.annotations.SerializedName;

/**
 * One local-life area category (gdmmArea). A tap opens it through the ad router, so it carries the
 * link fields of BaseAdBean; LocalLifeModel tags it with actionType "area" and its id.
 */
public class CategoryBean extends BaseAdBean {

    @SerializedName("name")
    private String name;
    @SerializedName("imgUrl")
    private String imgUrl;
    /**
     * Short tip shown on the icon, e.g. "new"; empty for none.
     */
    @SerializedName("attribute")
    private String attribute;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAttribute() {
        return attribute;
    }

    public CategoryBean() {
    }

    /**
     * Reads the base fields through super(in), then this class's fields in writeToParcel's order.
     */
    protected CategoryBean(Parcel in) {
        super(in);
        this.name = in.readString();
        this.imgUrl = in.readString();
        this.attribute = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.imgUrl);
        dest.writeString(this.attribute);
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
