/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Convenience services: the category tiles (shopConvenience, each an ad link), the mobile
 * top-up parameters (gdmmParams/gdmmFindByMap HUA_FEI: zhekou = discount, hint = hint text), the
 * user's water (1), power (2) and gas (3) accounts with their groups (system ones and the user's
 * own), the arrears of an account (shopUtilityBills; unknown accounts are refused), and the
 * records of top-ups and bills paid. The orders themselves (createOrder HUAFEI / SHUIDIANMEI)
 * come through CartOrderArea to {@link #payMobile} and {@link #payUtility}.
 */
final class ConvenienceArea implements Area {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** Saved utility accounts: {id, uid, type, account, groupId}. */
    private final List<JsonObject> accounts = new ArrayList<>();
    /** The users' own groups: {id, uid, type, name}. */
    private final List<JsonObject> groups = new ArrayList<>();
    /** The groups every user has (shopUtilityGroups). */
    private com.google.gson.JsonArray systemGroups = new com.google.gson.JsonArray();
    /** Arrears by "type/account" (from shopUtilityBills, lowered by payments). */
    private final List<JsonObject> bills = new ArrayList<>();
    /** RechargeRecord per user: {uid, type, money, create_time, account, name, order_sn, payMethodName}. */
    private final List<JsonObject> records = new ArrayList<>();

    static ConvenienceArea of(Shop shop) {
        return shop.part(ConvenienceArea.class);
    }

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        shop.put(this);
        systemGroups = shop.seedArray("shopUtilityGroups");
        for (JsonElement e : shop.seedArray("shopUtilityBills")) {
            bills.add(e.getAsJsonObject());
        }
        final String site = StandInServer.SITE + "locallife/";
        server.route(site + "getConvenienceCategories", call -> Reply.ok(categories(shop)));
        server.gdmm("invoke", "gdmmParams", "gdmmFindByMap", call -> {
            String module = call.requireParam("module");
            String code = call.requireParam("code");
            JsonObject mobile = shop.seedObject("shopMobile");
            String value;
            if ("HUA_FEI".equals(module) && "zhekou".equals(code)) {
                value = Shop.str(mobile, "discount");
            } else if ("HUA_FEI".equals(module) && "hint".equals(code)) {
                value = Shop.str(mobile, "hint");
            } else {
                return Reply.error(Reply.BAD_REQUEST, "参数不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("module", module);
            o.addProperty("code", code);
            o.addProperty("value", value);
            o.addProperty("display", value);
            return Reply.ok(o);
        });
        server.route(site + "getAccountList", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int type = call.intParam("type", -1);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : accounts) {
                    if (a.get("uid").getAsInt() == uid && a.get("type").getAsInt() == type) {
                        list.add(accountJson(uid, a));
                    }
                }
                return Reply.ok(list);
            }
        });
        server.route(site + "deleteAccount", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("id", -1);
                for (Iterator<JsonObject> it = accounts.iterator(); it.hasNext(); ) {
                    JsonObject a = it.next();
                    if (a.get("id").getAsInt() == id && a.get("uid").getAsInt() == uid) {
                        it.remove();
                        return Reply.ok();
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "户号不存在");
            }
        });
        server.route(site + "queryAccountState", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int type = call.intParam("type", -1);
                String account = call.requireParam("account");
                JsonObject bill = bill(type, account);
                String groupId = groupOf(uid, type, call.param("groupId"));
                JsonObject saved = null;
                for (JsonObject a : accounts) {
                    if (a.get("uid").getAsInt() == uid && a.get("type").getAsInt() == type
                            && Shop.str(a, "account").equals(account)) {
                        saved = a;
                    }
                }
                if (saved == null) {
                    saved = new JsonObject();
                    saved.addProperty("id", shop.nextId());
                    saved.addProperty("uid", uid);
                    saved.addProperty("type", type);
                    saved.addProperty("account", account);
                    accounts.add(saved);
                }
                saved.addProperty("groupId", groupId);
                return Reply.ok(stateJson(bill));
            }
        });
        server.route(site + "updateAccount", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int id = call.intParam("id", -1);
                int type = call.intParam("type", -1);
                String account = call.requireParam("account");
                JsonObject bill = bill(type, account);
                for (JsonObject a : accounts) {
                    if (a.get("id").getAsInt() == id && a.get("uid").getAsInt() == uid) {
                        a.addProperty("account", account);
                        a.addProperty("type", type);
                        a.addProperty("groupId", groupOf(uid, type, call.param("groupId")));
                        return Reply.ok(stateJson(bill));
                    }
                }
                return Reply.error(Reply.BAD_REQUEST, "户号不存在");
            }
        });
        server.route(site + "getRechargePayRecordList", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int type = call.intParam("type", -1);
                List<JsonObject> list = new ArrayList<>();
                for (int i = records.size() - 1; i >= 0; i--) {
                    JsonObject r = records.get(i);
                    if (r.get("uid").getAsInt() == uid && (type < 0 || type > 3 || r.get("type").getAsInt() == type)) {
                        JsonObject copy = r.deepCopy();
                        copy.remove("uid");
                        list.add(copy);
                    }
                }
                return Reply.ok(list);
            }
        });
        server.gdmm("list", "ecsUtilitiesGroup", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(groupList(uid, call.intParam("type", -1)));
            }
        });
        server.gdmm("save", "ecsUtilitiesGroup", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                String name = call.requireParam("name");
                int type = call.intParam("type", -1);
                for (JsonObject g : groupList(uid, type)) {
                    if (Shop.str(g, "name").equals(name)) {
                        return Reply.error(Reply.BAD_REQUEST, "分组名称已存在");
                    }
                }
                JsonObject g = new JsonObject();
                g.addProperty("id", String.valueOf(shop.nextId()));
                g.addProperty("uid", uid);
                g.addProperty("type", type);
                g.addProperty("name", name);
                groups.add(g);
                return Reply.ok();
            }
        });
        server.gdmm("update", "ecsUtilitiesGroup", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject g = ownGroup(uid, call.requireParam("id"));
                g.addProperty("name", call.requireParam("name"));
                return Reply.ok();
            }
        });
        server.gdmm("delete", "ecsUtilitiesGroup", null, call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                JsonObject g = ownGroup(uid, call.requireParam("id"));
                groups.remove(g);
                String fallback = groupList(uid, g.get("type").getAsInt()).get(0).get("groupId").getAsString();
                for (JsonObject a : accounts) {
                    if (Shop.str(a, "groupId").equals(Shop.str(g, "id"))) {
                        a.addProperty("groupId", fallback);
                    }
                }
                return Reply.ok();
            }
        });
    }

    private static List<JsonObject> categories(Shop shop) {
        List<JsonObject> list = new ArrayList<>();
        int sort = 0;
        for (JsonElement e : shop.seedArray("shopConvenience")) {
            JsonObject category = e.getAsJsonObject();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement i : category.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject o = new JsonObject();
                int id = item.get("convenienceCateId").getAsInt();
                o.addProperty("id", id);
                o.addProperty("convenienceCateId", id);
                o.add("convenienceCateName", item.get("convenienceCateName"));
                o.add("title", item.get("title"));
                o.addProperty("imgUrl", shop.img(Shop.str(item, "imgUrl")));
                o.addProperty("imgUrlFile", "");
                o.addProperty("isHit", 0);
                o.addProperty("isShow", 1);
                o.addProperty("shopId", Shop.integer(item, "shopId", 0));
                o.addProperty("shopName", Shop.str(item, "shopName"));
                o.addProperty("sort", ++sort);
                o.addProperty("status", 1);
                o.addProperty("isLink", "1");
                o.addProperty("linkType", "1");
                o.add("linkModule", item.get("linkModule"));
                o.addProperty("resourceId", Shop.str(item, "resourceId"));
                o.addProperty("linkTo", "");
                o.addProperty("linkUrl", "");
                items.add(o);
            }
            JsonObject c = new JsonObject();
            c.add("name", category.get("name"));
            c.add("convenienceProjectList", Reply.GSON.toJsonTree(items));
            list.add(c);
        }
        return list;
    }

    // ---------------------------------------------------------------- utilities

    /**
     * The bill of the account.
     *
     * @throws Reply.Refusal when the utility has no such account
     */
    private JsonObject bill(int type, String account) throws Reply.Refusal {
        for (JsonObject b : bills) {
            if (b.get("type").getAsInt() == type && Shop.str(b, "account").equals(account)) {
                return b;
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "户号不存在，请核对后重新输入");
    }

    private static JsonObject stateJson(JsonObject bill) {
        JsonObject o = new JsonObject();
        o.add("account", bill.get("account"));
        o.add("name", bill.get("name"));
        o.addProperty("money", String.valueOf(Shop.money(bill.get("money").getAsDouble())));
        return o;
    }

    private JsonObject accountJson(int uid, JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.add("account", a.get("account"));
        o.add("groupId", a.get("groupId"));
        String name = "";
        for (JsonObject g : groupList(uid, a.get("type").getAsInt())) {
            if (Shop.str(g, "groupId").equals(Shop.str(a, "groupId"))) {
                name = Shop.str(g, "name");
            }
        }
        o.addProperty("groupName", name);
        return o;
    }

    /** The system groups (isSystem 1) and then the user's own groups of the utility type. */
    private List<JsonObject> groupList(int uid, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : systemGroups) {
            JsonObject g = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", g.get("groupId"));
            o.add("groupId", g.get("groupId"));
            o.add("name", g.get("name"));
            o.addProperty("isSystem", 1);
            list.add(o);
        }
        for (JsonObject g : groups) {
            if (g.get("uid").getAsInt() == uid && g.get("type").getAsInt() == type) {
                JsonObject o = new JsonObject();
                o.add("id", g.get("id"));
                o.add("groupId", g.get("id"));
                o.add("name", g.get("name"));
                o.addProperty("isSystem", 0);
                list.add(o);
            }
        }
        return list;
    }

    /** The group id to keep: the one sent when it exists, else the first group. */
    private String groupOf(int uid, int type, String groupId) {
        List<JsonObject> list = groupList(uid, type);
        for (JsonObject g : list) {
            if (Shop.str(g, "groupId").equals(groupId)) {
                return groupId;
            }
        }
        return list.isEmpty() ? "" : Shop.str(list.get(0), "groupId");
    }

    private JsonObject ownGroup(int uid, String id) throws Reply.Refusal {
        for (JsonObject g : groups) {
            if (Shop.str(g, "id").equals(id) && g.get("uid").getAsInt() == uid) {
                return g;
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "系统分组不能修改");
    }

    // ---------------------------------------------------------------- payments

    /**
     * The mobile top-up amount must be within the seed's limits.
     *
     * @throws Reply.Refusal otherwise
     */
    static double checkMobileAmount(Shop shop, String amountText) throws Reply.Refusal {
        JsonObject mobile = shop.seedObject("shopMobile");
        double amount;
        try {
            amount = Double.parseDouble(amountText == null ? "" : amountText.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "充值金额不正确");
        }
        if (amount < Shop.number(mobile, "minAmount") || amount > Shop.number(mobile, "maxAmount")) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "充值金额须在" + Shop.str(mobile, "minAmount") + "到"
                    + Shop.str(mobile, "maxAmount") + "元之间");
        }
        return amount;
    }

    /** createOrder HUAFEI: phone and amount; pays the amount at the discount. */
    JsonObject payMobile(ServerState.User user, Call call) throws Reply.Refusal {
        Shop shop = Shop.of(call.server());
        String phone = call.requireParam("phone");
        if (!PHONE.matcher(phone).matches()) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "手机号格式不正确");
        }
        double amount = checkMobileAmount(shop, call.param("amount"));
        double discount = Double.parseDouble(Shop.str(shop.seedObject("shopMobile"), "discount"));
        double pay = Shop.money(amount * discount);
        Shop.Order order = CartOrderArea.payOther(shop, user, call.param("payPassword"), 21, 0, pay,
                "话费充值" + Shop.money(amount) + "元");
        record(user.uid, 0, pay, phone, "话费充值", order.orderSn);
        return CartOrderArea.responseOf(shop, single(order));
    }

    /** createOrder SHUIDIANMEI: sdmType, account, amount; pays the bill down. */
    JsonObject payUtility(ServerState.User user, Call call) throws Reply.Refusal {
        Shop shop = Shop.of(call.server());
        int type = call.intParam("sdmType", -1);
        JsonObject bill = bill(type, call.requireParam("account"));
        double owed = bill.get("money").getAsDouble();
        if (owed <= 0) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "该户号当前无欠费");
        }
        double amount = CartOrderArea.amountParam(call);
        String[] names = {"", "水费", "电费", "燃气费"};
        Shop.Order order = CartOrderArea.payOther(shop, user, call.param("payPassword"), 22, 0, amount,
                names[type] + "缴费");
        bill.addProperty("money", Shop.money(Math.max(0, owed - amount)));
        record(user.uid, type, amount, Shop.str(bill, "account"), Shop.str(bill, "name"), order.orderSn);
        return CartOrderArea.responseOf(shop, single(order));
    }

    private void record(int uid, int type, double money, String account, String name, String orderSn) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("type", type);
        r.addProperty("money", money);
        r.addProperty("create_time", String.valueOf(Shop.now()));
        r.addProperty("account", account);
        r.addProperty("name", name);
        r.addProperty("order_sn", orderSn);
        r.addProperty("payMethodName", "余额支付");
        records.add(r);
    }

    private static List<Shop.Order> single(Shop.Order order) {
        List<Shop.Order> list = new ArrayList<>();
        list.add(order);
        return list;
    }
}
