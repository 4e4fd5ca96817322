/*
 * Holds the signed-in user's profile as one Realm row: cloneUserInfo fills it from a UserInfo, and
 * UserInfo's constructor reads it back through the getters. The two forum id lists have no list
 * field here; joinIds flattens them to comma-separated text on the way in, and splitIds turns that
 * text back into lists on the way out.
 */
package com.evmetro.znj.login.entity;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The Realm copy of the signed-in user's profile (one row, written at login by LoginManager and
 * deleted at logout). The forum id lists are stored as comma-separated text.
 */
public class DbUserInfo extends RealmObject {

    /**
     * Primary key of the row, so Realm keeps at most one row per uid.
     */
    @PrimaryKey
    private int uid;
    private String phone;
    private String nickName;
    private String headimg;
    private int hasSetPaypassword;
    private String authenticationName;
    private String identityId;
    private String fullname;
    private int gender;
    private String birthday;
    private String title;
    private String favourite;
    private String education;
    private String income;
    private String job;
    private String ismarried;
    private String hascar;
    private int medalLevel;
    private String isSystemAdmin;
    /**
     * Comma-joined ids such as "3,7", written by joinIds and parsed back by splitIds; sqForumIds
     * below uses the same form.
     */
    private String forumIds;
    private String sqForumIds;
    private int userBankNum;
    private int userAddressNum;
    private int freeRefundDateline;
    private int freeRefundTimes;

    /**
     * Copies every field of the profile into this row.
     */
    public void cloneUserInfo(UserInfo info) {
        // If this object is already managed by Realm, these assignments must run inside a write
        // transaction.
        uid = info.getUid();
        phone = info.getPhone();
        nickName = info.getNickName();
        headimg = info.getHeadImg();
        hasSetPaypassword = info.getHasSetPaypassword();
        authenticationName = info.getAuthenticationName();
        identityId = info.getIdentityId();
        fullname = info.getFullname();
        gender = info.getGender();
        birthday = info.getBirthday();
        title = info.getTitle();
        favourite = info.getFavourite();
        education = info.getEducation();
        income = info.getIncome();
        job = info.getJob();
        ismarried = info.getIsmarried();
        hascar = info.getHascar();
        medalLevel = info.getMedalLevel();
        isSystemAdmin = info.getIsSystemAdmin();
        // UserInfo's list getters never return null, so joinIds gets at worst an empty list and
        // writes empty text.
        forumIds = joinIds(info.getForumIdList());
        sqForumIds = joinIds(info.getSqForumIdList());
        userBankNum = info.getUserBankNum();
        userAddressNum = info.getUserAddressNum();
        freeRefundDateline = info.getFreeRefundDateline();
        freeRefundTimes = info.getFreeRefundTimes();
    }

    /**
     * Joins ids with commas and skips null entries: [3, null, 7] gives "3,7", and a null or empty
     * list gives empty text. Skipped nulls do not come back through splitIds.
     */
    static String joinIds(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (id == null) {
                    continue;
                }
                // A comma goes before every id but the first, so the text never starts or ends
                // with one.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /**
     * Parses the comma text back into ids, trimming each piece and dropping any piece that is not
     * an integer: "3, 7" gives [3, 7] and "a,2" gives [2]. Null and empty text both give an empty
     * list, never null.
     */
    static List<Integer> splitIds(String ids) {
        List<Integer> list = new ArrayList<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                try {
                    // A piece outside the int range also throws NumberFormatException and is
                    // dropped.
                    list.add(Integer.valueOf(id.trim()));
                } catch (NumberFormatException e) {
                    // an empty text has no ids
                }
            }
        }
        return list;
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

    public String getHeadimg() {
        return headimg;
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

    /**
     * Returns the raw comma text; callers that want ids go through splitIds, as UserInfo's
     * constructor does.
     */
    public String getForumIds() {
        return forumIds;
    }

    public String getSqForumIds() {
        return sqForumIds;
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
