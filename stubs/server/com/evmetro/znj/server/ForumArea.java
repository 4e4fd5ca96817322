/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import okhttp3.mockwebserver.MockResponse;

/**
 * The community forum (ForumService): module groups (sqForum/list), the modules a user
 * follows (sqForum/collect: collects of type 7), a module's page (sqForum/findById), post lists
 * (sqPost/list: a module's latest / last replied / recommended posts, the hot posts, a keyword
 * search), a post with its first comments (sqPost/findById), posting (sqPost/save), moderation
 * (sqPost/update, sqPost/delete, sqComment/delete; also User.deleteCommunityPost/Reply),
 * comments and replies (sqComment/save, sqComment/list) and the permission check of posting and
 * browsing (sqForum/check). Seed: "forumGroups" (groups with their modules), "forumPosts",
 * "forumComments".
 */
final class ForumArea implements Area {

    /** Collect type of a followed module. */
    static final int CTYPE_MODULE = 7;
    static final int NEED_SIGN_IN = 30017;
    static final int NEED_UPGRADE_MEDAL_LEVEL = 30018;
    static final int NEED_APPLY_LABEL = 30019;
    /** How many replies a comment carries in a list (the rest through sqComment/list type 3). */
    private static final int REPLIES_SHOWN = 3;
    private static final int PAGE = 10;

    private final Map<Integer, JsonObject> modules = new LinkedHashMap<>();
    private final JsonArray groups = new JsonArray();
    private Posts posts;

    static ForumArea of(ServerState state) {
        return Parts.get(state, ForumArea.class);
    }

    Posts posts() {
        return posts;
    }

    @Override
    public void register(StandInServer server) {
        Parts.put(server.state(), this);
        posts = new Posts("sq", server.state(), "forumPosts", "forumComments", 1001, 3001);
        for (JsonElement e : Parts.seedArray(server.state(), "forumGroups")) {
            JsonObject group = e.getAsJsonObject();
            groups.add(group);
            for (JsonElement m : group.getAsJsonArray("modules")) {
                modules.put(Parts.integer(m.getAsJsonObject(), "id"), m.getAsJsonObject());
            }
        }
        String site = StandInServer.SITE;
        server.route(site + "sqForum/list", this::moduleGroups);
        server.route(site + "sqForum/collect", call -> {
            ServerState.User user = call.requireUser();
            JsonArray list = new JsonArray();
            for (CollectArea.Collect c : CollectArea.of(call.state()).collects(user.uid, CTYPE_MODULE)) {
                JsonObject m = modules.get(Parts.toInt(c.itemId, -1));
                if (m != null) {
                    list.add(moduleItem(call, m));
                }
            }
            return Reply.ok(list);
        });
        server.route(site + "sqForum/findById", this::moduleHome);
        server.route(site + "sqForum/check", this::check);
        server.route(site + "sqPost/list", this::postList);
        server.route(site + "sqPost/findById", this::postDetail);
        server.route(site + "sqPost/save", this::savePost);
        server.route(site + "sqPost/update", call -> {
            ServerState.User user = call.requireUser();
            Posts.Post p = posts.requirePost(call.intParam("id", -1));
            int type = call.intParam("type", -1);
            if (!posts.isModerator(user, p.forumId)) {
                return Reply.error(Reply.BAD_REQUEST, "仅版主可设置");
            }
            if (type < 0 || type > 3) {
                return Reply.error(Reply.BAD_REQUEST, "类型错误");
            }
            synchronized (posts) {
                p.isRec = type;
            }
            return Reply.ok(new JsonObject());
        });
        server.route(site + "sqPost/delete", call -> {
            posts.deletePost(call.requireUser(), call.intParam("id", -1));
            return Reply.ok();
        });
        server.route(site + "sqComment/save", this::saveComment);
        server.route(site + "sqComment/list", this::commentList);
        server.route(site + "sqComment/delete", call -> {
            posts.deleteComment(call.requireUser(), call.intParam("id", -1), call.intParam("status", 0));
            return Reply.ok();
        });
    }

    // ---------------------------------------------------------------- modules

    JsonObject module(int id) {
        return modules.get(id);
    }

    /** The module name a post shows ("" for an unknown module). */
    String moduleName(int id) {
        JsonObject m = modules.get(id);
        return m == null ? "" : Parts.string(m, "name");
    }

    private MockResponse moduleGroups(Call call) {
        JsonArray result = new JsonArray();
        for (JsonElement e : groups) {
            JsonObject group = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("name", Parts.string(group, "name"));
            item.addProperty("color", Parts.string(group, "color"));
            item.addProperty("isExtend", Parts.integer(group, "isExtend"));
            JsonArray children = new JsonArray();
            for (JsonElement m : group.getAsJsonArray("modules")) {
                children.add(moduleItem(call, m.getAsJsonObject()));
            }
            item.add("forumChildList", children);
            result.add(item);
        }
        return Reply.ok(result);
    }

    /** A module as ForumModuleChildItem, with its live counts. */
    private JsonObject moduleItem(Call call, JsonObject m) {
        int id = Parts.integer(m, "id");
        JsonObject item = restrictions(m);
        item.addProperty("name", Parts.string(m, "name"));
        item.addProperty("logo", Parts.abs(call, Parts.string(m, "logo")));
        addCounts(item, id);
        item.addProperty("color", Parts.string(m, "color"));
        item.addProperty("needCheck", "0");
        item.addProperty("userLevelPost", Parts.integer(m, "userLevelPost"));
        item.addProperty("isCertificationPost", Parts.integer(m, "isCertificationPost"));
        item.addProperty("isSignInPost", Parts.integer(m, "isSignInPost"));
        item.addProperty("isLabelPost", Parts.integer(m, "isLabelPost"));
        return item;
    }

    /** id and the browse restrictions of a module (the ForumBaseBean fields). */
    private static JsonObject restrictions(JsonObject m) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Parts.integer(m, "id"));
        item.addProperty("userLevelBrowse", Parts.integer(m, "userLevelBrowse"));
        item.addProperty("isCertificationBrowse", Parts.integer(m, "isCertificationBrowse"));
        item.addProperty("isSignInBrowse", Parts.integer(m, "isSignInBrowse"));
        item.addProperty("isLabelBrowse", Parts.integer(m, "isLabelBrowse"));
        return item;
    }

    /** subjectNum, replyNum and todayPostNum of the module. */
    private void addCounts(JsonObject item, int moduleId) {
        List<Posts.Post> list = posts.posts(p -> p.forumId == moduleId);
        int replies = 0;
        int today = 0;
        long dayStart = Parts.now() - Parts.now() % 86400L;
        for (Posts.Post p : list) {
            replies += posts.commentCount(p.id);
            if (p.createTime >= dayStart) {
                today++;
            }
        }
        item.addProperty("subjectNum", String.valueOf(list.size()));
        item.addProperty("replyNum", String.valueOf(replies));
        item.addProperty("todayPostNum", String.valueOf(today));
    }

    private MockResponse moduleHome(Call call) throws Reply.Refusal {
        int id = Parts.toInt(call.requireParam("id"), -1);
        JsonObject m = modules.get(id);
        if (m == null) {
            return Reply.error(Reply.BAD_REQUEST, "版块不存在");
        }
        ServerState.User user = call.user();
        JsonObject item = restrictions(m);
        item.addProperty("areaId", Parts.string(m, "areaId"));
        item.addProperty("logo", Parts.abs(call, Parts.string(m, "logo")));
        item.addProperty("imgUrl", Parts.abs(call, Parts.string(m, "imgUrl")));
        item.addProperty("name", Parts.string(m, "name"));
        addCounts(item, id);
        CollectArea.Collect collect = user == null ? null
                : CollectArea.of(call.state()).find(user.uid, CTYPE_MODULE, String.valueOf(id));
        item.addProperty("isCollect", collect == null ? 0 : 1);
        item.addProperty("collectedid", collect == null ? "" : String.valueOf(collect.id));
        item.addProperty("description", Parts.string(m, "description"));
        JsonArray top = new JsonArray();
        List<Posts.Post> pinned = posts.posts(p -> p.forumId == id && p.topType > 0);
        pinned.sort(Comparator.comparingInt((Posts.Post p) -> p.topType).reversed());
        for (Posts.Post p : pinned) {
            top.add(postItem(call, p));
        }
        item.add("topPostList", top);
        return Reply.ok(item);
    }

    // ---------------------------------------------------------------- permissions

    /**
     * sqForum/check: type "1" asks whether the user may post in module id; type "0" whether the
     * user may open module id (flag other than 1) or post id (flag 1).
     */
    private MockResponse check(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int id = Parts.toInt(call.requireParam("id"), -1);
        boolean posting = "1".equals(call.param("type"));
        int moduleId = id;
        if (!posting && "1".equals(call.param("flag"))) {
            moduleId = posts.requirePost(id).forumId;
        }
        JsonObject m = modules.get(moduleId);
        if (m == null) {
            return Reply.error(Reply.BAD_REQUEST, "版块不存在");
        }
        requireRights(call, user, m, posting);
        return Reply.ok();
    }

    /**
     * Refuses a user the module does not admit to posting (or to browsing): the medal level it
     * asks, a real name, today's sign-in, a tag. Moderators are always admitted.
     *
     * @throws Reply.Refusal 30018, 30016, 30017 or 30019
     */
    void requireRights(Call call, ServerState.User user, JsonObject m, boolean posting) throws Reply.Refusal {
        if (posts.isModerator(user, Parts.integer(m, "id"))) {
            return;
        }
        String suffix = posting ? "Post" : "Browse";
        if (Parts.medalLevel(call.state(), user.uid) < Parts.integer(m, "userLevel" + suffix)) {
            throw new Reply.Refusal(NEED_UPGRADE_MEDAL_LEVEL, "您的等级不足，请先提升勋章等级");
        }
        if (Parts.integer(m, "isCertification" + suffix) == 1 && !SecurityArea.isAuthenticated(user)) {
            throw new Reply.Refusal(SecurityArea.NEED_REAL_NAME_AUTH, "请先完成实名认证");
        }
        if (Parts.integer(m, "isSignIn" + suffix) == 1 && !signedInToday(call)) {
            throw new Reply.Refusal(NEED_SIGN_IN, "请先签到");
        }
        if (Parts.integer(m, "isLabel" + suffix) == 1 && ProfileArea.of(call.state()).tags(user.uid).isEmpty()) {
            throw new Reply.Refusal(NEED_APPLY_LABEL, "请先申请标签");
        }
    }

    /**
     * Whether the caller has signed in today, as the sign-in part of this server answers it
     * (locallife/hasSign with the caller's session); false when nothing answers it.
     */
    private static boolean signedInToday(Call call) {
        JsonObject answer = Parts.ask(call, "siteapp/locallife/hasSign", null);
        return answer != null && Parts.integer(answer, "code") == Reply.SUCCESS && Parts.integer(answer, "data") == 1;
    }

    // ---------------------------------------------------------------- posts

    /**
     * sqPost/list: with forumId, the module's posts by orderBy (1 latest, 2 last replied,
     * 3 recommended), paged by currentPage/pageSize or after latestId; without it, the hot posts
     * (isHot 1) or the posts whose subject or text holds keyword, after latestId.
     */
    private MockResponse postList(Call call) {
        String forumId = call.param("forumId");
        String keyword = call.param("keyword");
        List<Posts.Post> list;
        if (forumId != null && !forumId.isEmpty()) {
            int id = Parts.toInt(forumId, -1);
            String orderBy = call.param("orderBy");
            Predicate<Posts.Post> inModule = p -> p.forumId == id;
            if ("3".equals(orderBy)) {
                list = posts.posts(inModule.and(p -> p.isRec > 0));
            } else {
                list = posts.posts(inModule);
                if ("2".equals(orderBy)) {
                    list.sort(Comparator.comparingLong((Posts.Post p) -> p.updateTime).reversed());
                }
            }
        } else if (keyword != null && !keyword.trim().isEmpty()) {
            String word = keyword.trim();
            list = posts.posts(p -> p.subject.contains(word) || p.content.contains(word));
        } else if ("1".equals(call.param("isHot"))) {
            list = posts.posts(p -> p.hot);
        } else {
            list = posts.posts(p -> true);
        }
        if (call.param("latestId") != null && !call.param("latestId").isEmpty()) {
            list = Posts.around(list, p -> p.id, call.param("latestId"), "2");
            list = list.subList(0, Math.min(PAGE, list.size()));
        } else {
            list = Parts.page(list, call, PAGE);
        }
        JsonArray result = new JsonArray();
        for (Posts.Post p : list) {
            result.add(postItem(call, p));
        }
        return Reply.ok(result);
    }

    /** A post as ForumDetailPostItemBean. */
    JsonObject postItem(Call call, Posts.Post p) {
        JsonObject m = modules.get(p.forumId);
        JsonObject item = m == null ? new JsonObject() : restrictions(m);
        item.addProperty("id", p.id);
        item.addProperty("clickNum", String.valueOf(p.clickNum));
        item.addProperty("color", p.color);
        item.addProperty("commentNum", String.valueOf(posts.commentCount(p.id)));
        item.addProperty("content", p.content);
        item.addProperty("createTime", String.valueOf(p.createTime));
        item.addProperty("forumId", p.forumId);
        item.addProperty("forumName", moduleName(p.forumId));
        addAuthor(call, item, p.uid, p.anonymous, "imgUrl");
        item.addProperty("isHot", p.hot ? "1" : "0");
        item.addProperty("isHost", "0");
        item.addProperty("isPraise", "0");
        item.addProperty("isReward", p.rewards.isEmpty() ? "0" : "1");
        item.add("bcImgList", images(call, p.images));
        item.addProperty("isRec", p.isRec);
        item.addProperty("uid", p.uid);
        item.addProperty("programLogo", "");
        item.addProperty("rewardNum", String.valueOf(p.rewardNum()));
        item.addProperty("subject", p.subject);
        item.addProperty("topType", p.topType);
        item.addProperty("updateTime", String.valueOf(p.updateTime));
        item.addProperty("isVideo", p.videoUrl.isEmpty() ? 0 : 1);
        item.addProperty("seeLevel", String.valueOf(p.seeLevel));
        item.addProperty("videoUrl", Parts.abs(call, p.videoUrl));
        item.addProperty("attribute", p.attribute);
        item.addProperty("html", Parts.absHtml(call, p.html));
        item.addProperty("isAnonymous", p.anonymous ? 1 : 0);
        return item;
    }

    /** userName, the avatar (under avatarKey) and medalLevel of the author, hidden when anonymous. */
    static void addAuthor(Call call, JsonObject item, int uid, boolean anonymous, String avatarKey) {
        item.addProperty("userName", anonymous ? "匿名用户" : Parts.nickName(call.state(), uid));
        item.addProperty(avatarKey, anonymous ? "" : Parts.abs(call, Parts.headImg(call.state(), uid)));
        item.addProperty("medalLevel", anonymous ? 0 : Parts.medalLevel(call.state(), uid));
    }

    /** The images as [{"imgUrl", "width", "height"}]. */
    static JsonArray images(Call call, List<String> urls) {
        JsonArray list = new JsonArray();
        for (String url : urls) {
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", Parts.abs(call, url));
            img.addProperty("width", "320");
            img.addProperty("height", "240");
            list.add(img);
        }
        return list;
    }

    private MockResponse postDetail(Call call) throws Reply.Refusal {
        Posts.Post p = posts.requirePost(call.intParam("postId", -1));
        posts.click(p);
        ServerState.User user = call.user();
        boolean desc = call.intParam("orderBy", 0) == 1;
        JsonObject m = modules.get(p.forumId);
        JsonObject item = m == null ? new JsonObject() : restrictions(m);
        item.addProperty("id", p.id);
        item.addProperty("postId", String.valueOf(p.id));
        addAuthor(call, item, p.uid, p.anonymous, "imgUrl");
        item.addProperty("updateTime", String.valueOf(p.updateTime));
        item.addProperty("content", p.content);
        item.addProperty("clickNum", p.clickNum);
        item.addProperty("praiseNum", 0);
        item.addProperty("commentNum", posts.commentCount(p.id));
        item.addProperty("url", call.server().url() + "siteapp/sqPost/shareById?id=" + p.id);
        item.addProperty("isPraise", 0);
        item.addProperty("isRec", p.isRec);
        item.addProperty("isAnonymous", p.anonymous ? 1 : 0);
        item.add("bcImgList", images(call, p.images));
        List<Posts.Comment> comments = posts.topLevel(p.id);
        if (desc) {
            java.util.Collections.reverse(comments);
        }
        JsonArray commentList = new JsonArray();
        for (Posts.Comment c : comments.subList(0, Math.min(PAGE, comments.size()))) {
            commentList.add(commentItem(call, p, c));
        }
        item.add("sqCommentList", commentList);
        item.addProperty("subject", p.subject);
        item.addProperty("forumId", p.forumId);
        item.addProperty("programId", p.programId);
        item.addProperty("type", p.type);
        item.addProperty("programLogo", "");
        item.addProperty("forumLogo", m == null ? "" : Parts.abs(call, Parts.string(m, "logo")));
        item.addProperty("createTime", String.valueOf(p.createTime));
        item.addProperty("startTime", "");
        item.addProperty("endTime", "");
        item.addProperty("color", p.color);
        item.addProperty("seeLevel", p.seeLevel);
        item.addProperty("isTop", p.topType > 0 ? 1 : 0);
        item.addProperty("isHost", 1);
        item.addProperty("uid", p.uid);
        item.addProperty("videoUrl", Parts.abs(call, p.videoUrl));
        item.addProperty("videoImg", Parts.abs(call, p.videoImg));
        item.addProperty("forumName", moduleName(p.forumId));
        CollectArea.Collect collect = user == null ? null
                : CollectArea.of(call.state()).find(user.uid, CollectArea.CTYPE_FORUM_POST, String.valueOf(p.id));
        item.addProperty("isCollect", collect == null ? 0 : 1);
        item.addProperty("collectedid", collect == null ? "" : String.valueOf(collect.id));
        boolean commented = user != null && posts.hasCommented(p.id, user.uid);
        boolean mayRead = user != null && (commented || user.uid == p.uid || posts.isModerator(user, p.forumId));
        item.addProperty("haveHidden", p.hiddenContent.isEmpty() ? 0 : 1);
        item.addProperty("hiddenContent", mayRead ? p.hiddenContent : "");
        item.addProperty("hasComment", commented ? 1 : 0);
        item.addProperty("canReply", p.canReply);
        item.addProperty("attribute", p.attribute);
        item.addProperty("html", Parts.absHtml(call, p.html));
        return Reply.ok(item);
    }

    private MockResponse savePost(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int forumId = Parts.toInt(call.requireParam("forumId"), -1);
        JsonObject m = modules.get(forumId);
        if (m == null) {
            return Reply.error(Reply.BAD_REQUEST, "版块不存在");
        }
        requireRights(call, user, m, true);
        String subject = call.requireParam("subject");
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (subject.length() > 40) {
            return Reply.error(Reply.BAD_REQUEST, "标题不能超过40字");
        }
        if (content.length() < 5 || content.length() > 5000) {
            return Reply.error(Reply.BAD_REQUEST, "正文字数为5-5000字");
        }
        Posts.Post p = new Posts.Post();
        p.forumId = forumId;
        p.uid = user.uid;
        p.subject = subject;
        p.content = content;
        p.anonymous = "1".equals(call.param("isAnonymous"));
        if (posts.isModerator(user, forumId)) {
            p.color = call.param("color") == null ? "" : call.param("color");
            p.topType = "1".equals(call.param("isTop")) ? 1 : 0;
        }
        for (UploadArea.Attachment a : UploadArea.of(call.state()).resolve(call.param("bcImgIds"))) {
            p.images.add(a.url);
        }
        posts.add(p);
        return Reply.ok(new JsonObject());
    }

    // ---------------------------------------------------------------- comments

    /** A comment as ForumCommentItem, with its first replies. */
    JsonObject commentItem(Call call, Posts.Post post, Posts.Comment c) {
        JsonObject item = replyItem(call, post, c);
        item.addProperty("postId", c.postId);
        item.addProperty("floor", c.floor);
        List<Posts.Comment> replies = posts.replies(c.id);
        JsonArray shown = new JsonArray();
        for (Posts.Comment r : replies.subList(0, Math.min(REPLIES_SHOWN, replies.size()))) {
            shown.add(replyItem(call, post, r));
        }
        item.add("sqCommentList", shown);
        item.addProperty("sonCommentNum", replies.size());
        return item;
    }

    /** A comment as GbCommentItem; a deleted one keeps its status and loses its text. */
    static JsonObject replyItem(Call call, Posts.Post post, Posts.Comment c) {
        JsonObject item = new JsonObject();
        item.addProperty("commentId", String.valueOf(c.id));
        item.addProperty("uid", c.uid);
        addAuthor(call, item, c.uid, c.anonymous, "imgUrl");
        item.addProperty("isHost", post != null && post.uid == c.uid ? 1 : 0);
        item.addProperty("createTime", String.valueOf(c.createTime));
        item.addProperty("status", c.status);
        boolean shown = c.status == Posts.SHOWN;
        item.addProperty("content", shown ? c.content : "");
        item.addProperty("isAnonymous", c.anonymous ? 1 : 0);
        item.add("bcImgList", images(call, shown ? c.images : new ArrayList<>()));
        return item;
    }

    /**
     * sqComment/save: type 1 comments on postId, type 2 replies to commentId; bcImgIds names
     * uploaded pictures. Answers the new comment (GbCommentItem).
     */
    private MockResponse saveComment(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        Posts.Post p = posts.requirePost(call.intParam("postId", -1));
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (content.isEmpty()) {
            return Reply.error(Reply.BAD_REQUEST, "评论内容不能为空");
        }
        if (p.canReply == 1 && !posts.isModerator(user, p.forumId)) {
            return Reply.error(Reply.BAD_REQUEST, "该帖仅限版主可回复");
        }
        Posts.Comment c = posts.newComment(call, user, p, content);
        for (UploadArea.Attachment a : UploadArea.of(call.state()).resolve(call.param("bcImgIds"))) {
            c.images.add(a.url);
        }
        posts.add(c);
        if (p.uid != user.uid) {
            Shop shop = Shop.of(call.server());
            synchronized (shop) {
                Shop.Message m = shop.notify(p.uid, 7, 71, "评论了你的帖子");
                m.otherUid = String.valueOf(user.uid);
                m.otherName = shop.nickName(user.uid);
                m.sqType = "SQCOMMENT";
                m.resourceId = String.valueOf(p.id);
                m.resourceName = p.subject;
            }
        }
        return Reply.ok(replyItem(call, p, c));
    }

    /**
     * sqComment/list: type 2 the comments on postId (orderBy 1 newest first), type 3 the replies
     * to commentId; after or before latestId as limitType says.
     */
    private MockResponse commentList(Call call) throws Reply.Refusal {
        Posts.Post p = posts.requirePost(call.intParam("postId", -1));
        JsonArray result = new JsonArray();
        if (call.intParam("type", 2) == 3) {
            List<Posts.Comment> replies = posts.replies(posts.requireComment(call.intParam("commentId", -1)).id);
            replies = Posts.around(replies, c -> c.id, call.param("latestId"), call.param("limitType"));
            for (Posts.Comment r : replies.subList(0, Math.min(PAGE, replies.size()))) {
                result.add(replyItem(call, p, r));
            }
        } else {
            List<Posts.Comment> comments = posts.topLevel(p.id);
            if (call.intParam("orderBy", 0) == 1) {
                java.util.Collections.reverse(comments);
            }
            comments = Posts.around(comments, c -> c.id, call.param("latestId"), call.param("limitType"));
            if (!"1".equals(call.param("limitType"))) {
                comments = comments.subList(0, Math.min(PAGE, comments.size()));
            }
            for (Posts.Comment c : comments) {
                result.add(commentItem(call, p, c));
            }
        }
        return Reply.ok(result);
    }
}
