/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The posts and comments of one board system: the community forum ("sq", modules) or the radio
 * programmes ("bc", FM forums). Kept in memory, seeded from the seed lists named by the owner
 * (posts with "ageMinutes" before the server started). A comment is either on the post (parentId
 * 0, numbered by floor) or a reply to such a comment. Deleting a comment keeps it in the lists
 * with status 1 (by its author) or 2 (by a moderator); deleting a post removes it.
 */
final class Posts {

    /** Comment status: shown. */
    static final int SHOWN = 0;
    /** Comment status: deleted by its author. */
    static final int DELETED_BY_AUTHOR = 1;
    /** Comment status: deleted by a moderator. */
    static final int DELETED_BY_MODERATOR = 2;

    /** One post. */
    static final class Post {
        int id;
        int forumId;
        int uid;
        String subject = "";
        String content = "";
        List<String> images = new ArrayList<>();
        long createTime;
        /** Time of the last comment (or the post itself). */
        long updateTime;
        int clickNum;
        /** 0 none, 1 recommended, 2 essence, 3 ad. */
        int isRec;
        /** 0 not pinned, 1-3 pin levels. */
        int topType;
        boolean hot;
        String color = "";
        boolean anonymous;
        /** 0 none, 1 share, 2 help, 3 like, 4 vote. */
        int attribute;
        String videoUrl = "";
        String videoImg = "";
        /** 1: only moderators may reply. */
        int canReply;
        int seeLevel;
        String hiddenContent = "";
        String html = "";
        // Programme posts (bc) only:
        String programId = "";
        /** 3 a replay of the programme (audioUrl), anything else a talk or video post. */
        int type = 1;
        String audioUrl = "";
        int audioLength;
        long startTime;
        long endTime;
        /** Tips received: tipper uid → food stamps. */
        final Map<Integer, Integer> rewards = new LinkedHashMap<>();

        int rewardNum() {
            int sum = 0;
            for (int n : rewards.values()) {
                sum += n;
            }
            return sum;
        }
    }

    /** One comment or reply. */
    static final class Comment {
        int id;
        int postId;
        int uid;
        /** 0 for a comment on the post, else the comment replied to. */
        int parentId;
        int floor;
        String content = "";
        List<String> images = new ArrayList<>();
        /** A voice comment's recording and its length in seconds. */
        String voiceUrl = "";
        int voiceLength;
        int status;
        boolean anonymous;
        long createTime;
        final Map<Integer, Integer> rewards = new LinkedHashMap<>();
    }

    final String kind;
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private int nextPostId;
    private int nextCommentId;

    /**
     * @param kind "sq" or "bc"
     */
    Posts(String kind, ServerState state, String postsKey, String commentsKey, int firstPostId, int firstCommentId) {
        this.kind = kind;
        this.nextPostId = firstPostId;
        this.nextCommentId = firstCommentId;
        long start = Parts.now();
        for (JsonElement e : Parts.seedArray(state, postsKey)) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = Parts.integer(o, "id");
            p.forumId = Parts.integer(o, "forumId");
            p.uid = Parts.integer(o, "uid");
            p.subject = Parts.string(o, "subject");
            p.content = Parts.string(o, "content");
            if (o.has("images")) {
                for (JsonElement img : o.getAsJsonArray("images")) {
                    p.images.add(img.getAsString());
                }
            }
            p.createTime = start - 60L * Parts.integer(o, "ageMinutes");
            p.updateTime = p.createTime;
            p.clickNum = Parts.integer(o, "clickNum");
            p.isRec = Parts.integer(o, "isRec");
            p.topType = Parts.integer(o, "topType");
            p.hot = Parts.integer(o, "isHot") == 1;
            p.color = Parts.string(o, "color");
            p.anonymous = Parts.integer(o, "isAnonymous") == 1;
            p.attribute = Parts.integer(o, "attribute");
            p.videoUrl = Parts.string(o, "videoUrl");
            p.videoImg = Parts.string(o, "videoImg");
            p.canReply = Parts.integer(o, "canReply");
            p.seeLevel = Parts.integer(o, "seeLevel");
            p.hiddenContent = Parts.string(o, "hiddenContent");
            p.html = Parts.string(o, "html");
            p.programId = Parts.string(o, "programId");
            p.type = o.has("type") ? Parts.integer(o, "type") : 1;
            p.audioUrl = Parts.string(o, "audioUrl");
            p.audioLength = Parts.integer(o, "audioLength");
            if (o.has("startMinutes")) {
                p.startTime = start - 60L * Parts.integer(o, "startMinutes");
                p.endTime = start - 60L * Parts.integer(o, "endMinutes");
            }
            posts.put(p.id, p);
            nextPostId = Math.max(nextPostId, p.id + 1);
        }
        for (JsonElement e : Parts.seedArray(state, commentsKey)) {
            JsonObject o = e.getAsJsonObject();
            Post post = posts.get(Parts.integer(o, "postId"));
            if (post == null) {
                throw new IllegalStateException(commentsKey + " names an unknown post: " + o);
            }
            Comment c = new Comment();
            c.id = Parts.integer(o, "id");
            c.postId = post.id;
            c.uid = Parts.integer(o, "uid");
            c.parentId = Parts.integer(o, "parentId");
            c.content = Parts.string(o, "content");
            c.voiceUrl = Parts.string(o, "voiceUrl");
            c.voiceLength = Parts.integer(o, "voiceLength");
            c.anonymous = Parts.integer(o, "isAnonymous") == 1;
            c.createTime = start - 60L * Parts.integer(o, "ageMinutes");
            c.floor = c.parentId == 0 ? topLevel(post.id).size() + 1 : 0;
            comments.put(c.id, c);
            post.updateTime = Math.max(post.updateTime, c.createTime);
            nextCommentId = Math.max(nextCommentId, c.id + 1);
        }
    }

    // ---------------------------------------------------------------- posts

    synchronized Post post(int id) {
        return posts.get(id);
    }

    /**
     * @throws Reply.Refusal when there is no such post
     */
    synchronized Post requirePost(int id) throws Reply.Refusal {
        Post p = posts.get(id);
        if (p == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "帖子不存在或已删除");
        }
        return p;
    }

    synchronized Post add(Post p) {
        p.id = nextPostId++;
        p.createTime = Parts.now();
        p.updateTime = p.createTime;
        posts.put(p.id, p);
        return p;
    }

    synchronized void remove(int id) {
        posts.remove(id);
    }

    /** The posts that match, newest first. */
    synchronized List<Post> posts(java.util.function.Predicate<Post> filter) {
        List<Post> result = new ArrayList<>();
        for (Post p : posts.values()) {
            if (filter.test(p)) {
                result.add(p);
            }
        }
        result.sort(Comparator.comparingLong((Post p) -> p.createTime).thenComparingInt(p -> p.id).reversed());
        return result;
    }

    /** One more view of the post. */
    synchronized void click(Post p) {
        p.clickNum++;
    }

    // ---------------------------------------------------------------- comments

    synchronized Comment comment(int id) {
        return comments.get(id);
    }

    /**
     * @throws Reply.Refusal when there is no such comment
     */
    synchronized Comment requireComment(int id) throws Reply.Refusal {
        Comment c = comments.get(id);
        if (c == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "评论不存在");
        }
        return c;
    }

    /**
     * The user's new comment on the post, not yet added: type 2 replies to commentId, and the
     * reply joins the thread of the comment it answers.
     *
     * @throws Reply.Refusal when that comment is missing or on another post
     */
    Comment newComment(Call call, ServerState.User user, Post p, String content) throws Reply.Refusal {
        Comment c = new Comment();
        c.postId = p.id;
        c.uid = user.uid;
        if (call.intParam("type", 1) == 2) {
            Comment parent = requireComment(call.intParam("commentId", -1));
            if (parent.postId != p.id) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "评论不属于该帖子");
            }
            c.parentId = parent.parentId == 0 ? parent.id : parent.parentId;
        }
        c.content = content;
        c.anonymous = "1".equals(call.param("isAnonymous"));
        return c;
    }

    synchronized Comment add(Comment c) {
        c.id = nextCommentId++;
        c.createTime = Parts.now();
        c.floor = c.parentId == 0 ? topLevel(c.postId).size() + 1 : 0;
        comments.put(c.id, c);
        Post post = posts.get(c.postId);
        if (post != null) {
            post.updateTime = c.createTime;
        }
        return c;
    }

    /** The comments on the post itself, oldest first. */
    synchronized List<Comment> topLevel(int postId) {
        List<Comment> result = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.postId == postId && c.parentId == 0) {
                result.add(c);
            }
        }
        return result;
    }

    /** The replies to a comment, oldest first. */
    synchronized List<Comment> replies(int commentId) {
        List<Comment> result = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.parentId == commentId) {
                result.add(c);
            }
        }
        return result;
    }

    /** Every comment and reply on the post. */
    synchronized int commentCount(int postId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.postId == postId) {
                n++;
            }
        }
        return n;
    }

    /** The user's comments and replies (not deleted) on posts that still exist, newest first. */
    synchronized List<Comment> commentsBy(int uid) {
        List<Comment> result = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.uid == uid && c.status == SHOWN && posts.containsKey(c.postId)) {
                result.add(0, c);
            }
        }
        return result;
    }

    synchronized boolean hasCommented(int postId, int uid) {
        for (Comment c : comments.values()) {
            if (c.postId == postId && c.uid == uid && c.status == SHOWN) {
                return true;
            }
        }
        return false;
    }

    /**
     * The part of an ordered list after (limitType 2) or before (limitType 1) the item with
     * latestId, as the app pages comment lists; the whole list without a latestId.
     */
    static <T> List<T> around(List<T> ordered, java.util.function.ToIntFunction<T> id, String latestId, String limitType) {
        int latest = Parts.toInt(latestId, -1);
        if (latest < 0) {
            return ordered;
        }
        int at = -1;
        for (int i = 0; i < ordered.size(); i++) {
            if (id.applyAsInt(ordered.get(i)) == latest) {
                at = i;
            }
        }
        if (at < 0) {
            return new ArrayList<>();
        }
        return "1".equals(limitType) ? new ArrayList<>(ordered.subList(0, at))
                : new ArrayList<>(ordered.subList(at + 1, ordered.size()));
    }

    // ---------------------------------------------------------------- rights

    /**
     * Whether the user moderates the board: a system admin, or one whose user info lists the
     * forum (sqForumIdList for modules, forumIdList for programmes).
     */
    boolean isModerator(ServerState.User user, int forumId) {
        if (user == null) {
            return false;
        }
        synchronized (user) {
            if ("1".equals(Parts.string(user.profile, "isSystemAdmin"))) {
                return true;
            }
            JsonElement list = user.profile.get("sq".equals(kind) ? "sqForumIdList" : "forumIdList");
            if (list != null && list.isJsonArray()) {
                for (JsonElement id : list.getAsJsonArray()) {
                    if (id.getAsInt() == forumId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Deletes the post, if the user wrote it or moderates its board.
     *
     * @throws Reply.Refusal otherwise
     */
    void deletePost(ServerState.User user, int postId) throws Reply.Refusal {
        Post p = requirePost(postId);
        if (p.uid != user.uid && !isModerator(user, p.forumId)) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "无权删除该帖子");
        }
        remove(postId);
    }

    /**
     * Marks the comment deleted: status 1 by its author, status 2 by a moderator of its board
     * (any other status: whichever the user may do).
     *
     * @throws Reply.Refusal when the user may not
     */
    void deleteComment(ServerState.User user, int commentId, int status) throws Reply.Refusal {
        Comment c = requireComment(commentId);
        Post p = post(c.postId);
        boolean moderator = p != null && isModerator(user, p.forumId);
        boolean author = c.uid == user.uid;
        if (status != DELETED_BY_AUTHOR && status != DELETED_BY_MODERATOR) {
            status = moderator ? DELETED_BY_MODERATOR : DELETED_BY_AUTHOR;
        }
        if (status == DELETED_BY_AUTHOR ? !author : !moderator) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "无权删除该评论");
        }
        synchronized (this) {
            c.status = status;
        }
    }
}
