/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The local-life home, lists and search: the categories (gdmmArea), the goods
 * lists of gdmm/list gdmmGoods by type (11 horizontal picks, 12 hot picks, 24 one shop's goods,
 * 32 one category's goods, optionally of one goods type) sorted by orderBy and paged, the goods
 * types of a category, the hot words, and the goods and shop searches, which keep what contains
 * the keyword (goods: name, title, labels or shop name; shops: name, description or goods names).
 * The ads of the home come from the seed's "ads" (LaunchArea answers gdmmAd).
 */
final class LocalLifeArea implements Area {

    static final int LIST_HORIZONTAL = 11;
    static final int LIST_HOT = 12;
    static final int LIST_SHOP = 24;
    static final int LIST_CATEGORY = 32;

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        server.gdmm("list", "gdmmArea", null, call -> {
            int parentId = call.intParam("parentId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopAreas")) {
                JsonObject area = e.getAsJsonObject();
                if (Shop.integer(area, "parentId", 0) == parentId) {
                    area.addProperty("imgUrl", shop.img(Shop.str(area, "imgUrl")));
                    list.add(area);
                }
            }
            return Reply.ok(Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
        });
        server.gdmm("list", "gdmmGoods", null, call -> {
            synchronized (shop) {
                return Reply.ok(goodsList(shop, call));
            }
        });
        server.gdmm("list", "gdmmGoodsType", null, call -> {
            int areaId = call.intParam("areaId", -1);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopGoodsTypes")) {
                JsonObject type = e.getAsJsonObject();
                if (type.get("areaId").getAsInt() == areaId) {
                    JsonObject item = new JsonObject();
                    item.add("goodsTypeId", type.get("goodsTypeId"));
                    item.add("name", type.get("name"));
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.gdmm("invoke", "gdmmHotSearch", "hotListNew", call -> {
            int type = call.intParam("type", 1);
            for (JsonElement e : shop.seedArray("shopHotWords")) {
                if (e.getAsJsonObject().get("type").getAsInt() == type) {
                    return Reply.ok(e.getAsJsonObject().get("words"));
                }
            }
            return Reply.ok(new ArrayList<String>());
        });
        server.gdmm("invoke", "gdmmGoods", "elasticSearch", call -> {
            synchronized (shop) {
                return Reply.ok(searchGoods(shop, call));
            }
        });
        server.gdmm("invoke", "gdmmShop", "elasticSearch", call -> {
            synchronized (shop) {
                return Reply.ok(searchShops(shop, call));
            }
        });
    }

    private static List<JsonObject> goodsList(Shop shop, Call call) throws Reply.Refusal {
        int type = call.intParam("type", -1);
        int shopId = call.intParam("shopId", -1);
        int areaId = call.intParam("areaId", -1);
        int goodsTypeId = call.intParam("goodsTypeId", 0);
        List<Shop.Goods> list = new ArrayList<>();
        for (Shop.Goods g : shop.goods.values()) {
            boolean keep;
            switch (type) {
                case LIST_HORIZONTAL:
                case LIST_HOT:
                    keep = g.lists.contains(type);
                    break;
                case LIST_SHOP:
                    keep = g.shopId == shopId;
                    break;
                case LIST_CATEGORY:
                    keep = g.areaId == areaId && (goodsTypeId <= 0 || g.goodsTypeId == goodsTypeId);
                    break;
                default:
                    throw new Reply.Refusal(Reply.BAD_REQUEST, "未知的列表类型 " + type);
            }
            if (keep) {
                list.add(g);
            }
        }
        // Hot picks are the best sellers unless another order is asked.
        int orderBy = call.intParam("orderBy", type == LIST_HOT ? 1 : 0);
        List<JsonObject> result = new ArrayList<>();
        for (Shop.Goods g : Shop.page(GoodsArea.sorted(list, orderBy), call.intParam("currentPage", 1),
                call.intParam("pageSize", 0))) {
            result.add(GoodsArea.goodsJson(shop, g));
        }
        return result;
    }

    private static List<JsonObject> searchGoods(Shop shop, Call call) {
        String keyword = lower(call.param("keyword"));
        int shopId = call.intParam("shopId", -1);
        List<Shop.Goods> found = new ArrayList<>();
        for (Shop.Goods g : shop.goods.values()) {
            if (shopId > 0 && g.shopId != shopId) {
                continue;
            }
            JsonObject s = shop.shops.get(g.shopId);
            if (contains(g.name, keyword) || contains(g.title, keyword) || contains(g.strOf("labelNames"), keyword)
                    || (s != null && contains(Shop.str(s, "shopName"), keyword))) {
                found.add(g);
            }
        }
        List<JsonObject> result = new ArrayList<>();
        for (Shop.Goods g : Shop.page(GoodsArea.sorted(found, call.intParam("orderBy", 0)),
                call.intParam("currentPage", 1), call.intParam("pageSize", 0))) {
            result.add(GoodsArea.goodsJson(shop, g));
        }
        return result;
    }

    private static List<JsonObject> searchShops(Shop shop, Call call) {
        String keyword = lower(call.param("keyword"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : shop.shops.values()) {
            boolean match = contains(Shop.str(s, "shopName"), keyword) || contains(Shop.str(s, "desc"), keyword);
            for (Shop.Goods g : shop.goods.values()) {
                if (!match && g.shopId == s.get("shopId").getAsInt() && contains(g.name, keyword)) {
                    match = true;
                }
            }
            if (match) {
                found.add(GoodsArea.shopJson(shop, s, false));
            }
        }
        return Shop.page(found, call.intParam("currentPage", 1), call.intParam("pageSize", 0));
    }

    private static String lower(String text) {
        return text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
    }

    /** Whether the text contains the (lower-case) keyword; an empty keyword matches nothing. */
    private static boolean contains(String text, String keyword) {
        return !keyword.isEmpty() && text != null && text.toLowerCase(Locale.ROOT).contains(keyword);
    }
}
