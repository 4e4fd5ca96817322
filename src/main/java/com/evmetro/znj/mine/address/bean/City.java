package com.evmetro.znj.mine.address.bean;

/**
 * A city of the region dictionary, as the address selector lists it.
 */
public class City {
    public int id;
    public String code;
    public String name;
}
