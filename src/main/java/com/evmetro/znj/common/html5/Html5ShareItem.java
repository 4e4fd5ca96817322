/*
 * Carries an H5 page's share settings through Android's Parcel so they can travel in an Intent
 * extra. writeToParcel writes the four strings in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR lets the framework rebuild single items and arrays.
 */
package com.evmetro.znj.common.html5;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The share settings of an H5 page (users/queryHtml5Share): the page to open and what a WeChat
 * share of it shows. Html5Activity receives it as the "html5Item" extra.
 */
public class Html5ShareItem implements Parcelable {

    private String linkUrl;
    private String title;
    private String content;
    private String imgUrl;

    public Html5ShareItem() {
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Reads in exactly the order writeToParcel writes: linkUrl, title, content, imgUrl; reordering
     * only one side puts values into the wrong fields.
     */
    protected Html5ShareItem(Parcel in) {
        linkUrl = in.readString();
        title = in.readString();
        content = in.readString();
        imgUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imgUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Html5ShareItem> CREATOR = new Creator<Html5ShareItem>() {
        @Override
        public Html5ShareItem createFromParcel(Parcel source) {
            return new Html5ShareItem(source);
        }

        @Override
        public Html5ShareItem[] newArray(int size) {
            return new Html5ShareItem[size];
        }
    };
}
