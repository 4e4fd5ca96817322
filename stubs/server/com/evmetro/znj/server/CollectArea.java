/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Collects per user (my collections and the collect buttons of goods, posts, modules and
 * programmes): siteCollectApp/addcollect (itemid, ctype, itemname) answers the new
 * collect id, iscollect answers it or 0, deletecollect (collectedid: one id or "3,7,") removes the
 * user's own, and list (ctype, currentPage, pageSize) answers the user's collects newest first in
 * the shape of the type: 1 goods (CollectLocalItem; the goods' name, picture and prices are read
 * from this server's goods detail, gdmmGoods/findById, when collected), 5 programmes
 * (CollectFMItem; itemname is the app's JSON), 6 forum posts (CollectForumItem, read live).
 * Type 7 (modules) is listed by ForumArea's sqForum/collect.
 */
final class CollectArea implements Area {

    static final int CTYPE_GOODS = 1;
    static final int CTYPE_FM = 5;
    static final int CTYPE_FORUM_POST = 6;

    /** One collect. */
    static final class Collect {
        final int id;
        final int uid;
        final int ctype;
        final String itemId;
        final String itemName;
        /** What the list shows of a collected goods item (CollectLocalItem keys), or null. */
        final JsonObject goods;
        final long time;

        Collect(int id, int uid, int ctype, String itemId, String itemName, JsonObject goods) {
            this.id = id;
            this.uid = uid;
            this.ctype = ctype;
            this.itemId = itemId;
            this.itemName = itemName;
            this.goods = goods;
            this.time = Parts.now();
        }
    }

    private final List<Collect> collects = new ArrayList<>();
    private int nextId = 801;

    static CollectArea of(ServerState state) {
        return Parts.get(state, CollectArea.class);
    }

    @Override
    public void register(StandInServer server) {
        Parts.put(server.state(), this);
        for (JsonElement e : Parts.seedArray(server.state(), "collects")) {
            JsonObject c = e.getAsJsonObject();
            collects.add(new Collect(nextId++, Parts.integer(c, "uid"), Parts.integer(c, "ctype"),
                    Parts.string(c, "itemid"), Parts.string(c, "itemname"), null));
        }
        String base = StandInServer.SITE + "siteCollectApp/";
        server.route(base + "addcollect", this::add);
        server.route(base + "iscollect", call -> {
            ServerState.User user = call.requireUser();
            Collect c = find(user.uid, call.intParam("ctype", -1), call.requireParam("itemid"));
            return Reply.ok(c == null ? 0 : c.id);
        });
        server.route(base + "deletecollect", call -> {
            ServerState.User user = call.requireUser();
            List<Integer> ids = Parts.ids(call.requireParam("collectedid"));
            synchronized (this) {
                for (int id : ids) {
                    Collect c = byId(id);
                    if (c == null || c.uid != user.uid) {
                        return Reply.error(Reply.BAD_REQUEST, "收藏不存在");
                    }
                }
                collects.removeIf(c -> ids.contains(c.id));
            }
            return Reply.ok(true);
        });
        server.route(base + "list", this::list);
    }

    /** The user's collect of that item, or null. */
    synchronized Collect find(int uid, int ctype, String itemId) {
        for (Collect c : collects) {
            if (c.uid == uid && c.ctype == ctype && c.itemId.equals(itemId)) {
                return c;
            }
        }
        return null;
    }

    /** The user's collects of that type, newest first. */
    synchronized List<Collect> collects(int uid, int ctype) {
        List<Collect> result = new ArrayList<>();
        for (Collect c : collects) {
            if (c.uid == uid && c.ctype == ctype) {
                result.add(0, c);
            }
        }
        return result;
    }

    private Collect byId(int id) {
        for (Collect c : collects) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private MockResponse add(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int ctype = Parts.toInt(call.requireParam("ctype"), -1);
        String itemId = call.requireParam("itemid");
        JsonObject goods = null;
        switch (ctype) {
            case CTYPE_GOODS:
                goods = goods(call, itemId);
                break;
            case CTYPE_FM:
                FmArea.of(call.state()).requireProgramme(Parts.toInt(itemId, -1));
                break;
            case CTYPE_FORUM_POST:
                ForumArea.of(call.state()).posts().requirePost(Parts.toInt(itemId, -1));
                break;
            case ForumArea.CTYPE_MODULE:
                if (ForumArea.of(call.state()).module(Parts.toInt(itemId, -1)) == null) {
                    return Reply.error(Reply.BAD_REQUEST, "版块不存在");
                }
                break;
            default:
                return Reply.error(Reply.BAD_REQUEST, "收藏类型错误");
        }
        Collect c;
        synchronized (this) {
            if (find(user.uid, ctype, itemId) != null) {
                return Reply.error(Reply.BAD_REQUEST, "已收藏");
            }
            c = new Collect(nextId++, user.uid, ctype, itemId, call.param("itemname"), goods);
            collects.add(c);
        }
        return Reply.ok(c.id);
    }

    /**
     * What the collect list shows of a goods item, read from this server's goods detail
     * (LocalLifeService.getProductDetail).
     *
     * @throws Reply.Refusal when that answer names no such goods
     */
    private static JsonObject goods(Call call, String goodsId) throws Reply.Refusal {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("service_name", "gdmmGoods");
        form.put("method_name", "findById");
        form.put("id", goodsId);
        form.put("type", "0");
        JsonObject answer = Parts.ask(call, "siteapp/gdmm/findById", form);
        if (answer == null || Parts.integer(answer, "code") != Reply.SUCCESS || !answer.has("data")
                || !answer.get("data").isJsonObject()) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "商品不存在");
        }
        JsonObject detail = answer.getAsJsonObject("data");
        JsonObject item = new JsonObject();
        item.addProperty("groupid", goodsId);
        item.addProperty("goodname", Parts.string(detail, "name"));
        String picture = Parts.string(detail, "thumbnail");
        item.addProperty("groupimage", picture.isEmpty() ? Parts.string(detail, "imgUrl") : picture);
        item.addProperty("shopprice", Parts.string(detail, "price"));
        item.addProperty("marketprice", Parts.string(detail, "marketPrice"));
        item.addProperty("showMarketPrice", Parts.integer(detail, "showMarketPrice"));
        int status = Parts.integer(detail, "status");
        int stock = Parts.integer(detail, "stock");
        item.addProperty("productStatus", status > 1 ? status : stock <= 0 && detail.has("stock") ? 3 : 1);
        return item;
    }

    private MockResponse list(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int ctype = Parts.toInt(call.requireParam("ctype"), -1);
        List<Collect> mine = collects(user.uid, ctype);
        JsonArray result = new JsonArray();
        if (ctype == CTYPE_FORUM_POST) {
            ForumArea forum = ForumArea.of(call.state());
            List<Collect> live = new ArrayList<>();
            for (Collect c : mine) {
                if (forum.posts().post(Parts.toInt(c.itemId, -1)) != null) {
                    live.add(c);
                }
            }
            mine = live;
        }
        for (Collect c : Parts.page(mine, call, 10)) {
            JsonObject item;
            if (ctype == CTYPE_GOODS) {
                item = c.goods == null ? new JsonObject() : c.goods.deepCopy();
                item.addProperty("groupid", c.itemId);
            } else if (ctype == CTYPE_FORUM_POST) {
                Posts.Post p = ForumArea.of(call.state()).posts().post(Parts.toInt(c.itemId, -1));
                item = new JsonObject();
                item.addProperty("id", c.itemId);
                item.addProperty("subject", p.subject);
                item.addProperty("attribute", p.attribute);
                item.addProperty("userName", p.anonymous ? "匿名用户" : Parts.nickName(call.state(), p.uid));
                item.addProperty("createTime", String.valueOf(p.createTime));
                item.addProperty("clickNum", String.valueOf(p.clickNum));
                item.addProperty("commentNum", String.valueOf(ForumArea.of(call.state()).posts().commentCount(p.id)));
            } else {
                item = new JsonObject();
                item.addProperty("itemid", c.itemId);
                // The app's JSON of the programme; logos of this server's own files made absolute.
                item.addProperty("itemname", c.itemName == null ? "" : c.itemName.replace("\"logo\":\"/",
                        "\"logo\":\"" + call.server().url()));
            }
            item.addProperty("collect_id", c.id);
            result.add(item);
        }
        return Reply.ok(result);
    }
}
