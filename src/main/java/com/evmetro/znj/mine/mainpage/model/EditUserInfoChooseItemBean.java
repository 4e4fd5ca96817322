/*
 * Holds the user's profile choices as strings and moves them to and from shared preferences
 * through SharedPreferenceManager. getChooseItemArray reads the stored string for one edit type.
 * saveToPreference writes four of the fields, each under the preference key of its
 * EditUserInfoType.
 */
package com.evmetro.znj.mine.mainpage.model;

import com.evmetro.znj.common.SharedPreferenceManager;

public class EditUserInfoChooseItemBean {
    private String favourite;
    private String education;
    private String revenue;
    private String occupation;
    private String ismarried; // 婚姻状况
    private String hascar; // 是否有车

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getHascar() {
        return hascar;
    }

    public void setHascar(String hascar) {
        this.hascar = hascar;
    }

    public String getIsmarried() {
        return ismarried;
    }

    public void setIsmarried(String ismarried) {
        this.ismarried = ismarried;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getRevenue() {
        return revenue;
    }

    public void setRevenue(String revenue) {
        this.revenue = revenue;
    }

    /**
     * Static, so it reads stored values without an instance of the bean.
     */
    public static String getChooseItemArray(EditUserInfoType editType) {
        return SharedPreferenceManager.instance().getUserInfoChooseItemSet(editType);
    }

    /**
     * Writes education, favourite, occupation and revenue under the keys of Education, Favourite,
     * Job and Income; ismarried and hascar are not written. Null fields are passed on unchanged.
     */
    public void saveToPreference() {
        SharedPreferenceManager.instance().setUserInfoChooseItemSet(EditUserInfoType.Education.getPrefKey(), education);
        SharedPreferenceManager.instance().setUserInfoChooseItemSet(EditUserInfoType.Favourite.getPrefKey(), favourite);
        SharedPreferenceManager.instance().setUserInfoChooseItemSet(EditUserInfoType.Job.getPrefKey(), occupation);
        SharedPreferenceManager.instance().setUserInfoChooseItemSet(EditUserInfoType.Income.getPrefKey(), revenue);
    }
}
