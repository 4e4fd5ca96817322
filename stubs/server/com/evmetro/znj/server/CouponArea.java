/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Coupons, red envelopes and vouchers (also for the goods detail, the checkout and the ad router's
 * modules 29 and 30).
 * <p>
 * Coupons (shopCoupons) cover one product (type 1, resourceId = product id), one category
 * (type 2, resourceId = area id), one shop (type 4, resourceId = shop id) or everything (3), on
 * goods that allow coupons, from a threshold (archiveMoney) of the covered amount. A user claims
 * each coupon once; "shakeOnly" ones only come from the shake. users/getCouponsList by type: 1
 * claimable, 2 usable (with productJson: those the order meets; with goodsId/productId: those
 * covering the product), 3 used, 4 expired, 6 usable but not met by the order, 7 claimable
 * covering the product.
 * <p>
 * Red envelopes (shopRedEnvelopes) are money off an order up to shopRedEnvelopeRate of its goods
 * amount; uid 0 entries are got once each from an ad. Vouchers are the cards of bought voucher
 * goods (status 0 unused, 1 used, 2 expired, 3 returned), listed by order.
 */
final class CouponArea implements Area {

    static final int CLAIMABLE = 1;
    static final int USABLE = 2;
    static final int USED = 3;
    static final int EXPIRED = 4;
    static final int NOT_MET = 6;
    static final int CLAIMABLE_FOR_GOODS = 7;

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        String site = StandInServer.SITE;
        server.route(site + "users/getCouponsList", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(Shop.page(couponList(shop, uid, call), call.intParam("currentPage", 1),
                        call.intParam("pageSize", 0)));
            }
        });
        server.route(site + "users/getCouponsCount", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject count = new JsonObject();
                count.addProperty("count", couponList(shop, uid, call).size());
                return Reply.ok(count);
            }
        });
        server.route(site + "users/obtainCoupons", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject def = shop.coupons.get(call.intParam("couponId", -1));
                if (def == null || def.has("shakeOnly")) {
                    return Reply.error(Reply.BAD_REQUEST, "优惠券不存在");
                }
                if (shop.userCoupon(uid, def.get("couponId").getAsInt()) != null) {
                    return Reply.error(Shop.Codes.ALREADY, "您已领取过该优惠券");
                }
                shop.giveCoupon(uid, def);
                return Reply.ok();
            }
        });
        server.route(site + "users/getAllCoupons", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<JsonObject> claimable = claimable(shop, uid, null);
                if (claimable.isEmpty()) {
                    return Reply.error(Shop.Codes.ALREADY, "暂无可领取的优惠券");
                }
                for (JsonObject def : claimable) {
                    shop.giveCoupon(uid, def);
                }
                return Reply.ok();
            }
        });
        server.route(site + "users/getRedEnvelopeInfoList", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(redEnvelopeItem(shop, uid, call));
            }
        });
        server.route(site + "users/getRedEnvelopeTotalCount", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                double total = 0;
                for (Shop.RedEnvelope r : usableEnvelopes(shop, uid)) {
                    total += r.amount;
                }
                List<CartOrderArea.Line> lines = CartOrderArea.lines(shop, call.param("productJson"));
                if (!lines.isEmpty()) {
                    total = Math.min(total, maxRedEnvelope(shop, lines));
                }
                JsonObject count = new JsonObject();
                count.addProperty("total", Shop.money(total));
                return Reply.ok(count);
            }
        });
        server.route(site + "users/obtainRedEnvelope", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("id", -1);
                Shop.RedEnvelope template = null;
                for (Shop.RedEnvelope r : shop.redEnvelopes) {
                    if (r.id == id && r.uid == 0) {
                        template = r;
                    }
                    if (r.templateId == id && r.uid == uid) {
                        return Reply.error(Shop.Codes.ALREADY, "您已领取过该红包");
                    }
                }
                if (template == null || template.endTime < Shop.now()) {
                    return Reply.error(Reply.BAD_REQUEST, "红包不存在或已过期");
                }
                Shop.RedEnvelope mine = new Shop.RedEnvelope();
                mine.id = shop.nextId();
                mine.uid = uid;
                mine.templateId = id;
                mine.name = template.name;
                mine.amount = template.amount;
                mine.beginTime = Shop.now();
                mine.endTime = template.endTime;
                shop.redEnvelopes.add(mine);
                return Reply.ok();
            }
        });
        server.gdmm("list", "gdmmGoodsCard", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(Shop.page(voucherOrders(shop, uid, call.intParam("status", 0)),
                        call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
            }
        });
        server.gdmm("count", "gdmmGoodsCard", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int count = 0;
                for (JsonObject card : cardsOf(shop, uid)) {
                    if (card.get("status").getAsInt() == 0) {
                        count++;
                    }
                }
                JsonObject result = new JsonObject();
                result.addProperty("count", count);
                return Reply.ok(result);
            }
        });
    }

    // ---------------------------------------------------------------- coupons

    /** Whether the coupon covers the product. */
    static boolean covers(JsonObject def, Shop.Product p) {
        if (p.goods.intOf("canUseCoupon") != 1) {
            return false;
        }
        int resourceId = Shop.integer(def, "resourceId", 0);
        switch (Shop.integer(def, "type", 3)) {
            case 1:
                return resourceId == p.id;
            case 2:
                return resourceId == p.goods.areaId;
            case 4:
                return resourceId == p.goods.shopId;
            default:
                return true;
        }
    }

    /** Whether the order lines meet the coupon: the covered amount reaches its threshold. */
    static boolean meets(JsonObject def, List<CartOrderArea.Line> lines) {
        double covered = 0;
        for (CartOrderArea.Line line : lines) {
            if (covers(def, line.product)) {
                covered += line.product.price * line.num;
            }
        }
        return covered > 0 && covered + 1e-9 >= Shop.number(def, "archiveMoney");
    }

    /** The coupon definitions the user may still claim (covering the product when one is given). */
    static List<JsonObject> claimable(Shop shop, int uid, Shop.Product product) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject def : shop.coupons.values()) {
            if (def.has("shakeOnly") || (uid != 0 && shop.userCoupon(uid, def.get("couponId").getAsInt()) != null)) {
                continue;
            }
            if (product == null || covers(def, product)) {
                list.add(def);
            }
        }
        return list;
    }

    /** The first coupon the user may claim for the product (the goods detail hint), or null. */
    static JsonObject claimableFor(Shop shop, int uid, Shop.Product product) {
        List<JsonObject> list = claimable(shop, uid, product);
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<JsonObject> couponList(Shop shop, int uid, Call call) throws Reply.Refusal {
        int type = call.intParam("type", USABLE);
        int now = Shop.now();
        List<CartOrderArea.Line> lines = CartOrderArea.lines(shop, call.param("productJson"));
        Shop.Product product = shop.products.get(call.intParam("productId", -1));
        if (product == null && call.intParam("goodsId", -1) > 0) {
            Shop.Goods goods = shop.goods.get(call.intParam("goodsId", -1));
            product = goods == null ? null : goods.defaultProduct();
        }
        List<JsonObject> result = new ArrayList<>();
        if (type == CLAIMABLE || type == CLAIMABLE_FOR_GOODS) {
            for (JsonObject def : claimable(shop, uid, type == CLAIMABLE_FOR_GOODS ? product : null)) {
                if (type == CLAIMABLE || product != null) {
                    result.add(couponJson(shop, def, null));
                }
            }
            return result;
        }
        List<Shop.UserCoupon> mine = new ArrayList<>();
        for (Shop.UserCoupon c : shop.userCoupons) {
            if (c.uid == uid) {
                mine.add(c);
            }
        }
        Collections.sort(mine, (a, b) -> Integer.compare(a.endTime, b.endTime));
        for (Shop.UserCoupon c : mine) {
            boolean keep;
            switch (type) {
                case USABLE:
                    keep = c.usable(now) && (lines.isEmpty() || meets(c.def, lines))
                            && (product == null || covers(c.def, product));
                    break;
                case NOT_MET:
                    keep = c.usable(now) && !lines.isEmpty() && !meets(c.def, lines);
                    break;
                case USED:
                    keep = c.useTime > 0;
                    break;
                case EXPIRED:
                    keep = c.useTime == 0 && c.endTime < now;
                    break;
                default:
                    throw new Reply.Refusal(Reply.BAD_REQUEST, "未知的优惠券类型 " + type);
            }
            if (keep) {
                result.add(couponJson(shop, c.def, c));
            }
        }
        return result;
    }

    /** CouponsInfo of a definition, with the user's validity when received. */
    static JsonObject couponJson(Shop shop, JsonObject def, Shop.UserCoupon mine) {
        JsonObject o = new JsonObject();
        o.add("couponId", def.get("couponId"));
        o.add("couponName", def.get("couponName"));
        o.add("type", def.get("type"));
        o.add("resourceId", def.get("resourceId"));
        o.add("goodsId", def.get("goodsId"));
        o.add("money", def.get("money"));
        o.add("archiveMoney", def.get("archiveMoney"));
        o.add("pastMode", def.get("pastMode"));
        o.add("receiveValidDay", def.get("receiveValidDay"));
        int now = Shop.now();
        o.addProperty("beginTime", mine == null ? now : mine.beginTime);
        o.addProperty("endTime", mine == null ? now + Shop.integer(def, "validDays", 30) * Shop.DAY : mine.endTime);
        o.addProperty("useTime", mine == null ? 0 : mine.useTime);
        o.addProperty("hasReceive", mine == null ? 0 : 1);
        return o;
    }

    // ---------------------------------------------------------------- red envelopes

    static List<Shop.RedEnvelope> usableEnvelopes(Shop shop, int uid) {
        List<Shop.RedEnvelope> list = new ArrayList<>();
        int now = Shop.now();
        for (Shop.RedEnvelope r : shop.redEnvelopes) {
            if (r.uid == uid && r.usable(now)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The most red envelopes may take off the order: shopRedEnvelopeRate of its goods amount. */
    static double maxRedEnvelope(Shop shop, List<CartOrderArea.Line> lines) {
        double amount = 0;
        for (CartOrderArea.Line line : lines) {
            amount += line.product.price * line.num;
        }
        com.google.gson.JsonElement rate = shop.state.seed("shopRedEnvelopeRate");
        return Shop.money(amount * (rate == null ? 0 : rate.getAsDouble()));
    }

    /** RedEnvelopeItem: type 2 usable, 3 used, 4 expired, 5 usable for the order of productJson. */
    private static JsonObject redEnvelopeItem(Shop shop, int uid, Call call) throws Reply.Refusal {
        int type = call.intParam("type", 2);
        int now = Shop.now();
        List<CartOrderArea.Line> lines = CartOrderArea.lines(shop, call.param("productJson"));
        List<JsonObject> infos = new ArrayList<>();
        double usableTotal = 0;
        for (Shop.RedEnvelope r : shop.redEnvelopes) {
            if (r.uid != uid) {
                continue;
            }
            boolean keep;
            switch (type) {
                case 2:
                case 5:
                    keep = r.usable(now);
                    break;
                case 3:
                    keep = r.useTime > 0;
                    break;
                case 4:
                    keep = r.useTime == 0 && r.endTime < now;
                    break;
                default:
                    throw new Reply.Refusal(Reply.BAD_REQUEST, "未知的红包类型 " + type);
            }
            if (r.usable(now)) {
                usableTotal += r.amount;
            }
            if (keep) {
                JsonObject o = new JsonObject();
                o.addProperty("id", r.id);
                o.addProperty("name", r.name);
                o.addProperty("amount", r.amount);
                o.addProperty("beginTime", r.beginTime);
                o.addProperty("endTime", r.endTime);
                o.addProperty("useTime", r.useTime);
                infos.add(o);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("maxCanUseRedEnvelopeMoney",
                lines.isEmpty() ? Shop.money(usableTotal) : maxRedEnvelope(shop, lines));
        JsonArray array = new JsonArray();
        for (JsonObject o : Shop.page(infos, call.intParam("currentPage", 1), call.intParam("pageSize", 0))) {
            array.add(o);
        }
        item.add("redEnvelopeInfos", array);
        return item;
    }

    // ---------------------------------------------------------------- vouchers

    /** The cards of every voucher order of the user, with expired unused ones marked 2. */
    static List<JsonObject> cardsOf(Shop shop, int uid) {
        List<JsonObject> cards = new ArrayList<>();
        int now = Shop.now();
        for (Shop.Order order : shop.orders) {
            if (order.uid != uid) {
                continue;
            }
            for (Shop.Item item : order.items) {
                for (JsonObject card : item.cards) {
                    if (card.get("status").getAsInt() == 0 && card.get("endTime").getAsInt() < now) {
                        card.addProperty("status", 2);
                    }
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    /** VouchersItem per voucher order with cards in the tab: 0 unused, 1 used, 2 expired or returned. */
    private static List<JsonObject> voucherOrders(Shop shop, int uid, int status) {
        cardsOf(shop, uid);
        List<JsonObject> result = new ArrayList<>();
        for (int i = shop.orders.size() - 1; i >= 0; i--) {
            Shop.Order order = shop.orders.get(i);
            if (order.uid != uid) {
                continue;
            }
            for (Shop.Item item : order.items) {
                JsonArray cards = new JsonArray();
                int endTime = 0;
                for (JsonObject card : item.cards) {
                    int s = card.get("status").getAsInt();
                    endTime = card.get("endTime").getAsInt();
                    if (s == status || (status == 2 && s == 3)) {
                        cards.add(card);
                    }
                }
                if (cards.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("orderId", order.orderId);
                    o.addProperty("orderSn", order.orderSn);
                    o.addProperty("goodsName", item.product.goods.name);
                    o.addProperty("endTime", endTime);
                    o.add("goodsCardList", cards);
                    result.add(o);
                }
            }
        }
        return result;
    }
}
