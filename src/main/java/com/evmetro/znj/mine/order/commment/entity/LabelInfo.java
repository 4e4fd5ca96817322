package com.evmetro.znj.mine.order.commment.entity;

/**
 * A comment label of a goods item, with how many comments carry it.
 */
public class LabelInfo {
    private int rankLabelId;
    private String name;
    private int num;
    /** The rating the label belongs to. */
    private int rank;

    public LabelInfo() {
    }

    /**
     * A label made on the device, such as the "all comments" label that heads the list.
     */
    public LabelInfo(int rankLabelId, String name, int num) {
        this.rankLabelId = rankLabelId;
        this.name = name;
        this.num = num;
    }

    public int getRankLabelId() {
        return rankLabelId;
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
