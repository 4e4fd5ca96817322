package com.evmetro.znj.locallife.sign.bean;

import com.evmetro.znj.locallife.sign.signview.SignEntity;

import java.util.List;

/**
 * The sign-in report of one month: the days signed in total, one entry per day (latest first) and
 * the server time (seconds) of the report.
 */
public class SignReportBean {
    private String totalDays;
    private List<SignEntity> qianDaoList;
    private String serverTime;

    public String getTotalDays() {
        return totalDays;
    }

    public List<SignEntity> getQianDaoList() {
        return qianDaoList;
    }

    public String getServerTime() {
        return serverTime;
    }
}
