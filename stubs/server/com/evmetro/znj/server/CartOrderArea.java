/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * Cart, checkout and orders (also the scan-pay, medal and convenience orders).
 * <p>
 * The cart keeps per user one line per product (gdmmCart save adds to it, gdmmCartItem lists it by
 * shop, changes a quantity, deletes lines, counts the pieces). gdmmOrder/check checks that the
 * products may be bought (on sale, in time, in stock, cart quantity included when isCart=1; a
 * snap-up that has not started may go into the cart); the auction codes are checked by
 * AuctionArea. The shipping fee of a shop is the highest freight of its physical goods unless
 * their amount reaches the goods' free-shipping amount.
 * <p>
 * gdmm/save gdmmOrder creates and pays orders: code GOODS (one product, or productJson of several
 * shops: one order per shop under one parentOrderSn), HUAFEI (mobile top-up at the seed discount),
 * SHUIDIANMEI (utility bill: ConvenienceArea), MEDAL (shopMedalTiers) and SCAN (an amount to a
 * shop). It checks the payment password (none: 31211, wrong: 7007) and the balance (short: 31210),
 * takes coupons and red envelopes off, takes the stock, pays from the balance and removes the bought
 * products from the cart; goods with giveCouponIds give those coupons with the purchase. Physical
 * goods orders wait for shipping (10; Shop.ship sends them: 11), voucher goods get their cards (12).
 * Bank orders (locallife/createBankOrder) hold the total a balance payment would take and stay
 * unpaid: the bank pages of the stand-in show it but never pay, so queryBankOrder answers that they
 * are not paid.
 * <p>
 * Orders: lists by tab (gdmmOrder list orderStatus: 0 all, 1 to pay (none), 2 to ship, 3 shipped,
 * 4 to use, 5 and 6 to comment (the order list's last tab, the comment centre's first), 7
 * commented, 8 commented twice, 9 by parentOrderSn, -1 search with the keyword in
 * lastOrderId), detail, receipt (11 → 30), delete (finished ones), counts, logistics, comments
 * (30 → 31, follow-up → 32), refunds of unshipped orders (agreed at once: money back, order 21),
 * returns (0 applied → Shop.approveReturn 1 → sendGoods 3 → Shop.receiveReturn 5 and money back;
 * cancel → -1) and voucher card returns (money back at once).
 */
final class CartOrderArea implements Area {

    static final String GOODS = "GOODS";
    static final int TO_SHIP = 10;
    static final int SHIPPED = 11;
    static final int TO_USE = 12;
    static final int RECEIVED = 30;
    static final int COMMENTED = 31;
    static final int APPENDED = 32;
    static final int CLOSED = 21;

    /** Cart lines per user, oldest first. */
    private final Map<Integer, List<CartLine>> carts = new LinkedHashMap<>();
    /** Orders created for a bank page, never paid. */
    private final Map<Integer, JsonObject> bankOrders = new LinkedHashMap<>();

    private static final class CartLine {
        int id;
        Shop.Product product;
        int num;
    }

    /** One product of an order being placed. */
    static final class Line {
        Shop.Product product;
        int num;
        int shopId;
        String remark = "";
    }

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        final String site = StandInServer.SITE;
        // ------------------------------------------------ cart
        server.gdmm("save", "gdmmCart", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Product p = GoodsArea.product(shop, call.intParam("productId", -1));
                int num = call.intParam("num", 1);
                CartLine line = cartLine(uid, p.id);
                int total = num + (line == null ? 0 : line.num);
                checkBuyable(p, total, true);
                if (line == null) {
                    line = new CartLine();
                    line.id = shop.nextId();
                    line.product = p;
                    cartOf(uid).add(line);
                }
                line.num = total;
                return Reply.ok();
            }
        });
        server.gdmm("list", "gdmmCartItem", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(cartGroups(shop, uid));
            }
        });
        server.gdmm("update", "gdmmCartItem", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("id", -1);
                int num = call.intParam("num", 0);
                for (CartLine line : cartOf(uid)) {
                    if (line.id == id) {
                        if (num < 1) {
                            return Reply.error(Reply.BAD_REQUEST, "数量至少为1");
                        }
                        if (num > line.product.stock) {
                            return Reply.error(Shop.Codes.STOCK_SHORT, "库存不足，最多可购买" + line.product.stock + "件");
                        }
                        line.num = num;
                        return Reply.ok();
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "购物车中没有该商品");
            }
        });
        server.gdmm("delete", "gdmmCartItem", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<Integer> ids = ids(call.requireParam("ids"));
                int removed = 0;
                for (Iterator<CartLine> it = cartOf(uid).iterator(); it.hasNext(); ) {
                    if (ids.contains(it.next().id)) {
                        it.remove();
                        removed++;
                    }
                }
                return removed == 0 ? Reply.error(Reply.BAD_REQUEST, "购物车中没有这些商品") : Reply.ok();
            }
        });
        server.gdmm("invoke", "gdmmCartItem", "totalNum", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int total = 0;
                for (CartLine line : cartOf(uid)) {
                    total += line.num;
                }
                JsonObject count = new JsonObject();
                count.addProperty("totalNum", total);
                return Reply.ok(count);
            }
        });
        // ------------------------------------------------ checkout
        server.gdmm("invoke", "gdmmOrder", "check", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                check(shop, user, call);
                return Reply.ok(new JsonObject());
            }
        });
        server.gdmm("invoke", "gdmmOrder", "queryShippingFee", call -> {
            call.requireUser();
            synchronized (shop) {
                int shopId = call.intParam("shopId", -1);
                List<Line> lines = new ArrayList<>();
                for (Line line : lines(shop, call.param("productJson"))) {
                    if (line.product.goods.shopId == shopId) {
                        lines.add(line);
                    }
                }
                JsonObject fee = new JsonObject();
                fee.addProperty("shippingFee", shippingFee(lines));
                return Reply.ok(fee);
            }
        });
        server.gdmm("save", "gdmmOrder", null, call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                return Reply.ok(createOrder(shop, user, call));
            }
        });
        server.route(site + "locallife/createBankOrder", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                String code = call.requireParam("code").toUpperCase(Locale.ROOT);
                double amount = createGoodsOrders(shop, user, call, true).get("amountAllPay").getAsDouble();
                int id = shop.nextId();
                JsonObject bankOrder = new JsonObject();
                bankOrder.addProperty("uid", user.uid);
                bankOrder.addProperty("code", code);
                bankOrder.addProperty("amount", Shop.money(amount));
                bankOrders.put(id, bankOrder);
                JsonObject item = new JsonObject();
                item.addProperty("orderIdForBank", id);
                item.addProperty("ccbUrl", "CCB".equals(code) ? bankPage(shop, code, id) : "");
                return Reply.ok(item);
            }
        });
        Handler bankUrl = call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("orderId", -1);
                JsonObject bankOrder = bankOrders.get(id);
                if (bankOrder == null || bankOrder.get("uid").getAsInt() != uid) {
                    return Reply.error(Reply.BAD_REQUEST, "订单不存在");
                }
                JsonObject item = new JsonObject();
                item.addProperty("bankUrl", bankPage(shop, bankOrder.get("code").getAsString(), id));
                item.addProperty("orderId", id);
                return Reply.ok(item);
            }
        };
        server.route(site + "locallife/getAbcUrl", bankUrl);
        server.route(site + "locallife/getBocUrl", bankUrl);
        server.gdmm("invoke", "gdmmOrder", "paySuccess", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject bankOrder = bankOrders.get(call.intParam("orderId", -1));
                if (bankOrder == null || bankOrder.get("uid").getAsInt() != uid) {
                    return Reply.error(Reply.BAD_REQUEST, "订单不存在");
                }
                return Reply.error(Reply.BAD_REQUEST, "订单未支付");
            }
        });
        server.route(site + "bankpay", call -> {
            synchronized (shop) {
                JsonObject bankOrder = bankOrders.get(call.intParam("orderId", -1));
                return Reply.json("").setHeader("Content-Type", "text/html; charset=utf-8")
                        .setBody("<html><body><p>银行支付页（模拟）：订单 " + call.param("orderId") + (bankOrder == null
                                ? "" : " 金额 " + String.format(Locale.ROOT, "%.2f", bankOrder.get("amount").getAsDouble()))
                                + " 未支付。</p></body></html>");
            }
        });
        // ------------------------------------------------ orders
        server.gdmm("list", "gdmmOrder", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(orderList(shop, uid, call));
            }
        });
        server.gdmm("findById", "gdmmOrder", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(orderDetail(shop, shop.orderOf(uid, call.requireParam("id"))));
            }
        });
        server.gdmm("invoke", "gdmmOrder", "receiveGoods", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Order order = shop.orderOf(uid, call.requireParam("id"));
                if (order.status != SHIPPED) {
                    return Reply.error(Reply.BAD_REQUEST, "订单当前不能确认收货");
                }
                order.status = RECEIVED;
                order.receiveTime = Shop.now();
                shop.notify(uid, 6, 612, "订单" + order.orderSn + "已确认收货，快去评价吧").resourceId =
                        String.valueOf(order.orderId);
                List<JsonObject> picks = new ArrayList<>();
                for (Shop.Goods g : GoodsArea.sorted(new ArrayList<>(shop.goods.values()), 1)) {
                    boolean inOrder = false;
                    for (Shop.Item item : order.items) {
                        inOrder |= item.product != null && item.product.goods == g;
                    }
                    if (!inOrder && picks.size() < 4) {
                        picks.add(GoodsArea.goodsJson(shop, g));
                    }
                }
                return Reply.ok(picks);
            }
        });
        server.gdmm("delete", "gdmmOrder", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Order order = shop.orderOf(uid, call.requireParam("id"));
                if (order.status == TO_SHIP || order.status == SHIPPED || order.status == TO_USE) {
                    return Reply.error(Reply.BAD_REQUEST, "交易未完成的订单不能删除");
                }
                order.deleted = true;
                return Reply.ok();
            }
        });
        server.gdmm("invoke", "gdmmOrder", "statisticsNum", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int toShip = 0;
                int shipped = 0;
                int toComment = 0;
                for (Shop.Order order : shop.orders) {
                    if (order.uid == uid && !order.deleted && order.type == 1) {
                        toShip += order.status == TO_SHIP ? 1 : 0;
                        shipped += order.status == SHIPPED ? 1 : 0;
                        toComment += order.status == RECEIVED ? 1 : 0;
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("waitForShipping", toShip);
                o.addProperty("waitForReceive", shipped);
                o.addProperty("haveComplete", toComment);
                return Reply.ok(o);
            }
        });
        server.gdmm("invoke", "gdmmOrder", "queryShipping", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Order order = shop.orderOf(uid, call.requireParam("orderId"));
                if (order.shipTime == 0) {
                    return Reply.error(Reply.BAD_REQUEST, "订单尚未发货");
                }
                String thumbnail = order.items.isEmpty() || order.items.get(0).product == null ? ""
                        : GoodsArea.productJson(shop, order.items.get(0).product).get("thumbnail").getAsString();
                return Reply.ok(logistics(order.company, order.shippingNo, order.shipTime,
                        order.receiveTime, thumbnail, "郑州市"));
            }
        });
        // ------------------------------------------------ comments
        server.gdmm("invoke", "gdmmGoodsComment", "batchSave", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                return comment(shop, user.uid, Shop.parseJson(call.requireParam("commentJson")));
            }
        });
        server.gdmm("save", "gdmmGoodsComment", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return appendComment(shop, uid, call);
            }
        });
        server.gdmm("findById", "gdmmGoodsComment", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Order order = shop.orderOf(uid, call.requireParam("orderId"));
                int id = call.intParam("goodsId", -1);
                for (Shop.Comment c : shop.comments) {
                    if (c.orderId == order.orderId && (c.productId == id || c.goodsId == id)) {
                        return Reply.ok(GoodsArea.commentJson(shop, c));
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "评价不存在");
            }
        });
        // ------------------------------------------------ refunds and returns
        server.gdmm("save", "gdmmOrderRefund", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return applyRefund(shop, uid, call);
            }
        });
        server.gdmm("list", "gdmmOrderRefund", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<JsonObject> list = new ArrayList<>();
                for (int i = shop.refunds.size() - 1; i >= 0; i--) {
                    Shop.Refund r = shop.refunds.get(i);
                    if (r.uid == uid) {
                        list.add(refundListItem(shop, r));
                    }
                }
                return Reply.ok(Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
            }
        });
        server.gdmm("findById", "gdmmOrderRefund", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(refundProgress(shop, refundOf(shop, uid, call.requireParam("id"))));
            }
        });
        server.gdmm("invoke", "gdmmOrderRefund", "cancelBack", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Refund r = refundOf(shop, uid, call.requireParam("id"));
                if (r.status != 0 && r.status != 1) {
                    return Reply.error(Reply.BAD_REQUEST, "当前状态不能撤销");
                }
                shop.closeRefund(r, -1, "用户撤销申请");
                return Reply.ok();
            }
        });
        server.gdmm("invoke", "gdmmOrderRefund", "shippingCompany", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopExpressCompanies")) {
                JsonObject company = new JsonObject();
                company.addProperty("companyName", e.getAsString());
                list.add(company);
            }
            return Reply.ok(list);
        });
        server.gdmm("invoke", "gdmmOrderRefund", "sendGoods", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Refund r = refundOf(shop, uid, call.requireParam("orderRefundId"));
                if (r.status != 1) {
                    return Reply.error(Reply.BAD_REQUEST, "商家同意退货后才能寄回");
                }
                r.expressNo = call.requireParam("expressNo");
                r.deliveryCorp = call.requireParam("deliveryCorp");
                r.sendTime = Shop.now();
                r.status = 3;
                r.log("买家已寄回商品", r.deliveryCorp + " " + r.expressNo);
                return Reply.ok();
            }
        });
        server.gdmm("invoke", "gdmmOrderRefund", "queryShipping", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Refund r = refundOf(shop, uid, call.requireParam("orderId"));
                if (r.sendTime == 0) {
                    return Reply.error(Reply.BAD_REQUEST, "退货商品尚未寄出");
                }
                JsonObject s = shop.shops.get(r.order.shopId);
                return Reply.ok(logistics(r.deliveryCorp, r.expressNo, r.sendTime, r.status == 5 ? r.closeTime : 0,
                        "", s == null ? "商家" : Shop.str(s, "shopName")));
            }
        });
        server.gdmm("invoke", "gdmmGoodsCard", "back", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return returnCards(shop, uid, call);
            }
        });
    }

    // ---------------------------------------------------------------- cart

    private List<CartLine> cartOf(int uid) {
        List<CartLine> cart = carts.get(uid);
        if (cart == null) {
            cart = new ArrayList<>();
            carts.put(uid, cart);
        }
        return cart;
    }

    private CartLine cartLine(int uid, int productId) {
        for (CartLine line : cartOf(uid)) {
            if (line.product.id == productId) {
                return line;
            }
        }
        return null;
    }

    /** CartGroup per shop (the shop with the newest line first), lines newest first. */
    private List<JsonObject> cartGroups(Shop shop, int uid) {
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        List<CartLine> cart = cartOf(uid);
        for (int i = cart.size() - 1; i >= 0; i--) {
            CartLine line = cart.get(i);
            Shop.Goods g = line.product.goods;
            JsonArray children = groups.get(g.shopId);
            if (children == null) {
                children = new JsonArray();
                groups.put(g.shopId, children);
            }
            JsonObject p = GoodsArea.productJson(shop, line.product);
            JsonObject child = new JsonObject();
            child.addProperty("cartItemId", line.id);
            child.addProperty("productId", line.product.id);
            child.addProperty("goodsId", g.goodsId);
            child.addProperty("goodsName", g.name);
            child.add("thumbnail", p.get("thumbnail"));
            child.addProperty("num", line.num);
            child.addProperty("price", line.product.price);
            child.addProperty("marketPrice", line.product.marketPrice);
            child.addProperty("specificationString", line.product.specificationString());
            child.addProperty("isBank", g.intOf("isBank"));
            child.addProperty("productStatus", g.status);
            child.addProperty("productStock", line.product.stock);
            child.addProperty("goodsType", g.type);
            child.addProperty("bankDisplay", g.strOf("bankDisplay"));
            child.addProperty("bankName", g.strOf("bankDisplay"));
            child.addProperty("bankAreaId", g.intOf("bankAreaId"));
            child.addProperty("secondAreaId", g.areaId);
            child.addProperty("bankCode", g.strOf("bankCode"));
            child.addProperty("canUseCoupon", g.intOf("canUseCoupon"));
            child.addProperty("productStartTime", g.startTime);
            child.addProperty("productEndTime", g.endTime);
            child.addProperty("lowerOrders", 1);
            child.addProperty("upperOrders", 0);
            children.add(child);
        }
        List<JsonObject> result = new ArrayList<>();
        for (Map.Entry<Integer, JsonArray> e : groups.entrySet()) {
            JsonObject s = shop.shops.get(e.getKey());
            JsonObject group = new JsonObject();
            group.addProperty("shopId", e.getKey());
            group.addProperty("shopName", s == null ? "" : Shop.str(s, "shopName"));
            group.add("productList", e.getValue());
            result.add(group);
        }
        return result;
    }

    // ---------------------------------------------------------------- checks

    /**
     * Whether num pieces of the product can be bought now.
     *
     * @throws Reply.Refusal 31002 off shelf or out of its selling time, 31001 short stock
     */
    static void checkBuyable(Shop.Product p, int num) throws Reply.Refusal {
        checkBuyable(p, num, false);
    }

    /**
     * As {@link #checkBuyable(Shop.Product, int)}; for the cart (forCart) a snap-up goods that has
     * not started yet may be added.
     */
    static void checkBuyable(Shop.Product p, int num, boolean forCart) throws Reply.Refusal {
        int now = Shop.now();
        if (num < 1) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "购买数量至少为1");
        }
        if (p.goods.status != 1 || now > p.goods.endTime) {
            throw new Reply.Refusal(Shop.Codes.OFF_SHELF, p.goods.name + "已下架");
        }
        if (now < p.goods.startTime && !forCart) {
            throw new Reply.Refusal(Shop.Codes.OFF_SHELF, p.goods.name + "尚未开售");
        }
        if (p.stock < num) {
            throw new Reply.Refusal(Shop.Codes.STOCK_SHORT, p.goods.name + "库存不足，仅剩" + p.stock + "件");
        }
    }

    private void check(Shop shop, ServerState.User user, Call call) throws Reply.Refusal {
        String code = call.requireParam("code").toUpperCase(Locale.ROOT);
        switch (code) {
            case "AUCTION":
            case "ZJP":
            case "AUCTION_CANCEL":
                AuctionArea.of(shop).check(user, code, call.requireParam("productId"));
                return;
            case "HUAFEI":
                ConvenienceArea.checkMobileAmount(shop, call.param("amount"));
                return;
            case "SHUIDIANMEI":
                int sdmType = call.intParam("sdmType", -1);
                if (sdmType < 1 || sdmType > 3) {
                    throw new Reply.Refusal(Reply.BAD_REQUEST, "缴费类型错误");
                }
                return;
            case "MEDAL":
                medalTier(shop, call.intParam("productId", -1));
                return;
            default:
                for (Line line : orderLines(shop, call)) {
                    int inCart = 0;
                    boolean forCart = call.intParam("isCart", 0) == 1;
                    if (forCart) {
                        CartLine cartLine = cartLine(user.uid, line.product.id);
                        inCart = cartLine == null ? 0 : cartLine.num;
                    }
                    checkBuyable(line.product, line.num + inCart, forCart);
                }
        }
    }

    /**
     * The products of an order: productJson ({"data": [{shopId, remark, products: [{id, num}]}]},
     * or {"products": [...]}), else productId and num (with remark).
     */
    static List<Line> orderLines(Shop shop, Call call) throws Reply.Refusal {
        List<Line> lines = lines(shop, call.param("productJson"));
        if (lines.isEmpty()) {
            Line line = new Line();
            line.product = GoodsArea.product(shop, call.intParam("productId", -1));
            line.num = call.intParam("num", 1);
            line.shopId = line.product.goods.shopId;
            line.remark = call.param("remark") == null ? "" : call.param("remark");
            lines.add(line);
        }
        return lines;
    }

    /** The lines of productJson (empty when absent); prices are the catalogue's. */
    static List<Line> lines(Shop shop, String productJson) throws Reply.Refusal {
        List<Line> lines = new ArrayList<>();
        JsonObject json = Shop.parseJson(productJson);
        if (json == null) {
            return lines;
        }
        List<JsonObject> groups = new ArrayList<>();
        if (json.has("data")) {
            for (JsonElement e : json.getAsJsonArray("data")) {
                groups.add(e.getAsJsonObject());
            }
        } else {
            groups.add(json);
        }
        for (JsonObject group : groups) {
            if (!group.has("products")) {
                continue;
            }
            for (JsonElement e : group.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                Line line = new Line();
                line.product = GoodsArea.product(shop, Shop.integer(p, "id", -1));
                line.num = Shop.integer(p, "num", 1);
                line.shopId = line.product.goods.shopId;
                line.remark = Shop.str(group, "remark");
                lines.add(line);
            }
        }
        return lines;
    }

    /** The shipping fee of one shop's lines (0 without physical goods). */
    static double shippingFee(List<Line> lines) {
        double amount = 0;
        double freight = 0;
        double free = 0;
        for (Line line : lines) {
            Shop.Goods g = line.product.goods;
            if (g.physical()) {
                amount += line.product.price * line.num;
                freight = Math.max(freight, g.numberOf("freightPrice"));
                free = Math.max(free, g.numberOf("freePrice"));
            }
        }
        if (amount == 0 || (free > 0 && amount + 1e-9 >= free)) {
            return 0;
        }
        return Shop.money(freight);
    }

    static JsonObject medalTier(Shop shop, int productId) throws Reply.Refusal {
        for (JsonElement e : shop.seedArray("shopMedalTiers")) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "勋章不存在");
    }

    // ---------------------------------------------------------------- order creation

    private JsonObject createOrder(Shop shop, ServerState.User user, Call call) throws Reply.Refusal {
        String code = call.requireParam("code").toUpperCase(Locale.ROOT);
        switch (code) {
            case GOODS:
                return createGoodsOrders(shop, user, call, false);
            case "HUAFEI":
                return ConvenienceArea.of(shop).payMobile(user, call);
            case "SHUIDIANMEI":
                return ConvenienceArea.of(shop).payUtility(user, call);
            case "MEDAL": {
                JsonObject tier = medalTier(shop, call.intParam("productId", -1));
                Shop.Order order = payOther(shop, user, call.param("payPassword"), 23, 0,
                        tier.get("price").getAsDouble(), tier.get("name").getAsString());
                return responseOf(shop, singleton(order));
            }
            case "SCAN": {
                int shopId = call.intParam("shopId", -1);
                if (!shop.shops.containsKey(shopId)) {
                    throw new Reply.Refusal(Reply.BAD_REQUEST, "商家不存在");
                }
                double amount = amountParam(call);
                Shop.Order order = payOther(shop, user, call.param("payPassword"), 11, shopId, amount,
                        Shop.str(shop.shops.get(shopId), "shopName") + "扫码付款");
                // Paid at the counter: finished (0), nothing to ship or comment, only to delete.
                order.status = 0;
                return responseOf(shop, singleton(order));
            }
            default:
                throw new Reply.Refusal(Reply.BAD_REQUEST, "不支持的订单类型 " + code);
        }
    }

    static double amountParam(Call call) throws Reply.Refusal {
        try {
            double amount = Shop.money(Double.parseDouble(call.requireParam("amount")));
            if (amount <= 0) {
                throw new NumberFormatException();
            }
            return amount;
        } catch (NumberFormatException e) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "金额不正确");
        }
    }

    private static List<Shop.Order> singleton(Shop.Order order) {
        List<Shop.Order> list = new ArrayList<>();
        list.add(order);
        return list;
    }

    /**
     * Pays an order that is not goods (top-up, bill, medal, scan pay): password, balance, a
     * finished order of the type.
     */
    static Shop.Order payOther(Shop shop, ServerState.User user, String payPassword, int type, int shopId,
                               double amount, String subject) throws Reply.Refusal {
        Shop.checkPayPassword(user, payPassword);
        Shop.Order order = new Shop.Order();
        order.orderId = shop.nextId();
        order.orderSn = shop.orderSn();
        order.parentOrderSn = order.orderSn;
        order.uid = user.uid;
        order.shopId = shopId;
        order.type = type;
        order.status = RECEIVED;
        order.createTime = Shop.now();
        order.payTime = order.createTime;
        order.amount = amount;
        order.amountPay = amount;
        order.subject = subject;
        shop.pay(user.uid, amount, subject, order.orderSn);
        shop.orders.add(order);
        return order;
    }

    /** Goods orders, paid from the balance; priceOnly: only priced (a bank order), nothing taken or made. */
    private JsonObject createGoodsOrders(Shop shop, ServerState.User user, Call call, boolean priceOnly)
            throws Reply.Refusal {
        List<Line> lines = orderLines(shop, call);
        // Group by shop, in the order sent.
        Map<Integer, List<Line>> byShop = new LinkedHashMap<>();
        Map<Integer, Integer> pieces = new LinkedHashMap<>();
        boolean physical = false;
        for (Line line : lines) {
            List<Line> list = byShop.get(line.shopId);
            if (list == null) {
                list = new ArrayList<>();
                byShop.put(line.shopId, list);
            }
            list.add(line);
            Integer before = pieces.get(line.product.id);
            pieces.put(line.product.id, (before == null ? 0 : before) + line.num);
            physical |= line.product.goods.physical();
        }
        for (Line line : lines) {
            checkBuyable(line.product, pieces.get(line.product.id));
        }
        JsonObject address = null;
        if (physical) {
            address = shop.address(user.uid, String.valueOf(call.intParam("addressId", -1)));
            if (address == null) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "请选择收货地址");
            }
        }
        // Orders with goods amount and shipping.
        List<Shop.Order> orders = new ArrayList<>();
        String parentSn = shop.orderSn();
        int now = Shop.now();
        for (Map.Entry<Integer, List<Line>> e : byShop.entrySet()) {
            Shop.Order order = new Shop.Order();
            order.orderId = shop.nextId();
            order.orderSn = shop.orderSn();
            order.parentOrderSn = parentSn;
            order.uid = user.uid;
            order.shopId = e.getKey();
            order.createTime = now;
            order.payTime = now;
            order.address = address == null ? null : address.deepCopy();
            order.remark = e.getValue().get(0).remark;
            boolean orderPhysical = false;
            for (Line line : e.getValue()) {
                Shop.Item item = new Shop.Item();
                item.id = shop.nextId();
                item.product = line.product;
                item.num = line.num;
                item.price = line.product.price;
                order.items.add(item);
                order.amount += line.product.price * line.num;
                orderPhysical |= line.product.goods.physical();
            }
            order.amount = Shop.money(order.amount);
            order.shippingFee = shippingFee(e.getValue());
            order.status = orderPhysical ? TO_SHIP : TO_USE;
            orders.add(order);
        }
        // Coupons: each must be usable and met by the order; its money comes off the first shop
        // order holding goods it covers.
        List<Shop.UserCoupon> coupons = new ArrayList<>();
        for (int couponId : ids(call.param("couponIds"))) {
            Shop.UserCoupon c = shop.userCoupon(user.uid, couponId);
            if (c == null || !c.usable(now) || !CouponArea.meets(c.def, lines)) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "优惠券不可用");
            }
            coupons.add(c);
            for (Shop.Order order : orders) {
                boolean covered = false;
                for (Shop.Item item : order.items) {
                    covered |= CouponArea.covers(c.def, item.product);
                }
                if (covered) {
                    order.couponAmount = Shop.money(Math.min(order.amount,
                            order.couponAmount + Shop.number(c.def, "money")));
                    break;
                }
            }
        }
        // Red envelopes: up to the order's limit, taken off the orders in turn.
        List<Shop.RedEnvelope> envelopes = new ArrayList<>();
        double red = 0;
        for (int id : ids(call.param("redEnvelopeIds"))) {
            Shop.RedEnvelope envelope = null;
            for (Shop.RedEnvelope r : shop.redEnvelopes) {
                if (r.id == id && r.uid == user.uid && r.usable(now)) {
                    envelope = r;
                }
            }
            if (envelope == null) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "红包不可用");
            }
            envelopes.add(envelope);
            red += envelope.amount;
        }
        if (red > CouponArea.maxRedEnvelope(shop, lines) + 1e-9) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "红包金额超过可用上限");
        }
        double total = 0;
        for (Shop.Order order : orders) {
            double due = order.amount + order.shippingFee - order.couponAmount;
            order.redAmount = Shop.money(Math.min(red, due));
            red -= order.redAmount;
            order.amountPay = Shop.money(due - order.redAmount);
            total += order.amountPay;
        }
        total = Shop.money(total);
        if (priceOnly) {
            return responseOf(shop, orders);
        }
        // Password, then the balance, then the order is made.
        Shop.checkPayPassword(user, call.param("payPassword"));
        shop.pay(user.uid, total, "购物消费", parentSn);
        for (Shop.UserCoupon c : coupons) {
            c.useTime = now;
            c.orderId = orders.get(0).orderId;
        }
        for (Shop.RedEnvelope r : envelopes) {
            r.useTime = now;
            r.orderId = orders.get(0).orderId;
        }
        List<CartLine> cart = cartOf(user.uid);
        for (Shop.Order order : orders) {
            for (Shop.Item item : order.items) {
                item.product.stock -= item.num;
                item.product.goods.salenum += item.num;
                if (!item.product.goods.physical()) {
                    int validDays = item.product.goods.intOf("validDays");
                    for (int i = 0; i < item.num; i++) {
                        JsonObject card = new JsonObject();
                        card.addProperty("cardId", String.valueOf(shop.nextId()));
                        card.addProperty("cardSn", String.format("%012d", (long) order.orderId * 100 + i));
                        card.addProperty("status", 0);
                        card.addProperty("endTime", Shop.dayStart(now) + (validDays + 1) * Shop.DAY - 1);
                        card.addProperty("refundTime", 0);
                        card.addProperty("useDate", 0);
                        item.cards.add(card);
                    }
                }
                for (Iterator<CartLine> it = cart.iterator(); it.hasNext(); ) {
                    if (it.next().product == item.product) {
                        it.remove();
                    }
                }
            }
            shop.orders.add(order);
        }
        // Coupons the bought goods give with a purchase (giveCouponIds), one each per order.
        JsonArray given = new JsonArray();
        for (Shop.Order order : orders) {
            for (Shop.Item item : order.items) {
                if (item.product.goods.seed.has("giveCouponIds")) {
                    for (JsonElement id : item.product.goods.seed.getAsJsonArray("giveCouponIds")) {
                        JsonObject def = shop.coupons.get(id.getAsInt());
                        given.add(CouponArea.couponJson(shop, def, shop.giveCoupon(user.uid, def)));
                    }
                }
            }
        }
        JsonObject response = responseOf(shop, orders);
        response.add("couponFlowBuyGiveAll", given);
        return response;
    }

    /** ResponseOrderInfo of orders just paid. */
    static JsonObject responseOf(Shop shop, List<Shop.Order> orders) {
        double pay = 0;
        double red = 0;
        double shipping = 0;
        double coupon = 0;
        double amount = 0;
        JsonArray list = new JsonArray();
        for (Shop.Order order : orders) {
            pay += order.amountPay;
            red += order.redAmount;
            shipping += order.shippingFee;
            coupon += order.couponAmount;
            amount += order.amount;
            list.add(orderJson(shop, order));
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderIdForBank", 0);
        o.addProperty("amountAllPay", Shop.money(pay));
        o.addProperty("redAmountAll", Shop.money(red));
        o.addProperty("shippingFree", Shop.money(shipping));
        o.addProperty("couponAmountAll", Shop.money(coupon));
        o.addProperty("amountAll", Shop.money(amount));
        o.add("couponFlowBuyGiveAll", new JsonArray());
        o.addProperty("parentOrderSn", orders.isEmpty() ? "" : orders.get(0).parentOrderSn);
        o.add("orderList", list);
        o.add("goodsListYouLove", new JsonArray());
        return o;
    }

    private static String bankPage(Shop shop, String code, int id) {
        return shop.server.url() + StandInServer.SITE.substring(1) + "bankpay?code=" + code + "&orderId=" + id;
    }

    // ---------------------------------------------------------------- orders

    private static List<JsonObject> orderList(Shop shop, int uid, Call call) {
        int tab = call.intParam("orderStatus", 0);
        String keyword = call.param("lastOrderId");
        String parentSn = call.param("parentOrderSn");
        List<JsonObject> list = new ArrayList<>();
        for (int i = shop.orders.size() - 1; i >= 0; i--) {
            Shop.Order order = shop.orders.get(i);
            if (order.uid != uid || order.deleted || (order.type != 1 && order.type != 11
                    && order.type != 4 && order.type != 14)) {
                continue;
            }
            boolean keep;
            switch (tab) {
                case 1:
                    // to pay: the stand-in's orders are paid when made
                    keep = false;
                    break;
                case 2:
                    keep = order.status == TO_SHIP;
                    break;
                case 3:
                    keep = order.status == SHIPPED;
                    break;
                case 4:
                    keep = order.status == TO_USE;
                    break;
                case 5:
                case 6:
                    keep = order.status == RECEIVED && order.type != 11;
                    break;
                case 7:
                    keep = order.status == COMMENTED;
                    break;
                case 8:
                    keep = order.status == APPENDED;
                    break;
                case 9:
                    keep = parentSn != null && parentSn.equals(order.parentOrderSn);
                    break;
                default:
                    keep = true;
            }
            if (keep && keyword != null && !keyword.trim().isEmpty()) {
                boolean match = order.orderSn.contains(keyword.trim());
                for (Shop.Item item : order.items) {
                    match |= item.product != null && item.product.goods.name.contains(keyword.trim());
                }
                keep = match;
            }
            if (keep) {
                list.add(orderJson(shop, order));
            }
        }
        return Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 0));
    }

    /** OrderInfo of an order. */
    static JsonObject orderJson(Shop shop, Shop.Order order) {
        JsonObject s = shop.shops.get(order.shopId);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.orderId);
        o.addProperty("orderSn", order.orderSn);
        o.addProperty("status", order.status);
        o.addProperty("type", order.type);
        o.addProperty("shopId", order.shopId);
        o.addProperty("shopName", s == null ? order.subject : Shop.str(s, "shopName"));
        int pieces = 0;
        JsonArray items = new JsonArray();
        for (Shop.Item item : order.items) {
            pieces += item.num;
            items.add(itemJson(shop, order, item));
        }
        if (order.items.isEmpty()) {
            // An order without goods (scan pay) shows as one line: what was paid, to the shop.
            JsonObject line = new JsonObject();
            line.addProperty("id", 0);
            line.addProperty("orderId", order.orderId);
            line.addProperty("goodsName", order.subject);
            line.addProperty("thumbnail", s == null ? "" : shop.img(Shop.str(s, "imgurl")));
            line.addProperty("num", 1);
            line.addProperty("goodsType", order.type);
            line.addProperty("productPrice", order.amountPay);
            line.addProperty("status", order.status);
            items.add(line);
            pieces = 1;
        }
        o.addProperty("productNum", pieces);
        o.addProperty("totalAmount", order.amountPay);
        o.addProperty("totalShippingFee", order.shippingFee);
        o.addProperty("payTime", order.payTime);
        o.addProperty("consignee", order.address == null ? "" : Shop.str(order.address, "consignee"));
        o.addProperty("phone", order.address == null ? "" : Shop.str(order.address, "phone"));
        o.add("orderItemList", items);
        return o;
    }

    /** OrderItem of an order line, with its refunds. */
    static JsonObject itemJson(Shop shop, Shop.Order order, Shop.Item item) {
        Shop.Product p = item.product;
        JsonObject o = new JsonObject();
        o.addProperty("id", item.id);
        o.addProperty("orderId", order.orderId);
        o.addProperty("goodsId", p.goods.goodsId);
        o.addProperty("productId", p.id);
        o.addProperty("goodsName", p.goods.name);
        o.add("thumbnail", GoodsArea.productJson(shop, p).get("thumbnail"));
        o.addProperty("num", item.num);
        o.addProperty("specifications", p.specText());
        o.addProperty("createTime", order.createTime);
        o.addProperty("goodsType", p.goods.type);
        o.addProperty("productMarketPrice", p.marketPrice);
        o.addProperty("productPrice", item.price);
        o.addProperty("status", order.status);
        o.addProperty("canBackgoods", p.goods.intOf("canBackgoods"));
        o.addProperty("canExpireback", p.goods.intOf("canExpireback"));
        int left = item.num - item.refundingNum - item.refundedNum;
        o.addProperty("canRefundAmount", String.valueOf(Shop.money(item.price * Math.max(left, 0))));
        o.addProperty("refundingNum", item.refundingNum);
        o.addProperty("refundedNum", item.refundedNum);
        o.addProperty("refundAmount", item.refundAmount);
        o.addProperty("areaId", 0);
        o.addProperty("secondAreaId", p.goods.areaId);
        o.addProperty("orderRefundId", item.orderRefundId);
        o.addProperty("canUseCoupon", p.goods.intOf("canUseCoupon"));
        o.addProperty("shippingFee", order.shippingFee);
        String reason = "";
        JsonArray refunds = new JsonArray();
        for (Shop.Refund r : shop.refunds) {
            if (r.order == order && r.item == item) {
                refunds.add(refundItemJson(shop, r));
                if (r.status == 2) {
                    reason = r.closeReason;
                }
            }
        }
        o.addProperty("refunseReason", reason);
        JsonArray cards = new JsonArray();
        for (JsonObject card : item.cards) {
            cards.add(card);
        }
        o.add("goodsCardList", cards);
        o.add("gdmmOrderRefundList", refunds);
        return o;
    }

    /** A refund as the refund lists of an order item read it (OrderItem fields with the refund's state). */
    private static JsonObject refundItemJson(Shop shop, Shop.Refund r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("orderId", r.order.orderId);
        o.addProperty("orderRefundId", r.id);
        o.addProperty("status", r.status);
        o.addProperty("num", r.num);
        o.addProperty("refundAmount", r.amount);
        o.addProperty("refunseReason", r.closeReason);
        o.addProperty("createTime", r.createTime);
        Shop.Product p = r.item != null ? r.item.product
                : r.order.items.isEmpty() ? null : r.order.items.get(0).product;
        if (p != null) {
            o.addProperty("goodsId", p.goods.goodsId);
            o.addProperty("productId", p.id);
            o.addProperty("goodsName", p.goods.name);
            o.add("thumbnail", GoodsArea.productJson(shop, p).get("thumbnail"));
            o.addProperty("goodsType", p.goods.type);
        }
        return o;
    }

    /** OrderDetailInfo of an order. */
    static JsonObject orderDetail(Shop shop, Shop.Order order) {
        JsonObject s = shop.shops.get(order.shopId);
        JsonObject o = new JsonObject();
        o.addProperty("orderId", String.valueOf(order.orderId));
        o.addProperty("orderSn", order.orderSn);
        o.addProperty("status", order.status);
        JsonArray items = new JsonArray();
        int cards = 0;
        int usable = 0;
        for (Shop.Item item : order.items) {
            items.add(itemJson(shop, order, item));
            for (JsonObject card : item.cards) {
                cards++;
                usable += card.get("status").getAsInt() == 0 ? 1 : 0;
            }
        }
        o.add("orderItemList", items);
        JsonArray orderRefunds = new JsonArray();
        for (Shop.Refund r : shop.refunds) {
            if (r.order == order && r.item == null) {
                orderRefunds.add(refundItemJson(shop, r));
            }
        }
        o.add("gdmmOrderRefundList", orderRefunds);
        o.addProperty("createTime", order.createTime);
        o.addProperty("amount", order.amount);
        ServerState.User user = shop.state.userByUid(order.uid);
        o.addProperty("userMobile", user == null ? "" : user.phone);
        o.addProperty("amountPay", order.amountPay);
        o.addProperty("couponAmount", order.couponAmount);
        o.addProperty("redAmount", order.redAmount);
        o.addProperty("payMethodName", order.payMethodName);
        o.addProperty("isSendGroupCard", 0);
        o.addProperty("remark", order.remark);
        o.addProperty("goodsCardTotalNum", cards);
        o.addProperty("goodsCardCanUseNum", usable);
        JsonObject a = order.address;
        o.addProperty("consignee", a == null ? "" : Shop.str(a, "consignee"));
        o.addProperty("phone", a == null ? "" : Shop.str(a, "phone"));
        o.addProperty("address", a == null ? "" : Shop.str(a, "addressName"));
        o.addProperty("regionName", a == null ? "" : Shop.str(a, "regionName"));
        o.addProperty("shopId", order.shopId);
        o.addProperty("shopName", s == null ? order.subject : Shop.str(s, "shopName"));
        o.addProperty("shopScroe", s == null ? 0 : Shop.integer(s, "score", 5));
        o.addProperty("shopImgUrl", s == null ? "" : shop.img(Shop.str(s, "imgurl")));
        o.addProperty("shopPhone", s == null ? "" : Shop.str(s, "tell"));
        o.addProperty("shopAddress", s == null ? "" : Shop.str(s, "address"));
        o.addProperty("eastWay", s == null ? "" : Shop.str(s, "eastWay"));
        o.addProperty("westWay", s == null ? "" : Shop.str(s, "westWay"));
        o.addProperty("shippingFee", order.shippingFee);
        o.addProperty("type", order.type);
        return o;
    }

    /** A step's time as a user reads it: the app shows the string as sent. */
    private static final String STEP_TIME = "yyyy-MM-dd HH:mm";

    /**
     * LogisticsInfo of a shipment sent at shipTime: the trace grows with the server clock (in
     * transit after an hour, out for delivery after a day) and ends when it is received (a step
     * passed by then takes the receipt's time at the latest).
     */
    static JsonObject logistics(String company, String shippingNo, int shipTime, int receiveTime,
                                String thumbnail, String to) {
        int now = Shop.now();
        int end = receiveTime > 0 ? receiveTime : Integer.MAX_VALUE;
        List<String[]> steps = new ArrayList<>();
        steps.add(new String[]{Shop.format(STEP_TIME, shipTime), "【" + company + "】已揽收，运单号 " + shippingNo});
        int state = 1;
        if (receiveTime > 0 || now >= shipTime + 3600) {
            steps.add(new String[]{Shop.format(STEP_TIME, Math.min(shipTime + 3600, end)), "快件已发往" + to});
            state = 2;
        }
        if (receiveTime > 0 || now >= shipTime + Shop.DAY) {
            steps.add(new String[]{Shop.format(STEP_TIME, Math.min(shipTime + Shop.DAY, end)), "快件已到达" + to + "，派送中"});
            state = 3;
        }
        if (receiveTime > 0) {
            steps.add(new String[]{Shop.format(STEP_TIME, receiveTime), "已签收"});
            state = 4;
        }
        JsonArray context = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            JsonObject step = new JsonObject();
            step.addProperty("time", steps.get(i)[0]);
            step.addProperty("detail", steps.get(i)[1]);
            context.add(step);
        }
        JsonObject o = new JsonObject();
        o.addProperty("state", state);
        o.addProperty("company", company);
        o.addProperty("shippingNo", shippingNo);
        o.addProperty("remark", "");
        o.add("contextList", context);
        o.addProperty("thumbnail", thumbnail);
        return o;
    }

    // ---------------------------------------------------------------- comments

    /** batchSave: the CommentParam {orderId, items: [{productId, content, commentRank, rankLabelIds, imgIds}]}. */
    private static MockResponse comment(Shop shop, int uid, JsonObject param) throws Reply.Refusal {
        if (param == null || !param.has("items")) {
            return Reply.error(Reply.BAD_REQUEST, "评价内容为空");
        }
        Shop.Order order = shop.orderOf(uid, Shop.str(param, "orderId"));
        if (order.status != RECEIVED) {
            return Reply.error(Reply.BAD_REQUEST, "该订单当前不能评价");
        }
        List<Shop.Comment> made = new ArrayList<>();
        for (JsonElement e : param.getAsJsonArray("items")) {
            JsonObject it = e.getAsJsonObject();
            Shop.Item item = null;
            for (Shop.Item candidate : order.items) {
                if (String.valueOf(candidate.product.id).equals(Shop.str(it, "productId"))) {
                    item = candidate;
                }
            }
            if (item == null) {
                return Reply.error(Reply.BAD_REQUEST, "订单中没有该商品");
            }
            int rank = toInt(Shop.str(it, "commentRank"), 0);
            if (rank < 1 || rank > 5) {
                return Reply.error(Reply.BAD_REQUEST, "请为商品评分");
            }
            Shop.Comment c = new Shop.Comment();
            c.id = shop.nextId();
            c.goodsId = item.product.goods.goodsId;
            c.productId = item.product.id;
            c.orderId = order.orderId;
            c.orderItemId = item.id;
            c.uid = uid;
            c.rank = rank;
            c.content = Shop.str(it, "content");
            c.labelIds.addAll(ids(Shop.str(it, "rankLabelIds")));
            c.imgs.addAll(uploads(shop, Shop.str(it, "imgIds")));
            c.createTime = Shop.now();
            made.add(c);
            item.commentId = c.id;
        }
        shop.comments.addAll(made);
        order.status = COMMENTED;
        return Reply.ok();
    }

    /** appendComment: the follow-up of a comment of the user's order. */
    private static MockResponse appendComment(Shop shop, int uid, Call call) throws Reply.Refusal {
        Shop.Order order = shop.orderOf(uid, call.requireParam("orderId"));
        int commentId = call.intParam("commentId", -1);
        for (Shop.Comment c : shop.comments) {
            if (c.id == commentId && c.orderId == order.orderId) {
                if (c.append != null) {
                    return Reply.error(Reply.BAD_REQUEST, "已追加过评价");
                }
                c.append = call.requireParam("content");
                c.appendTime = Shop.now();
                c.appendImgs.addAll(uploads(shop, call.param("bcImgIds")));
                boolean all = true;
                for (Shop.Comment other : shop.comments) {
                    all &= other.orderId != order.orderId || other.append != null;
                }
                if (all) {
                    order.status = APPENDED;
                }
                return Reply.ok();
            }
        }
        return Reply.error(Reply.BAD_REQUEST, "评价不存在");
    }

    /** The server paths of uploaded pictures named by their ids ("12_34"). */
    static List<String> uploads(Shop shop, String ids) throws Reply.Refusal {
        List<String> paths = new ArrayList<>();
        if (ids == null || ids.trim().isEmpty() || "-1".equals(ids.trim())) {
            return paths;
        }
        for (UploadArea.Attachment a : UploadArea.of(shop.state).resolve(ids)) {
            paths.add(a.url);
        }
        return paths;
    }

    // ---------------------------------------------------------------- refunds

    private static Shop.Refund refundOf(Shop shop, int uid, String id) throws Reply.Refusal {
        int refundId = toInt(id, -1);
        for (Shop.Refund r : shop.refunds) {
            if (r.id == refundId && r.uid == uid) {
                return r;
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "退款申请不存在");
    }

    /** type 1: refund of a paid, unshipped order (agreed at once); type 2: return of received goods. */
    private static MockResponse applyRefund(Shop shop, int uid, Call call) throws Reply.Refusal {
        int type = call.intParam("type", -1);
        String reason = call.requireParam("reason");
        if (type == 1) {
            Shop.Order order = shop.orderOf(uid, call.requireParam("orderId"));
            if (order.status != TO_SHIP) {
                return Reply.error(Reply.BAD_REQUEST, "只有待发货的订单可以申请退款");
            }
            Shop.Refund r = shop.newRefund(uid, order, null, 1, 0, order.amountPay, reason);
            r.log("商家同意退款", "");
            shop.closeRefund(r, 5, "");
            return Reply.ok();
        }
        if (type != 2) {
            return Reply.error(Reply.BAD_REQUEST, "未知的退款类型");
        }
        int itemId = call.intParam("orderItemId", -1);
        for (Shop.Order order : shop.orders) {
            for (Shop.Item item : order.items) {
                if (item.id == itemId && order.uid == uid && !order.deleted) {
                    if (order.status != RECEIVED && order.status != COMMENTED && order.status != APPENDED
                            && order.status != SHIPPED) {
                        return Reply.error(Reply.BAD_REQUEST, "该订单当前不能退货");
                    }
                    if (item.product.goods.intOf("canBackgoods") != 1) {
                        return Reply.error(Reply.BAD_REQUEST, "该商品不支持退货");
                    }
                    int num = call.intParam("num", 0);
                    int left = item.num - item.refundingNum - item.refundedNum;
                    if (num < 1 || num > left) {
                        return Reply.error(Reply.BAD_REQUEST, "退货数量不正确，最多可退" + left + "件");
                    }
                    Shop.Refund r = shop.newRefund(uid, order, item, 2, num, Shop.money(item.price * num), reason);
                    r.imgs.addAll(uploads(shop, call.param("bcImgIds")));
                    return Reply.ok();
                }
            }
        }
        return Reply.error(Reply.BAD_REQUEST, "订单商品不存在");
    }

    /** ReturnGoodsInfo of a refund. */
    private static JsonObject refundListItem(Shop shop, Shop.Refund r) {
        Shop.Product p = r.item != null ? r.item.product : r.order.items.get(0).product;
        JsonObject s = shop.shops.get(r.order.shopId);
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", p.goods.goodsId);
        o.addProperty("productId", p.id);
        o.addProperty("goodsName", p.goods.name);
        o.add("thumbnail", GoodsArea.productJson(shop, p).get("thumbnail"));
        o.addProperty("num", r.item != null ? r.num : r.order.items.get(0).num);
        o.addProperty("specifications", p.specText());
        o.addProperty("createTime", r.createTime);
        o.addProperty("orderRefundId", r.id);
        o.addProperty("type", r.type);
        o.addProperty("status", r.status);
        o.addProperty("shopName", s == null ? "" : Shop.str(s, "shopName"));
        o.addProperty("shopId", r.order.shopId);
        o.addProperty("refundAmount", r.amount);
        o.addProperty("goodsType", p.goods.type);
        o.addProperty("orderId", r.order.orderId);
        return o;
    }

    /** RegoodsProgressBean of a refund. */
    private static JsonObject refundProgress(Shop shop, Shop.Refund r) {
        Shop.Product p = r.item != null ? r.item.product : r.order.items.get(0).product;
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("status", r.status);
        o.addProperty("goodsName", p.goods.name);
        o.add("thumbnail", GoodsArea.productJson(shop, p).get("thumbnail"));
        o.addProperty("refundNum", String.valueOf(r.item != null ? r.num : r.order.items.get(0).num));
        o.addProperty("reason", r.reason);
        o.addProperty("createTime", String.valueOf(r.createTime));
        List<String> urls = new ArrayList<>();
        for (String path : r.imgs) {
            urls.add(shop.img(path));
        }
        o.addProperty("imgUrl", String.join(",", urls));
        JsonArray logs = new JsonArray();
        for (JsonObject log : r.logs) {
            logs.add(log);
        }
        o.add("refundLogList", logs);
        return o;
    }

    /** gdmmGoodsCard/back: returns unused (or expired, where allowed) cards of a voucher order line. */
    private static MockResponse returnCards(Shop shop, int uid, Call call) throws Reply.Refusal {
        int itemId = call.intParam("orderItemId", -1);
        List<String> sns = new ArrayList<>();
        for (String sn : call.requireParam("cardSn").split("[,_;\\s]+")) {
            if (!sn.isEmpty()) {
                sns.add(sn);
            }
        }
        for (Shop.Order order : shop.orders) {
            for (Shop.Item item : order.items) {
                if (item.id != itemId || order.uid != uid || order.deleted) {
                    continue;
                }
                CouponArea.cardsOf(shop, uid);
                List<JsonObject> back = new ArrayList<>();
                for (JsonObject card : item.cards) {
                    if (sns.contains(Shop.str(card, "cardSn"))) {
                        int status = card.get("status").getAsInt();
                        boolean expiredBack = status == 2 && item.product.goods.intOf("canExpireback") == 1;
                        if (status != 0 && !expiredBack) {
                            return Reply.error(Reply.BAD_REQUEST, "券码" + Shop.str(card, "cardSn") + "不能退");
                        }
                        back.add(card);
                    }
                }
                if (back.isEmpty() || back.size() != sns.size()) {
                    return Reply.error(Reply.BAD_REQUEST, "券码不存在");
                }
                int now = Shop.now();
                double amount = Shop.money(item.price * back.size());
                for (JsonObject card : back) {
                    card.addProperty("status", 3);
                    card.addProperty("refundTime", now);
                }
                Shop.Refund r = shop.newRefund(uid, order, item, 3, back.size(), amount, call.requireParam("reason"));
                shop.closeRefund(r, 5, "");
                ServerState.User user = shop.state.userByUid(uid);
                JsonObject o = new JsonObject();
                o.add("thumbnail", GoodsArea.productJson(shop, item.product).get("thumbnail"));
                o.addProperty("goodsName", item.product.goods.name);
                o.addProperty("refundAmount", String.valueOf(amount));
                o.addProperty("mobile", user == null ? "" : user.phone);
                o.addProperty("refundTime", String.valueOf(now));
                o.addProperty("refundNum", back.size());
                o.addProperty("orderId", order.orderId);
                return Reply.ok(o);
            }
        }
        return Reply.error(Reply.BAD_REQUEST, "订单商品不存在");
    }

    // ---------------------------------------------------------------- helpers

    /** The ids of a list sent as "1,2" or "1_2" (blank or "-1": none). */
    static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text != null) {
            for (String part : text.split("[,_;\\s]+")) {
                int id = toInt(part, -1);
                if (id >= 0) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    static int toInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
