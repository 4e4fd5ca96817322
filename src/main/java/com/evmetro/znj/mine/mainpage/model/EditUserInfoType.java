/*
 * Lists the four kinds of editable profile choice, each with a number, a display title and a
 * shared-preference key, and maps a number back to its constant.
 */
package com.evmetro.znj.mine.mainpage.model;

public enum  EditUserInfoType {
    Favourite(0, "兴趣爱好", "favourite"),
    Education(1, "教育情况", "education"), Income(2, "收入", "income"),
    Job(3, "职业信息", "job");

    private int nativeInt;
    private String titleString;
    private String prefKey;
    EditUserInfoType(int v, String title, String prefKey) {
        this.nativeInt = v;
        this.titleString = title;
        this.prefKey = prefKey;
    }

    /**
     * Matches the case labels in getType, so getType(t.getNativeInt()) returns t.
     */
    public int getNativeInt() {
        return nativeInt;
    }

    public String getTitleString() {
        return titleString;
    }

    public String getPrefKey() {
        return prefKey;
    }

    public static EditUserInfoType getType(int type) {
        EditUserInfoType t;
        switch (type) {
            case 0:
                t = Favourite;
                break;
            case 1:
                t = Education;
                break;
            case 2:
                t = Income;
                break;
            case 3:
                t = Job;
                break;
            // Any number outside 0 to 3, such as -1 or 4, falls back to Favourite instead of
            // failing.
            default:
                t = Favourite;
                break;
        }
        return t;
    }
}
