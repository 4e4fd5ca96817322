/*
 * Stand-in for the galnefen live SDK's com.galnefen.media.entity.MessageInfo, written from the app's
 * callers (VDtailPresenter, VDetailFragment, MessageAdapter). Part of the galnefen stand-in: the
 * messages are made and kept by IPlayer's in-memory topic room.
 */
package com.galnefen.media.entity;

/** One message of a live topic's chat: text ("text2") or a picture ("picture2"). */
public class MessageInfo {
    private String uid;
    private String nickName;
    private long createTime;
    private String type;
    private String content;
    private ExtraInfo extraInfo;
    private PictureInfo pictureInfo;

    public MessageInfo(String uid, String nickName, long createTime, String type, String content,
                       ExtraInfo extraInfo, PictureInfo pictureInfo) {
        this.uid = uid;
        this.nickName = nickName;
        this.createTime = createTime;
        this.type = type;
        this.content = content;
        this.extraInfo = extraInfo;
        this.pictureInfo = pictureInfo;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    /** When it was sent; messages are ordered and told apart by it. */
    public long getCreateTime() {
        return createTime;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public PictureInfo getPictureInfo() {
        return pictureInfo;
    }
}
