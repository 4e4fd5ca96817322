package com.evmetro.znj.locallife.message;

/**
 * One conversation of the message centre: the other user and the last message exchanged.
 */
public class IMessageBean {

    private String friendUid;
    private String friendName;
    private String friendImageUrl;
    /** The last message: 1 text, 2 picture. */
    private int type;
    private String content;
    /** Sent time of the last message, in seconds. */
    private String createTime;
    /** createTime as shown, worked out against the server time. */
    private String realTime;
    /** Messages from the friend not read yet. */
    private int unReadNum;

    public String getFriendUid() {
        return friendUid;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendImageUrl() {
        return friendImageUrl;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRealTime() {
        return realTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
