package com.evmetro.znj.locallife.message;

/**
 * One message of a private chat.
 */
public class IMsgDetailItemBean {

    private int id;
    /** The uid of the user who sent it. */
    private int sender;
    /** 1 text (may hold emoji tokens), 2 picture (content is its URL). */
    private int type;
    private String content;
    /** Sent time, in seconds. */
    private String createTime;
    /** createTime as shown; set by the chat screen. */
    private String realTime;
    /** Whether the time is shown above the message (a long gap since the one before). */
    private boolean showTime;

    public int getId() {
        return id;
    }

    public int getSender() {
        return sender;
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

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
