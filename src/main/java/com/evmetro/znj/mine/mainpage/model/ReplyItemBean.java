package com.evmetro.znj.mine.mainpage.model;

import com.evmetro.znj.community.forum.model.GlobalImageItemBean;

import java.util.List;

/**
 * One FM or community reply of a user, with the post it answers.
 */
public class ReplyItemBean {
    private int commentId;
    private int postId;
    /** 1 for a reply to the post itself, else a reply to a comment. */
    private int level;
    private String content;
    private String createTime;
    private String forumName;
    private String imgUrl;
    private String postSubject;
    private String postContent;
    private String postImgUrl;
    private List<GlobalImageItemBean> bcImgList;
    /** Images of the FM post answered. */
    private List<GlobalImageItemBean> bcPostImgList;
    /** Images of the community post answered. */
    private List<GlobalImageItemBean> sqPostImgList;

    public int getCommentId() {
        return commentId;
    }

    public int getPostId() {
        return postId;
    }

    public int getLevel() {
        return level;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getForumName() {
        return forumName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPostSubject() {
        return postSubject;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getPostImgUrl() {
        return postImgUrl;
    }

    public List<GlobalImageItemBean> getBcImgList() {
        return bcImgList;
    }

    public List<GlobalImageItemBean> getBcPostImgList() {
        return bcPostImgList;
    }

    public List<GlobalImageItemBean> getSqPostImgList() {
        return sqPostImgList;
    }
}
