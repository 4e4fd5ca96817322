package com.evmetro.znj.locallife.message;

/**
 * Whether the user has unread messages (gdmmMsgPushLog / hasNotRead), for the message badges.
 */
public class HasMessageBean {

    /** Bit 0 set when there are unread messages. */
    private int hasNotRead;
    /** How many messages are unread. */
    private int notReadNum;

    public int getHasNotRead() {
        return hasNotRead;
    }

    public void setHasNotRead(int hasNotRead) {
        this.hasNotRead = hasNotRead;
    }

    public int getNotReadNum() {
        return notReadNum;
    }

    public void setNotReadNum(int notReadNum) {
        this.notReadNum = notReadNum;
    }
}
