package com.evmetro.znj.mine.address.bean;

/**
 * A county of the region dictionary, as the address selector lists it.
 */
public class County {
    public int id;
    public String code;
    public String name;
}
