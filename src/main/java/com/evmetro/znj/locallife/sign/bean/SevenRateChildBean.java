package com.evmetro.znj.locallife.sign.bean;

/**
 * One day's reward rate: dayrate as a decimal fraction (e.g. "0.0123"), dateline in seconds.
 */
public class SevenRateChildBean {
    public String dayrate;
    public String dateline;
}
