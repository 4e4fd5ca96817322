/*
 * Parent row for the expandable record list. It holds display-ready text and an icon resource,
 * plus its detail rows, which the adapter inserts below it when the row is expanded.
 */
package com.evmetro.znj.locallife.bianmin.recharge.model;

import com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview.Parent;

import java.util.ArrayList;
import java.util.List;

/**
 * The header row of a payment record, as displayed (type icon, amount, day), with its detail rows.
 */
public class PayRecord implements Parent<RecordChild> {
    private int iconResId;
    private String price;
    private String date;
    /**
     * Created once and never replaced, so getChildList returns the same live list that add appends
     * to. Children added after the adapter expanded this row do not appear until it is collapsed
     * and expanded again.
     */
    private final List<RecordChild> children = new ArrayList<>();

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void add(RecordChild child) {
        children.add(child);
    }

    @Override
    public List<RecordChild> getChildList() {
        return children;
    }
}
