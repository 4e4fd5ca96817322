package com.evmetro.znj.locallife.message;

/**
 * The header rows of the message centre: for system messages, trade, community and new-follower
 * notices, the latest one's text and how many are unread. An empty bean shows the rows without
 * text or counts.
 */
public class MsgHeaderBean {

    private String systemContent;
    private int systemNum;
    private String tradeContent;
    private int tradeNum;
    private String forumContent;
    private int forumNum;
    private String fansContent;
    private int fansNum;

    public String getSystemContent() {
        return systemContent;
    }

    public int getSystemNum() {
        return systemNum;
    }

    public void setSystemNum(int systemNum) {
        this.systemNum = systemNum;
    }

    public String getTradeContent() {
        return tradeContent;
    }

    public int getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(int tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getForumContent() {
        return forumContent;
    }

    public int getForumNum() {
        return forumNum;
    }

    public void setForumNum(int forumNum) {
        this.forumNum = forumNum;
    }

    public String getFansContent() {
        return fansContent;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }
}
