package com.evmetro.znj.mine.reward.bean;

/**
 * The user's cat food and food stamps.
 */
public class FoodstampCountBean {
    private int catFood;
    private int catTicket;

    public int getCatFood() {
        return catFood;
    }

    public int getCatTicket() {
        return catTicket;
    }
}
