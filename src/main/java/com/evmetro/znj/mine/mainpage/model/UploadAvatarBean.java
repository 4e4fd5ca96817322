package com.evmetro.znj.mine.mainpage.model;

/**
 * The answer to an avatar upload: the new avatar's URL.
 */
public class UploadAvatarBean {
    private String member_avatar;

    public String getMember_avatar() {
        return member_avatar;
    }
}
