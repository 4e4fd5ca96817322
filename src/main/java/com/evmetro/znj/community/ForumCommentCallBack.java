package com.evmetro.znj.community;

/**
 * What the post detail list and its pop-up menus tell the post detail screen.
 */
public interface ForumCommentCallBack {

    /**
     * The user wants to reply to the comment at pos, written by userName.
     */
    void forumCommentHandler(int pos, String userName);

    /**
     * The user picked a comment order: 1 newest first, 0 oldest first.
     */
    void setSort(int sort);

    /**
     * A moderator picked whether the post is recommended (1) or not (0).
     */
    void setRec(int rec);
}
