package com.evmetro.znj.advert.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ad of an ad slot (gdmmAd): its image or text, how long it shows, and (through BaseAdBean)
 * where a tap leads. Sign-in ads may carry a question with its answer.
 */
public class AdInfo extends BaseAdBean {

    private int adId;
    private String name;
    private String imgUrl;
    private String adTitle;
    /** Seconds the ad stays on screen (launch and sign-in ads). */
    private int showTime;
    /** 0 = image ad, 3 = text ad. */
    private int mediaType;
    /** 1 when the user may close the ad. */
    private int positionEnabled;
    /** "1" when a sign-in ad asks a question. */
    private String isAnswer;
    private String questions;
    /** The two answers offered. */
    private String option1;
    private String option2;
    /** The right answer, "1" or "2". */
    private String answer;
    private String linkName;
    /** A local drawable shown beside the title (set by the app, not sent). */
    private transient int rsId;

    public AdInfo() {
    }

    public int getAdId() {
        return adId;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public int getShowTime() {
        return showTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getPositionEnabled() {
        return positionEnabled;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public String getQuestions() {
        return questions;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getAnswer() {
        return answer;
    }

    public String getLinkName() {
        return linkName;
    }

    public int getRsId() {
        return rsId;
    }

    public void setRsId(int rsId) {
        this.rsId = rsId;
    }

    /**
     * Reads in the order writeToParcel writes: BaseAdBean's fields first.
     */
    protected AdInfo(Parcel in) {
        super(in);
        adId = in.readInt();
        name = in.readString();
        imgUrl = in.readString();
        adTitle = in.readString();
        showTime = in.readInt();
        mediaType = in.readInt();
        positionEnabled = in.readInt();
        isAnswer = in.readString();
        questions = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        answer = in.readString();
        linkName = in.readString();
        rsId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(adId);
        dest.writeString(name);
        dest.writeString(imgUrl);
        dest.writeString(adTitle);
        dest.writeInt(showTime);
        dest.writeInt(mediaType);
        dest.writeInt(positionEnabled);
        dest.writeString(isAnswer);
        dest.writeString(questions);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(answer);
        dest.writeString(linkName);
        dest.writeInt(rsId);
    }

    public static final Parcelable.Creator<AdInfo> CREATOR = new Parcelable.Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel source) {
            return new AdInfo(source);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
