package com.evmetro.znj.locallife.message.system;

import android.os.Parcel;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.advert.model.BaseAdBean;

/**
 * One system message (gdmmMsgPushTpl). A tap opens its target through the ad router, so it carries
 * the link fields of BaseAdBean.
 */
public class MsgSystemBean extends BaseAdBean {

    /** The user's copy of the message, which is what gets deleted. */
    private int msgPushLogId;
    private String title;
    private String content;
    /** The message's picture. */
    private String subjectImg;
    /** Sent time, in seconds. */
    private String createTime;
    /** createTime as shown, worked out against the server time. */
    private String realTime;

    public MsgSystemBean() {
    }

    public int getMsgPushLogId() {
        return msgPushLogId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubjectImg() {
        return subjectImg;
    }

    public String getRealTime() {
        return realTime;
    }

    /**
     * Sets the shown time from createTime and the server time (seconds): today and yesterday
     * with the hour, older messages with the date.
     */
    public void setRealTime(String serverTime) {
        this.realTime = TimeUtils.formatNewsTime(createTime, serverTime, 1);
    }

    /**
     * Reads the base fields through super(in), then this class's fields in writeToParcel's order.
     */
    protected MsgSystemBean(Parcel in) {
        super(in);
        this.msgPushLogId = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.subjectImg = in.readString();
        this.createTime = in.readString();
        this.realTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.msgPushLogId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.subjectImg);
        dest.writeString(this.createTime);
        dest.writeString(this.realTime);
    }

    public static final Creator<MsgSystemBean> CREATOR = new Creator<MsgSystemBean>() {
        @Override
        public MsgSystemBean createFromParcel(Parcel source) {
            return new MsgSystemBean(source);
        }

        @Override
        public MsgSystemBean[] newArray(int size) {
            return new MsgSystemBean[size];
        }
    };
}
