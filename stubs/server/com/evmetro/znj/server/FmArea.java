/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * The broadcast tab (FMService): the tabs (gdmm/list bcLiveCat), the radio stations
 * (bcFm/list; live stream URLs served by UploadArea), their programmes (bcForum/list,
 * bcForum/findById: live when the GMT+8 clock is inside the programme's hours, else the newest
 * replay), a programme's posts (bcPost/list), replays (bcPost/replayList: the posts of type 3 with
 * their audio), a post with its comments (bcPost/findById), posting (bcPost/save), comments with
 * pictures or a voice recording (bcComment/save, bcComment/list), moderation by the programme's
 * hosts (bcPost/update, bcPost/delete, bcComment/delete; also User.deleteFMPost/Reply), the ads of
 * the broadcast pages (bcAdv/list by programme, bcAdv/findAdvByType by type and area), the video
 * lives by category, hot ones, by station or one (bcProgramLiveType/list, bcProgramLive/list) and
 * the TV channels by category with one's detail (gdmm bcProgramTvLiveType, bcProgramTvLive).
 * Seed: "fmTabs", "fmStations", "fmProgrammes", "fmPosts", "fmComments", "fmAds",
 * "videoLiveTypes", "videoLives", "tvTypes", "tvLives" (times as minutes before the server
 * started).
 */
final class FmArea implements Area {

    /** Post type of a programme replay (its url is the recording). */
    static final int TYPE_REPLAY = 3;
    private static final int PAGE = 10;
    private static final int COMMENTS_SHOWN = 3;

    private final Map<Integer, JsonObject> programmes = new LinkedHashMap<>();
    /** The time of day ("HH:mm", GMT+8) the programme schedule is read at, or null for now. */
    private volatile String airClock;
    private Posts posts;
    private long start;

    static FmArea of(ServerState state) {
        return Parts.get(state, FmArea.class);
    }

    /** Reads the schedule at this time of day ("HH:mm", GMT+8) instead of now; null: now again. */
    void airClock(String hhmm) {
        airClock = hhmm;
    }

    Posts posts() {
        return posts;
    }

    @Override
    public void register(StandInServer server) {
        ServerState state = server.state();
        Parts.put(state, this);
        start = Parts.now();
        posts = new Posts("bc", state, "fmPosts", "fmComments", 2001, 4001);
        for (JsonElement e : Parts.seedArray(state, "fmProgrammes")) {
            JsonObject p = e.getAsJsonObject();
            programmes.put(Parts.integer(p, "forumId"), p);
        }
        String site = StandInServer.SITE;
        server.gdmm("list", "bcLiveCat", null, call -> Reply.ok(Parts.seedArray(call.state(), "fmTabs")));
        server.route(site + "bcFm/list", this::stations);
        server.route(site + "bcForum/list", this::programmeList);
        server.route(site + "bcForum/findById", this::programme);
        server.route(site + "bcPost/list", this::postList);
        server.route(site + "bcPost/replayList", call -> {
            int forumId = requireProgramme(call.intParam("forumId", -1));
            List<Posts.Post> replays = replays(forumId);
            JsonArray list = new JsonArray();
            for (Posts.Post p : Parts.page(replays, call, PAGE)) {
                JsonObject item = new JsonObject();
                item.addProperty("postId", p.id);
                item.addProperty("subject", p.subject);
                item.addProperty("createTime", String.valueOf(p.createTime));
                item.addProperty("url", Parts.abs(call, p.audioUrl));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.route(site + "bcPost/findById", this::postDetail);
        server.route(site + "bcPost/save", this::savePost);
        server.route(site + "bcPost/update", call -> {
            ServerState.User user = call.requireUser();
            Posts.Post p = posts.requirePost(call.intParam("id", -1));
            if (!posts.isModerator(user, p.forumId)) {
                return Reply.error(Reply.BAD_REQUEST, "仅主播可设置");
            }
            // The post screen sends 2 (recommend) or 3 (back to normal); 0 and 1 set isRec as such.
            int type = call.intParam("type", -1);
            int isRec = type == 2 ? 1 : type == 3 ? 0 : type;
            if (isRec < 0 || isRec > 1) {
                return Reply.error(Reply.BAD_REQUEST, "类型错误");
            }
            synchronized (posts) {
                p.isRec = isRec;
            }
            return Reply.ok(new JsonObject());
        });
        server.route(site + "bcPost/delete", call -> {
            ServerState.User user = call.requireUser();
            int id = call.intParam("id", -1);
            String forumId = call.param("forumId");
            if (forumId != null && Parts.toInt(forumId, -1) != posts.requirePost(id).forumId) {
                return Reply.error(Reply.BAD_REQUEST, "帖子不属于该节目");
            }
            posts.deletePost(user, id);
            return Reply.ok();
        });
        server.route(site + "bcComment/save", this::saveComment);
        server.route(site + "bcComment/list", this::commentList);
        server.route(site + "bcComment/delete", call -> {
            posts.deleteComment(call.requireUser(), call.intParam("id", -1), call.intParam("status", 0));
            return Reply.ok();
        });
        server.route(site + "bcAdv/list", call -> {
            String forumId = call.requireParam("forumId");
            JsonArray ads = new JsonArray();
            for (JsonElement e : Parts.seedArray(call.state(), "fmAds")) {
                JsonObject ad = e.getAsJsonObject();
                if (forumId.equals(Parts.string(ad, "forumId"))) {
                    ads.add(ad(call, ad));
                }
            }
            return Reply.ok(ads);
        });
        server.route(site + "bcAdv/findAdvByType", call -> {
            int type = call.intParam("type", -1);
            int area = call.intParam("area", -1);
            JsonArray ads = new JsonArray();
            for (JsonElement e : Parts.seedArray(call.state(), "fmAds")) {
                JsonObject ad = e.getAsJsonObject();
                if (ad.has("type") && Parts.integer(ad, "type") == type && Parts.integer(ad, "area") == area) {
                    ads.add(ad(call, ad));
                }
            }
            return Reply.ok(ads);
        });
        server.route(site + "bcProgramLiveType/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Parts.seedArray(call.state(), "videoLiveTypes")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", Parts.integer(t, "id"));
                item.addProperty("bcProgramTvLiveTypeId", 0);
                item.addProperty("name", Parts.string(t, "name"));
                item.addProperty("logo", Parts.abs(call, Parts.string(t, "logo")));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.route(site + "bcProgramLive/list", this::videoLives);
        server.gdmm("list", "bcProgramTvLiveType", null, call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Parts.seedArray(call.state(), "tvTypes")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", Parts.integer(t, "bcProgramTvLiveTypeId"));
                item.addProperty("bcProgramTvLiveTypeId", Parts.integer(t, "bcProgramTvLiveTypeId"));
                item.addProperty("name", Parts.string(t, "name"));
                item.addProperty("logo", Parts.abs(call, Parts.string(t, "logo")));
                list.add(item);
            }
            return Reply.ok(Parts.page(toList(list), call, 1000));
        });
        server.gdmm("list", "bcProgramTvLive", null, call -> {
            int typeId = call.intParam("typeId", -1);
            List<JsonObject> lives = new ArrayList<>();
            for (JsonElement e : Parts.seedArray(call.state(), "tvLives")) {
                JsonObject live = e.getAsJsonObject();
                if (typeId < 0 || Parts.integer(live, "typeId") == typeId) {
                    lives.add(liveItem(call, live, Parts.integer(live, "id"), true));
                }
            }
            return Reply.ok(Parts.page(lives, call, PAGE));
        });
        server.gdmm("findById", "bcProgramTvLive", null, call -> {
            int id = Parts.toInt(call.requireParam("id"), -1);
            for (JsonElement e : Parts.seedArray(call.state(), "tvLives")) {
                JsonObject live = e.getAsJsonObject();
                if (Parts.integer(live, "id") == id) {
                    return Reply.ok(liveItem(call, live, id, true));
                }
            }
            return Reply.error(Reply.BAD_REQUEST, "频道不存在");
        });
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    // ---------------------------------------------------------------- stations and programmes

    /** The programme's forumId. @throws Reply.Refusal when there is no such programme */
    int requireProgramme(int forumId) throws Reply.Refusal {
        if (!programmes.containsKey(forumId)) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "节目不存在");
        }
        return forumId;
    }

    /** The programme name posts show ("" for an unknown programme). */
    String programmeName(int forumId) {
        JsonObject p = programmes.get(forumId);
        return p == null ? "" : Parts.string(p, "name");
    }

    private JsonObject station(ServerState state, int fmId) {
        for (JsonElement e : Parts.seedArray(state, "fmStations")) {
            if (Parts.integer(e.getAsJsonObject(), "fmId") == fmId) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** Whether the GMT+8 clock (or the time set with airClock) is inside the programme's hours now. */
    private boolean onAir(JsonObject programme) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
        hm.setTimeZone(Shop.ZONE);
        String now = airClock != null ? airClock : hm.format(new Date());
        return now.compareTo(Parts.string(programme, "startTime")) >= 0
                && now.compareTo(Parts.string(programme, "endTime")) <= 0;
    }

    /** bcFm/list: the stations (isRec 1: the recommended ones), as GbFMInfo / GbAllFmInfos. */
    private MockResponse stations(Call call) {
        boolean recommended = call.intParam("isRec", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Parts.seedArray(call.state(), "fmStations")) {
            JsonObject s = e.getAsJsonObject();
            if (recommended && Parts.integer(s, "isRec") != 1) {
                continue;
            }
            JsonObject item = s.deepCopy();
            item.addProperty("logo", Parts.abs(call, Parts.string(s, "logo")));
            item.addProperty("m3u8", Parts.abs(call, Parts.string(s, "m3u8")));
            item.addProperty("url", Parts.abs(call, Parts.string(s, "m3u8")));
            item.addProperty("mms", "");
            item.addProperty("isShow", 1);
            item.addProperty("isLive", 1);
            item.addProperty("isUnicast", 0);
            item.addProperty("status", 1);
            item.addProperty("bcProgramListList", "");
            JsonObject current = null;
            for (JsonObject p : programmes.values()) {
                if (Parts.integer(p, "fmId") == Parts.integer(s, "fmId") && onAir(p)) {
                    current = p;
                }
            }
            item.addProperty("programName", current == null ? "" : Parts.string(current, "programName"));
            item.addProperty("userName", current == null ? "" : Parts.string(current, "userName"));
            item.addProperty("startDate", current == null ? "" : Parts.string(current, "startTime"));
            list.add(item);
        }
        return Reply.ok(Parts.page(list, call, Integer.MAX_VALUE));
    }

    /** bcForum/list: the recommended programmes (isRec 1) or those of station fmId. */
    private MockResponse programmeList(Call call) {
        String fmId = call.param("fmId");
        boolean recommended = call.intParam("isRec", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : programmes.values()) {
            if (fmId != null ? Parts.toInt(fmId, -1) != Parts.integer(p, "fmId")
                    : recommended && Parts.integer(p, "isRec") != 1) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("forumId", Parts.integer(p, "forumId"));
            item.addProperty("name", Parts.string(p, "name"));
            item.addProperty("programName", Parts.string(p, "programName"));
            item.addProperty("fmName", Parts.string(station(call.state(), Parts.integer(p, "fmId")), "name"));
            item.addProperty("programLogo", Parts.abs(call, Parts.string(p, "programLogo")));
            item.addProperty("userName", Parts.string(p, "userName"));
            item.addProperty("description", Parts.string(p, "description"));
            item.addProperty("isLive", onAir(p) ? 1 : 0);
            list.add(item);
        }
        return Reply.ok(Parts.page(list, call, Integer.MAX_VALUE));
    }

    /** The programme's replays, oldest first. */
    private List<Posts.Post> replays(int forumId) {
        List<Posts.Post> replays = posts.posts(p -> p.forumId == forumId && p.type == TYPE_REPLAY);
        Collections.reverse(replays);
        return replays;
    }

    /** bcForum/findById: GbDetailItem of programme id, with the current user's collect. */
    private MockResponse programme(Call call) throws Reply.Refusal {
        int forumId = requireProgramme(call.intParam("id", -1));
        JsonObject p = programmes.get(forumId);
        boolean live = onAir(p);
        String url;
        if (live) {
            url = Parts.string(station(call.state(), Parts.integer(p, "fmId")), "m3u8");
        } else {
            List<Posts.Post> replays = replays(forumId);
            url = replays.isEmpty() ? "" : replays.get(replays.size() - 1).audioUrl;
        }
        ServerState.User user = call.user();
        CollectArea.Collect collect = user == null ? null
                : CollectArea.of(call.state()).find(user.uid, CollectArea.CTYPE_FM, String.valueOf(forumId));
        JsonObject item = new JsonObject();
        item.addProperty("forumId", String.valueOf(forumId));
        item.addProperty("programId", Parts.string(p, "programId"));
        item.addProperty("name", Parts.string(p, "name"));
        item.addProperty("fmName", Parts.string(station(call.state(), Parts.integer(p, "fmId")), "name"));
        item.addProperty("programLogo", Parts.abs(call, Parts.string(p, "programLogo")));
        item.addProperty("description", Parts.string(p, "description"));
        item.addProperty("userName", Parts.string(p, "userName"));
        item.addProperty("url", Parts.abs(call, url));
        item.addProperty("isLive", live ? "1" : "0");
        item.addProperty("startTime", Parts.string(p, "startTime"));
        item.addProperty("endTime", Parts.string(p, "endTime"));
        item.addProperty("currDate", String.valueOf(Parts.now()));
        item.addProperty("isCollect", collect == null ? "0" : "1");
        item.addProperty("collectedid", collect == null ? "" : String.valueOf(collect.id));
        return Reply.ok(item);
    }

    private static JsonObject ad(Call call, JsonObject seed) {
        JsonObject ad = seed.deepCopy();
        ad.remove("forumId");
        ad.remove("type");
        ad.remove("area");
        ad.addProperty("imgUrl", Parts.abs(call, Parts.string(seed, "imgUrl")));
        return ad;
    }

    // ---------------------------------------------------------------- posts

    /** bcPost/list: the programme's posts, pinned first then newest, after latestId. */
    private MockResponse postList(Call call) throws Reply.Refusal {
        int forumId = requireProgramme(call.intParam("forumId", -1));
        List<Posts.Post> list = posts.posts(p -> p.forumId == forumId);
        list.sort((a, b) -> Integer.compare(b.topType > 0 ? 1 : 0, a.topType > 0 ? 1 : 0));
        int size = Math.max(1, call.intParam("pageSize", PAGE));
        if (call.param("latestId") != null) {
            list = Posts.around(list, p -> p.id, call.param("latestId"), "2");
            list = list.subList(0, Math.min(size, list.size()));
        } else {
            list = Parts.page(list, call, size);
        }
        ServerState.User viewer = call.user();
        JsonArray result = new JsonArray();
        for (Posts.Post p : list) {
            result.add(card(call, p, viewer));
        }
        return Reply.ok(result);
    }

    /** A post as GbCardItem, with its latest comments. */
    private JsonObject card(Call call, Posts.Post p, ServerState.User viewer) {
        JsonObject item = new JsonObject();
        item.addProperty("postId", p.id);
        item.addProperty("id", p.id);
        item.addProperty("uid", String.valueOf(p.uid));
        ForumArea.addAuthor(call, item, p.uid, p.anonymous, "imgUrl");
        item.addProperty("isHost", posts.isModerator(call.state().userByUid(p.uid), p.forumId) ? "1" : "0");
        item.addProperty("subject", p.subject);
        item.addProperty("content", p.content);
        item.addProperty("color", p.color);
        item.addProperty("createTime", String.valueOf(p.createTime));
        item.addProperty("isTop", p.topType > 0 ? "1" : "0");
        item.addProperty("type", String.valueOf(p.type));
        item.addProperty("seeLevel", String.valueOf(p.seeLevel));
        item.addProperty("isRec", String.valueOf(p.isRec));
        item.addProperty("isReward", viewer != null && p.rewards.containsKey(viewer.uid) ? "1" : "0");
        item.addProperty("commentNum", String.valueOf(posts.commentCount(p.id)));
        item.addProperty("rewardNum", String.valueOf(p.rewardNum()));
        item.addProperty("programLogo", Parts.abs(call, Parts.string(programmes.get(p.forumId), "programLogo")));
        item.addProperty("startTime", clock(p.startTime));
        item.addProperty("endTime", clock(p.endTime));
        item.addProperty("videoUrl", Parts.abs(call, p.videoUrl));
        item.add("gbImgList", ForumArea.images(call, p.images));
        List<Posts.Comment> comments = posts.topLevel(p.id);
        Collections.reverse(comments);
        JsonArray latest = new JsonArray();
        for (Posts.Comment c : comments.subList(0, Math.min(COMMENTS_SHOWN, comments.size()))) {
            latest.add(ForumArea.replyItem(call, p, c));
        }
        item.add("gbCommentsList", latest);
        return item;
    }

    /** A broadcast time of a replay as shown ("HH:mm", GMT+8), "" when it has none. */
    private static String clock(long seconds) {
        if (seconds == 0) {
            return "";
        }
        return Shop.format("HH:mm", seconds);
    }

    /** bcPost/findById: PostDetailInfo / PostDetails with the first comments (isDescByDate 1: newest first). */
    private MockResponse postDetail(Call call) throws Reply.Refusal {
        Posts.Post p = posts.requirePost(call.intParam("postId", -1));
        posts.click(p);
        ServerState.User user = call.user();
        JsonObject programme = programmes.get(p.forumId);
        JsonObject item = new JsonObject();
        item.addProperty("id", p.id);
        item.addProperty("postId", p.id);
        item.addProperty("forumId", p.forumId);
        item.addProperty("type", p.type);
        item.addProperty("uid", p.uid);
        ForumArea.addAuthor(call, item, p.uid, p.anonymous, "imgUrl");
        item.addProperty("isHost", posts.isModerator(call.state().userByUid(p.uid), p.forumId) ? 1 : 0);
        item.addProperty("isRec", p.isRec);
        item.addProperty("seeLevel", p.seeLevel);
        item.addProperty("subject", p.subject);
        item.addProperty("content", p.content);
        item.addProperty("color", p.color);
        item.addProperty("createTime", p.createTime);
        item.addProperty("clickNum", p.clickNum);
        item.addProperty("commentNum", posts.commentCount(p.id));
        item.addProperty("fmName", Parts.string(station(call.state(), Parts.integer(programme, "fmId")), "name"));
        item.addProperty("programLogo", Parts.abs(call, Parts.string(programme, "programLogo")));
        item.addProperty("startTime", clock(p.startTime));
        item.addProperty("endTime", clock(p.endTime));
        item.addProperty("url", Parts.abs(call, p.audioUrl));
        item.addProperty("videoUrl", Parts.abs(call, p.videoUrl));
        item.addProperty("videoImg", Parts.abs(call, p.videoImg));
        CollectArea.Collect collect = user == null ? null
                : CollectArea.of(call.state()).find(user.uid, CollectArea.CTYPE_FM, String.valueOf(p.forumId));
        item.addProperty("isCollect", collect == null ? "0" : "1");
        item.addProperty("collectedid", collect == null ? "" : String.valueOf(collect.id));
        item.add("bcImgList", ForumArea.images(call, p.images));
        List<Posts.Comment> comments = posts.topLevel(p.id);
        if (call.intParam("isDescByDate", 0) == 1) {
            Collections.reverse(comments);
        }
        JsonArray list = new JsonArray();
        for (Posts.Comment c : comments.subList(0, Math.min(PAGE, comments.size()))) {
            list.add(comment(call, p, c, true));
        }
        item.add("bcCommentList", list);
        return Reply.ok(item);
    }

    /**
     * bcPost/save: a post in programme forumId (content, isAnonymous, bcImgIds); the programme's
     * hosts may add a subject, a colour and pin it.
     */
    private MockResponse savePost(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int forumId = requireProgramme(Parts.toInt(call.requireParam("forumId"), -1));
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (content.length() < 5 || content.length() > 5000) {
            return Reply.error(Reply.BAD_REQUEST, "正文字数为5-5000字");
        }
        Posts.Post p = new Posts.Post();
        p.forumId = forumId;
        p.uid = user.uid;
        p.content = content;
        p.programId = Parts.string(programmes.get(forumId), "programId");
        p.anonymous = "1".equals(call.param("isAnonymous"));
        if (posts.isModerator(user, forumId)) {
            p.subject = call.param("subject") == null ? "" : call.param("subject").trim();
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

    /**
     * A comment as PostDetailsComment (also read as GbCommentItem after a save), with its first
     * replies when withReplies.
     */
    private JsonObject comment(Call call, Posts.Post post, Posts.Comment c, boolean withReplies) {
        JsonObject item = ForumArea.replyItem(call, post, c);
        item.addProperty("id", c.id);
        item.addProperty("commentId", c.id);
        item.addProperty("postId", c.postId);
        item.addProperty("createTime", c.createTime);
        item.addProperty("floor", c.floor);
        boolean audio = !c.voiceUrl.isEmpty();
        item.addProperty("isAudio", audio ? 1 : 0);
        item.addProperty("audioUrl", audio && c.status == Posts.SHOWN ? Parts.abs(call, c.voiceUrl) : "");
        item.addProperty("audioSecond", c.voiceLength);
        List<Posts.Comment> replies = posts.replies(c.id);
        JsonArray shown = new JsonArray();
        if (withReplies) {
            for (Posts.Comment r : replies.subList(0, Math.min(COMMENTS_SHOWN, replies.size()))) {
                shown.add(comment(call, post, r, false));
            }
        }
        item.add("bcCommentList", shown);
        item.addProperty("sonCommentNum", replies.size());
        return item;
    }

    /**
     * bcComment/save: type 1 on postId, type 2 a reply to commentId; text with pictures
     * (bcImgIds), or a voice comment (audioSecond and the recording's id in bcImgIds).
     */
    private MockResponse saveComment(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        Posts.Post p = posts.requirePost(call.intParam("postId", -1));
        String content = call.param("content") == null ? "" : call.param("content").trim();
        if (content.isEmpty()) {
            return Reply.error(Reply.BAD_REQUEST, "评论内容不能为空");
        }
        Posts.Comment c = posts.newComment(call, user, p, content);
        List<UploadArea.Attachment> files = UploadArea.of(call.state()).resolve(call.param("bcImgIds"));
        if (call.param("audioSecond") != null) {
            if (files.size() != 1) {
                return Reply.error(Reply.BAD_REQUEST, "语音文件缺失");
            }
            c.voiceUrl = files.get(0).url;
            c.voiceLength = call.intParam("audioSecond", 0);
        } else {
            for (UploadArea.Attachment a : files) {
                c.images.add(a.url);
            }
        }
        posts.add(c);
        return Reply.ok(comment(call, p, c, false));
    }

    /**
     * bcComment/list: type 2 the comments on postId (isDescByDate 1 newest first), type 3 the
     * replies to commentId; after latestId (limitType 2) or by currentPage.
     */
    private MockResponse commentList(Call call) throws Reply.Refusal {
        Posts.Post p = posts.requirePost(call.intParam("postId", -1));
        List<Posts.Comment> list;
        boolean replies = call.intParam("type", 2) == 3;
        if (replies) {
            list = posts.replies(posts.requireComment(call.intParam("commentId", -1)).id);
        } else {
            list = posts.topLevel(p.id);
            if (call.intParam("isDescByDate", 0) == 1) {
                Collections.reverse(list);
            }
        }
        int size = Math.max(1, call.intParam("pageSize", PAGE));
        if (call.param("latestId") != null) {
            list = Posts.around(list, c -> c.id, call.param("latestId"), call.param("limitType"));
            list = list.subList(0, Math.min(size, list.size()));
        } else {
            list = Parts.page(list, call, size);
        }
        JsonArray result = new JsonArray();
        for (Posts.Comment c : list) {
            result.add(comment(call, p, c, !replies));
        }
        return Reply.ok(result);
    }

    // ---------------------------------------------------------------- video lives and TV

    /**
     * A video live or TV channel (tv) as BcProgramLiveListBean (live while now is inside its
     * hours); a TV channel names itself as bcProgramTvLiveId, the id its detail is asked by.
     */
    private JsonObject liveItem(Call call, JsonObject live, int id, boolean tv) {
        long startTime = start - 60L * Parts.integer(live, "startMinutes");
        long endTime = start - 60L * Parts.integer(live, "endMinutes");
        long now = Parts.now();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("bcProgramTvLiveId", tv ? id : 0);
        item.addProperty("name", Parts.string(live, "name"));
        item.addProperty("logo", Parts.abs(call, Parts.string(live, "logo")));
        item.addProperty("description", Parts.string(live, "description"));
        item.addProperty("shareImg", Parts.abs(call, Parts.string(live, "shareImg")));
        item.addProperty("url", Parts.abs(call, Parts.string(live, "url")));
        item.addProperty("isLive", now >= startTime && now <= endTime ? 1 : 0);
        item.addProperty("startTime", startTime);
        item.addProperty("endTime", endTime);
        item.addProperty("topicId", Parts.string(live, "topicId"));
        item.addProperty("number", Parts.string(live, "number"));
        item.addProperty("interact", Parts.integer(live, "interact"));
        return item;
    }

    /**
     * bcProgramLive/list: one live (id), the lives of station fmId, the hot ones (flag 1) or those
     * of category typeId (flag 0), paged; answered as {"bcProgramLiveList": [...]}.
     */
    private MockResponse videoLives(Call call) {
        int id = call.intParam("id", -1);
        int fmId = call.intParam("fmId", -1);
        int flag = call.intParam("flag", -1);
        int typeId = call.intParam("typeId", -1);
        List<JsonObject> lives = new ArrayList<>();
        for (JsonElement e : Parts.seedArray(call.state(), "videoLives")) {
            JsonObject live = e.getAsJsonObject();
            boolean match;
            if (id >= 0) {
                match = Parts.integer(live, "id") == id;
            } else if (fmId >= 0) {
                match = Parts.integer(live, "fmId") == fmId;
            } else if (flag == 1) {
                match = Parts.integer(live, "hot") == 1;
            } else {
                match = typeId < 0 || Parts.integer(live, "typeId") == typeId;
            }
            if (match) {
                lives.add(liveItem(call, live, Parts.integer(live, "id"), false));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject live : Parts.page(lives, call, PAGE)) {
            list.add(live);
        }
        JsonObject data = new JsonObject();
        data.add("bcProgramLiveList", list);
        return Reply.ok(data);
    }
}
