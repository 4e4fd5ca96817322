/*
 * Mutable holder of five display strings for one detail row. It is the child type of PayRecord,
 * added through PayRecord.add. It does no formatting or checking, so each field returns exactly
 * the text last set.
 */
package com.evmetro.znj.locallife.bianmin.recharge.model;

/**
 * The detail row of a payment record, as displayed: kind, account, time, order number, pay method.
 */
public class RecordChild {
    /**
     * Any field never set stays null.
     */
    private String kind;
    private String number;
    private String date;
    private String order;
    private String payKind;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getPayKind() {
        return payKind;
    }

    public void setPayKind(String payKind) {
        this.payKind = payKind;
    }
}
