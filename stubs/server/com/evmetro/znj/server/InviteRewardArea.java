/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

/**
 * Invitations, food stamps, cat food, exchanges and tips.
 * <p>
 * Invitations: a user's invitees are the registered users whose phone the pre-registrations
 * (seed "invitations", as UserArea's inviter lookup reads them) give this user as inviter, and
 * those whose profile names the user's phone as "inviterMobile" (a registration's inviter, when
 * the registration keeps it); their registration time is the seed's "regDaysAgo" or when this
 * server first saw them registered.
 * Rewards (seed "invitationRewards": status "0" to settle, "1" settled, "2" returned, "3" void)
 * give the totals (gdmmInvitationReward/statistics), the month's list (gdmm/list
 * gdmmInvitationReward) and its days (gdmmInvitationReward/rewardList); months are the start
 * second of a GMT+8 month as users/getTradeMonths names them.
 * <p>
 * Ledgers: food stamps (catTicket, list type 1, codes 11-14) pay tips; cat food (catFood, list
 * type 2, codes 21-23) is earned by tips and spent on exchange goods (seed "ledgers",
 * "ledgerEntries", "exchangeGoods"). Redeeming checks stock, end time, cat food and the payment
 * password. Tips (type 1 programme post, 2 community post, 3 comment) move food stamps of the
 * tipper to cat food of the author.
 */
final class InviteRewardArea implements Area {

    /** Ledger codes (Constants.rewardDescCode). */
    static final int CODE_CONVERT = 21;
    static final int CODE_REWARD = 22;
    static final int CODE_REWARD_STAMPS = 13;
    static final int TIP_FM_POST = 1;
    static final int TIP_FORUM_POST = 2;
    static final int TIP_COMMENT = 3;
    private static final int MAX_TIP = 999;

    /** One line of a ledger (MyCatFoodItemBean keys). */
    static final class Entry {
        final int uid;
        /** 1 food stamps, 2 cat food. */
        final int ledger;
        final int code;
        final int num;
        int rewardType;
        String anotherUsername = "";
        String resourceName = "";
        String exchangeName = "";
        String userLevel = "";
        final long time;

        Entry(int uid, int ledger, int code, int num, long time) {
            this.uid = uid;
            this.ledger = ledger;
            this.code = code;
            this.num = num;
            this.time = time;
        }
    }

    /** One redeemed exchange. */
    static final class Exchange {
        final int uid;
        final int exchangeId;
        final int num;
        final long time;

        Exchange(int uid, int exchangeId, int num, long time) {
            this.uid = uid;
            this.exchangeId = exchangeId;
            this.num = num;
            this.time = time;
        }
    }

    private final Map<Integer, int[]> balances = new HashMap<>();
    private final List<Entry> entries = new ArrayList<>();
    private final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    private final List<Exchange> exchanges = new ArrayList<>();
    private final Map<String, Long> registeredAt = new HashMap<>();
    private final List<JsonObject> rewards = new ArrayList<>();

    static InviteRewardArea of(ServerState state) {
        return Parts.get(state, InviteRewardArea.class);
    }

    @Override
    public void register(StandInServer server) {
        ServerState state = server.state();
        Parts.put(state, this);
        long start = Parts.now();
        for (JsonElement e : Parts.seedArray(state, "ledgers")) {
            JsonObject l = e.getAsJsonObject();
            balances.put(Parts.integer(l, "uid"), new int[]{Parts.integer(l, "catTicket"), Parts.integer(l, "catFood")});
        }
        for (JsonElement e : Parts.seedArray(state, "ledgerEntries")) {
            JsonObject o = e.getAsJsonObject();
            Entry entry = new Entry(Parts.integer(o, "uid"), Parts.integer(o, "ledger"), Parts.integer(o, "code"),
                    Parts.integer(o, "num"), start - 86400L * Parts.integer(o, "ageDays"));
            entry.rewardType = Parts.integer(o, "rewardType");
            entry.anotherUsername = Parts.string(o, "anotherUsername");
            entry.resourceName = Parts.string(o, "resourceName");
            entry.exchangeName = Parts.string(o, "exchangeName");
            entry.userLevel = Parts.string(o, "userLevel");
            entries.add(entry);
        }
        for (JsonElement e : Parts.seedArray(state, "exchangeGoods")) {
            JsonObject g = e.getAsJsonObject();
            g.addProperty("endTime", start + 86400L * Parts.integer(g, "endDays"));
            goods.put(Parts.integer(g, "exchangeId"), g);
        }
        for (JsonElement e : Parts.seedArray(state, "invitations")) {
            JsonObject i = e.getAsJsonObject();
            if (i.has("regDaysAgo")) {
                registeredAt.put(Parts.string(i, "mobile"), start - 86400L * Parts.integer(i, "regDaysAgo"));
            }
        }
        for (JsonElement e : Parts.seedArray(state, "invitationRewards")) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("orderTime", start - 86400L * Parts.integer(r, "ageDays"));
            rewards.add(r);
        }
        String site = StandInServer.SITE;
        server.gdmm("invoke", "gdmmInvitationReward", "statistics", this::statistics);
        server.gdmm("list", "gdmmInvitationReward", null, call -> {
            ServerState.User user = call.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject r : Parts.page(rewardsOf(user.uid, call.param("month")), call, 10)) {
                JsonObject item = new JsonObject();
                item.addProperty("phone", Parts.string(r, "mobile"));
                item.addProperty("money", Parts.string(r, "money"));
                item.addProperty("orderTime", Parts.string(r, "orderTime"));
                item.addProperty("status", Parts.string(r, "status"));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.gdmm("invoke", "gdmmInvitationReward", "rewardList", call -> {
            ServerState.User user = call.requireUser();
            Map<String, Double> byDay = new TreeMap<>(java.util.Collections.reverseOrder());
            for (JsonObject r : rewardsOf(user.uid, call.param("month"))) {
                if ("1".equals(Parts.string(r, "status"))) {
                    byDay.merge(day(r.get("orderTime").getAsLong()), r.get("money").getAsDouble(), Double::sum);
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Double> d : byDay.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("day", d.getKey());
                item.addProperty("money", String.format(Locale.ROOT, "%.2f", d.getValue()));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.gdmm("invoke", "gdmmInvitationPreRegister", "InvitationList", call -> {
            ServerState.User user = call.requireUser();
            JsonArray list = new JsonArray();
            for (Object[] invitee : Parts.page(invitees(call.state(), user.uid), call, 10)) {
                JsonObject item = new JsonObject();
                item.addProperty("phone", (String) invitee[0]);
                item.addProperty("regTime", String.valueOf(invitee[1]));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.route(site + "users/getFoodstampsCount", call -> {
            int[] b = balance(call.requireUser().uid);
            JsonObject data = new JsonObject();
            data.addProperty("catFood", b[1]);
            data.addProperty("catTicket", b[0]);
            return Reply.ok(data);
        });
        server.route(site + "users/getMyCatFoodList", this::ledger);
        server.route(site + "users/getConvertGoodsList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : Parts.page(new ArrayList<>(goods.values()), call, 10)) {
                JsonObject item = new JsonObject();
                item.addProperty("exchangeId", Parts.integer(g, "exchangeId"));
                item.addProperty("name", Parts.string(g, "name"));
                item.addProperty("thumbnail", Parts.abs(call, Parts.string(g, "thumbnail")));
                item.addProperty("catFood", Parts.integer(g, "catFood"));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.route(site + "users/getConvertDetailData", this::exchangeDetail);
        server.route(site + "users/convertCheck", call -> {
            ServerState.User user = call.requireUser();
            checkExchange(user, requireGoods(call));
            if (!user.hasPayPassword()) {
                return Reply.error(SecurityArea.PAY_PASSWORD_IS_EMPTY, "请先设置支付密码");
            }
            return Reply.ok();
        });
        server.route(site + "users/payConvertGoods", this::redeem);
        server.route(site + "users/getConvertRecordList", call -> {
            ServerState.User user = call.requireUser();
            List<Exchange> mine = new ArrayList<>();
            synchronized (this) {
                for (Exchange x : exchanges) {
                    if (x.uid == user.uid) {
                        mine.add(0, x);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Exchange x : Parts.page(mine, call, 10)) {
                JsonObject g = goods.get(x.exchangeId);
                JsonObject item = new JsonObject();
                item.addProperty("exchangeId", x.exchangeId);
                item.addProperty("exchangeName", Parts.string(g, "name"));
                item.addProperty("exchangeThumbnail", Parts.abs(call, Parts.string(g, "thumbnail")));
                item.addProperty("num", x.num);
                item.addProperty("createTime", String.valueOf(x.time));
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.route(site + "users/checkReward", call -> {
            ServerState.User user = call.requireUser();
            int author = Parts.toInt(call.requireParam("userId"), -1);
            checkTipper(call, user, author);
            return Reply.ok();
        });
        server.route(site + "users/toRewardPay", this::tip);
        server.route(site + "users/getRewardRecord", this::tipRecord);
    }

    // ---------------------------------------------------------------- invitations

    /** {phone, registration time} of the user's registered invitees, newest first. */
    private List<Object[]> invitees(ServerState state, int inviter) {
        List<Object[]> result = new ArrayList<>();
        for (JsonElement e : Parts.seedArray(state, "invitations")) {
            JsonObject i = e.getAsJsonObject();
            String mobile = Parts.string(i, "mobile");
            if (Parts.toInt(Parts.string(i, "invitationUid"), -1) != inviter || state.userByPhone(mobile) == null) {
                continue;
            }
            long time;
            synchronized (this) {
                time = registeredAt.computeIfAbsent(mobile, k -> Parts.now());
            }
            result.add(new Object[]{mobile, time});
        }
        ServerState.User inviterUser = state.userByUid(inviter);
        for (ServerState.User user : state.users()) {
            String named;
            synchronized (user) {
                named = Parts.string(user.profile, "inviterMobile");
            }
            boolean listed = false;
            for (Object[] r : result) {
                listed |= r[0].equals(user.phone);
            }
            if (!listed && inviterUser != null && named.equals(inviterUser.phone)) {
                long time;
                synchronized (this) {
                    time = registeredAt.computeIfAbsent(user.phone, k -> Parts.now());
                }
                result.add(new Object[]{user.phone, time});
            }
        }
        result.sort((a, b) -> Long.compare((Long) b[1], (Long) a[1]));
        return result;
    }

    /** How many invitees of the user registered since the time (the invite medal's count). */
    int invitedSince(ServerState state, int inviter, long since) {
        int n = 0;
        for (Object[] invitee : invitees(state, inviter)) {
            if ((Long) invitee[1] >= since) {
                n++;
            }
        }
        return n;
    }

    /** The user's rewards, newest first, of the month starting at month (all when null). */
    private List<JsonObject> rewardsOf(int uid, String month) {
        long from = month == null || month.isEmpty() ? Long.MIN_VALUE : Parts.toInt(month, 0);
        long to = from == Long.MIN_VALUE ? Long.MAX_VALUE : Shop.nextMonth((int) from);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : rewards) {
            long time = r.get("orderTime").getAsLong();
            if (Parts.integer(r, "inviterUid") == uid && time >= from && time < to) {
                result.add(r);
            }
        }
        result.sort((a, b) -> Long.compare(b.get("orderTime").getAsLong(), a.get("orderTime").getAsLong()));
        return result;
    }

    private MockResponse statistics(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        String month = call.param("month");
        if (month == null || month.isEmpty()) {
            month = String.valueOf(Shop.monthStart(Shop.now()));
        }
        double total = 0;
        for (JsonObject r : rewardsOf(user.uid, null)) {
            if ("1".equals(Parts.string(r, "status"))) {
                total += r.get("money").getAsDouble();
            }
        }
        double inMonth = 0;
        for (JsonObject r : rewardsOf(user.uid, month)) {
            if ("1".equals(Parts.string(r, "status"))) {
                inMonth += r.get("money").getAsDouble();
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("invitationNum", String.valueOf(invitees(call.state(), user.uid).size()));
        data.addProperty("totalMoney", String.format(Locale.ROOT, "%.2f", total));
        data.addProperty("monthMoney", String.format(Locale.ROOT, "%.2f", inMonth));
        return Reply.ok(data);
    }

    static String day(long seconds) {
        return Shop.format("yyyy-MM-dd", seconds);
    }

    // ---------------------------------------------------------------- ledgers

    /** {food stamps, cat food} of the user. */
    synchronized int[] balance(int uid) {
        return balances.computeIfAbsent(uid, k -> new int[2]).clone();
    }

    private synchronized Entry book(int uid, int ledger, int code, int num) {
        int[] b = balances.computeIfAbsent(uid, k -> new int[2]);
        boolean plus = code == 11 || code == 12 || code == CODE_REWARD;
        b[ledger - 1] += plus ? num : -num;
        Entry entry = new Entry(uid, ledger, code, num, Parts.now());
        entries.add(entry);
        return entry;
    }

    /** type 1 the food-stamp ledger, type 2 the cat-food ledger, newest first. */
    private MockResponse ledger(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int ledger = call.intParam("type", 1) == 2 ? 2 : 1;
        List<Entry> mine = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (e.uid == user.uid && e.ledger == ledger) {
                    mine.add(e);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(b.time, a.time));
        long now = Parts.now();
        JsonArray list = new JsonArray();
        for (Entry e : Parts.page(mine, call, 10)) {
            JsonObject item = new JsonObject();
            item.addProperty("exchangeName", e.exchangeName);
            item.addProperty("rewardType", e.rewardType);
            item.addProperty("anotherUsername", e.anotherUsername);
            item.addProperty("resourceName", e.resourceName);
            item.addProperty("createTime", String.valueOf(e.time));
            item.addProperty("code", e.code);
            item.addProperty("num", e.num);
            item.addProperty("mouthOfYear", Shop.monthStart((int) e.time) == Shop.monthStart((int) now) ? "本月"
                    : Shop.format("yyyy年M月", e.time));
            item.addProperty("dayOfMouth", Shop.dayStart((int) e.time) == Shop.dayStart((int) now) ? "今日"
                    : Shop.format("dd日", e.time));
            item.addProperty("serverTime", String.valueOf(now));
            item.addProperty("userLevel", e.userLevel);
            list.add(item);
        }
        return Reply.ok(list);
    }

    // ---------------------------------------------------------------- exchanges

    private JsonObject requireGoods(Call call) throws Reply.Refusal {
        JsonObject g = goods.get(call.intParam("id", -1));
        if (g == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "兑换商品不存在");
        }
        return g;
    }

    /**
     * @throws Reply.Refusal when the goods is sold out, its exchange has ended or the user has
     *                       too little cat food
     */
    private void checkExchange(ServerState.User user, JsonObject g) throws Reply.Refusal {
        synchronized (this) {
            if (Parts.integer(g, "stock") < 1) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "库存不足");
            }
        }
        if (g.get("endTime").getAsLong() < Parts.now()) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "兑换已结束");
        }
        if (balance(user.uid)[1] < Parts.integer(g, "catFood")) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "猫粮不足");
        }
    }

    private MockResponse exchangeDetail(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        JsonObject g = requireGoods(call);
        JsonObject item = new JsonObject();
        item.addProperty("name", Parts.string(g, "name"));
        item.addProperty("catFood", Parts.integer(g, "catFood"));
        item.addProperty("price", Parts.string(g, "price"));
        synchronized (this) {
            item.addProperty("stock", Parts.integer(g, "stock"));
        }
        item.addProperty("endTime", g.get("endTime").getAsLong());
        item.addProperty("detail", Parts.absHtml(call, Parts.string(g, "detail")));
        JsonArray images = new JsonArray();
        for (JsonElement img : g.getAsJsonArray("images")) {
            images.add(Parts.abs(call, img.getAsString()));
        }
        item.add("imgUrlList", images);
        item.addProperty("catFoodCount", balance(user.uid)[1]);
        item.addProperty("serverTime", String.valueOf(Parts.now()));
        return Reply.ok(item);
    }

    private MockResponse redeem(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        JsonObject g = requireGoods(call);
        SecurityArea.checkPayPassword(user, call.param("payPassword"));
        synchronized (this) {
            checkExchange(user, g);
            g.addProperty("stock", Parts.integer(g, "stock") - 1);
            Entry entry = book(user.uid, 2, CODE_CONVERT, Parts.integer(g, "catFood"));
            entry.exchangeName = Parts.string(g, "name");
            exchanges.add(new Exchange(user.uid, Parts.integer(g, "exchangeId"), 1, entry.time));
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- tips

    /**
     * @throws Reply.Refusal when the author is unknown or the tipper, or the tipper has no real
     *                       name (30016)
     */
    private static void checkTipper(Call call, ServerState.User tipper, int author) throws Reply.Refusal {
        if (call.state().userByUid(author) == null) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "用户不存在");
        }
        if (author == tipper.uid) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "不能打赏自己");
        }
        if (!SecurityArea.isAuthenticated(tipper)) {
            throw new Reply.Refusal(SecurityArea.NEED_REAL_NAME_AUTH, "打赏前请先完成实名认证");
        }
    }

    /** What a tip goes to: {rewards map, author uid, name shown in ledgers}. */
    private static Object[] target(Call call, int type, int resourceId) throws Reply.Refusal {
        Posts fm = FmArea.of(call.state()).posts();
        Posts forum = ForumArea.of(call.state()).posts();
        if (type == TIP_FM_POST || type == TIP_FORUM_POST) {
            Posts.Post p = (type == TIP_FM_POST ? fm : forum).requirePost(resourceId);
            return new Object[]{p.rewards, p.uid, p.subject.isEmpty() ? p.content : p.subject};
        }
        if (type == TIP_COMMENT) {
            Posts.Comment c = forum.comment(resourceId) != null ? forum.comment(resourceId) : fm.requireComment(resourceId);
            return new Object[]{c.rewards, c.uid, c.content};
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "打赏类型错误");
    }

    @SuppressWarnings("unchecked")
    private MockResponse tip(Call call) throws Reply.Refusal {
        ServerState.User user = call.requireUser();
        int num = call.intParam("num", 0);
        int type = call.intParam("type", -1);
        Object[] target = target(call, type, Parts.toInt(call.requireParam("resourceId"), -1));
        int author = (Integer) target[1];
        checkTipper(call, user, author);
        if (num < 1 || num > MAX_TIP) {
            return Reply.error(Reply.BAD_REQUEST, "打赏数量错误");
        }
        String resourceName = (String) target[2];
        synchronized (this) {
            if (balance(user.uid)[0] < num) {
                return Reply.error(Reply.BAD_REQUEST, "粮票不足");
            }
            Entry spent = book(user.uid, 1, CODE_REWARD_STAMPS, num);
            spent.rewardType = type;
            spent.anotherUsername = Parts.nickName(call.state(), author);
            spent.resourceName = resourceName;
            Entry earned = book(author, 2, CODE_REWARD, num);
            earned.rewardType = type;
            earned.anotherUsername = Parts.nickName(call.state(), user.uid);
            earned.resourceName = resourceName;
        }
        Map<Integer, Integer> rewardsOf = (Map<Integer, Integer>) target[0];
        synchronized (rewardsOf) {
            rewardsOf.merge(user.uid, num, Integer::sum);
        }
        return Reply.ok();
    }

    /** RewardRecordBean of the item: whether the caller may tip it, the sum and the tippers. */
    @SuppressWarnings("unchecked")
    private MockResponse tipRecord(Call call) throws Reply.Refusal {
        Object[] target = target(call, call.intParam("type", -1), Parts.toInt(call.requireParam("resourceId"), -1));
        Map<Integer, Integer> rewardsOf = (Map<Integer, Integer>) target[0];
        ServerState.User viewer = call.user();
        JsonObject data = new JsonObject();
        data.addProperty("canReward", viewer != null && viewer.uid != (Integer) target[1] ? 1 : 0);
        JsonArray people = new JsonArray();
        int sum = 0;
        synchronized (rewardsOf) {
            for (Map.Entry<Integer, Integer> r : rewardsOf.entrySet()) {
                sum += r.getValue();
                JsonObject person = new JsonObject();
                person.addProperty("uid", r.getKey());
                person.addProperty("imgUrl", Parts.abs(call, Parts.headImg(call.state(), r.getKey())));
                people.add(person);
            }
        }
        data.addProperty("rewardNum", sum);
        data.add("rewardList", people);
        return Reply.ok(data);
    }
}
