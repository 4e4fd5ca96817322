package com.evmetro.znj.locallife.productdetail.entity;

/**
 * One option of a goods specification, e.g. "Red" of "Colour".
 */
public class StandardInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
