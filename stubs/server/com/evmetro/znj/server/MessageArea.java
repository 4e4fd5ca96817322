/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages (and the unread badges of the local-life header, goods detail, shop home and Mine tab): the notices of each user by
 * type (6 trade, 7 community, 8 new followers; Shop.notify adds them, e.g. on shipping, refunds,
 * auction wins, a comment on one's post, a follow), the system messages (shopSystemMessages, each
 * user with his own read and deleted state), and private chats between users (shopChats). Reading
 * a list marks what it shows as read; the badge (gdmmMsgPushLog/hasNotRead) and the message
 * centre header count what is unread.
 */
final class MessageArea implements Area {

    static final int PAGE = 10;

    /** System messages per user: copies of the seed with "read" and "deleted". */
    private final Map<Integer, List<JsonObject>> systems = new HashMap<>();
    /** Chat messages: {id, a, b (the two uids), sender, type, content, createTime, read (by the receiver)}. */
    private final List<JsonObject> chats = new ArrayList<>();
    /** Conversations a user has deleted from his list: "uid/friendUid" → time of deletion. */
    private final Map<String, Integer> hidden = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        for (JsonElement e : shop.seedArray("shopChats")) {
            JsonObject c = e.getAsJsonObject();
            int uid = c.get("uid").getAsInt();
            int friend = c.get("friendUid").getAsInt();
            addChat(shop, uid, friend, c.get("sender").getAsInt(), c.get("type").getAsInt(),
                    c.get("content").getAsString(), shop.start - Shop.integer(c, "minutesAgo", 0) * 60);
        }
        final String site = StandInServer.SITE + "locallife/";
        server.gdmm("invoke", "gdmmMsgPushLog", "hasNotRead", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int unread = 0;
                for (int type = 6; type <= 8; type++) {
                    unread += unread(shop, uid, type);
                }
                unread += unreadSystem(shop, uid) + unreadChats(uid);
                JsonObject o = new JsonObject();
                o.addProperty("hasNotRead", unread > 0 ? 1 : 0);
                o.addProperty("notReadNum", unread);
                return Reply.ok(o);
            }
        });
        server.route(site + "getMsgHeader", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject o = new JsonObject();
                JsonObject latestSystem = null;
                for (JsonObject m : systemOf(shop, uid)) {
                    latestSystem = m;
                }
                o.addProperty("systemContent", latestSystem == null ? "" : Shop.str(latestSystem, "title"));
                o.addProperty("systemNum", unreadSystem(shop, uid));
                String[] names = {"trade", "forum", "fans"};
                for (int type = 6; type <= 8; type++) {
                    Shop.Message latest = null;
                    for (Shop.Message m : shop.messages) {
                        if (m.uid == uid && m.type == type && (latest == null || m.createTime >= latest.createTime)) {
                            latest = m;
                        }
                    }
                    o.addProperty(names[type - 6] + "Content", latest == null ? "" : latest.content);
                    o.addProperty(names[type - 6] + "Num", unread(shop, uid, type));
                }
                return Reply.ok(o);
            }
        });
        server.route(site + "getMsgListByType", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int type = call.intParam("type", -1);
                int lastId = call.intParam("lastId", Integer.MAX_VALUE);
                List<Shop.Message> mine = new ArrayList<>();
                for (Shop.Message m : shop.messages) {
                    if (m.uid == uid && m.type == type && m.id < lastId) {
                        mine.add(m);
                    }
                }
                mine.sort((a, b) -> Integer.compare(b.id, a.id));
                List<JsonObject> list = new ArrayList<>();
                for (Shop.Message m : Shop.page(mine, 1, PAGE)) {
                    list.add(messageJson(shop, m));
                    m.read = true;
                }
                return Reply.ok(list);
            }
        });
        server.route(site + "deleteMessage", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("id", -1);
                for (Iterator<Shop.Message> it = shop.messages.iterator(); it.hasNext(); ) {
                    Shop.Message m = it.next();
                    if (m.id == id && m.uid == uid) {
                        it.remove();
                        return Reply.ok();
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "消息不存在");
            }
        });
        server.route(site + "clearMessage", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int type = call.intParam("type", -1);
                shop.messages.removeIf(m -> m.uid == uid && m.type == type);
                return Reply.ok();
            }
        });
        server.gdmm("list", "gdmmMsgPushTpl", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<JsonObject> visible = new ArrayList<>(systemOf(shop, uid));
                java.util.Collections.reverse(visible);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject m : Shop.page(visible, call.intParam("currentPage", 1),
                        call.intParam("pageSize", PAGE))) {
                    m.addProperty("read", true);
                    JsonObject copy = m.deepCopy();
                    copy.remove("read");
                    copy.remove("deleted");
                    list.add(copy);
                }
                return Reply.ok(list);
            }
        });
        server.gdmm("delete", "gdmmMsgPushLog", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                String id = call.requireParam("id");
                for (JsonObject m : systemOf(shop, uid)) {
                    if (Shop.str(m, "msgPushLogId").equals(id)) {
                        m.addProperty("deleted", true);
                        return Reply.ok();
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "消息不存在");
            }
        });
        server.gdmm("invoke", "gdmmMsgPushLog", "clear", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                for (JsonObject m : systemOf(shop, uid)) {
                    m.addProperty("deleted", true);
                }
                return Reply.ok();
            }
        });
        // ------------------------------------------------ private chats
        server.route(site + "getIMessageList", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(Shop.page(conversations(shop, uid), call.intParam("currentPage", 1),
                        call.intParam("pageSize", PAGE)));
            }
        });
        server.route(site + "deleteIMessage", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                hidden.put(uid + "/" + call.requireParam("friendUid"), Shop.now());
                return Reply.ok();
            }
        });
        server.route(site + "clearIMessage", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                for (JsonObject c : conversations(shop, uid)) {
                    hidden.put(uid + "/" + Shop.str(c, "friendUid"), Shop.now());
                }
                return Reply.ok();
            }
        });
        server.route(site + "getIMessageDetail", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                int friend = CartOrderArea.toInt(call.requireParam("friendUid"), -1);
                if (shop.state.userByUid(friend) == null) {
                    return Reply.error(Reply.BAD_REQUEST, "用户不存在");
                }
                int lastId = call.intParam("lastId", Integer.MAX_VALUE);
                List<JsonObject> older = new ArrayList<>();
                for (JsonObject c : chats) {
                    if (between(c, user.uid, friend) && c.get("id").getAsInt() < lastId) {
                        older.add(c);
                    }
                }
                List<JsonObject> page = older.subList(Math.max(0, older.size() - PAGE), older.size());
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject c : page) {
                    if (c.get("sender").getAsInt() == friend) {
                        c.addProperty("read", true);
                    }
                    items.add(chatItem(c));
                }
                JsonObject o = new JsonObject();
                o.addProperty("uid", String.valueOf(user.uid));
                o.addProperty("imageUrl", shop.headImg(user.uid));
                o.addProperty("friendUid", String.valueOf(friend));
                o.addProperty("friendName", shop.nickName(friend));
                o.addProperty("friendImageUrl", shop.headImg(friend));
                o.addProperty("dateline", String.valueOf(Shop.now()));
                o.add("messageList", Reply.GSON.toJsonTree(items));
                return Reply.ok(o);
            }
        });
        server.route(site + "sendIMessage", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                int friend = CartOrderArea.toInt(call.requireParam("friendUid"), -1);
                if (shop.state.userByUid(friend) == null || friend == user.uid) {
                    return Reply.error(Reply.BAD_REQUEST, "用户不存在");
                }
                int type = call.intParam("type", 1);
                String content = call.requireParam("content");
                if (type == 2) {
                    List<String> paths = CartOrderArea.uploads(shop, content);
                    if (paths.isEmpty()) {
                        return Reply.error(Reply.BAD_REQUEST, "图片不存在");
                    }
                    content = shop.img(paths.get(0));
                } else if (type != 1) {
                    return Reply.error(Reply.BAD_REQUEST, "不支持的消息类型");
                }
                JsonObject c = addChat(shop, user.uid, friend, user.uid, type, content, Shop.now());
                return Reply.ok(chatItem(c));
            }
        });
    }

    // ---------------------------------------------------------------- notices

    private static int unread(Shop shop, int uid, int type) {
        int n = 0;
        for (Shop.Message m : shop.messages) {
            if (m.uid == uid && m.type == type && !m.read) {
                n++;
            }
        }
        return n;
    }

    /** MessageBean of a notice (orderStatus of the order it names, for trade notices). */
    private static JsonObject messageJson(Shop shop, Shop.Message m) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(m.id));
        o.addProperty("code", m.code);
        o.addProperty("createTime", String.valueOf(m.createTime));
        o.addProperty("content", m.content);
        o.addProperty("otherUid", m.otherUid);
        o.addProperty("otherName", m.otherName);
        o.addProperty("otherImgUrl", m.otherUid.isEmpty() ? "" : shop.headImg(CartOrderArea.toInt(m.otherUid, 0)));
        o.addProperty("sqType", m.sqType);
        o.addProperty("resourceId", m.resourceId);
        o.addProperty("resourceName", m.resourceName);
        o.addProperty("resourceNum", "");
        o.addProperty("status", 1);
        o.addProperty("imgUrl", "");
        o.addProperty("postContent", m.resourceName);
        o.addProperty("goodsId", m.goodsId);
        String thumbnail = m.productThumbnail;
        String orderStatus = m.orderStatus;
        if (m.type == 6 && !m.resourceId.isEmpty() && (m.code == 611 || m.code == 612)) {
            Shop.Order order = shop.order(CartOrderArea.toInt(m.resourceId, -1));
            if (order != null) {
                orderStatus = String.valueOf(order.status);
                if (!order.items.isEmpty() && order.items.get(0).product != null) {
                    thumbnail = GoodsArea.productJson(shop, order.items.get(0).product).get("thumbnail").getAsString();
                }
            }
        }
        o.addProperty("productThumbnail", thumbnail);
        o.addProperty("orderStatus", orderStatus);
        o.addProperty("shippingName", m.shippingName);
        o.addProperty("expressNo", m.expressNo);
        return o;
    }

    // ---------------------------------------------------------------- system messages

    /** The user's system messages not deleted, oldest first (made from the seed on first use). */
    private List<JsonObject> systemOf(Shop shop, int uid) {
        List<JsonObject> list = systems.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            List<JsonElement> seed = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopSystemMessages")) {
                seed.add(e);
            }
            seed.sort((a, b) -> Integer.compare(Shop.integer(b.getAsJsonObject(), "minutesAgo", 0),
                    Shop.integer(a.getAsJsonObject(), "minutesAgo", 0)));
            for (JsonElement e : seed) {
                JsonObject m = e.getAsJsonObject();
                int id = shop.nextId();
                m.addProperty("id", id);
                m.addProperty("msgPushLogId", id);
                m.addProperty("createTime", String.valueOf(shop.start - Shop.integer(m, "minutesAgo", 0) * 60));
                m.remove("minutesAgo");
                m.addProperty("subjectImg", shop.img(Shop.str(m, "subjectImg")));
                m.addProperty("read", false);
                m.addProperty("deleted", false);
                list.add(m);
            }
            systems.put(uid, list);
        }
        List<JsonObject> visible = new ArrayList<>();
        for (JsonObject m : list) {
            if (!m.get("deleted").getAsBoolean()) {
                visible.add(m);
            }
        }
        return visible;
    }

    private int unreadSystem(Shop shop, int uid) {
        int n = 0;
        for (JsonObject m : systemOf(shop, uid)) {
            n += m.get("read").getAsBoolean() ? 0 : 1;
        }
        return n;
    }

    // ---------------------------------------------------------------- chats

    private JsonObject addChat(Shop shop, int uid, int friend, int sender, int type, String content, int time) {
        JsonObject c = new JsonObject();
        c.addProperty("id", shop.nextId());
        c.addProperty("a", uid);
        c.addProperty("b", friend);
        c.addProperty("sender", sender);
        c.addProperty("type", type);
        c.addProperty("content", content);
        c.addProperty("createTime", time);
        // read: whether the one it was sent to has seen it
        c.addProperty("read", false);
        chats.add(c);
        return c;
    }

    private static boolean between(JsonObject c, int uid, int friend) {
        int a = c.get("a").getAsInt();
        int b = c.get("b").getAsInt();
        return (a == uid && b == friend) || (a == friend && b == uid);
    }

    private static JsonObject chatItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("sender", c.get("sender"));
        o.add("type", c.get("type"));
        o.add("content", c.get("content"));
        o.addProperty("createTime", String.valueOf(c.get("createTime").getAsInt()));
        return o;
    }

    private int unreadChats(int uid) {
        int n = 0;
        for (JsonObject c : chats) {
            if (between(c, uid, c.get("sender").getAsInt()) && c.get("sender").getAsInt() != uid
                    && !c.get("read").getAsBoolean()) {
                n++;
            }
        }
        return n;
    }

    /** IMessageBean per friend with the latest message, newest conversation first. */
    private List<JsonObject> conversations(Shop shop, int uid) {
        Map<Integer, JsonObject> latest = new LinkedHashMap<>();
        Map<Integer, Integer> unread = new HashMap<>();
        for (JsonObject c : chats) {
            int a = c.get("a").getAsInt();
            int b = c.get("b").getAsInt();
            if (a != uid && b != uid) {
                continue;
            }
            int friend = a == uid ? b : a;
            Integer hiddenAt = hidden.get(uid + "/" + friend);
            if (hiddenAt != null && c.get("createTime").getAsInt() <= hiddenAt) {
                continue;
            }
            latest.put(friend, c);
            if (c.get("sender").getAsInt() == friend && !c.get("read").getAsBoolean()) {
                Integer n = unread.get(friend);
                unread.put(friend, n == null ? 1 : n + 1);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, JsonObject> e : latest.entrySet()) {
            JsonObject c = e.getValue();
            JsonObject o = new JsonObject();
            o.addProperty("friendUid", String.valueOf(e.getKey()));
            o.addProperty("friendName", shop.nickName(e.getKey()));
            o.addProperty("friendImageUrl", shop.headImg(e.getKey()));
            o.add("type", c.get("type"));
            o.add("content", c.get("content"));
            o.addProperty("createTime", String.valueOf(c.get("createTime").getAsInt()));
            Integer n = unread.get(e.getKey());
            o.addProperty("unReadNum", n == null ? 0 : n);
            list.add(o);
        }
        list.sort((x, y) -> Integer.compare(CartOrderArea.toInt(Shop.str(y, "createTime"), 0),
                CartOrderArea.toInt(Shop.str(x, "createTime"), 0)));
        return list;
    }
}
