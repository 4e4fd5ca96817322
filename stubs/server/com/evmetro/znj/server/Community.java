/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import java.util.ArrayList;
import java.util.List;

/**
 * What tests read of the forum and broadcast posts (ForumArea "sq", FmArea "bc") and of the
 * collects: the state the community and broadcast tests change on this server.
 */
public final class Community {

    /** Collect types: a followed forum module, a collected forum post, a collected programme. */
    public static final int MODULE = ForumArea.CTYPE_MODULE;
    public static final int FORUM_POST = CollectArea.CTYPE_FORUM_POST;
    public static final int PROGRAMME = CollectArea.CTYPE_FM;

    private final ServerState state;

    private Community(ServerState state) {
        this.state = state;
    }

    public static Community of(StandInServer server) {
        return new Community(server.state());
    }

    private Posts posts(String kind) {
        return "sq".equals(kind) ? ForumArea.of(state).posts() : FmArea.of(state).posts();
    }

    /** Whether the user has collected the item (ctype MODULE, FORUM_POST or PROGRAMME). */
    public boolean collected(int uid, int ctype, String itemId) {
        return CollectArea.of(state).find(uid, ctype, itemId) != null;
    }

    /** The subjects of a board's posts ("sq" module or "bc" programme), newest first. */
    public List<String> subjects(String kind, int forumId) {
        List<String> subjects = new ArrayList<>();
        for (Posts.Post p : posts(kind).posts(p -> p.forumId == forumId)) {
            subjects.add(p.subject.isEmpty() ? p.content : p.subject);
        }
        return subjects;
    }

    /** Whether the post exists. */
    public boolean hasPost(String kind, int postId) {
        return posts(kind).post(postId) != null;
    }

    /** The post's pin level (0 none) and recommendation (isRec: 2 essence). */
    public int topType(String kind, int postId) {
        return posts(kind).post(postId).topType;
    }

    public int isRec(String kind, int postId) {
        return posts(kind).post(postId).isRec;
    }

    /** The newest post's id ("sq" or "bc"). */
    public int newestPost(String kind) {
        return posts(kind).posts(p -> true).get(0).id;
    }

    /** How many images the post carries. */
    public int imageCount(String kind, int postId) {
        return posts(kind).post(postId).images.size();
    }

    /**
     * The comments on the post (replies to commentId when it is not 0) as "text" for shown ones,
     * "(deleted N)" with their status otherwise, with "[n images]", "[voice s]" or "[anonymous]"
     * when they have them; oldest first.
     */
    public List<String> comments(String kind, int postId, int commentId) {
        Posts posts = posts(kind);
        List<Posts.Comment> list = commentId == 0 ? posts.topLevel(postId) : posts.replies(commentId);
        List<String> out = new ArrayList<>();
        for (Posts.Comment c : list) {
            StringBuilder s = new StringBuilder(c.status == Posts.SHOWN ? c.content : "(deleted " + c.status + ")");
            if (!c.images.isEmpty()) {
                s.append(" [").append(c.images.size()).append(" images]");
            }
            if (!c.voiceUrl.isEmpty()) {
                s.append(" [voice ").append(c.voiceLength).append("]");
            }
            if (c.anonymous) {
                s.append(" [anonymous]");
            }
            out.add(s.toString());
        }
        return out;
    }

    /** The id of the newest comment or reply ("sq" or "bc"). */
    public int newestComment(String kind, int postId) {
        int newest = 0;
        for (Posts.Comment c : posts(kind).topLevel(postId)) {
            newest = Math.max(newest, c.id);
            for (Posts.Comment r : posts(kind).replies(c.id)) {
                newest = Math.max(newest, r.id);
            }
        }
        return newest;
    }

    /** Adds a comment of the user on the post, as if written elsewhere; its id. */
    public int addComment(String kind, int postId, int uid, String text) {
        return addReply(kind, postId, 0, uid, text);
    }

    /** Adds a reply of the user to comment parentId (0: a comment on the post); its id. */
    public int addReply(String kind, int postId, int parentId, int uid, String text) {
        Posts.Comment c = new Posts.Comment();
        c.postId = postId;
        c.parentId = parentId;
        c.uid = uid;
        c.content = text;
        return posts(kind).add(c).id;
    }

    /** Gives the post a video (a path of the server's own files, e.g. "/static/c/live_301.m3u8"). */
    public void setVideo(String kind, int postId, String videoUrl, String videoImg) {
        Posts.Post p = posts(kind).post(postId);
        synchronized (posts(kind)) {
            p.videoUrl = videoUrl;
            p.videoImg = videoImg;
        }
    }

    /**
     * Reads the radio schedule at this time of day ("HH:mm", GMT+8), so which programme is live
     * does not follow the clock of the run; null reads it at the real time again.
     */
    public void radioClock(String hhmm) {
        FmArea.of(state).airClock(hhmm);
    }
}
