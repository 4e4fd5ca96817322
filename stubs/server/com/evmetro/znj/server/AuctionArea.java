/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.evmetro.znj.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Auctions on the server clock, from shopAuctions (times relative to the server start).
 * <p>
 * Bid-to-buy (type 1): while it runs, each user may offer once (auctionPay: the offer and the
 * deposit are frozen, payment password and balance checked) and cancel the offer (auctionCancel,
 * all back). Rise auction (type 11): each offer (auctionRisePay) must reach the current price plus
 * the increase; its money is frozen (no fee) and the one it outbids gets his back; an offer in
 * the last five minutes moves the end to five minutes after it. When an auction has ended, the
 * highest offer wins: its money is paid into an order of type 4 (bid-to-buy) or 14 (rise) waiting
 * for shipping, the deposits and the other offers go back.
 * <p>
 * Lists by auctionType: 1 and 11 running or coming, 3 and 12 ended, 13 rise auctions the user
 * offered on; optionally of one category (areaId). gdmmOrder/check codes AUCTION (may offer),
 * ZJP (may raise) and AUCTION_CANCEL (may cancel) come from CartOrderArea. Every rise offer is
 * pushed to the WebSockets connected at Host.WEBSOCKET_URL's path as frames "auctionOfferList"
 * (offers, bidders), "auctionMoney" (new price) and, when the end moves, "auctionDetail".
 */
public final class AuctionArea implements Area {

    static final int BID = 1;
    static final int RISE = 11;
    /** An offer this close to the end moves the end to this long after it. */
    static final int EXTEND = 300;

    private final List<Auction> auctions = new ArrayList<>();
    private final Set<WebSocket> sockets = new HashSet<>();
    private Shop shop;

    /** One auction with its offers (newest last). */
    private static final class Auction {
        JsonObject seed;
        int goodsId;
        int productId;
        int type;
        int areaId;
        int startTime;
        int endTime;
        double price;
        double fee;
        double increase;
        int clicks;
        boolean settled;
        Shop.Goods goods;
        final List<Offer> offers = new ArrayList<>();

        /** Frozen with an offer besides its money: the fee of a bid-to-buy; a rise offer holds its money alone. */
        double deposit() {
            return type == RISE ? 0 : fee;
        }
    }

    private static final class Offer {
        int uid;
        double money;
        int createTime;
        /** 1 won, 3 leading, 4 outbid or lost. */
        int status = 3;
        String addressId;
        String remark = "";
    }

    static AuctionArea of(Shop shop) {
        return shop.part(AuctionArea.class);
    }

    /** The auctions of the server (for tests). */
    public static AuctionArea of(StandInServer server) {
        return of(Shop.of(server));
    }

    @Override
    public void register(StandInServer server) {
        shop = Shop.of(server);
        shop.put(this);
        for (JsonElement e : shop.seedArray("shopAuctions")) {
            auctions.add(load(e.getAsJsonObject()));
        }
        final String site = StandInServer.SITE + "locallife/";
        server.gdmm("invoke", "gdmmGoods", "auctionList", call -> {
            ServerState.User user = call.user();
            synchronized (shop) {
                settle();
                return Reply.ok(list(user == null ? 0 : user.uid, call));
            }
        });
        server.gdmm("invoke", "gdmmGoods", "auctionDetail", call -> {
            ServerState.User user = call.user();
            synchronized (shop) {
                settle();
                Auction a = auction(call.requireParam("id"));
                a.clicks++;
                return Reply.ok(json(a, user == null ? 0 : user.uid));
            }
        });
        server.route(site + "getServerTimeByPhp", call -> Reply.ok(Shop.now()));
        server.route(site + "getAuctionOfferList", call -> {
            synchronized (shop) {
                settle();
                Auction a = auction(call.requireParam("goodsId"));
                return Reply.ok(Shop.page(offerList(a), call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
            }
        });
        server.route(site + "auctionCancel", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                settle();
                Auction a = auction(call.requireParam("goodsId"));
                Offer offer = cancellable(a, uid);
                a.offers.remove(offer);
                shop.unfreeze(uid, Shop.money(offer.money + a.fee), "取消竞买出价", "");
                return Reply.ok();
            }
        });
        server.route(site + "auctionPay", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                settle();
                return offer(user, call, BID);
            }
        });
        server.route(site + "auctionRisePay", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                settle();
                return offer(user, call, RISE);
            }
        });
        server.route(StandInServer.pathOf(Constants.Host.WEBSOCKET_URL.replaceFirst("^(?i)ws", "http")),
                call -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, Response response) {
                        synchronized (sockets) {
                            sockets.add(webSocket);
                        }
                    }

                    @Override
                    public void onClosing(WebSocket webSocket, int code, String reason) {
                        webSocket.close(1000, null);
                        forget(webSocket);
                    }

                    @Override
                    public void onClosed(WebSocket webSocket, int code, String reason) {
                        forget(webSocket);
                    }

                    @Override
                    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                        forget(webSocket);
                    }
                }));
    }

    private void forget(WebSocket socket) {
        synchronized (sockets) {
            sockets.remove(socket);
        }
    }

    /** How many WebSockets are connected (for tests). */
    public int connectedSockets() {
        synchronized (sockets) {
            return sockets.size();
        }
    }

    /**
     * Moves the end of an auction to the given number of seconds from now (the auction house
     * closing it early; for tests). No frame is pushed: the screens learn it from the detail.
     */
    public void endIn(int goodsId, int seconds) {
        synchronized (shop) {
            for (Auction a : auctions) {
                if (a.goodsId == goodsId) {
                    a.endTime = Shop.now() + seconds;
                }
            }
        }
    }

    private Auction load(JsonObject seed) {
        Auction a = new Auction();
        a.seed = seed;
        a.goodsId = seed.get("goodsId").getAsInt();
        a.productId = seed.get("productId").getAsInt();
        a.type = seed.get("type").getAsInt();
        a.areaId = seed.get("areaId").getAsInt();
        a.startTime = shop.start + seed.get("startOffset").getAsInt();
        a.endTime = shop.start + seed.get("endOffset").getAsInt();
        a.price = seed.get("price").getAsDouble();
        a.fee = seed.get("auctionFee").getAsDouble();
        a.increase = seed.get("increase").getAsDouble();
        // The goods the winner's order holds (not listed in the catalogue).
        JsonObject goods = new JsonObject();
        goods.addProperty("goodsId", a.goodsId);
        goods.add("shopId", seed.get("shopId"));
        goods.addProperty("areaId", a.areaId);
        goods.addProperty("goodsTypeId", 0);
        goods.addProperty("catId", 0);
        goods.addProperty("type", 1);
        goods.add("name", seed.get("name"));
        goods.add("title", seed.get("title"));
        JsonArray imgs = new JsonArray();
        imgs.add(Shop.str(seed, "thumbnail"));
        goods.add("imgs", imgs);
        goods.addProperty("canBackgoods", 0);
        goods.addProperty("canUseCoupon", 0);
        goods.add("lists", new JsonArray());
        JsonArray products = new JsonArray();
        JsonObject product = new JsonObject();
        product.addProperty("id", a.productId);
        product.add("spec", new JsonObject());
        product.addProperty("price", a.price);
        product.addProperty("marketPrice", a.price);
        product.add("stock", seed.get("stock"));
        products.add(product);
        goods.add("products", products);
        a.goods = new Shop.Goods(goods, shop.start);
        if (seed.has("offers")) {
            for (JsonElement e : seed.getAsJsonArray("offers")) {
                JsonObject o = e.getAsJsonObject();
                Offer offer = new Offer();
                offer.uid = o.get("uid").getAsInt();
                offer.money = o.get("money").getAsDouble();
                offer.createTime = shop.start - o.get("ago").getAsInt();
                a.offers.add(offer);
            }
            // Seeded auctions are already settled (their money is not in any wallet).
            a.settled = a.endTime <= shop.start;
            Offer best = best(a);
            for (Offer offer : a.offers) {
                offer.status = offer == best ? (a.settled ? 1 : 3) : 4;
            }
        }
        return a;
    }

    // ---------------------------------------------------------------- state

    private Auction auction(String id) throws Reply.Refusal {
        int goodsId = CartOrderArea.toInt(id, -1);
        for (Auction a : auctions) {
            if (a.goodsId == goodsId) {
                return a;
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "拍品不存在");
    }

    private static Offer best(Auction a) {
        Offer best = null;
        for (Offer o : a.offers) {
            if (best == null || o.money > best.money) {
                best = o;
            }
        }
        return best;
    }

    private static Offer offerOf(Auction a, int uid) {
        Offer mine = null;
        for (Offer o : a.offers) {
            if (o.uid == uid) {
                mine = o;
            }
        }
        return mine;
    }

    private static boolean running(Auction a, int now) {
        return a.startTime <= now && now < a.endTime;
    }

    /** The price an offer must reach: the start price, then the best offer plus the increase. */
    private static double minimum(Auction a) {
        Offer best = best(a);
        return best == null ? a.price : Shop.money(best.money + a.increase);
    }

    /** Settles the auctions that have ended: the winner's order, the money back to the others. */
    private void settle() {
        int now = Shop.now();
        for (Auction a : auctions) {
            if (a.settled || a.endTime > now) {
                continue;
            }
            a.settled = true;
            Offer best = best(a);
            for (Offer o : a.offers) {
                if (o.status == 4 && a.type == RISE) {
                    continue;
                }
                if (o != best || a.deposit() > 0) {
                    shop.unfreeze(o.uid, Shop.money((o == best ? 0 : o.money) + a.deposit()),
                            o == best ? "竞拍保证金退回" : "竞拍出价退回", "");
                }
                o.status = o == best ? 1 : 4;
            }
            if (best != null) {
                Shop.Wallet w = shop.wallet(best.uid);
                w.frozen = Shop.money(Math.max(0, w.frozen - best.money));
                Shop.Order order = new Shop.Order();
                order.orderId = shop.nextId();
                order.orderSn = shop.orderSn();
                order.parentOrderSn = order.orderSn;
                order.uid = best.uid;
                order.shopId = a.goods.shopId;
                order.type = a.type == BID ? 4 : 14;
                order.status = CartOrderArea.TO_SHIP;
                order.createTime = now;
                order.payTime = now;
                order.amount = best.money;
                order.amountPay = best.money;
                order.remark = best.remark;
                JsonObject address = shop.address(best.uid, best.addressId);
                order.address = address == null ? null : address.deepCopy();
                Shop.Item item = new Shop.Item();
                item.id = shop.nextId();
                item.product = a.goods.products.get(0);
                item.num = 1;
                item.price = best.money;
                order.items.add(item);
                shop.orders.add(order);
                Shop.Message m = shop.notify(best.uid, 6, a.type == BID ? 62 : 63,
                        "恭喜您以" + best.money + "元拍得" + a.goods.name);
                m.goodsId = String.valueOf(a.goodsId);
            }
        }
    }

    /** The user's offer on a running bid-to-buy auction, which may be cancelled. */
    private static Offer cancellable(Auction a, int uid) throws Reply.Refusal {
        Offer offer = offerOf(a, uid);
        if (a.type != BID || offer == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "您还没有出价");
        }
        if (!running(a, Shop.now())) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "竞买已结束，不能取消");
        }
        return offer;
    }

    /**
     * gdmmOrder/check for an auction: AUCTION may offer (running bid-to-buy, no offer yet), ZJP may
     * raise (running rise auction), AUCTION_CANCEL may cancel.
     */
    void check(ServerState.User user, String code, String productId) throws Reply.Refusal {
        settle();
        int id = CartOrderArea.toInt(productId, -1);
        Auction a = null;
        for (Auction candidate : auctions) {
            if (candidate.productId == id) {
                a = candidate;
            }
        }
        if (a == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "拍品不存在");
        }
        if ("AUCTION_CANCEL".equals(code)) {
            cancellable(a, user.uid);
            return;
        }
        if (a.type != ("ZJP".equals(code) ? RISE : BID)) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "拍品类型不符");
        }
        int now = Shop.now();
        if (now < a.startTime) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "尚未开拍");
        }
        if (now >= a.endTime) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "已结束");
        }
        if (a.type == BID && offerOf(a, user.uid) != null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "您已出过价");
        }
    }

    /** auctionPay / auctionRisePay: amount, goodsId, payPwd, addressId, (remark). */
    private MockResponse offer(ServerState.User user, Call call, int type) throws Reply.Refusal {
        Auction a = auction(call.requireParam("goodsId"));
        if (a.type != type) {
            return Reply.error(Reply.BAD_REQUEST, "拍品类型不符");
        }
        int now = Shop.now();
        if (!running(a, now)) {
            return Reply.error(Reply.BAD_REQUEST, now < a.startTime ? "尚未开拍" : "已结束");
        }
        double amount = CartOrderArea.amountParam(call);
        if (type == BID && offerOf(a, user.uid) != null) {
            return Reply.error(Reply.BAD_REQUEST, "您已出过价");
        }
        if (type == RISE && amount + 1e-9 < minimum(a)) {
            return Reply.error(Reply.BAD_REQUEST, "出价不能低于" + minimum(a) + "元");
        }
        String addressId = call.requireParam("addressId");
        if (shop.address(user.uid, addressId) == null) {
            return Reply.error(Reply.BAD_REQUEST, "请选择收货地址");
        }
        Shop.checkPayPassword(user, call.param("payPwd"));
        shop.freeze(user.uid, Shop.money(amount + a.deposit()), type == BID ? "竞买出价冻结" : "拍卖出价冻结", "");
        Offer previous = type == RISE ? best(a) : null;
        Offer offer = new Offer();
        offer.uid = user.uid;
        offer.money = amount;
        offer.createTime = now;
        offer.addressId = addressId;
        offer.remark = call.param("remark") == null ? "" : call.param("remark");
        a.offers.add(offer);
        if (previous != null) {
            previous.status = 4;
            shop.unfreeze(previous.uid, Shop.money(previous.money + a.deposit()), "拍卖出价被超退回", "");
        }
        if (type == RISE) {
            boolean moved = a.endTime - now < EXTEND;
            if (moved) {
                a.endTime = now + EXTEND;
            }
            push(a, "auctionOfferList");
            push(a, "auctionMoney");
            if (moved) {
                push(a, "auctionDetail");
            }
        }
        return Reply.ok();
    }

    /** Sends a frame about the auction to every connected WebSocket. */
    private void push(Auction a, String kind) {
        JsonObject data = new JsonObject();
        data.addProperty("groupId", String.valueOf(a.goodsId));
        data.addProperty("serverTime", Shop.now());
        data.addProperty("endTime", a.endTime);
        data.add("auctionOfferList", Reply.GSON.toJsonTree(offerList(a)));
        data.addProperty("auctionOfferNum", bidders(a));
        Offer best = best(a);
        data.addProperty("money", String.valueOf(best == null ? a.price : best.money));
        JsonObject frame = new JsonObject();
        frame.addProperty("webSocket", kind);
        frame.add("data", data);
        String text = frame.toString();
        synchronized (sockets) {
            for (WebSocket socket : sockets) {
                socket.send(text);
            }
        }
    }

    // ---------------------------------------------------------------- answers

    private List<JsonObject> list(int uid, Call call) throws Reply.Refusal {
        int kind = call.intParam("auctionType", BID);
        int areaId = call.intParam("areaId", 0);
        int now = Shop.now();
        List<JsonObject> result = new ArrayList<>();
        for (Auction a : auctions) {
            boolean ended = a.endTime <= now;
            boolean keep;
            switch (kind) {
                case 1:
                    keep = a.type == BID && !ended;
                    break;
                case 3:
                    keep = a.type == BID && ended;
                    break;
                case 11:
                    keep = a.type == RISE && !ended;
                    break;
                case 12:
                    keep = a.type == RISE && ended;
                    break;
                case 13:
                    keep = a.type == RISE && uid != 0 && offerOf(a, uid) != null;
                    break;
                default:
                    throw new Reply.Refusal(Reply.BAD_REQUEST, "未知的拍卖类型 " + kind);
            }
            if (keep && (areaId <= 0 || a.areaId == areaId)) {
                result.add(json(a, uid));
            }
        }
        return Shop.page(result, call.intParam("currentPage", 1), call.intParam("pageSize", 0));
    }

    private int bidders(Auction a) {
        Set<Integer> uids = new HashSet<>();
        for (Offer o : a.offers) {
            uids.add(o.uid);
        }
        return uids.size();
    }

    private List<JsonObject> offerList(Auction a) {
        List<JsonObject> list = new ArrayList<>();
        for (Offer o : a.offers) {
            JsonObject item = new JsonObject();
            item.addProperty("goodsId", a.goodsId);
            item.addProperty("uid", o.uid);
            item.addProperty("userName", shop.nickName(o.uid));
            item.addProperty("userHeadImg", shop.headImg(o.uid));
            item.addProperty("money", o.money);
            item.addProperty("createTime", o.createTime);
            item.addProperty("status", o.status);
            list.add(item);
        }
        Collections.reverse(list);
        return list;
    }

    /** AuctionInfoItem of the auction as the user sees it. */
    private JsonObject json(Auction a, int uid) {
        JsonObject seed = a.seed;
        int now = Shop.now();
        Offer mine = offerOf(a, uid);
        Offer best = best(a);
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", a.goodsId);
        o.addProperty("productId", a.productId);
        o.addProperty("type", a.type);
        o.add("catName", seed.get("catName"));
        o.add("name", seed.get("name"));
        o.add("title", seed.get("title"));
        o.addProperty("startTime", a.startTime);
        o.add("stock", seed.get("stock"));
        o.addProperty("thumbnail", shop.img(Shop.str(seed, "thumbnail")));
        o.addProperty("imgUrl", shop.img(Shop.str(seed, "thumbnail")));
        o.add("detail", seed.get("detail"));
        o.addProperty("auctionImg", shop.img(Shop.str(seed, "thumbnail")));
        o.addProperty("auctionOfferNumManual", bidders(a));
        o.addProperty("auctionClickNumManual", a.clicks);
        o.addProperty("auctionFee", a.fee);
        o.add("auctionRule", seed.get("auctionRule"));
        if (a.type == BID) {
            o.addProperty("money", mine == null ? 0 : mine.money);
        } else {
            o.addProperty("money", best == null ? a.price : best.money);
        }
        o.addProperty("avgPrice", best == null ? 0 : best.money);
        int status;
        if (a.endTime <= now) {
            status = best == null ? 3 : 1;
        } else {
            status = now < a.startTime ? 0 : 2;
        }
        o.addProperty("auctionStatus", status);
        o.addProperty("auctionStage", a.offers.size());
        o.addProperty("price", a.price);
        o.addProperty("hasAuctionMoney", mine == null ? 0 : 1);
        o.addProperty("currentAuctionMoney", mine == null ? 0 : mine.money);
        o.addProperty("auctionEndTime", a.endTime);
        o.addProperty("auctionMoneyIncreaseRange", a.increase);
        o.add("auctionPeriod", seed.get("period"));
        o.add("auctionOfferList", Reply.GSON.toJsonTree(offerList(a)));
        JsonObject s = shop.shops.get(a.goods.shopId);
        if (s != null) {
            int goodsNum = 0;
            for (Shop.Goods g : shop.goods.values()) {
                goodsNum += g.shopId == a.goods.shopId ? 1 : 0;
            }
            JsonObject sj = new JsonObject();
            sj.addProperty("shopId", a.goods.shopId);
            sj.addProperty("name", Shop.str(s, "shopName"));
            sj.addProperty("imgUrl", shop.img(Shop.str(s, "imgurl")));
            sj.addProperty("goodsNum", goodsNum);
            sj.addProperty("content", Shop.str(s, "content"));
            sj.addProperty("address", Shop.str(s, "address"));
            sj.addProperty("phone", Shop.str(s, "tell"));
            sj.addProperty("eastWay", Shop.str(s, "eastWay"));
            sj.addProperty("westWay", Shop.str(s, "westWay"));
            o.add("shop", sj);
        }
        return o;
    }
}
