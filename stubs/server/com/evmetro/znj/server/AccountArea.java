/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;

/**
 * The user's money and details: balance (available, frozen) and trade records by
 * month, the recharge methods and recharge orders (left unpaid: the payment stand-ins never pay),
 * withdrawals to a bank card (real name, own card, payment password; the amount is frozen; a fee
 * of shopWithdraw.feeRate, at least minFee, unless a free withdrawal is used on a free day) and
 * their records (gdmmBackmoneyLog list, newest first), bank
 * names, bank cards with a default, shipping addresses with a default, and the medal businesses
 * bought with MEDAL orders.
 */
final class AccountArea implements Area {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CARD = Pattern.compile("^\\d{12,19}$");

    /** Recharge orders made (never paid): id → {uid, amount, payMethodId}. */
    private final List<JsonObject> recharges = new ArrayList<>();
    /** Withdrawals: {id, uid, amount, fee, bankId, account, createTime, status}. */
    private final List<JsonObject> withdrawals = new ArrayList<>();
    /** Unsubscribed medal businesses: order ids. */
    private final List<Integer> unsubscribed = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        final String site = StandInServer.SITE;
        server.route(site + "users/getBalance", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                Shop.Wallet w = shop.wallet(uid);
                JsonObject o = new JsonObject();
                o.addProperty("totalAmount", Shop.money(w.available + w.frozen));
                o.addProperty("availableAmount", w.available);
                o.addProperty("frozeAmount", w.frozen);
                return Reply.ok(o);
            }
        });
        server.route(site + "users/getTradeMonths", call -> {
            call.requireUser();
            return Reply.ok(Shop.lastMonths(6));
        });
        server.route(site + "users/getTransactionRecords", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int month = Shop.monthStart(call.intParam("month", Shop.now()));
                int next = Shop.nextMonth(month);
                double amount = 0;
                List<JsonObject> list = new ArrayList<>();
                List<JsonObject> trades = shop.wallet(uid).trades;
                for (int i = trades.size() - 1; i >= 0; i--) {
                    JsonObject t = trades.get(i);
                    int time = t.get("ctime").getAsInt();
                    if (time >= month && time < next) {
                        amount += t.get("tprice").getAsDouble();
                        list.add(t);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("amount", Shop.money(amount));
                JsonArray infos = new JsonArray();
                for (JsonObject t : Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 0))) {
                    infos.add(t);
                }
                o.add("tradeInfos", infos);
                return Reply.ok(o);
            }
        });
        server.gdmm("invoke", "gdmmUserAccount", "payMethod", call -> Reply.ok(shop.seedArray("shopPayMethods")));
        server.route(site + "users/submitOrderByRecharge", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                double amount = CartOrderArea.amountParam(call);
                int payMethodId = call.intParam("payMethodId", -1);
                if (payMethod(shop, payMethodId) == null) {
                    return Reply.error(Reply.BAD_REQUEST, "不支持的支付方式");
                }
                JsonObject recharge = new JsonObject();
                int id = shop.nextId();
                recharge.addProperty("id", id);
                recharge.addProperty("uid", uid);
                recharge.addProperty("amount", amount);
                recharge.addProperty("payMethodId", payMethodId);
                recharges.add(recharge);
                JsonObject o = new JsonObject();
                o.addProperty("orderId", id);
                o.addProperty("bankUrl", server.url() + site.substring(1) + "bankpay?code=RECHARGE&orderId=" + id);
                return Reply.ok(o);
            }
        });
        server.route(site + "users/queryPayParams", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("orderId", -1);
                for (JsonObject r : recharges) {
                    if (r.get("id").getAsInt() == id && r.get("uid").getAsInt() == uid) {
                        JsonObject o = new JsonObject();
                        o.addProperty("appid", "stand-in");
                        o.addProperty("sign", "orderId=" + id + "&amount=" + r.get("amount").getAsString()
                                + "&payMethodId=" + call.intParam("payMethodId", -1));
                        o.addProperty("tn", String.valueOf(id));
                        return Reply.ok(o);
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "充值订单不存在");
            }
        });
        server.gdmm("invoke", "gdmmBackmoneyLog", "back", call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                return withdraw(shop, user, call);
            }
        });
        server.gdmm("list", "gdmmBackmoneyLog", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<JsonObject> list = new ArrayList<>();
                for (int i = withdrawals.size() - 1; i >= 0; i--) {
                    JsonObject w = withdrawals.get(i);
                    if (w.get("uid").getAsInt() == uid) {
                        list.add(withdrawalRecord(w));
                    }
                }
                return Reply.ok(Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
            }
        });
        server.route(site + "users/getRefundProtocol", call -> {
            String code = call.param("code");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopProtocols")) {
                JsonObject p = e.getAsJsonObject();
                if (code == null || code.equals(Shop.str(p, "code"))) {
                    JsonObject o = new JsonObject();
                    o.add("title", p.get("title"));
                    o.add("content", p.get("content"));
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });
        // ------------------------------------------------ bank cards
        server.gdmm("list", "gdmmBank", null, call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopBanks")) {
                JsonObject bank = e.getAsJsonObject();
                bank.addProperty("imgUrl", shop.img(Shop.str(bank, "imgUrl")));
                list.add(bank);
            }
            return Reply.ok(Shop.page(list, call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
        });
        server.gdmm("list", "gdmmUserBank", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<JsonObject> cards = new ArrayList<>();
                for (JsonObject card : shop.bankCardsOf(uid)) {
                    JsonObject copy = card.deepCopy();
                    copy.addProperty("imgUrl", shop.img(Shop.str(card, "imgUrl")));
                    cards.add(copy);
                }
                return Reply.ok(Shop.page(cards, call.intParam("currentPage", 1), call.intParam("pageSize", 0)));
            }
        });
        server.gdmm("invoke", "gdmmUserBank", "setDefault", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject card = card(shop, uid, call.intParam("id", -1));
                for (JsonObject other : shop.bankCardsOf(uid)) {
                    other.addProperty("isDefault", other == card ? 1 : 0);
                }
                return Reply.ok();
            }
        });
        server.gdmm("delete", "gdmmUserBank", null, call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                JsonObject card = card(shop, user.uid, call.intParam("id", -1));
                List<JsonObject> cards = shop.bankCardsOf(user.uid);
                cards.remove(card);
                if (card.get("isDefault").getAsInt() == 1 && !cards.isEmpty()) {
                    cards.get(0).addProperty("isDefault", 1);
                }
                user.profile.addProperty("userBankNum", cards.size());
                return Reply.ok();
            }
        });
        server.gdmm("save", "gdmmUserBank", null, call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                return addCard(shop, user, call);
            }
        });
        // ------------------------------------------------ addresses
        server.gdmm("list", "gdmmUserAddress", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(shop.addressesOf(uid));
            }
        });
        server.gdmm("save", "gdmmUserAddress", null, call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                JsonObject a = new JsonObject();
                String id = String.valueOf(shop.nextId());
                a.addProperty("userAddressId", id);
                fill(a, call);
                List<JsonObject> list = shop.addressesOf(user.uid);
                list.add(a);
                keepOneDefault(list, a);
                user.profile.addProperty("userAddressNum", list.size());
                return Reply.ok(id);
            }
        });
        server.gdmm("update", "gdmmUserAddress", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject a = shop.address(uid, call.requireParam("id"));
                if (a == null) {
                    return Reply.error(Reply.BAD_REQUEST, "地址不存在");
                }
                fill(a, call);
                keepOneDefault(shop.addressesOf(uid), a);
                return Reply.ok();
            }
        });
        server.gdmm("delete", "gdmmUserAddress", null, call -> {
            ServerState.User user = call.requireUser();
            synchronized (shop) {
                JsonObject a = shop.address(user.uid, call.requireParam("id"));
                if (a == null) {
                    return Reply.error(Reply.BAD_REQUEST, "地址不存在");
                }
                List<JsonObject> list = shop.addressesOf(user.uid);
                list.remove(a);
                if (a.get("isDefault").getAsInt() == 1 && !list.isEmpty()) {
                    list.get(0).addProperty("isDefault", 1);
                }
                user.profile.addProperty("userAddressNum", list.size());
                return Reply.ok();
            }
        });
        // ------------------------------------------------ medal businesses
        server.route(site + "users/getBusiness", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                List<JsonObject> list = new ArrayList<>();
                for (Shop.Order order : shop.orders) {
                    if (order.uid == uid && order.type == 23) {
                        JsonObject o = new JsonObject();
                        o.addProperty("medalId", order.orderId);
                        o.addProperty("code", order.subject);
                        o.addProperty("conditions", "开通于 " + order.createTime);
                        o.addProperty("isUnsubscribe", unsubscribed.contains(order.orderId) ? 1 : 0);
                        list.add(o);
                    }
                }
                return Reply.ok(list);
            }
        });
        server.route(site + "users/unsubscribeBusiness", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("id", -1);
                Shop.Order order = shop.order(id);
                if (order == null || order.uid != uid || order.type != 23) {
                    return Reply.error(Reply.BAD_REQUEST, "业务不存在");
                }
                if (unsubscribed.contains(id)) {
                    return Reply.error(Reply.BAD_REQUEST, "已退订");
                }
                unsubscribed.add(id);
                return Reply.ok();
            }
        });
    }

    private static JsonObject payMethod(Shop shop, int payId) {
        for (JsonElement e : shop.seedArray("shopPayMethods")) {
            if (e.getAsJsonObject().get("payId").getAsInt() == payId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject card(Shop shop, int uid, int id) throws Reply.Refusal {
        for (JsonObject card : shop.bankCardsOf(uid)) {
            if (card.get("id").getAsInt() == id) {
                return card;
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "银行卡不存在");
    }

    /** gdmm/save gdmmUserBank: bankId, bankNum, type, ownerName (= the real name), bankPlace. */
    private static MockResponse addCard(Shop shop, ServerState.User user, Call call) throws Reply.Refusal {
        String realName = Shop.str(user.profile, "authenticationName");
        if (realName.isEmpty()) {
            return Reply.error(Shop.Codes.REAL_NAME, "请先完成实名认证");
        }
        String owner = call.requireParam("ownerName");
        if (!owner.equals(realName)) {
            return Reply.error(Reply.BAD_REQUEST, "持卡人须与实名认证姓名一致");
        }
        String number = call.requireParam("bankNum").replace(" ", "");
        if (!CARD.matcher(number).matches()) {
            return Reply.error(Reply.BAD_REQUEST, "银行卡号格式不正确");
        }
        int bankId = call.intParam("bankId", -1);
        JsonObject bank = shop.bank(bankId);
        if (bank == null) {
            return Reply.error(Reply.BAD_REQUEST, "请选择开户银行");
        }
        for (JsonObject card : shop.bankCardsOf(user.uid)) {
            if (Shop.str(card, "account").equals(number)) {
                return Reply.error(Reply.BAD_REQUEST, "该银行卡已添加");
            }
        }
        JsonObject card = shop.addBankCard(user.uid, bankId, call.intParam("type", 1), number,
                call.requireParam("bankPlace"), false);
        user.profile.addProperty("userBankNum", shop.bankCardsOf(user.uid).size());
        JsonObject o = new JsonObject();
        // AddBankInfo: the app keeps "bankId" as the new card's id (the userBankId of a withdrawal).
        o.addProperty("bankId", card.get("id").getAsInt());
        o.addProperty("logo", shop.img(Shop.str(bank, "imgUrl")));
        return Reply.ok(o);
    }

    /** Withdraws to one of the user's cards: the amount moves to frozen until the bank pays it. */
    private MockResponse withdraw(Shop shop, ServerState.User user, Call call) throws Reply.Refusal {
        if (Shop.str(user.profile, "authenticationName").isEmpty()) {
            return Reply.error(Shop.Codes.REAL_NAME, "请先完成实名认证");
        }
        JsonObject card = card(shop, user.uid, call.intParam("userBankId", -1));
        double amount = CartOrderArea.amountParam(call);
        JsonObject rules = shop.seedObject("shopWithdraw");
        boolean free = call.intParam("backWay", 0) == 1;
        int freeTimes = Shop.integer(user.profile, "freeRefundTimes", 0);
        if (free) {
            int day = Shop.calendar(Shop.now()).get(Calendar.DAY_OF_MONTH);
            boolean freeDay = false;
            for (JsonElement d : rules.has("freeDays") ? rules.getAsJsonArray("freeDays") : new JsonArray()) {
                freeDay |= d.getAsInt() == day;
            }
            if (!freeDay || freeTimes < 1) {
                return Reply.error(Reply.BAD_REQUEST, "今天不能免费提现");
            }
        }
        double fee = free ? 0 : Shop.money(amount * Shop.number(rules, "feeRate"));
        if (fee > 0 && fee < Shop.number(rules, "minFee")) {
            fee = Shop.number(rules, "minFee");
        }
        if (fee >= amount) {
            return Reply.error(Reply.BAD_REQUEST, "提现金额须大于手续费" + fee + "元");
        }
        Shop.checkPayPassword(user, call.param("payPassword"));
        String sn = shop.orderSn();
        shop.freeze(user.uid, amount, "余额提现", sn);
        if (free) {
            user.profile.addProperty("freeRefundTimes", freeTimes - 1);
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", shop.nextId());
        w.addProperty("uid", user.uid);
        w.addProperty("orderSn", sn);
        w.addProperty("amount", amount);
        w.addProperty("fee", fee);
        w.addProperty("bankName", Shop.str(card, "bankName"));
        w.addProperty("account", Shop.str(card, "account"));
        w.addProperty("bankType", Shop.integer(card, "type", 1));
        w.addProperty("ownerName", Shop.str(card, "accountName"));
        w.addProperty("bankPlace", Shop.str(card, "bankPlace"));
        w.addProperty("remark", call.param("remark") == null ? "" : call.param("remark"));
        w.addProperty("createTime", Shop.now());
        w.addProperty("status", 0);
        withdrawals.add(w);
        return Reply.ok(new JsonObject());
    }

    /** A withdrawal as the withdrawal records read it (RefundInfo): 0 being paid, 1 paid, 2 failed. */
    private static JsonObject withdrawalRecord(JsonObject w) {
        JsonObject o = new JsonObject();
        o.add("status", w.get("status"));
        o.addProperty("handMsg", "");
        o.add("createTime", w.get("createTime"));
        o.add("bankNum", w.get("account"));
        o.add("money", w.get("amount"));
        o.add("bankName", w.get("bankName"));
        o.addProperty("resultTime", 0);
        o.add("bankType", w.get("bankType"));
        o.add("ownerName", w.get("ownerName"));
        o.add("bankPlace", w.get("bankPlace"));
        o.add("handCharge", w.get("fee"));
        o.addProperty("handImg", "");
        return o;
    }

    /** Address fields of the form: consignee, phone, regionName, regionId, addressName, bestTime, isDefault. */
    private static void fill(JsonObject a, Call call) throws Reply.Refusal {
        String phone = call.requireParam("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        a.addProperty("consignee", call.requireParam("consignee"));
        a.addProperty("phone", phone);
        a.addProperty("regionName", call.requireParam("regionName"));
        a.addProperty("regionId", call.requireParam("regionId"));
        a.addProperty("addressName", call.requireParam("addressName"));
        a.addProperty("bestTime", call.param("bestTime") == null ? "" : call.param("bestTime"));
        a.addProperty("isDefault", call.intParam("isDefault", 0) == 1 ? 1 : 0);
    }

    /** The changed address stays default if it asked to be (others lose it); the first one always is. */
    private static void keepOneDefault(List<JsonObject> list, JsonObject changed) {
        if (changed.get("isDefault").getAsInt() == 1) {
            for (JsonObject other : list) {
                if (other != changed) {
                    other.addProperty("isDefault", 0);
                }
            }
        }
        boolean any = false;
        for (JsonObject a : list) {
            any |= a.get("isDefault").getAsInt() == 1;
        }
        if (!any && !list.isEmpty()) {
            list.get(0).addProperty("isDefault", 1);
        }
    }
}
