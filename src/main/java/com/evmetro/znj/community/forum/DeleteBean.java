package com.evmetro.znj.community.forum;

/**
 * What a long press on a post, comment or reply offers to delete: the id sent to the server with
 * the delete status, the text shown in the confirmation, which kind of entry it is, and where the
 * entry sits in the list (the comment's position, and the reply's position under it) so the
 * screen can mark it deleted afterwards.
 */
public class DeleteBean {
    private String id;
    /** The status the entry gets: 1 deleted by its writer, 2 deleted by a moderator. */
    private int status;
    private String content;
    private boolean deletePost;
    private boolean deleteComment;
    private boolean deleteReply;
    private int parentPos;
    private int childPos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isDeletePost() {
        return deletePost;
    }

    public void setDeletePost(boolean deletePost) {
        this.deletePost = deletePost;
    }

    public boolean isDeleteComment() {
        return deleteComment;
    }

    public void setDeleteComment(boolean deleteComment) {
        this.deleteComment = deleteComment;
    }

    public boolean isDeleteReply() {
        return deleteReply;
    }

    public void setDeleteReply(boolean deleteReply) {
        this.deleteReply = deleteReply;
    }

    public int getParentPos() {
        return parentPos;
    }

    public void setParentPos(int parentPos) {
        this.parentPos = parentPos;
    }

    public int getChildPos() {
        return childPos;
    }

    public void setChildPos(int childPos) {
        this.childPos = childPos;
    }
}
