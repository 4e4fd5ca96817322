/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

/**
 * The profile side: a user's home page (gdmmUsers/homePageDetail) with the photo
 * wall (uploads of type 6; gdmmHomepageImg/setBackground and gdmm/delete gdmmHomepageImg), follow
 * and fans (gdmmUsers/attentionList, gdmmUsers/attention), the profile edits (users/editUserInfo,
 * gdmm/update gdmmUsers, users/getUserInfoChooseItemData), a user's FM and community posts and
 * replies (users/get{FM,Community}{Post,Reply}List) and the current user's own
 * (users/getTopic...), tags (users/getUserTags; users/getAllUserTags, every tag) and medals
 * (users/getAllMedals, getReceivedMedalList, receiveMedal, getHasMedalAvailable). Seed:
 * "follows", "wallPhotos", "tags" (every tag), "userTags", "medals" (definitions), "userMedals"
 * (received ones), "profileChoices". A user's paid VIP tier, balance and spending are read from the shopping
 * side's data (Shop: medal orders, wallet, orders); invitations from InviteRewardArea.
 */
final class ProfileArea implements Area {

    private static final int PAGE = 10;
    private static final int NAME_MIN = 2;
    private static final int NAME_MAX = 16;
    /**
     * Profile keys editUserInfo may change (the form key, the UserInfo key). Not the nickname: the app
     * sends it there as the editor loaded it, and renames through gdmm/update (editName).
     */
    private static final String[][] EDITABLE = {
            {"fullname", "fullname"}, {"gender", "gender"}, {"birthday", "birthday"},
            {"title", "title"}, {"favourite", "favourite"}, {"education", "education"}, {"income", "income"},
            {"job", "job"}, {"ismarried", "ismarried"}, {"hascar", "hascar"}};

    /** One photo of a photo wall. */
    static final class WallPhoto {
        final int id;
        final String url;
        boolean background;

        WallPhoto(int id, String url) {
            this.id = id;
            this.url = url;
        }
    }

    /** uid → the uids the user follows, in order. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, List<WallPhoto>> walls = new HashMap<>();
    private final Map<Integer, List<String>> tags = new HashMap<>();
    /** uid → medal code → receive time (medals received by claiming them). */
    private final Map<Integer, Map<String, Long>> received = new HashMap<>();
    private final List<JsonObject> medals = new ArrayList<>();
    private int nextPhotoId = 601;

    static ProfileArea of(ServerState state) {
        return Parts.get(state, ProfileArea.class);
    }

    @Override
    public void register(StandInServer server) {
        ServerState state = server.state();
        Parts.put(state, this);
        for (JsonElement e : Parts.seedArray(state, "follows")) {
            JsonObject f = e.getAsJsonObject();
            followSet(Parts.integer(f, "uid")).add(Parts.integer(f, "friendUid"));
        }
        for (JsonElement e : Parts.seedArray(state, "wallPhotos")) {
            JsonObject p = e.getAsJsonObject();
            WallPhoto photo = addWallPhoto(Parts.integer(p, "uid"), Parts.string(p, "imgUrl"));
            photo.background = Parts.integer(p, "isBackground") == 1;
        }
        for (JsonElement e : Parts.seedArray(state, "userTags")) {
            JsonObject t = e.getAsJsonObject();
            tags.computeIfAbsent(Parts.integer(t, "uid"), k -> new ArrayList<>()).add(Parts.string(t, "name"));
        }
        for (JsonElement e : Parts.seedArray(state, "medals")) {
            medals.add(e.getAsJsonObject());
        }
        long start = Parts.now();
        for (JsonElement e : Parts.seedArray(state, "userMedals")) {
            JsonObject m = e.getAsJsonObject();
            received.computeIfAbsent(Parts.integer(m, "uid"), k -> new LinkedHashMap<>())
                    .put(Parts.string(m, "code"), start - 86400L * Parts.integer(m, "ageDays"));
        }
        String site = StandInServer.SITE;
        server.gdmm("invoke", "gdmmUsers", "homePageDetail", this::homePage);
        server.gdmm("invoke", "gdmmUsers", "attentionList", this::followList);
        server.gdmm("invoke", "gdmmUsers", "attention", this::follow);
        server.gdmm("update", "gdmmUsers", null, this::editName);
        server.gdmm("invoke", "gdmmHomepageImg", "setBackground", call -> {
            ServerState.User user = call.requireUser();
            int id = Parts.toInt(call.requireParam("id"), -1);
            synchronized (this) {
                List<WallPhoto> wall = walls.getOrDefault(user.uid, new ArrayList<>());
                if (wall.stream().noneMatch(p -> p.id == id)) {
                    return Reply.error(Reply.BAD_REQUEST, "图片不存在");
                }
                for (WallPhoto p : wall) {
                    p.background = p.id == id;
                }
            }
            return Reply.ok();
        });
        server.gdmm("delete", "gdmmHomepageImg", null, call -> {
            ServerState.User user = call.requireUser();
            List<Integer> ids = Parts.ids(call.requireParam("ids"));
            synchronized (this) {
                List<WallPhoto> wall = walls.getOrDefault(user.uid, new ArrayList<>());
                for (int id : ids) {
                    if (wall.stream().noneMatch(p -> p.id == id)) {
                        return Reply.error(Reply.BAD_REQUEST, "图片不存在");
                    }
                }
                wall.removeIf(p -> ids.contains(p.id));
            }
            return Reply.ok();
        });
        server.route(site + "users/editUserInfo", this::editInfo);
        server.route(site + "users/getUserInfoChooseItemData", call -> {
            JsonArray choices = Parts.seedArray(call.state(), "profileChoices");
            return Reply.ok(choices.size() == 0 ? new JsonObject() : choices.get(0));
        });
        server.route(site + "users/getUserTags", call -> Reply.ok(tagList(call, call.intParam("uid", -1))));
        server.route(site + "users/getAllUserTags", call -> {
            // Every tag there is (seed "tags"), each with the page that tells how to apply for it.
            call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonElement e : Parts.seedArray(call.state(), "tags")) {
                list.add(tagItem(call, e.getAsJsonObject()));
            }
            return Reply.ok(list);
        });
        server.route(site + "users/getFMPostList", call -> Reply.ok(fmPosts(call, userParam(call), false)));
        server.route(site + "users/getFMReplyList", call -> Reply.ok(fmReplies(call, userParam(call), false)));
        server.route(site + "users/getCommunityPostList", call -> Reply.ok(forumPosts(call, userParam(call), false)));
        server.route(site + "users/getCommunityReplyList", call -> Reply.ok(forumReplies(call, userParam(call), false)));
        server.route(site + "users/getTopicFMPostList", call -> Reply.ok(fmPosts(call, call.requireUser().uid, true)));
        server.route(site + "users/getTopicFMReplyList", call -> Reply.ok(fmReplies(call, call.requireUser().uid, true)));
        server.route(site + "users/getTopicCommunityPostList",
                call -> Reply.ok(forumPosts(call, call.requireUser().uid, true)));
        server.route(site + "users/getTopicCommunityReplyList",
                call -> Reply.ok(forumReplies(call, call.requireUser().uid, true)));
        server.route(site + "users/getAllMedals", call -> Reply.ok(allMedals(call, call.requireUser())));
        server.route(site + "users/getReceivedMedalList", call -> {
            JsonArray got = new JsonArray();
            for (JsonElement e : allMedals(call, call.requireUser())) {
                if (Parts.integer(e.getAsJsonObject(), "status") == 1) {
                    got.add(e);
                }
            }
            return Reply.ok(got);
        });
        server.route(site + "users/getHasMedalAvailable", call -> {
            int canReceive = 0;
            for (JsonElement e : allMedals(call, call.requireUser())) {
                JsonObject m = e.getAsJsonObject();
                if (Parts.integer(m, "status") == 2 && !MedalRules.isPaid(Parts.string(m, "code"))) {
                    canReceive = 1;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("canReceive", canReceive);
            return Reply.ok(data);
        });
        server.route(site + "users/receiveMedal", this::receiveMedal);
    }

    // ---------------------------------------------------------------- what other areas read

    /** The user's tags. */
    synchronized List<String> tags(int uid) {
        return new ArrayList<>(tags.getOrDefault(uid, new ArrayList<>()));
    }

    /** Puts an uploaded photo on the user's photo wall. */
    synchronized WallPhoto addWallPhoto(int uid, String url) {
        WallPhoto photo = new WallPhoto(nextPhotoId++, url);
        walls.computeIfAbsent(uid, k -> new ArrayList<>()).add(photo);
        return photo;
    }

    private Set<Integer> followSet(int uid) {
        return follows.computeIfAbsent(uid, k -> new LinkedHashSet<>());
    }

    private synchronized boolean isFollowing(int uid, int friendUid) {
        return followSet(uid).contains(friendUid);
    }

    private synchronized List<Integer> fansOf(int uid) {
        List<Integer> fans = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                fans.add(e.getKey());
            }
        }
        return fans;
    }

    /** The uid the request names; an unknown uid is refused. */
    private static int userParam(Call call) throws Reply.Refusal {
        int uid = call.intParam("uid", -1);
        if (call.state().userByUid(uid) == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "用户不存在");
        }
        return uid;
    }

    // ---------------------------------------------------------------- home page, follow

    private MockResponse homePage(Call call) throws Reply.Refusal {
        int uid = userParam(call);
        ServerState.User viewer = call.user();
        JsonObject profile;
        ServerState.User user = call.state().userByUid(uid);
        synchronized (user) {
            profile = user.profile.deepCopy();
        }
        JsonObject page = new JsonObject();
        page.addProperty("userId", uid);
        page.addProperty("userName", Parts.string(profile, "nickName"));
        page.addProperty("headimg", Parts.abs(call, Parts.string(profile, "headImg")));
        page.addProperty("userLevel", Parts.integer(profile, "medalLevel"));
        synchronized (this) {
            page.addProperty("attentNum", followSet(uid).size());
        }
        page.addProperty("beAttentNum", fansOf(uid).size());
        page.addProperty("title", Parts.string(profile, "title"));
        page.addProperty("hasAttention", viewer != null && isFollowing(viewer.uid, uid) ? 1 : 0);
        Posts fm = FmArea.of(call.state()).posts();
        Posts forum = ForumArea.of(call.state()).posts();
        page.addProperty("bcPostNum", fm.posts(p -> p.uid == uid).size());
        page.addProperty("bcCommentNum", fm.commentsBy(uid).size());
        page.addProperty("sqPostNum", forum.posts(p -> p.uid == uid && !p.anonymous).size());
        page.addProperty("sqCommentNum", forum.commentsBy(uid).size());
        JsonArray photos = new JsonArray();
        synchronized (this) {
            for (WallPhoto p : walls.getOrDefault(uid, new ArrayList<>())) {
                JsonObject photo = new JsonObject();
                photo.addProperty("homepageImgId", String.valueOf(p.id));
                photo.addProperty("imgUrl", Parts.abs(call, p.url));
                photo.addProperty("isBackground", p.background ? 1 : 0);
                photos.add(photo);
            }
        }
        page.add("homepageImgList", photos);
        return Reply.ok(page);
    }

    /** type 1: whom uid follows; type 2: uid's fans. */
    private MockResponse followList(Call call) throws Reply.Refusal {
        int uid = userParam(call);
        List<Integer> uids;
        synchronized (this) {
            uids = call.intParam("type", 1) == 2 ? fansOf(uid) : new ArrayList<>(followSet(uid));
        }
        JsonArray list = new JsonArray();
        for (int other : uids) {
            ServerState.User u = call.state().userByUid(other);
            if (u == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("userId", other);
            item.addProperty("userName", Parts.nickName(call.state(), other));
            item.addProperty("headimg", Parts.abs(call, Parts.headImg(call.state(), other)));
            item.addProperty("userLevel", Parts.medalLevel(call.state(), other));
            synchronized (u) {
                item.addProperty("title", Parts.string(u.profile, "title"));
            }
            item.addProperty("hasAttenEachOther", isFollowing(uid, other) && isFollowing(other, uid) ? 1 : 0);
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** type 0 follows friendUid (he gets a new-follower notice), type 1 stops following. */
    private MockResponse follow(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int friend = call.intParam("friendUid", -1);
        if (call.state().userByUid(friend) == null) {
            return Reply.error(Reply.BAD_REQUEST, "用户不存在");
        }
        if (friend == user.uid) {
            return Reply.error(Reply.BAD_REQUEST, "不能关注自己");
        }
        synchronized (this) {
            if (call.intParam("type", 0) == 1) {
                if (!followSet(user.uid).remove(friend)) {
                    return Reply.error(Reply.BAD_REQUEST, "未关注该用户");
                }
            } else if (!followSet(user.uid).add(friend)) {
                return Reply.error(Reply.BAD_REQUEST, "已关注该用户");
            }
        }
        if (call.intParam("type", 0) != 1) {
            Shop shop = Shop.of(call.server());
            synchronized (shop) {
                Shop.Message m = shop.notify(friend, 8, 81, "关注了你");
                m.otherUid = String.valueOf(user.uid);
                m.otherName = shop.nickName(user.uid);
            }
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- profile edits

    private MockResponse editInfo(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        if (call.param("uid") != null && call.intParam("uid", -1) != user.uid) {
            return Reply.error(Reply.BAD_REQUEST, "只能修改自己的资料");
        }
        JsonObject changes = new JsonObject();
        for (String[] key : EDITABLE) {
            String value = call.param(key[0]);
            if (value == null) {
                continue;
            }
            if ("gender".equals(key[0])) {
                int gender = Parts.toInt(value, -1);
                if (gender < 0 || gender > 2) {
                    return Reply.error(Reply.BAD_REQUEST, "性别错误");
                }
                changes.addProperty(key[1], gender);
            } else if ("birthday".equals(key[0]) && !value.isEmpty() && !value.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.error(Reply.BAD_REQUEST, "生日格式错误");
            } else if ("title".equals(key[0]) && value.length() > 30) {
                return Reply.error(Reply.BAD_REQUEST, "个性签名不能超过30字");
            } else {
                changes.addProperty(key[1], value);
            }
        }
        synchronized (user) {
            for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
                user.profile.add(e.getKey(), e.getValue());
            }
        }
        return Reply.ok();
    }

    private MockResponse editName(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        String name = call.requireParam("username");
        checkName(call, user, name);
        synchronized (user) {
            user.profile.addProperty("nickName", name);
        }
        return Reply.ok();
    }

    /**
     * @throws Reply.Refusal for a name of the wrong length, with a sensitive word (seed
     *                       "sensitiveWords"), or used by another user
     */
    private static void checkName(Call call, ServerState.User user, String name) throws Reply.Refusal {
        if (name.length() < NAME_MIN || name.length() > NAME_MAX) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "昵称长度为2-16个字符");
        }
        for (JsonElement e : Parts.seedArray(call.state(), "sensitiveWords")) {
            String word = Parts.string(e.getAsJsonObject(), "name");
            if (!word.isEmpty() && name.contains(word)) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "昵称含有敏感词: " + word);
            }
        }
        for (ServerState.User other : call.state().users()) {
            if (other != user && name.equals(Parts.nickName(call.state(), other.uid))) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "该昵称已被使用");
            }
        }
    }

    /** The user's tags (UserTagBean), with their id and page when the seed's "tags" name them. */
    private JsonArray tagList(Call call, int uid) {
        JsonArray list = new JsonArray();
        for (String name : tags(uid)) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", name);
            for (JsonElement e : Parts.seedArray(call.state(), "tags")) {
                if (name.equals(Parts.string(e.getAsJsonObject(), "name"))) {
                    tag = tagItem(call, e.getAsJsonObject());
                }
            }
            list.add(tag);
        }
        return list;
    }

    private static JsonObject tagItem(Call call, JsonObject def) {
        JsonObject tag = new JsonObject();
        tag.addProperty("tagId", Parts.integer(def, "tagId"));
        tag.addProperty("name", Parts.string(def, "name"));
        tag.addProperty("linkUrl", Parts.abs(call, Parts.string(def, "linkUrl")));
        return tag;
    }

    // ---------------------------------------------------------------- posts and replies of a user

    /** PostItemBean list of the user's community posts (anonymous ones only for their author). */
    private JsonArray forumPosts(Call call, int uid, boolean own) {
        ForumArea forum = ForumArea.of(call.state());
        JsonArray list = new JsonArray();
        for (Posts.Post p : Parts.page(forum.posts().posts(p -> p.uid == uid && (own || !p.anonymous)), call, PAGE)) {
            list.add(postItem(call, forum.posts(), p, forum.moduleName(p.forumId)));
        }
        return list;
    }

    private JsonArray fmPosts(Call call, int uid, boolean own) {
        FmArea fm = FmArea.of(call.state());
        JsonArray list = new JsonArray();
        for (Posts.Post p : Parts.page(fm.posts().posts(p -> p.uid == uid && (own || !p.anonymous)), call, PAGE)) {
            list.add(postItem(call, fm.posts(), p, fm.programmeName(p.forumId)));
        }
        return list;
    }

    private static JsonObject postItem(Call call, Posts posts, Posts.Post p, String forumName) {
        JsonObject item = new JsonObject();
        item.addProperty("id", p.id);
        item.addProperty("forumId", p.forumId);
        item.addProperty("forumName", forumName);
        item.addProperty("subject", p.subject);
        item.addProperty("content", p.content);
        item.addProperty("attribute", p.attribute);
        item.addProperty("createTime", String.valueOf(p.createTime));
        ForumArea.addAuthor(call, item, p.uid, false, "imgUrl");
        item.addProperty("clickNum", String.valueOf(p.clickNum));
        item.addProperty("commentNum", String.valueOf(posts.commentCount(p.id)));
        item.addProperty("rewardNum", String.valueOf(p.rewardNum()));
        item.add("bcImgList", ForumArea.images(call, p.images));
        return item;
    }

    private JsonArray forumReplies(Call call, int uid, boolean own) {
        ForumArea forum = ForumArea.of(call.state());
        JsonArray list = new JsonArray();
        for (Posts.Comment c : Parts.page(forum.posts().commentsBy(uid), call, PAGE)) {
            if (!own && c.anonymous) {
                continue;
            }
            Posts.Post p = forum.posts().post(c.postId);
            JsonObject item = replyItem(call, c, p, forum.moduleName(p.forumId));
            item.add("sqPostImgList", ForumArea.images(call, p.images));
            list.add(item);
        }
        return list;
    }

    private JsonArray fmReplies(Call call, int uid, boolean own) {
        FmArea fm = FmArea.of(call.state());
        JsonArray list = new JsonArray();
        for (Posts.Comment c : Parts.page(fm.posts().commentsBy(uid), call, PAGE)) {
            if (!own && c.anonymous) {
                continue;
            }
            Posts.Post p = fm.posts().post(c.postId);
            JsonObject item = replyItem(call, c, p, fm.programmeName(p.forumId));
            item.add("bcPostImgList", ForumArea.images(call, p.images));
            list.add(item);
        }
        return list;
    }

    /** A ReplyItemBean: level 1 a comment on the post, 2 a reply to a comment. */
    private static JsonObject replyItem(Call call, Posts.Comment c, Posts.Post p, String forumName) {
        JsonObject item = new JsonObject();
        item.addProperty("commentId", c.id);
        item.addProperty("postId", c.postId);
        item.addProperty("level", c.parentId == 0 ? 1 : 2);
        item.addProperty("content", c.content);
        item.addProperty("createTime", String.valueOf(c.createTime));
        item.addProperty("forumName", forumName);
        item.addProperty("imgUrl", Parts.abs(call, Parts.headImg(call.state(), c.uid)));
        item.addProperty("postSubject", p.subject);
        item.addProperty("postContent", p.content);
        item.addProperty("postImgUrl", p.images.isEmpty() ? "" : Parts.abs(call, p.images.get(0)));
        item.add("bcImgList", ForumArea.images(call, c.images));
        return item;
    }

    // ---------------------------------------------------------------- medals

    /**
     * Every medal for the user (MedalItemBean): the paid VIP row shows the tier held (code 11, 12
     * or 13; status 1 bought, 0 none); the others status 1 received, 2 may be received now (the
     * condition is met), 0 not yet, with progress where the condition counts something.
     */
    private JsonArray allMedals(Call call, ServerState.User user) {
        JsonArray list = new JsonArray();
        String paidTier = MedalRules.paidTier(call, user.uid);
        boolean paidShown = false;
        for (JsonObject def : medals) {
            String code = Parts.string(def, "code");
            if (MedalRules.isPaid(code)) {
                String shown = paidTier == null ? "11" : paidTier;
                if (paidShown || !code.equals(shown)) {
                    continue;
                }
                paidShown = true;
            }
            JsonObject item = new JsonObject();
            item.addProperty("medalId", Parts.integer(def, "medalId"));
            item.addProperty("code", code);
            item.addProperty("name", Parts.string(def, "name"));
            item.addProperty("conditions", Parts.string(def, "conditions"));
            item.addProperty("score", Parts.string(def, "score"));
            float[] progress = MedalRules.progress(call, user, code, Parts.string(def, "target"));
            Long receivedAt;
            synchronized (this) {
                receivedAt = received.getOrDefault(user.uid, new HashMap<>()).get(code);
            }
            int status;
            if (MedalRules.isPaid(code)) {
                status = paidTier == null ? 0 : 1;
            } else if (receivedAt != null) {
                status = 1;
            } else {
                status = progress[2] > 0 ? 2 : 0;
            }
            item.addProperty("status", status);
            item.addProperty("progressFinished", progress[0]);
            item.addProperty("progressTotal", progress[1]);
            item.addProperty("receiveTime", receivedAt == null ? "" : String.valueOf(receivedAt));
            list.add(item);
        }
        return list;
    }

    /**
     * Claims a medal whose condition is met. 5001 unknown medal, 5002 a paid medal (bought, not
     * claimed), 5003 already received.
     */
    private MockResponse receiveMedal(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int medalId = call.intParam("medalId", -1);
        JsonObject def = null;
        for (JsonObject m : medals) {
            if (Parts.integer(m, "medalId") == medalId) {
                def = m;
            }
        }
        if (def == null) {
            return Reply.error(5001, "勋章不存在");
        }
        String code = Parts.string(def, "code");
        if (MedalRules.isPaid(code)) {
            return Reply.error(5002, "没有购买该勋章");
        }
        synchronized (this) {
            if (received.getOrDefault(user.uid, new HashMap<>()).containsKey(code)) {
                return Reply.error(5003, "勋章已领取");
            }
        }
        float[] progress = MedalRules.progress(call, user, code, Parts.string(def, "target"));
        if (progress[2] == 0) {
            return Reply.error(Reply.BAD_REQUEST, "未达到领取条件");
        }
        synchronized (this) {
            received.computeIfAbsent(user.uid, k -> new LinkedHashMap<>()).put(code, Parts.now());
        }
        synchronized (user) {
            user.profile.addProperty("medalLevel", Parts.integer(user.profile, "medalLevel")
                    + Parts.integer(def, "levelUp"));
        }
        return Reply.ok();
    }
}
