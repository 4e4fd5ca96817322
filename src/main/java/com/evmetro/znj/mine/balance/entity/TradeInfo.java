package com.evmetro.znj.mine.balance.entity;

/**
 * One balance trade record.
 */
public class TradeInfo {
    /** Name of the trade kind. */
    private String cname;
    private String orderSn;
    /** Signed amount: positive for income. */
    private double tprice;
    /** Trade time in seconds. */
    private int ctime;
    /** ctime formatted for display; filled in by the presenter. */
    private String dateStr;

    public String getCname() {
        return cname;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public double getTprice() {
        return tprice;
    }

    public int getCtime() {
        return ctime;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }
}
