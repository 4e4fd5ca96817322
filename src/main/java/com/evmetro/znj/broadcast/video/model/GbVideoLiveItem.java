package com.evmetro.znj.broadcast.video.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the category entry of the video-live lists: an item of bcProgramLiveType/list (live
 * categories, keyed by id) or of the bcProgramTvLiveType list (TV categories, keyed by
 * bcProgramTvLiveTypeId).
 */
public class GbVideoLiveItem {

    public static class DataBean {
        @SerializedName("id")
        private int id;
        @SerializedName("bcProgramTvLiveTypeId")
        private int bcProgramTvLiveTypeId;
        @SerializedName("name")
        private String name;
        @SerializedName("logo")
        private String logo;

        public int getId() {
            return id;
        }

        public int getBcProgramTvLiveTypeId() {
            return bcProgramTvLiveTypeId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
