package com.evmetro.znj.community.forum.bean;

import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A group of forum modules (an item of sqForum/list): its name and title colour, its modules,
 * and whether the group starts expanded.
 */
public class ForumModuleItem {
    @SerializedName("name")
    private String name;
    /** "#RRGGBB"; other values are ignored. */
    @SerializedName("color")
    private String color;
    /** 1 = shown expanded. */
    @SerializedName("isExtend")
    private int isExtend;
    @SerializedName("forumChildList")
    private ArrayList<ForumModuleChildItem> forumChildList;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public int getIsExtend() {
        return isExtend;
    }

    public ArrayList<ForumModuleChildItem> getForumChildList() {
        return forumChildList;
    }
}
