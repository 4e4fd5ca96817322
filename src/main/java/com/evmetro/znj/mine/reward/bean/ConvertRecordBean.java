/*
 * One exchange record: the item's id, name and thumbnail, how many were exchanged and when. It has
 * getters only, so its fields are set by whatever builds it.
 */
package com.evmetro.znj.mine.reward.bean;

/**
 * One exchange record.
 */
public class ConvertRecordBean {
    private int exchangeId;
    private String exchangeName;
    private String exchangeThumbnail;
    private int num;
    private String createTime;

    public int getExchangeId() {
        return exchangeId;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getExchangeThumbnail() {
        return exchangeThumbnail;
    }

    public int getNum() {
        return num;
    }

    public String getCreateTime() {
        return createTime;
    }
}
