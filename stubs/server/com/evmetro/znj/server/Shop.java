/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * The data of the shopping side, one per server: the catalogue (shops, goods with their products,
 * categories) read from the "shop*" entries of the seed (seed-shop.json), and what the shopping
 * requests keep per user: wallet and trade records, cart, orders, refunds, coupons, red envelopes,
 * addresses, bank cards, messages, sign-ins, utility accounts and auctions. The areas of the
 * shopping side (LocalLifeArea, GoodsArea, CartOrderArea, AccountArea, CouponArea, SignShakeArea,
 * ConvenienceArea, AuctionArea, MessageArea) share it through {@link #of}; every handler works on
 * it while holding its lock. Times are in seconds of the server clock, days in GMT+8 as the app
 * shows them.
 */
public final class Shop {

    private static final Map<StandInServer, Shop> SHOPS = new WeakHashMap<>();
    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+8");
    static final int DAY = 24 * 3600;

    /** The shop data of the server (made on first use). */
    public static Shop of(StandInServer server) {
        synchronized (SHOPS) {
            Shop shop = SHOPS.get(server);
            if (shop == null) {
                shop = new Shop(server);
                SHOPS.put(server, shop);
            }
            return shop;
        }
    }

    final StandInServer server;
    final ServerState state;
    /** The server clock when the data was made: seed times are relative to it. */
    final int start;
    private int nextId = 100000;

    /** The shopping areas registered with this server, by class (for the ones others call). */
    private final Map<Class<?>, Object> parts = new HashMap<>();
    final Map<Integer, JsonObject> shops = new LinkedHashMap<>();
    final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final Map<Integer, Product> products = new HashMap<>();
    final Map<Integer, Wallet> wallets = new HashMap<>();
    final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    final Map<Integer, List<JsonObject>> bankCards = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
    final List<UserCoupon> userCoupons = new ArrayList<>();
    final List<RedEnvelope> redEnvelopes = new ArrayList<>();

    private Shop(StandInServer server) {
        this.server = server;
        this.state = server.state();
        this.start = now();
        for (JsonElement e : seedArray("shopShops")) {
            JsonObject shop = e.getAsJsonObject();
            shops.put(shop.get("shopId").getAsInt(), shop);
        }
        for (JsonElement e : seedArray("shopGoods")) {
            Goods g = new Goods(e.getAsJsonObject(), start);
            goods.put(g.goodsId, g);
            for (Product p : g.products) {
                products.put(p.id, p);
            }
        }
        for (JsonElement e : seedArray("shopComments")) {
            JsonObject c = e.getAsJsonObject();
            Comment comment = new Comment();
            comment.id = nextId();
            comment.goodsId = c.get("goodsId").getAsInt();
            comment.productId = c.get("productId").getAsInt();
            comment.uid = c.get("uid").getAsInt();
            comment.rank = c.get("commentRank").getAsInt();
            comment.content = c.get("content").getAsString();
            for (JsonElement label : c.getAsJsonArray("labelIds")) {
                comment.labelIds.add(label.getAsInt());
            }
            comment.createTime = start - integer(c, "daysAgo", 0) * DAY;
            comment.shopComment = str(c, "shopComment");
            comments.add(comment);
        }
        for (JsonElement e : seedArray("shopCoupons")) {
            JsonObject c = e.getAsJsonObject();
            coupons.put(c.get("couponId").getAsInt(), c);
        }
        for (JsonElement e : seedArray("shopUserCoupons")) {
            JsonObject c = e.getAsJsonObject();
            giveCoupon(c.get("uid").getAsInt(), coupons.get(c.get("couponId").getAsInt()));
        }
        for (JsonElement e : seedArray("shopRedEnvelopes")) {
            JsonObject r = e.getAsJsonObject();
            RedEnvelope envelope = new RedEnvelope();
            envelope.id = r.get("id").getAsInt();
            envelope.uid = r.get("uid").getAsInt();
            envelope.name = r.get("name").getAsString();
            envelope.amount = r.get("amount").getAsDouble();
            envelope.beginTime = start;
            envelope.endTime = start + r.get("validDays").getAsInt() * DAY;
            redEnvelopes.add(envelope);
        }
        for (JsonElement e : seedArray("shopWallets")) {
            JsonObject w = e.getAsJsonObject();
            wallet(w.get("uid").getAsInt()).available = money(w.get("balance").getAsDouble());
        }
        for (JsonElement e : seedArray("shopAddresses")) {
            JsonObject a = e.getAsJsonObject();
            int uid = a.remove("uid").getAsInt();
            a.addProperty("userAddressId", String.valueOf(nextId()));
            addressesOf(uid).add(a);
        }
        for (JsonElement e : seedArray("shopBankCards")) {
            JsonObject card = e.getAsJsonObject();
            int uid = card.remove("uid").getAsInt();
            addBankCard(uid, card.get("bankId").getAsInt(), card.get("type").getAsInt(),
                    card.get("account").getAsString(), card.get("bankPlace").getAsString(),
                    card.get("isDefault").getAsInt() == 1);
        }
        for (JsonElement e : seedArray("shopOrders")) {
            orders.add(seedOrder(e.getAsJsonObject()));
        }
        for (JsonElement e : seedArray("shopMessages")) {
            JsonObject m = e.getAsJsonObject();
            Message message = notify(m.get("uid").getAsInt(), m.get("type").getAsInt(), m.get("code").getAsInt(),
                    m.get("content").getAsString());
            message.createTime = start - integer(m, "minutesAgo", 0) * 60;
            message.otherUid = str(m, "otherUid");
            message.otherName = str(m, "otherName");
            message.resourceId = str(m, "resourceId");
            message.resourceName = str(m, "resourceName");
            message.sqType = str(m, "sqType");
            message.goodsId = str(m, "goodsId");
        }
    }

    /** An order of the seed (shopOrders): one product, shipped (11) or received (30) days ago. */
    private Order seedOrder(JsonObject seed) {
        Order order = new Order();
        Product p = products.get(seed.get("productId").getAsInt());
        order.orderId = nextId();
        order.orderSn = "ZNJ" + start + order.orderId;
        order.parentOrderSn = order.orderSn;
        order.uid = seed.get("uid").getAsInt();
        order.shopId = p.goods.shopId;
        order.status = seed.get("status").getAsInt();
        order.createTime = start - integer(seed, "daysAgo", 1) * DAY;
        order.payTime = order.createTime;
        Item item = new Item();
        item.id = nextId();
        item.product = p;
        item.num = seed.get("num").getAsInt();
        item.price = p.price;
        order.items.add(item);
        order.amount = money(p.price * item.num);
        order.amountPay = order.amount;
        List<JsonObject> own = addressesOf(order.uid);
        int index = integer(seed, "addressIndex", 0);
        order.address = index < own.size() ? own.get(index).deepCopy() : null;
        order.company = str(seed, "company");
        order.shippingNo = str(seed, "shippingNo");
        order.shipTime = order.createTime + 3600;
        if (order.status >= CartOrderArea.RECEIVED) {
            order.receiveTime = order.shipTime + 2 * DAY;
        }
        return order;
    }

    /** Makes an area reachable from the other shopping areas. */
    synchronized void put(Object part) {
        parts.put(part.getClass(), part);
    }

    /**
     * The area of that class.
     *
     * @throws IllegalStateException when it is not registered (not in StandInServer.areas())
     */
    synchronized <T> T part(Class<T> type) {
        Object part = parts.get(type);
        if (part == null) {
            throw new IllegalStateException(type.getSimpleName() + " is not registered with this server");
        }
        return type.cast(part);
    }

    // ---------------------------------------------------------------- seed and helpers

    /** A copy of a seed entry, or an empty array when the seed has none. */
    JsonArray seedArray(String key) {
        JsonElement value = state.seed(key);
        return value == null ? new JsonArray() : value.getAsJsonArray();
    }

    /** A copy of a seed object, or an empty object when the seed has none. */
    JsonObject seedObject(String key) {
        JsonElement value = state.seed(key);
        return value == null ? new JsonObject() : value.getAsJsonObject();
    }

    synchronized int nextId() {
        return ++nextId;
    }

    static int now() {
        return (int) Reply.serverTime();
    }

    /** The time in the pattern, GMT+8, as the app shows times. */
    static String format(String pattern, long seconds) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        format.setTimeZone(ZONE);
        return format.format(new Date(seconds * 1000L));
    }

    /** Rounds to cents. */
    static double money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The start (seconds) of the day of the time, in GMT+8. */
    static int dayStart(int time) {
        Calendar c = calendar(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000L);
    }

    /** The start (seconds) of the month of the time, in GMT+8. */
    static int monthStart(int time) {
        Calendar c = calendar(dayStart(time));
        c.set(Calendar.DAY_OF_MONTH, 1);
        return (int) (c.getTimeInMillis() / 1000L);
    }

    /** The start of the month after the one that starts at monthStart. */
    static int nextMonth(int monthStart) {
        Calendar c = calendar(monthStart);
        c.add(Calendar.MONTH, 1);
        return (int) (c.getTimeInMillis() / 1000L);
    }

    static Calendar calendar(int time) {
        Calendar c = Calendar.getInstance(ZONE);
        c.setTimeInMillis(time * 1000L);
        return c;
    }

    /** The last months, oldest first, ending with the current one (their start seconds). */
    static List<Integer> lastMonths(int count) {
        List<Integer> months = new ArrayList<>();
        int month = monthStart(now());
        for (int i = 0; i < count; i++) {
            months.add(0, month);
            month = monthStart(month - 1);
        }
        return months;
    }

    /** A picture path of the seed ("/static/...") as a URL of this server. */
    String img(String path) {
        if (path != null && path.startsWith("/")) {
            return server.url() + path.substring(1);
        }
        return path == null ? "" : path;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int integer(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /** One page of a list (pages count from 1; a page size below 1 means all). */
    static <T> List<T> page(List<T> all, int currentPage, int pageSize) {
        if (pageSize < 1) {
            return all;
        }
        long from = (long) (Math.max(currentPage, 1) - 1) * pageSize;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList((int) from, (int) Math.min(all.size(), from + pageSize));
    }

    /** The JSON text sent in a form field, parsed; null when absent or blank. */
    static JsonObject parseJson(String text) throws Reply.Refusal {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "参数格式错误");
        }
    }

    // ---------------------------------------------------------------- users' display data

    String nickName(int uid) {
        ServerState.User user = state.userByUid(uid);
        return user == null ? "用户" + uid : str(user.profile, "nickName");
    }

    String headImg(int uid) {
        ServerState.User user = state.userByUid(uid);
        return user == null ? "" : str(user.profile, "headImg");
    }

    // ---------------------------------------------------------------- wallet

    Wallet wallet(int uid) {
        Wallet wallet = wallets.get(uid);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(uid, wallet);
        }
        return wallet;
    }

    /**
     * Takes amount from the available balance and records it.
     *
     * @throws Reply.Refusal 31210 when the available balance is short
     */
    void pay(int uid, double amount, String what, String orderSn) throws Reply.Refusal {
        Wallet wallet = wallet(uid);
        if (wallet.available + 1e-9 < amount) {
            throw new Reply.Refusal(Codes.BALANCE_SHORT, "余额不足");
        }
        wallet.available = money(wallet.available - amount);
        wallet.record(what, orderSn, -amount);
    }

    /** Adds amount to the available balance and records it. */
    void credit(int uid, double amount, String what, String orderSn) {
        Wallet wallet = wallet(uid);
        wallet.available = money(wallet.available + amount);
        wallet.record(what, orderSn, amount);
    }

    /**
     * Moves amount from available to frozen.
     *
     * @throws Reply.Refusal 31210 when the available balance is short
     */
    void freeze(int uid, double amount, String what, String orderSn) throws Reply.Refusal {
        Wallet wallet = wallet(uid);
        if (wallet.available + 1e-9 < amount) {
            throw new Reply.Refusal(Codes.BALANCE_SHORT, "余额不足");
        }
        wallet.available = money(wallet.available - amount);
        wallet.frozen = money(wallet.frozen + amount);
        wallet.record(what, orderSn, -amount);
    }

    /** Moves amount back from frozen to available. */
    void unfreeze(int uid, double amount, String what, String orderSn) {
        Wallet wallet = wallet(uid);
        double back = Math.min(amount, wallet.frozen);
        wallet.frozen = money(wallet.frozen - back);
        wallet.available = money(wallet.available + back);
        wallet.record(what, orderSn, back);
    }

    /**
     * Checks the payment password of a payment.
     *
     * @throws Reply.Refusal 31211 when the user has none, 7007 when it is wrong
     */
    static void checkPayPassword(ServerState.User user, String payPassword) throws Reply.Refusal {
        if (!user.hasPayPassword()) {
            throw new Reply.Refusal(Codes.NO_PAY_PASSWORD, "请先设置支付密码");
        }
        if (!user.payPasswordMatches(payPassword)) {
            throw new Reply.Refusal(Codes.WRONG_PAY_PASSWORD, "支付密码错误");
        }
    }

    // ---------------------------------------------------------------- addresses and bank cards

    List<JsonObject> addressesOf(int uid) {
        List<JsonObject> list = addresses.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(uid, list);
        }
        return list;
    }

    JsonObject address(int uid, String id) {
        for (JsonObject a : addressesOf(uid)) {
            if (str(a, "userAddressId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    List<JsonObject> bankCardsOf(int uid) {
        List<JsonObject> list = bankCards.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            bankCards.put(uid, list);
        }
        return list;
    }

    /** Adds a card of the bank (BankInfo fields; the owner is the user's real name). */
    JsonObject addBankCard(int uid, int bankId, int type, String account, String bankPlace, boolean isDefault) {
        JsonObject bank = bank(bankId);
        JsonObject card = new JsonObject();
        card.addProperty("id", nextId());
        card.addProperty("bankId", bankId);
        card.addProperty("type", type);
        card.addProperty("bankName", bank == null ? "" : str(bank, "name"));
        card.addProperty("bankPlace", bankPlace);
        card.addProperty("account", account);
        ServerState.User user = state.userByUid(uid);
        card.addProperty("accountName", user == null ? "" : str(user.profile, "authenticationName"));
        // The picture path stays as in the seed: the list answers it as a URL of the server.
        card.addProperty("imgUrl", bank == null ? "" : str(bank, "imgUrl"));
        List<JsonObject> cards = bankCardsOf(uid);
        if (isDefault || cards.isEmpty()) {
            for (JsonObject other : cards) {
                other.addProperty("isDefault", 0);
            }
        }
        card.addProperty("isDefault", isDefault || cards.isEmpty() ? 1 : 0);
        cards.add(card);
        return card;
    }

    JsonObject bank(int bankId) {
        for (JsonElement e : seedArray("shopBanks")) {
            if (e.getAsJsonObject().get("bankId").getAsInt() == bankId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- coupons

    /** Gives the user a coupon of the definition, valid from now (pastMode 2: receiveValidDay days). */
    UserCoupon giveCoupon(int uid, JsonObject def) {
        UserCoupon c = new UserCoupon();
        c.uid = uid;
        c.def = def;
        c.beginTime = now();
        int days = integer(def, "pastMode", 1) == 2
                ? integer(def, "receiveValidDay", 0) : integer(def, "validDays", 30);
        c.endTime = dayStart(c.beginTime) + (days + 1) * DAY - 1;
        userCoupons.add(c);
        return c;
    }

    UserCoupon userCoupon(int uid, int couponId) {
        for (UserCoupon c : userCoupons) {
            if (c.uid == uid && c.couponId() == couponId) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    Order order(int id) {
        for (Order order : orders) {
            if (order.orderId == id) {
                return order;
            }
        }
        return null;
    }

    /** The user's order, or a refusal when there is none (also for another user's order). */
    Order orderOf(int uid, String id) throws Reply.Refusal {
        Order order = null;
        try {
            order = order(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            // not a number: no such order
        }
        if (order == null || order.uid != uid || order.deleted) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "订单不存在");
        }
        return order;
    }

    String orderSn() {
        return "ZNJ" + now() + nextId();
    }

    /** Opens a refund of num pieces of the item (null item: the whole order). */
    Refund newRefund(int uid, Order order, Item item, int type, int num, double amount, String reason) {
        Refund r = new Refund();
        r.id = nextId();
        r.uid = uid;
        r.order = order;
        r.item = item;
        r.type = type;
        r.num = num;
        r.amount = amount;
        r.reason = reason;
        r.createTime = now();
        r.log(type == 2 ? "买家申请退货" : "买家申请退款", reason);
        if (item != null) {
            item.refundingNum += num;
            item.orderRefundId = r.id;
        }
        refunds.add(r);
        return r;
    }

    /**
     * Ends a refund: 5 done (the money goes back to the balance; a whole-order refund closes the
     * order), 2 refused by the shop, -1 cancelled by the buyer.
     */
    void closeRefund(Refund r, int status, String reason) {
        r.status = status;
        r.closeTime = now();
        r.closeReason = reason;
        if (r.item != null) {
            r.item.refundingNum -= r.num;
        }
        if (status == 5) {
            if (r.item != null) {
                r.item.refundedNum += r.num;
                r.item.refundAmount = money(r.item.refundAmount + r.amount);
            } else {
                r.order.status = CartOrderArea.CLOSED;
            }
            credit(r.uid, r.amount, r.type == 2 ? "退货退款" : "退款", r.order.orderSn);
            r.log("退款完成", "退款" + money(r.amount) + "元已退回余额");
            Message m = notify(r.uid, 6, r.type == 2 ? 615 : 613, "您的退款已完成，" + money(r.amount) + "元已退回余额");
            m.resourceId = String.valueOf(r.type == 2 ? r.id : r.order.orderId);
        } else if (status == 2) {
            r.log("商家拒绝退货", reason);
            notify(r.uid, 6, 616, "您的退货申请未通过：" + reason).resourceId = String.valueOf(r.id);
        } else {
            r.log("买家撤销申请", reason);
        }
    }

    // ---------------------------------------------------------------- the merchant's side

    /**
     * Test hook: the merchant of a seeded goods lists another one like it under a new name (new
     * goods and product ids, same shop, category, lists and prices). Returns its goods id.
     */
    public synchronized int addGoodsLike(int goodsId, String name) {
        JsonObject seed = goods.get(goodsId).seed.deepCopy();
        seed.addProperty("goodsId", nextId());
        seed.addProperty("name", name);
        for (JsonElement p : seed.getAsJsonArray("products")) {
            p.getAsJsonObject().addProperty("id", nextId());
        }
        Goods g = new Goods(seed, start);
        goods.put(g.goodsId, g);
        for (Product p : g.products) {
            products.put(p.id, p);
        }
        return g.goodsId;
    }

    /** Test hook: takes a goods (and its products) off the shop, e.g. one addGoodsLike listed. */
    public synchronized void removeGoods(int goodsId) {
        Goods g = goods.remove(goodsId);
        if (g != null) {
            for (Product p : g.products) {
                products.remove(p.id);
            }
        }
    }

    /** Test hook: the merchant sets the stock of a product (e.g. sells out one addGoodsLike listed). */
    public synchronized void setStock(int productId, int stock) {
        products.get(productId).stock = stock;
    }

    /**
     * Test hook: the merchant changes a field of a goods' listing that the areas read from the seed
     * on each request (e.g. isBank, bankCode, bankAreaId, bankDisplay, giveCouponIds).
     */
    public synchronized void setGoodsSeed(int goodsId, String key, JsonElement value) {
        goods.get(goodsId).seed.add(key, value);
    }

    /** Test hook: the ids of a goods' products, in the seed's order. */
    public synchronized List<Integer> productIds(int goodsId) {
        List<Integer> ids = new ArrayList<>();
        for (Product p : goods.get(goodsId).products) {
            ids.add(p.id);
        }
        return ids;
    }

    /**
     * The shop ships an order that waits for shipping (10 → 11), with a made-up tracking number.
     *
     * @return false when there is no such order waiting
     */
    public synchronized boolean ship(int orderId) {
        Order order = order(orderId);
        if (order == null || order.status != CartOrderArea.TO_SHIP) {
            return false;
        }
        order.status = CartOrderArea.SHIPPED;
        order.company = "中通快递";
        order.shippingNo = "ZT" + (770000000L + order.orderId);
        order.shipTime = now();
        Message m = notify(order.uid, 6, 611, "您的订单" + order.orderSn + "已发货");
        m.resourceId = String.valueOf(order.orderId);
        m.shippingName = order.company;
        m.expressNo = order.shippingNo;
        return true;
    }

    /** The shop agrees to a return that is applied for (0 → 1: the buyer sends the goods back). */
    public synchronized boolean approveReturn(int refundId) {
        Refund r = refund(refundId);
        if (r == null || r.status != 0 || r.type != 2) {
            return false;
        }
        r.status = 1;
        r.log("商家同意退货", "请寄回商品并填写物流单号");
        return true;
    }

    /** The shop refuses a return that is applied for (0 → 2). */
    public synchronized boolean refuseReturn(int refundId, String reason) {
        Refund r = refund(refundId);
        if (r == null || r.status != 0 || r.type != 2) {
            return false;
        }
        closeRefund(r, 2, reason);
        return true;
    }

    /** The shop receives the goods sent back (3 → 5) and the money goes back to the buyer. */
    public synchronized boolean receiveReturn(int refundId) {
        Refund r = refund(refundId);
        if (r == null || r.status != 3) {
            return false;
        }
        r.log("商家已收到退货", "");
        closeRefund(r, 5, "");
        return true;
    }

    /** The shop takes a voucher card in payment (unused → used). */
    public synchronized boolean useCard(String cardSn) {
        for (Order order : orders) {
            for (Item item : order.items) {
                for (JsonObject card : item.cards) {
                    if (str(card, "cardSn").equals(cardSn) && card.get("status").getAsInt() == 0
                            && card.get("endTime").getAsInt() >= now()) {
                        card.addProperty("status", 1);
                        card.addProperty("useDate", now());
                        boolean open = false;
                        for (Item other : order.items) {
                            for (JsonObject c : other.cards) {
                                open |= c.get("status").getAsInt() == 0;
                            }
                        }
                        if (!open && order.status == CartOrderArea.TO_USE) {
                            order.status = CartOrderArea.RECEIVED;
                            order.receiveTime = now();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The ids of the user's orders, oldest first (for tests driving the merchant's side). */
    public synchronized List<Integer> orderIds(int uid) {
        List<Integer> ids = new ArrayList<>();
        for (Order order : orders) {
            if (order.uid == uid) {
                ids.add(order.orderId);
            }
        }
        return ids;
    }

    /** The ids of the user's refunds, oldest first. */
    public synchronized List<Integer> refundIds(int uid) {
        List<Integer> ids = new ArrayList<>();
        for (Refund r : refunds) {
            if (r.uid == uid) {
                ids.add(r.id);
            }
        }
        return ids;
    }

    /** Lets the user's unused coupons run out (their end passes), as the days would. */
    public synchronized void expireCoupons(int uid) {
        for (UserCoupon c : userCoupons) {
            if (c.uid == uid && c.useTime == 0) {
                c.endTime = Math.min(c.endTime, now() - 1);
            }
        }
    }

    /** Pays money in to the user's available balance at the counter (tests that pay many orders). */
    public synchronized void deposit(int uid, double amount) {
        credit(uid, amount, "充值", "");
    }

    /** The user's available balance. */
    public synchronized double balance(int uid) {
        return wallet(uid).available;
    }

    Refund refund(int id) {
        for (Refund r : refunds) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- messages

    /** Adds a notice of type 6 (trade), 7 (community) or 8 (followers) to the user's messages. */
    Message notify(int uid, int type, int code, String content) {
        Message m = new Message();
        m.id = nextId();
        m.uid = uid;
        m.type = type;
        m.code = code;
        m.content = content;
        m.createTime = now();
        messages.add(m);
        return m;
    }

    // ---------------------------------------------------------------- data types

    /** Error codes the app reacts to. */
    static final class Codes {
        static final int WRONG_PAY_PASSWORD = 7007;
        static final int BALANCE_SHORT = 31210;
        static final int NO_PAY_PASSWORD = 31211;
        static final int REAL_NAME = 30016;
        static final int STOCK_SHORT = 31001;
        static final int OFF_SHELF = 31002;
        static final int NO_CHANCE = 31003;
        static final int PRIZE = 31004;
        static final int NO_PRIZE = 31005;
        static final int ALREADY = 31006;

        private Codes() {
        }
    }

    /** Available and frozen balance and the trade records (TradeInfo fields), newest last. */
    static final class Wallet {
        double available;
        double frozen;
        final List<JsonObject> trades = new ArrayList<>();

        void record(String what, String orderSn, double amount) {
            JsonObject trade = new JsonObject();
            trade.addProperty("cname", what);
            trade.addProperty("orderSn", orderSn == null ? "" : orderSn);
            trade.addProperty("tprice", money(amount));
            trade.addProperty("ctime", now());
            trade.addProperty("dateStr", "");
            trades.add(trade);
        }
    }

    /** A goods of the catalogue with its products (one per combination of spec options). */
    static final class Goods {
        final JsonObject seed;
        final int goodsId;
        final int shopId;
        final int areaId;
        final int goodsTypeId;
        final int catId;
        /** 1 physical, 2 voucher (cards used in the shop). */
        final int type;
        final String name;
        final String title;
        final int createTime;
        final int startTime;
        final int endTime;
        int salenum;
        int status = 1;
        final List<Product> products = new ArrayList<>();
        final List<Integer> lists = new ArrayList<>();

        Goods(JsonObject seed, int start) {
            this.seed = seed;
            goodsId = seed.get("goodsId").getAsInt();
            shopId = seed.get("shopId").getAsInt();
            areaId = seed.get("areaId").getAsInt();
            goodsTypeId = seed.get("goodsTypeId").getAsInt();
            catId = seed.get("catId").getAsInt();
            type = seed.get("type").getAsInt();
            name = seed.get("name").getAsString();
            title = str(seed, "title");
            salenum = integer(seed, "salenum", 0);
            createTime = start - integer(seed, "ageDays", 0) * DAY;
            // A snap-up goods (startsInHours) sells from that hour on for sellHours.
            if (seed.has("startsInHours")) {
                startTime = start + seed.get("startsInHours").getAsInt() * 3600;
                endTime = startTime + integer(seed, "sellHours", 24) * 3600;
            } else {
                startTime = createTime;
                endTime = start + 365 * DAY;
            }
            for (JsonElement e : seed.getAsJsonArray("lists")) {
                lists.add(e.getAsInt());
            }
            for (JsonElement e : seed.getAsJsonArray("products")) {
                products.add(new Product(this, e.getAsJsonObject()));
            }
        }

        /** The first product in stock, else the first. */
        Product defaultProduct() {
            for (Product p : products) {
                if (p.stock > 0) {
                    return p;
                }
            }
            return products.get(0);
        }

        JsonArray specs() {
            return seed.has("specs") ? seed.getAsJsonArray("specs") : new JsonArray();
        }

        int intOf(String key) {
            return integer(seed, key, 0);
        }

        double numberOf(String key) {
            return number(seed, key);
        }

        String strOf(String key) {
            return str(seed, key);
        }

        boolean physical() {
            return type == 1;
        }
    }

    /** One buyable product of a goods: its spec options, price and stock. */
    static final class Product {
        final Goods goods;
        final int id;
        /** spec code → option id */
        final Map<String, Integer> spec = new LinkedHashMap<>();
        final double price;
        final double marketPrice;
        int stock;
        final int firstStock;

        Product(Goods goods, JsonObject seed) {
            this.goods = goods;
            id = seed.get("id").getAsInt();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("spec").entrySet()) {
                spec.put(e.getKey(), e.getValue().getAsInt());
            }
            price = seed.get("price").getAsDouble();
            marketPrice = seed.get("marketPrice").getAsDouble();
            stock = seed.get("stock").getAsInt();
            firstStock = stock;
        }

        /**
         * The spec text the app splits: one "index-category-optionId-optionName-code" per spec,
         * joined by "_".
         */
        String specificationString() {
            StringBuilder sb = new StringBuilder();
            JsonArray specs = goods.specs();
            for (int i = 0; i < specs.size(); i++) {
                JsonObject spec = specs.get(i).getAsJsonObject();
                String code = spec.get("code").getAsString();
                Integer optionId = this.spec.get(code);
                if (optionId == null) {
                    continue;
                }
                for (JsonElement item : spec.getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("id").getAsInt() == optionId) {
                        if (sb.length() > 0) {
                            sb.append('_');
                        }
                        sb.append(i).append('-').append(spec.get("category").getAsString()).append('-')
                                .append(optionId).append('-').append(item.getAsJsonObject().get("name").getAsString())
                                .append('-').append(code);
                    }
                }
            }
            return sb.toString();
        }

        /** The option names, e.g. "颜色:米白 尺寸:1.5米床" (empty for a goods without specs). */
        String specText() {
            StringBuilder sb = new StringBuilder();
            for (String part : specificationString().split("_")) {
                String[] f = part.split("-");
                if (f.length == 5) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(f[1]).append(':').append(f[3]);
                }
            }
            return sb.toString();
        }
    }

    /** An order of one shop: items, amounts, state, shipping and its notices. */
    static final class Order {
        int orderId;
        String orderSn;
        String parentOrderSn;
        int uid;
        int shopId;
        /** 1 goods; 11 scan pay; 21 mobile top-up; 22 utilities; 23 medal. */
        int type = 1;
        /** 10 to ship, 11 shipped, 12 to use (vouchers), 30 received, 31 commented, 32 appended, 21 refunded. */
        int status;
        int createTime;
        int payTime;
        double amount;
        double shippingFee;
        double couponAmount;
        double redAmount;
        double amountPay;
        String remark = "";
        JsonObject address;
        String payMethodName = "余额支付";
        String company = "";
        String shippingNo = "";
        int shipTime;
        int receiveTime;
        boolean deleted;
        final List<Item> items = new ArrayList<>();
        /** What the order paid for when it is not goods (e.g. the phone of a top-up). */
        String subject = "";
    }

    /** One line of an order. */
    static final class Item {
        int id;
        Product product;
        int num;
        double price;
        int refundingNum;
        int refundedNum;
        double refundAmount;
        int orderRefundId;
        /** The voucher cards of a voucher goods (VouchersInfo fields). */
        final List<JsonObject> cards = new ArrayList<>();
        int commentId;
    }

    /**
     * A refund: type 1 of a whole unshipped order, 2 a return of pieces of an item, 3 voucher
     * cards. Status 0 applied, 1 agreed (send back), 2 refused, 3 sent back, 5 done, -1 cancelled.
     */
    static final class Refund {
        int id;
        int uid;
        Order order;
        Item item;
        int type;
        int num;
        double amount;
        String reason = "";
        int status;
        int createTime;
        int closeTime;
        String closeReason = "";
        String expressNo = "";
        String deliveryCorp = "";
        int sendTime;
        final List<String> imgs = new ArrayList<>();
        final List<JsonObject> logs = new ArrayList<>();

        void log(String operation, String reason) {
            JsonObject log = new JsonObject();
            log.addProperty("operationName", operation);
            log.addProperty("reason", reason == null ? "" : reason);
            log.addProperty("createTime", String.valueOf(now()));
            logs.add(log);
        }
    }

    /** A coupon a user received: its definition (shopCoupons entry), validity and use. */
    static final class UserCoupon {
        int uid;
        JsonObject def;
        int beginTime;
        int endTime;
        int useTime;
        int orderId;

        int couponId() {
            return def.get("couponId").getAsInt();
        }

        boolean usable(int now) {
            return useTime == 0 && endTime >= now;
        }
    }

    /** A red envelope; uid 0 marks one that users get from an ad (obtainRedEnvelope). */
    static final class RedEnvelope {
        int id;
        int uid;
        int templateId;
        String name;
        double amount;
        int beginTime;
        int endTime;
        int useTime;
        int orderId;

        boolean usable(int now) {
            return uid != 0 && useTime == 0 && endTime >= now;
        }
    }

    /** A comment on a product of an order, with its follow-up. */
    static final class Comment {
        int id;
        int goodsId;
        int productId;
        int orderId;
        int orderItemId;
        int uid;
        int rank;
        String content = "";
        final List<Integer> labelIds = new ArrayList<>();
        final List<String> imgs = new ArrayList<>();
        int createTime;
        String shopComment = "";
        String append;
        int appendTime;
        final List<String> appendImgs = new ArrayList<>();
    }

    /** A notice of type 6, 7 or 8 (MessageBean fields). */
    static final class Message {
        int id;
        int uid;
        int type;
        int code;
        String content;
        int createTime;
        boolean read;
        String otherUid = "";
        String otherName = "";
        String sqType = "";
        String resourceId = "";
        String resourceName = "";
        String goodsId = "";
        String productThumbnail = "";
        String orderStatus = "";
        String shippingName = "";
        String expressNo = "";
    }
}
