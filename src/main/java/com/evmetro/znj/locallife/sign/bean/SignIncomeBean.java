package com.evmetro.znj.locallife.sign.bean;

/**
 * The user's sign-in income: balance, yesterday's rate (percent) and income, and the total income,
 * each as decimal text.
 */
public class SignIncomeBean {
    private String usermoney;
    private String yesdayrate;
    private String yesincome;
    private String totalincome;

    public String getUsermoney() {
        return usermoney;
    }

    public String getYesdayrate() {
        return yesdayrate;
    }

    public String getYesincome() {
        return yesincome;
    }

    public String getTotalincome() {
        return totalincome;
    }
}
