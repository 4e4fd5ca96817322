package com.evmetro.znj.locallife.bianmin.recharge.model;

/**
 * A group that utility accounts are filed under (e.g. "home"). System groups (isSystem 1) can be
 * neither renamed nor deleted.
 */
public class RechargeGroup {
    /** The group record's id, used to rename and delete it. */
    private String id;
    /** The id accounts refer to the group by. */
    private String groupId;
    private String name;
    private int isSystem;

    public String getId() {
        return id;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public int getIsSystem() {
        return isSystem;
    }
}
