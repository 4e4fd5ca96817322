package com.evmetro.znj.locallife.message;

import java.util.List;

/**
 * One page of a private chat: both users and the messages, oldest first.
 */
public class IMsgDetailBean {

    /** The signed-in user. */
    private String uid;
    private String imageUrl;
    /** The other user. */
    private String friendUid;
    private String friendName;
    private String friendImageUrl;
    /** The server time of the answer, in seconds. */
    private String dateline;
    private List<IMsgDetailItemBean> messageList;

    public String getUid() {
        return uid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFriendUid() {
        return friendUid;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendImageUrl() {
        return friendImageUrl;
    }

    public String getDateline() {
        return dateline;
    }

    public List<IMsgDetailItemBean> getMessageList() {
        return messageList;
    }
}
