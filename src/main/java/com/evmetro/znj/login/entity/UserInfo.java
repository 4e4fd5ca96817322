package com.evmetro.znj.login.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's profile as the user info query returns it. LoginManager keeps it in
 * memory and a copy in Realm (DbUserInfo).
 */
public class UserInfo {

    private int uid;
    private String phone;
    private String nickName;
    private String headImg;
    /** Bit 0 set when a payment password is set. */
    private int hasSetPaypassword;
    /** Real name and ID number of a verified user, empty otherwise. */
    private String authenticationName;
    private String identityId;
    private String fullname;
    private int gender;
    private String birthday;
    /** The motto shown on the user's page. */
    private String title;
    private String favourite;
    private String education;
    private String income;
    private String job;
    private String ismarried;
    private String hascar;
    private int medalLevel;
    /** "1" for a system administrator. */
    private String isSystemAdmin;
    /** Forums (FM) and community forums the user moderates. */
    private List<Integer> forumIdList;
    private List<Integer> sqForumIdList;
    private int userBankNum;
    private int userAddressNum;
    /** Server time (seconds) until which refunds are free, and how many free refunds are left. */
    private int freeRefundDateline;
    private int freeRefundTimes;

    public UserInfo() {
    }

    /**
     * The profile as last stored in Realm; an empty profile when nothing is stored.
     */
    public UserInfo(DbUserInfo db) {
        if (db == null) {
            return;
        }
        uid = db.getUid();
        phone = db.getPhone();
        nickName = db.getNickName();
        headImg = db.getHeadimg();
        hasSetPaypassword = db.getHasSetPaypassword();
        authenticationName = db.getAuthenticationName();
        identityId = db.getIdentityId();
        fullname = db.getFullname();
        gender = db.getGender();
        birthday = db.getBirthday();
        title = db.getTitle();
        favourite = db.getFavourite();
        education = db.getEducation();
        income = db.getIncome();
        job = db.getJob();
        ismarried = db.getIsmarried();
        hascar = db.getHascar();
        medalLevel = db.getMedalLevel();
        isSystemAdmin = db.getIsSystemAdmin();
        forumIdList = DbUserInfo.splitIds(db.getForumIds());
        sqForumIdList = DbUserInfo.splitIds(db.getSqForumIds());
        userBankNum = db.getUserBankNum();
        userAddressNum = db.getUserAddressNum();
        freeRefundDateline = db.getFreeRefundDateline();
        freeRefundTimes = db.getFreeRefundTimes();
    }

    public int getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getHasSetPaypassword() {
        return hasSetPaypassword;
    }

    public String getAuthenticationName() {
        return authenticationName;
    }

    public String getIdentityId() {
        return identityId;
    }

    public String getFullname() {
        return fullname;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getTitle() {
        return title;
    }

    public String getFavourite() {
        return favourite;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getJob() {
        return job;
    }

    public String getIsmarried() {
        return ismarried;
    }

    public String getHascar() {
        return hascar;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public String getIsSystemAdmin() {
        return isSystemAdmin;
    }

    public List<Integer> getForumIdList() {
        return forumIdList == null ? new ArrayList<Integer>() : forumIdList;
    }

    public List<Integer> getSqForumIdList() {
        return sqForumIdList == null ? new ArrayList<Integer>() : sqForumIdList;
    }

    public int getUserBankNum() {
        return userBankNum;
    }

    public int getUserAddressNum() {
        return userAddressNum;
    }

    public int getFreeRefundDateline() {
        return freeRefundDateline;
    }

    public int getFreeRefundTimes() {
        return freeRefundTimes;
    }
}
