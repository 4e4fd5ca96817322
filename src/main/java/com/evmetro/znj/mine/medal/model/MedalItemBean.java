/*
 * Holds one medal's description and the user's progress towards it as plain fields read through
 * getters.
 */
package com.evmetro.znj.mine.medal.model;

/**
 * One medal, with the user's progress towards it.
 */
public class MedalItemBean {
    private int medalId;
    private String code;
    private String name;
    private String conditions;
    private String score;
    /** 0 earned but not received, 1 received. */
    private int status;
    /**
     * Finished and total progress are both floats; turning them into a ratio is left to callers.
     */
    private float progressFinished;
    private float progressTotal;
    private String receiveTime;

    public int getMedalId() {
        return medalId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getConditions() {
        return conditions;
    }

    public String getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only setter, so status is the one field code here can change on an existing bean.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public float getProgressFinished() {
        return progressFinished;
    }

    public float getProgressTotal() {
        return progressTotal;
    }

    public String getReceiveTime() {
        return receiveTime;
    }
}
