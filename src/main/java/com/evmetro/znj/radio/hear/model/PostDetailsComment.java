package com.evmetro.znj.radio.hear.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment on an FM post (an item of bcComment/list and of the post's bcCommentList), or a reply
 * to one: text with pictures, or a voice message (isAudio). A comment carries its first replies
 * (bcCommentList) and how many it has in all (sonCommentNum). It travels to the all-replies screen
 * as a Parcelable.
 */
public class PostDetailsComment implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("commentId")
    private int commentId;
    @SerializedName("postId")
    private int postId;
    @SerializedName("uid")
    private int uid;
    @SerializedName("userName")
    private String userName;
    /** The writer's avatar. */
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("medalLevel")
    private int medalLevel;
    /** 1 = written by the host. */
    @SerializedName("isHost")
    private int isHost;
    /** Seconds since the epoch. */
    @SerializedName("createTime")
    private long createTime;
    /** 0 = shown; 1 and 2 = deleted (by its writer, by a moderator). */
    @SerializedName("status")
    private int status;
    @SerializedName("floor")
    private int floor;
    @SerializedName("content")
    private String content;
    /** 1 = a voice message at audioUrl, audioSecond seconds long. */
    @SerializedName("isAudio")
    private int isAudio;
    @SerializedName("audioUrl")
    private String audioUrl;
    @SerializedName("audioSecond")
    private float audioSecond;
    @SerializedName("bcImgList")
    private List<GbCommentImgItem> bcImgList;
    @SerializedName("bcCommentList")
    private List<PostDetailsComment> bcCommentList;
    @SerializedName("sonCommentNum")
    private int sonCommentNum;

    public int getId() {
        return id;
    }

    public int getCommentId() {
        return commentId;
    }

    public int getPostId() {
        return postId;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public int getIsHost() {
        return isHost;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getFloor() {
        return floor;
    }

    public String getContent() {
        return content;
    }

    public int getIsAudio() {
        return isAudio;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public float getAudioSecond() {
        return audioSecond;
    }

    public List<GbCommentImgItem> getBcImgList() {
        return bcImgList;
    }

    public List<PostDetailsComment> getBcCommentList() {
        return bcCommentList;
    }

    public int getSonCommentNum() {
        return sonCommentNum;
    }

    public PostDetailsComment() {
    }

    protected PostDetailsComment(Parcel in) {
        id = in.readInt();
        commentId = in.readInt();
        postId = in.readInt();
        uid = in.readInt();
        userName = in.readString();
        imgUrl = in.readString();
        medalLevel = in.readInt();
        isHost = in.readInt();
        createTime = in.readLong();
        status = in.readInt();
        floor = in.readInt();
        content = in.readString();
        isAudio = in.readInt();
        audioUrl = in.readString();
        audioSecond = in.readFloat();
        // The pictures are Serializable and travel through readList/writeList.
        bcImgList = new ArrayList<>();
        in.readList(bcImgList, GbCommentImgItem.class.getClassLoader());
        bcCommentList = in.createTypedArrayList(CREATOR);
        sonCommentNum = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeInt(id);
        dest.writeInt(commentId);
        dest.writeInt(postId);
        dest.writeInt(uid);
        dest.writeString(userName);
        dest.writeString(imgUrl);
        dest.writeInt(medalLevel);
        dest.writeInt(isHost);
        dest.writeLong(createTime);
        dest.writeInt(status);
        dest.writeInt(floor);
        dest.writeString(content);
        dest.writeInt(isAudio);
        dest.writeString(audioUrl);
        dest.writeFloat(audioSecond);
        dest.writeList(bcImgList);
        dest.writeTypedList(bcCommentList);
        dest.writeInt(sonCommentNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostDetailsComment> CREATOR = new Creator<PostDetailsComment>() {
        @Override
        public PostDetailsComment createFromParcel(Parcel source) {
            return new PostDetailsComment(source);
        }

        @Override
        public PostDetailsComment[] newArray(int size) {
            return new PostDetailsComment[size];
        }
    };
}
