/*
 * Gson beans for live programmes. MapBean wraps the programme list of a list answer, and
 * BcProgramLiveListBean holds one programme, filled by Gson through the SerializedName keys. The
 * programme bean also implements Parcelable so it can travel in an Intent or Bundle. Its Parcel
 * constructor and writeToParcel must keep the same field order and types, and any new field has to
 * be added to both.
 */
package com.evmetro.znj.broadcast.video.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds the live-programme beans: {@link MapBean} is the answer of bcProgramLive/list, and
 * {@link BcProgramLiveListBean} one video live or TV live programme (also the answer of
 * gdmm/findById for bcProgramTvLive). A programme travels to the detail screen as a Parcelable.
 */
public class VideoLiveInfoItem {

    public static class MapBean {
        /**
         * Gson leaves this null when the answer has no such key.
         */
        @SerializedName("bcProgramLiveList")
        private List<BcProgramLiveListBean> bcProgramLiveList;

        public List<BcProgramLiveListBean> getBcProgramLiveList() {
            return bcProgramLiveList;
        }
    }

    public static class BcProgramLiveListBean implements Parcelable {
        @SerializedName("id")
        private int id;
        @SerializedName("bcProgramTvLiveId")
        private int bcProgramTvLiveId;
        @SerializedName("name")
        private String name;
        @SerializedName("logo")
        private String logo;
        @SerializedName("description")
        private String description;
        @SerializedName("shareImg")
        private String shareImg;
        /** The stream address. */
        @SerializedName("url")
        private String url;
        /** 0 = a replay, playable at any time; otherwise live between startTime and endTime. */
        @SerializedName("isLive")
        private int isLive;
        /** Seconds since the epoch. */
        @SerializedName("startTime")
        private int startTime;
        /**
         * Seconds since the epoch; the programme list treats the programme as live while the
         * current second is at least startTime and below this value.
         */
        @SerializedName("endTime")
        private int endTime;
        /** The chat topic of the live room. */
        @SerializedName("topicId")
        private String topicId;
        /** The number a viewer's call goes to. */
        @SerializedName("number")
        private String number;
        /** Call mode; 1 and 2 let viewers call in. */
        @SerializedName("interact")
        private int interact;

        public int getId() {
            return id;
        }

        public int getBcProgramTvLiveId() {
            return bcProgramTvLiveId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getDescription() {
            return description;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getUrl() {
            return url;
        }

        public int getIsLive() {
            return isLive;
        }

        public int getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getNumber() {
            return number;
        }

        public int getInteract() {
            return interact;
        }

        /**
         * No-argument constructor, used for plain creation and by Gson.
         */
        public BcProgramLiveListBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel wrote them; a Parcel carries no
         * field names, so any mismatch shifts every later value.
         */
        protected BcProgramLiveListBean(Parcel in) {
            id = in.readInt();
            bcProgramTvLiveId = in.readInt();
            name = in.readString();
            logo = in.readString();
            description = in.readString();
            shareImg = in.readString();
            url = in.readString();
            isLive = in.readInt();
            startTime = in.readInt();
            endTime = in.readInt();
            topicId = in.readString();
            number = in.readString();
            interact = in.readInt();
        }

        /**
         * Strings are written even when null; Parcel.writeString stores null and readString gives
         * it back.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same order as the Parcel constructor reads.
            dest.writeInt(id);
            dest.writeInt(bcProgramTvLiveId);
            dest.writeString(name);
            dest.writeString(logo);
            dest.writeString(description);
            dest.writeString(shareImg);
            dest.writeString(url);
            dest.writeInt(isLive);
            dest.writeInt(startTime);
            dest.writeInt(endTime);
            dest.writeString(topicId);
            dest.writeString(number);
            dest.writeInt(interact);
        }

        /**
         * No file descriptors among the fields, so no special content flags are needed.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android looks up this public static CREATOR by name to rebuild the bean from a Parcel;
         * without it, unparcelling fails.
         */
        public static final Creator<BcProgramLiveListBean> CREATOR = new Creator<BcProgramLiveListBean>() {
            @Override
            public BcProgramLiveListBean createFromParcel(Parcel source) {
                return new BcProgramLiveListBean(source);
            }

            @Override
            public BcProgramLiveListBean[] newArray(int size) {
                // Used by Parcel to create arrays of the bean.
                return new BcProgramLiveListBean[size];
            }
        };
    }
}
