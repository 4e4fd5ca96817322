/*
 * Carries one collected post's id, title, tag, author, time and counts, read-only, on top of the
 * collect record id inherited from CollectItem.
 */
package com.evmetro.znj.mine.collect.bean;

/**
 * A collected forum post.
 */
public class CollectForumItem extends CollectItem {
    private String id;
    private String subject;
    /** 1 share, 2 help, 3 and 4 other tags. */
    private int attribute;
    private String userName;
    /**
     * createTime, clickNum and commentNum are strings, so they are shown as given and need parsing
     * before any arithmetic.
     */
    private String createTime;
    private String clickNum;
    private String commentNum;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public int getAttribute() {
        return attribute;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getClickNum() {
        return clickNum;
    }

    public String getCommentNum() {
        return commentNum;
    }
}
