/*
 * Holds one popup advertisement record on top of the fields inherited from BaseAdBean, with a
 * plain getter and setter for each field, and lets it cross Android component boundaries as a
 * Parcelable. Writing and reading are paired: writeToParcel emits the superclass data, then this
 * class's own fields, then a second copy of id and the inherited link and action fields, and the
 * Parcel constructor consumes exactly that sequence. hashCode starts from the superclass hash and
 * folds in every field, including the inherited id.
 */
package com.evmetro.znj.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.advert.model.BaseAdBean;

/**
 * The fields id, isLink, linkType, linkModid, resourceId, linkTo, linkUrl, itemcount,
 * actionModule, actionCode, actionType and actionId are not declared here; this class reads and
 * writes them directly as members inherited from BaseAdBean.
 */
public class PopupAdBean extends BaseAdBean {

    /**
     * Numeric fields stay 0 and string fields stay null until a setter or the Parcel constructor
     * fills them; no setter checks ranges or relations between fields.
     */
    private int adId;
    private int answer;
    private String areaIds;
    private String clienttype;
    private String code;
    private int enabled;
    /**
     * endTime, showTime and startTime are plain ints copied through unchanged, with no unit
     * conversion and no check that start comes before end.
     */
    private int endTime;
    private int foreignId;
    private int foreignParentId;
    private String imgUrl;
    private int isAnswer;
    private String linkName;
    private int mediaType;
    private String module;
    private String name;
    private String option1;
    private String option2;
    private int positionCode;
    private int positionId;
    private String positionName;
    private String questions;
    private int showTime;
    private int sort;
    private int startTime;
    private String title;
    private int type;

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public String getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(String areaIds) {
        this.areaIds = areaIds;
    }

    public String getClienttype() {
        return clienttype;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getForeignId() {
        return foreignId;
    }

    public void setForeignId(int foreignId) {
        this.foreignId = foreignId;
    }

    public int getForeignParentId() {
        return foreignParentId;
    }

    public void setForeignParentId(int foreignParentId) {
        this.foreignParentId = foreignParentId;
    }

    /**
     * getId and setId only touch the inherited id field, which is the same field this class writes
     * to the Parcel and mixes into hashCode.
     */
    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(int isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getLinkName() {
        return linkName;
    }

    public void setLinkName(String linkName) {
        this.linkName = linkName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public int getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(int positionCode) {
        this.positionCode = positionCode;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts from super.hashCode() and, for each field in a fixed order, multiplies the running
     * total by 31 and adds that field's value, letting int arithmetic wrap on overflow. For
     * example, with a super hash of 0, adId 2 and answer 1, the first two steps give (0*31+2)*31+1
     * = 63. String fields go through StringUtils.checkNull before their hashCode is taken.
     * Reordering any of these lines changes every resulting hash.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = result * 31 + adId;
        result = result * 31 + answer;
        result = result * 31 + StringUtils.checkNull(areaIds).hashCode();
        result = result * 31 + StringUtils.checkNull(clienttype).hashCode();
        result = result * 31 + StringUtils.checkNull(code).hashCode();
        result = result * 31 + enabled;
        result = result * 31 + endTime;
        result = result * 31 + foreignId;
        result = result * 31 + foreignParentId;
        // id is mixed in explicitly at this position, between foreignParentId and imgUrl, whatever
        // super.hashCode() already covers.
        result = result * 31 + id;
        result = result * 31 + StringUtils.checkNull(imgUrl).hashCode();
        result = result * 31 + isAnswer;
        result = result * 31 + StringUtils.checkNull(linkName).hashCode();
        result = result * 31 + mediaType;
        result = result * 31 + StringUtils.checkNull(module).hashCode();
        result = result * 31 + StringUtils.checkNull(name).hashCode();
        result = result * 31 + StringUtils.checkNull(option1).hashCode();
        result = result * 31 + StringUtils.checkNull(option2).hashCode();
        result = result * 31 + positionCode;
        result = result * 31 + positionId;
        result = result * 31 + StringUtils.checkNull(positionName).hashCode();
        result = result * 31 + StringUtils.checkNull(questions).hashCode();
        result = result * 31 + showTime;
        result = result * 31 + sort;
        result = result * 31 + startTime;
        result = result * 31 + StringUtils.checkNull(title).hashCode();
        result = result * 31 + type;
        return result;
    }

    /**
     * Leaves every field at its default so an instance can be built up through setters without a
     * Parcel.
     */
    public PopupAdBean() {
    }

    /**
     * Each read must match writeToParcel in order and type. super(in) first consumes whatever
     * BaseAdBean wrote, and then the 26 own fields follow in declaration order. If a readInt and a
     * readString were swapped, every later value would be misaligned.
     */
    protected PopupAdBean(Parcel in) {
        super(in);
        this.adId = in.readInt();
        this.answer = in.readInt();
        this.areaIds = in.readString();
        this.clienttype = in.readString();
        this.code = in.readString();
        this.enabled = in.readInt();
        this.endTime = in.readInt();
        this.foreignId = in.readInt();
        this.foreignParentId = in.readInt();
        this.imgUrl = in.readString();
        this.isAnswer = in.readInt();
        this.linkName = in.readString();
        this.mediaType = in.readInt();
        this.module = in.readString();
        this.name = in.readString();
        this.option1 = in.readString();
        this.option2 = in.readString();
        this.positionCode = in.readInt();
        this.positionId = in.readInt();
        this.positionName = in.readString();
        this.questions = in.readString();
        this.showTime = in.readInt();
        this.sort = in.readInt();
        this.startTime = in.readInt();
        this.title = in.readString();
        this.type = in.readInt();
        // base class fields follow again, mirroring writeToParcel
        this.id = in.readInt();
        this.isLink = in.readString();
        this.linkType = in.readString();
        this.linkModid = in.readInt();
        this.resourceId = in.readString();
        this.linkTo = in.readString();
        this.linkUrl = in.readString();
        this.itemcount = in.readString();
        this.actionModule = in.readString();
        this.actionCode = in.readString();
        this.actionType = in.readString();
        this.actionId = in.readInt();
    }

    /**
     * Returns 0 because no special objects, such as file descriptors, are flagged in the written
     * contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is a contract with the Parcel constructor: superclass data, then the 26 own
     * fields in declaration order, then id and the eleven link and action fields. A new field
     * needs a matching write here and a read at the same position in the constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.adId);
        dest.writeInt(this.answer);
        dest.writeString(this.areaIds);
        dest.writeString(this.clienttype);
        dest.writeString(this.code);
        dest.writeInt(this.enabled);
        dest.writeInt(this.endTime);
        dest.writeInt(this.foreignId);
        dest.writeInt(this.foreignParentId);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.isAnswer);
        dest.writeString(this.linkName);
        dest.writeInt(this.mediaType);
        dest.writeString(this.module);
        dest.writeString(this.name);
        dest.writeString(this.option1);
        dest.writeString(this.option2);
        dest.writeInt(this.positionCode);
        dest.writeInt(this.positionId);
        dest.writeString(this.positionName);
        dest.writeString(this.questions);
        dest.writeInt(this.showTime);
        dest.writeInt(this.sort);
        dest.writeInt(this.startTime);
        dest.writeString(this.title);
        dest.writeInt(this.type);
        dest.writeInt(this.id);
        dest.writeString(this.isLink);
        dest.writeString(this.linkType);
        dest.writeInt(this.linkModid);
        dest.writeString(this.resourceId);
        dest.writeString(this.linkTo);
        dest.writeString(this.linkUrl);
        dest.writeString(this.itemcount);
        dest.writeString(this.actionModule);
        dest.writeString(this.actionCode);
        dest.writeString(this.actionType);
        dest.writeInt(this.actionId);
    }

    /**
     * Android's Parcelable mechanism finds this static field by name to rebuild instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray only allocates
     * an array of nulls.
     */
    public static final Parcelable.Creator<PopupAdBean> CREATOR = new Parcelable.Creator<PopupAdBean>() {
        @Override
        public PopupAdBean createFromParcel(Parcel source) {
            return new PopupAdBean(source);
        }

        @Override
        public PopupAdBean[] newArray(int size) {
            return new PopupAdBean[size];
        }
    };
}
