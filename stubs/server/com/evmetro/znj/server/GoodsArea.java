/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;


/**
 * Goods detail and shops: the detail of a goods (gdmmGoods findById) with its spec
 * list and default product, the data under it (dataForGoodsDetail: coupon hint, freight), the
 * product of chosen spec options (gdmmProduct/mongoDbById), the shop of a goods or by id, the
 * comment summary, list and labels, snap-up reminders, and "your like" picks after a purchase.
 * Also the JSON of goods, products and shops the other shopping areas answer with (ProductInfo,
 * ProductDetailInfo, ShopInfoBean, CommentInfo field names).
 */
final class GoodsArea implements Area {

    /** Snap-up reminders: uid → goods ids. */
    private final Map<Integer, Set<Integer>> reminders = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        server.gdmm("findById", "gdmmGoods", "findById", call -> {
            synchronized (shop) {
                Shop.Goods goods = goods(shop, call.intParam("id", -1));
                ServerState.User user = call.user();
                return Reply.ok(detail(shop, goods, user == null ? 0 : user.uid));
            }
        });
        server.gdmm("invoke", "gdmmGoods", "dataForGoodsDetail", call -> {
            synchronized (shop) {
                return Reply.ok(additional(shop, call));
            }
        });
        Handler shopDetail = call -> {
            synchronized (shop) {
                JsonObject s = shop.shops.get(call.intParam("id", -1));
                if (s == null) {
                    return Reply.error(Reply.BAD_REQUEST, "店铺不存在");
                }
                return Reply.ok(shopJson(shop, s, true));
            }
        };
        server.gdmm("invoke", "gdmmGoods", "shopForGoodsDetail", shopDetail);
        server.gdmm("invoke", "gdmmShop", "findById", shopDetail);
        server.gdmm("invoke", "gdmmGoods", "commentForGoodsDetail", call -> {
            synchronized (shop) {
                return Reply.ok(commentSummary(shop, goods(shop, call.intParam("goodsId", -1)).goodsId));
            }
        });
        server.gdmm("invoke", "gdmmProduct", "mongoDbById", call -> {
            synchronized (shop) {
                Shop.Goods goods = goods(shop, call.intParam("goodsId", -1));
                Shop.Product product = productOf(goods, call.param("standardIds"));
                if (product == null) {
                    return Reply.error(Reply.BAD_REQUEST, "该规格的商品不存在");
                }
                return Reply.ok(productJson(shop, product));
            }
        });
        server.gdmm("invoke", "gdmmGoods", "qiangGouRemind", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Goods goods = goods(shop, call.intParam("goodsId", -1));
                if (goods.startTime <= Shop.now()) {
                    return Reply.error(Reply.BAD_REQUEST, "抢购已开始");
                }
                remindersOf(uid).add(goods.goodsId);
                return Reply.ok();
            }
        });
        server.gdmm("invoke", "gdmmGoods", "goodsListLove", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(yourLike(shop, uid, call.param("parentOrderSn")));
            }
        });
        server.gdmm("invoke", "gdmmGoodsComment", "rankLabelList", call -> {
            synchronized (shop) {
                return Reply.ok(Shop.page(labelCounts(shop, call.intParam("goodsId", -1)),
                        call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
            }
        });
        server.gdmm("list", "gdmmGoodsComment", null, call -> {
            synchronized (shop) {
                int goodsId = call.intParam("goodsId", -1);
                int label = call.intParam("rankLabelId", call.intParam("labelId", 0));
                List<JsonObject> list = new ArrayList<>();
                for (Shop.Comment c : commentsOf(shop, goodsId)) {
                    if (label <= 0 || c.labelIds.contains(label)) {
                        list.add(commentJson(shop, c));
                    }
                }
                return Reply.ok(Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 10)));
            }
        });
    }

    private Set<Integer> remindersOf(int uid) {
        Set<Integer> set = reminders.get(uid);
        if (set == null) {
            set = new HashSet<>();
            reminders.put(uid, set);
        }
        return set;
    }

    // ---------------------------------------------------------------- lookups

    /**
     * The goods of the id.
     *
     * @throws Reply.Refusal when there is none
     */
    static Shop.Goods goods(Shop shop, int goodsId) throws Reply.Refusal {
        Shop.Goods goods = shop.goods.get(goodsId);
        if (goods == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "商品不存在");
        }
        return goods;
    }

    /**
     * The product of the id.
     *
     * @throws Reply.Refusal when there is none
     */
    static Shop.Product product(Shop shop, int productId) throws Reply.Refusal {
        Shop.Product product = shop.products.get(productId);
        if (product == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "商品不存在");
        }
        return product;
    }

    /**
     * The product whose options are the chosen ones: standardIds "code_optionId,code_optionId"
     * (a goods without specs has one product, chosen by an empty text).
     */
    static Shop.Product productOf(Shop.Goods goods, String standardIds) {
        Map<String, Integer> chosen = new LinkedHashMap<>();
        if (standardIds != null) {
            for (String part : standardIds.split(",")) {
                int cut = part.lastIndexOf('_');
                if (cut > 0) {
                    try {
                        chosen.put(part.substring(0, cut).trim(), Integer.parseInt(part.substring(cut + 1).trim()));
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
            }
        }
        for (Shop.Product p : goods.products) {
            if (p.spec.equals(chosen)) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- JSON of goods and shops

    /** A product as the app's ProductInfo reads it (also the item of every goods list). */
    static JsonObject productJson(Shop shop, Shop.Product p) {
        Shop.Goods g = p.goods;
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", g.goodsId);
        o.addProperty("id", p.id);
        o.addProperty("name", g.name);
        o.addProperty("catId", g.catId);
        o.addProperty("type", g.type);
        o.addProperty("title", g.title);
        List<String> imgs = images(shop, g);
        o.addProperty("thumbnail", imgs.isEmpty() ? "" : imgs.get(0));
        o.addProperty("imgUrl", String.join(",", imgs));
        o.addProperty("price", p.price);
        o.addProperty("marketPrice", p.marketPrice);
        o.addProperty("stock", p.stock);
        o.addProperty("firstStock", p.firstStock);
        o.addProperty("salenum", g.salenum);
        o.addProperty("labelNames", g.strOf("labelNames"));
        o.addProperty("status", g.status);
        o.addProperty("showMarketPrice", 1);
        o.addProperty("showStock", 1);
        o.addProperty("showSellnum", 1);
        o.addProperty("canBackgoods", g.intOf("canBackgoods"));
        o.addProperty("canExpireback", g.intOf("canExpireback"));
        o.addProperty("canExpirebackAuto", g.intOf("canExpireback"));
        o.addProperty("systemTime", Shop.now());
        o.addProperty("startTime", g.startTime);
        o.addProperty("endTime", g.endTime);
        o.addProperty("specificationString", p.specificationString());
        return o;
    }

    static List<String> images(Shop shop, Shop.Goods g) {
        List<String> imgs = new ArrayList<>();
        if (g.seed.has("imgs")) {
            for (JsonElement e : g.seed.getAsJsonArray("imgs")) {
                imgs.add(shop.img(e.getAsString()));
            }
        }
        return imgs;
    }

    /** The list item of a goods: its default product. */
    static JsonObject goodsJson(Shop shop, Shop.Goods g) {
        return productJson(shop, g.defaultProduct());
    }

    /** The goods detail (ProductDetailInfo) for the user (0 = not signed in). */
    JsonObject detail(Shop shop, Shop.Goods g, int uid) {
        Shop.Product def = g.defaultProduct();
        JsonObject o = productJson(shop, def);
        o.addProperty("canUseCoupon", g.intOf("canUseCoupon"));
        o.addProperty("freightPrice", g.numberOf("freightPrice"));
        o.addProperty("freePrice", g.numberOf("freePrice"));
        o.add("defaultProduct", productJson(shop, def));
        JsonObject coupon = CouponArea.claimableFor(shop, uid, def);
        o.addProperty("hasCoupon", coupon == null ? 0 : 1);
        o.addProperty("couponName", coupon == null ? "" : Shop.str(coupon, "couponName"));
        o.addProperty("detail", g.strOf("detail"));
        o.addProperty("specificationItems", g.specs().toString());
        o.addProperty("secondAreaId", g.areaId);
        o.addProperty("bankAreaId", g.intOf("bankAreaId"));
        o.addProperty("isBank", g.intOf("isBank"));
        o.addProperty("bankCode", g.strOf("bankCode"));
        o.addProperty("bankDisplay", g.strOf("bankDisplay"));
        o.addProperty("deliveryArea", g.strOf("deliveryArea"));
        o.addProperty("expiryDate", g.strOf("expiryDate"));
        o.addProperty("reserveInformation", g.strOf("reserveInformation"));
        o.addProperty("usageRule", g.strOf("usageRule"));
        o.addProperty("usableRange", g.strOf("usableRange"));
        o.addProperty("warmPrompt", g.strOf("warmPrompt"));
        o.addProperty("isQiangGouRemind", uid != 0 && remindersOf(uid).contains(g.goodsId) ? 1 : 0);
        o.addProperty("activityPrefix", "");
        JsonObject s = shop.shops.get(g.shopId);
        o.addProperty("shopId", g.shopId);
        o.addProperty("shopName", s == null ? "" : Shop.str(s, "shopName"));
        return o;
    }

    /** AdditionalInfo: the coupon hint of the product, the freight and the labels. */
    private static JsonObject additional(Shop shop, Call call) throws Reply.Refusal {
        Shop.Goods g = goods(shop, call.intParam("goodsId", -1));
        Shop.Product p = shop.products.get(call.intParam("productId", -1));
        if (p == null || p.goods != g) {
            p = g.defaultProduct();
        }
        ServerState.User user = call.user();
        JsonObject coupon = call.intParam("canUseCoupon", g.intOf("canUseCoupon")) == 1
                ? CouponArea.claimableFor(shop, user == null ? 0 : user.uid, p) : null;
        JsonObject o = new JsonObject();
        o.addProperty("couponName", coupon == null ? "" : Shop.str(coupon, "couponName"));
        o.addProperty("hasCoupon", coupon == null ? 0 : 1);
        o.addProperty("freightPrice", g.numberOf("freightPrice"));
        o.addProperty("freePrice", g.numberOf("freePrice"));
        JsonObject item = new JsonObject();
        item.addProperty("userLevel", 0);
        item.addProperty("labelNames", g.strOf("labelNames"));
        o.add("item", item);
        return o;
    }

    /** A shop (ShopInfoBean); full adds the newest goods and the best sellers. */
    static JsonObject shopJson(Shop shop, JsonObject s, boolean full) {
        int shopId = s.get("shopId").getAsInt();
        List<Shop.Goods> own = new ArrayList<>();
        int sales = 0;
        for (Shop.Goods g : shop.goods.values()) {
            if (g.shopId == shopId) {
                own.add(g);
                sales += g.salenum;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", Shop.str(s, "shopName"));
        o.addProperty("imgurl", shop.img(Shop.str(s, "imgurl")));
        o.addProperty("desc", Shop.str(s, "desc"));
        o.addProperty("content", Shop.str(s, "content"));
        o.addProperty("address", Shop.str(s, "address"));
        o.addProperty("tell", Shop.str(s, "tell"));
        o.addProperty("latitude", Shop.str(s, "latitude"));
        o.addProperty("longitude", Shop.str(s, "longitude"));
        o.addProperty("enabled", Shop.str(s, "enabled"));
        o.addProperty("shopGoodsNum", String.valueOf(own.size()));
        o.addProperty("shopGoodsSalseNum", String.valueOf(sales));
        if (full) {
            o.add("lastGoodsList", goodsList(shop, sorted(own, 2), 4));
            o.add("recommendList", goodsList(shop, sorted(own, 1), 4));
        }
        return o;
    }

    static JsonArray goodsList(Shop shop, List<Shop.Goods> list, int max) {
        JsonArray array = new JsonArray();
        for (Shop.Goods g : list) {
            if (array.size() >= max) {
                break;
            }
            array.add(goodsJson(shop, g));
        }
        return array;
    }

    /**
     * The goods sorted as the lists ask (orderBy): 1 best selling, 2 or 5 newest, 3 price high to
     * low, 4 price low to high, anything else the catalogue order.
     */
    static List<Shop.Goods> sorted(List<Shop.Goods> list, int orderBy) {
        List<Shop.Goods> result = new ArrayList<>(list);
        Comparator<Shop.Goods> order;
        switch (orderBy) {
            case 1:
                order = (a, b) -> Integer.compare(b.salenum, a.salenum);
                break;
            case 2:
            case 5:
                order = (a, b) -> Integer.compare(b.createTime, a.createTime);
                break;
            case 3:
                order = (a, b) -> Double.compare(b.defaultProduct().price, a.defaultProduct().price);
                break;
            case 4:
                order = (a, b) -> Double.compare(a.defaultProduct().price, b.defaultProduct().price);
                break;
            default:
                return result;
        }
        Collections.sort(result, order);
        return result;
    }

    // ---------------------------------------------------------------- comments

    static List<Shop.Comment> commentsOf(Shop shop, int goodsId) {
        List<Shop.Comment> list = new ArrayList<>();
        for (Shop.Comment c : shop.comments) {
            if (c.goodsId == goodsId) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> Integer.compare(b.createTime, a.createTime));
        return list;
    }

    /** CommentInfo of a comment. */
    static JsonObject commentJson(Shop shop, Shop.Comment c) {
        Shop.Product p = shop.products.get(c.productId);
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("uid", c.uid);
        o.addProperty("nickName", shop.nickName(c.uid));
        o.addProperty("headImg", shop.headImg(c.uid));
        ServerState.User user = shop.state.userByUid(c.uid);
        o.addProperty("userLevel", user == null ? 0 : Shop.integer(user.profile, "medalLevel", 0));
        o.addProperty("commentRank", c.rank);
        o.addProperty("content", c.content);
        o.addProperty("createTime", String.valueOf(c.createTime));
        o.add("imgUrls", urls(shop, c.imgs));
        o.addProperty("specificationString", p == null ? "" : p.specificationString());
        o.addProperty("shopComment", c.shopComment);
        o.addProperty("userComment1", c.append == null ? "" : c.append);
        o.addProperty("userComment1Date", c.append == null ? "" : String.valueOf(c.appendTime));
        o.add("appendImgUrls", urls(shop, c.appendImgs));
        o.addProperty("shopComment1", "");
        o.addProperty("hasPraise", 0);
        o.addProperty("praiseNum", 0);
        o.addProperty("goodName", p == null ? "" : p.goods.name);
        List<String> imgs = p == null ? Collections.<String>emptyList() : images(shop, p.goods);
        o.addProperty("goodImg", imgs.isEmpty() ? "" : imgs.get(0));
        return o;
    }

    private static JsonArray urls(Shop shop, List<String> paths) {
        JsonArray array = new JsonArray();
        for (String path : paths) {
            array.add(shop.img(path));
        }
        return array;
    }

    /** The comment labels (rankLabelId, name, rank) with how many comments of the goods carry each. */
    static List<JsonObject> labelCounts(Shop shop, int goodsId) {
        List<Shop.Comment> comments = commentsOf(shop, goodsId);
        List<JsonObject> labels = new ArrayList<>();
        for (JsonElement e : shop.seedArray("shopCommentLabels")) {
            JsonObject label = e.getAsJsonObject();
            int id = label.get("rankLabelId").getAsInt();
            int num = 0;
            for (Shop.Comment c : comments) {
                if (c.labelIds.contains(id)) {
                    num++;
                }
            }
            label.addProperty("num", num);
            labels.add(label);
        }
        return labels;
    }

    /** ProductCommentItem: average rank, count, labels in use and the two latest comments. */
    static JsonObject commentSummary(Shop shop, int goodsId) {
        List<Shop.Comment> comments = commentsOf(shop, goodsId);
        double sum = 0;
        for (Shop.Comment c : comments) {
            sum += c.rank;
        }
        JsonObject o = new JsonObject();
        o.addProperty("avgCommentRank", comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0);
        o.addProperty("totalCommentNum", comments.size());
        JsonArray labels = new JsonArray();
        for (JsonObject label : labelCounts(shop, goodsId)) {
            if (label.get("num").getAsInt() > 0) {
                JsonObject l = new JsonObject();
                l.add("id", label.get("rankLabelId"));
                l.add("name", label.get("name"));
                l.add("num", label.get("num"));
                l.add("rank", label.get("rank"));
                labels.add(l);
            }
        }
        o.add("labelInfos", labels);
        JsonArray latest = new JsonArray();
        for (Shop.Comment c : comments) {
            if (latest.size() < 2) {
                latest.add(commentJson(shop, c));
            }
        }
        o.add("commentInfos", latest);
        return o;
    }

    // ---------------------------------------------------------------- picks

    /**
     * Best sellers of the categories of the orders under parentOrderSn that the user has not just
     * bought, then best sellers of the rest (at most 6).
     */
    private static List<JsonObject> yourLike(Shop shop, int uid, String parentOrderSn) {
        Set<Integer> areas = new HashSet<>();
        Set<Integer> bought = new HashSet<>();
        for (Shop.Order order : shop.orders) {
            if (order.uid == uid && parentOrderSn != null && parentOrderSn.equals(order.parentOrderSn)) {
                for (Shop.Item item : order.items) {
                    if (item.product != null) {
                        areas.add(item.product.goods.areaId);
                        bought.add(item.product.goods.goodsId);
                    }
                }
            }
        }
        List<Shop.Goods> first = new ArrayList<>();
        List<Shop.Goods> rest = new ArrayList<>();
        for (Shop.Goods g : sorted(new ArrayList<>(shop.goods.values()), 1)) {
            if (!bought.contains(g.goodsId)) {
                (areas.contains(g.areaId) ? first : rest).add(g);
            }
        }
        first.addAll(rest);
        List<JsonObject> result = new ArrayList<>();
        for (Shop.Goods g : first) {
            if (result.size() < 6) {
                result.add(goodsJson(shop, g));
            }
        }
        return result;
    }
}
