package com.evmetro.znj.locallife.productdetail.entity;

/**
 * A review label of a goods with the number of reviews carrying it.
 */
public class LabelInfo {
    private int id;
    private String name;
    private int num;
    private int rank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getRank() {
        return rank;
    }
}
