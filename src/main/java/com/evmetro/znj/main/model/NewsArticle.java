/*
 * Holds one news article row as Gson fills it from the JSON keys named in each @SerializedName,
 * and carries it between screens as a Parcelable. writeToParcel writes the ten fields in one fixed
 * order, and the Parcel constructor reads them back in exactly that order; CREATOR calls that
 * constructor. A new field must go at the same position in both methods, or every later field is
 * read from the wrong bytes. Title, previewImage, createTime and isHighLight have no setter, so
 * only Gson or a Parcel fills them.
 */
package com.evmetro.znj.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One news list row, also handed to the detail screen as a Parcelable ("NewsContentItem").
 * articleType 0 = local article (loaded by articleId), 1 = China-search page (loaded from
 * currentUrl).
 */
public class NewsArticle implements Parcelable {

    @SerializedName("articleId")
    private String articleId;
    @SerializedName("articleCatId")
    private String articleCatId;
    @SerializedName("articleType")
    private int articleType;
    @SerializedName("title")
    private String title;
    @SerializedName("previewImage")
    private String previewImage;
    @SerializedName("createTime")
    private String createTime;
    /**
     * 1 shows the title highlighted.
     */
    @SerializedName("isHighLight")
    private int isHighLight;
    @SerializedName("currentUrl")
    private String currentUrl;
    @SerializedName("idForChinaSearch")
    private String idForChinaSearch;
    /**
     * Has a setter but no getter here, yet it still travels in the Parcel as a single byte.
     */
    @SerializedName("share")
    private boolean share;

    /**
     * Leaves every field at its default (null, 0 or false), and Gson then overwrites the ones
     * whose keys appear in the JSON.
     */
    public NewsArticle() {
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleCatId() {
        return articleCatId;
    }

    public void setArticleCatId(String articleCatId) {
        this.articleCatId = articleCatId;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getTitle() {
        return title;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsHighLight() {
        return isHighLight;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getIdForChinaSearch() {
        return idForChinaSearch;
    }

    public void setIdForChinaSearch(String idForChinaSearch) {
        this.idForChinaSearch = idForChinaSearch;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected NewsArticle(Parcel in) {
        this.articleId = in.readString();
        this.articleCatId = in.readString();
        this.articleType = in.readInt();
        this.title = in.readString();
        this.previewImage = in.readString();
        this.createTime = in.readString();
        // Must stay the second readInt: the first one is articleType, matching the two writeInt
        // calls in writeToParcel.
        this.isHighLight = in.readInt();
        this.currentUrl = in.readString();
        this.idForChinaSearch = in.readString();
        // Any nonzero byte reads as true, so the 1 written for true and the 0 written for false
        // both round-trip.
        this.share = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleId);
        dest.writeString(this.articleCatId);
        dest.writeInt(this.articleType);
        dest.writeString(this.title);
        dest.writeString(this.previewImage);
        dest.writeString(this.createTime);
        dest.writeInt(this.isHighLight);
        dest.writeString(this.currentUrl);
        dest.writeString(this.idForChinaSearch);
        // The boolean is stored as a byte, 1 for true and 0 for false, and the constructor decodes
        // it the same way.
        dest.writeByte(this.share ? (byte) 1 : (byte) 0);
    }

    public static final Creator<NewsArticle> CREATOR = new Creator<NewsArticle>() {
        @Override
        public NewsArticle createFromParcel(Parcel source) {
            return new NewsArticle(source);
        }

        @Override
        public NewsArticle[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcel code then fills
            // through createFromParcel.
            return new NewsArticle[size];
        }
    };
}
