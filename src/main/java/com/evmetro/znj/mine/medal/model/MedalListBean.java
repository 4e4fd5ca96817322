package com.evmetro.znj.mine.medal.model;

/**
 * Whether a medal waits to be received.
 */
public class MedalListBean {
    /** 1 when one does. */
    private int canReceive;

    public int getCanReceive() {
        return canReceive;
    }
}
