package com.evmetro.znj.mine.address.bean;

/**
 * A province of the region dictionary, as the address selector lists it.
 */
public class Province {
    public int id;
    public String code;
    public String name;
}
