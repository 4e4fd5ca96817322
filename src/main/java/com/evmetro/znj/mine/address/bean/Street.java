package com.evmetro.znj.mine.address.bean;

/**
 * A street of the region dictionary, as the address selector lists it.
 */
public class Street {
    public int id;
    public String code;
    public String name;
}
