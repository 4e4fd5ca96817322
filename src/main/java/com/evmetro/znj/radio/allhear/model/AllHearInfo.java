package com.evmetro.znj.radio.allhear.model;

import com.google.gson.annotations.SerializedName;

/**
 * A replay of an FM programme, an item of bcPost/replayList: the replay post and its stream.
 */
public class AllHearInfo {
    @SerializedName("postId")
    private int postId;
    @SerializedName("subject")
    private String subject;
    /** When the replayed broadcast was aired, in seconds. */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("url")
    private String url;

    public int getPostId() {
        return postId;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }
}
