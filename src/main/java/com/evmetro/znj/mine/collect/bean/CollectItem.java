package com.evmetro.znj.mine.collect.bean;

/**
 * Base of the collected items: the id of the collect record.
 */
public class CollectItem {
    private int collect_id;

    public int getCollect_id() {
        return collect_id;
    }
}
