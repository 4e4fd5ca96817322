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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily sign-in and shake. A user signs in once a day (a second try is refused) and
 * earns the day's rate on the available balance (shopSign.dailyRate, varying a little from day to
 * day, at least minReward), paid into the balance. The sign home shows the weather (shopWeather),
 * the income (balance, yesterday's rate and income, total), the last seven days' rates; the
 * history shows the last six months, each day of a month signed or not, and the rewards of a
 * month. The shake gives each user shopShake.dailyChances tries a day per goods; each try uses
 * one, and wins the next prize coupon of the goods' pool the user does not have yet (code 31004),
 * or nothing once the pool is empty.
 */
final class SignShakeArea implements Area {

    /** Sign-ins per user: {time, reward}, oldest first. */
    private final Map<Integer, List<int[]>> signTimes = new HashMap<>();
    private final Map<Integer, List<Double>> signRewards = new HashMap<>();
    /** Shake tries: "uid/goodsId/dayStart" → tries used. */
    private final Map<String, Integer> shakes = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        final Shop shop = Shop.of(server);
        final String site = StandInServer.SITE + "locallife/";
        server.route(site + "hasSign", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(signedOn(uid, Shop.dayStart(Shop.now())) >= 0 ? 1 : 0);
            }
        });
        server.route(site + "toSignQianDao", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int now = Shop.now();
                if (signedOn(uid, Shop.dayStart(now)) >= 0) {
                    return Reply.error(Shop.Codes.ALREADY, "今天已经签到过了");
                }
                JsonObject rules = shop.seedObject("shopSign");
                double reward = Math.max(Shop.number(rules, "minReward"),
                        Shop.money(shop.wallet(uid).available * rate(shop, now)));
                reward = Shop.money(reward);
                listOf(signTimes, uid).add(new int[]{now});
                listOf(signRewards, uid).add(reward);
                shop.credit(uid, reward, "签到收益", "");
                return Reply.ok();
            }
        });
        server.route(site + "getWeather", call -> {
            List<JsonObject> days = new ArrayList<>();
            for (JsonElement e : shop.seedArray("shopWeather")) {
                days.add(e.getAsJsonObject());
            }
            return Reply.ok(days);
        });
        server.route(site + "getSignIncome", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int today = Shop.dayStart(Shop.now());
                int yesterday = today - Shop.DAY;
                int index = signedOn(uid, yesterday);
                double total = 0;
                for (double r : listOf(signRewards, uid)) {
                    total += r;
                }
                JsonObject o = new JsonObject();
                o.addProperty("usermoney", String.valueOf(shop.wallet(uid).available));
                o.addProperty("yesdayrate", plain(rate(shop, yesterday) * 100));
                o.addProperty("yesincome", String.valueOf(index < 0 ? 0 : listOf(signRewards, uid).get(index)));
                o.addProperty("totalincome", String.valueOf(Shop.money(total)));
                return Reply.ok(o);
            }
        });
        server.route(site + "getSeven", call -> {
            JsonArray days = new JsonArray();
            int today = Shop.dayStart(Shop.now());
            for (int i = 0; i < 7; i++) {
                int day = today - i * Shop.DAY;
                JsonObject o = new JsonObject();
                o.addProperty("dayrate", plain(rate(shop, day)));
                o.addProperty("dateline", String.valueOf(day));
                days.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("childItemList", days);
            return Reply.ok(o);
        });
        // The calendar's pages: the last six months, oldest first (SignCalendarFragment takes
        // the sixth page for the current month).
        server.route(site + "getSignMouth", call -> {
            call.requireUser();
            List<String> list = new ArrayList<>();
            for (int m : Shop.lastMonths(6)) {
                list.add(String.valueOf(m));
            }
            return Reply.ok(list);
        });
        server.route(site + "getSignReport", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                return Reply.ok(report(uid, call));
            }
        });
        server.route(site + "getSignReward", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                int month = Shop.monthStart(call.intParam("month", Shop.now()));
                int next = Shop.nextMonth(month);
                List<int[]> times = listOf(signTimes, uid);
                List<Double> rewards = listOf(signRewards, uid);
                double sum = 0;
                List<JsonObject> items = new ArrayList<>();
                for (int i = times.size() - 1; i >= 0; i--) {
                    if (times.get(i)[0] >= month && times.get(i)[0] < next) {
                        JsonObject item = new JsonObject();
                        item.addProperty("dateline", String.valueOf(times.get(i)[0]));
                        item.addProperty("usermoney", rewards.get(i));
                        items.add(item);
                        sum += rewards.get(i);
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("shouyi", String.valueOf(Shop.money(sum)));
                JsonArray list = new JsonArray();
                for (JsonObject item : Shop.page(items, call.intParam("currentPage", 1),
                        call.intParam("pageSize", 0))) {
                    list.add(item);
                }
                o.add("list", list);
                return Reply.ok(o);
            }
        });
        server.route(site + "getSignRule", call -> {
            JsonObject rules = shop.seedObject("shopSign");
            return Reply.ok(rules.has("rules") ? rules.getAsJsonArray("rules") : new JsonArray());
        });
        // ------------------------------------------------ shake
        server.route(site + "checkShakePermission", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                String goodsId = call.requireParam("goodsId");
                prizes(shop, goodsId);
                if (triesLeft(shop, uid, goodsId) < 1) {
                    return Reply.error(Shop.Codes.NO_CHANCE, "今天的摇奖机会已用完，明天再来吧");
                }
                return Reply.ok();
            }
        });
        server.route(site + "getShakeRewardInfo", call -> {
            int uid = call.requireUser().uid;
            synchronized (shop) {
                String goodsId = call.requireParam("goodsId");
                JsonArray pool = prizes(shop, goodsId);
                if (triesLeft(shop, uid, goodsId) < 1) {
                    return Reply.error(Shop.Codes.NO_CHANCE, "今天的摇奖机会已用完，明天再来吧");
                }
                String key = uid + "/" + goodsId + "/" + Shop.dayStart(Shop.now());
                Integer used = shakes.get(key);
                shakes.put(key, used == null ? 1 : used + 1);
                int left = triesLeft(shop, uid, goodsId);
                for (JsonElement e : pool) {
                    JsonObject def = shop.coupons.get(e.getAsInt());
                    if (def != null && shop.userCoupon(uid, e.getAsInt()) == null) {
                        Shop.UserCoupon c = shop.giveCoupon(uid, def);
                        JsonObject prize = new JsonObject();
                        prize.addProperty("couponId", c.couponId());
                        prize.add("name", def.get("couponName"));
                        prize.add("type", def.get("type"));
                        prize.addProperty("endTime", c.endTime);
                        prize.addProperty("useTime", 0);
                        prize.add("archiveMoney", def.get("archiveMoney"));
                        prize.add("money", def.get("money"));
                        prize.addProperty("catName", "优惠券");
                        return envelope(Shop.Codes.PRIZE, "恭喜您摇中了！今天还有" + left + "次机会", prize);
                    }
                }
                return Reply.error(Shop.Codes.NO_PRIZE, "很遗憾，没有摇中，今天还有" + left + "次机会");
            }
        });
    }

    private static okhttp3.mockwebserver.MockResponse envelope(int code, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        body.addProperty("serverTime", Reply.serverTime());
        return Reply.json(body.toString());
    }

    /** A rate as plain decimal text (no exponent), e.g. "0.000095". */
    private static String plain(double value) {
        return java.math.BigDecimal.valueOf(value).setScale(6, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    private static <T> List<T> listOf(Map<Integer, List<T>> map, int uid) {
        List<T> list = map.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            map.put(uid, list);
        }
        return list;
    }

    /** The index of the user's sign-in on the day (its start), or -1. */
    private int signedOn(int uid, int dayStart) {
        List<int[]> times = listOf(signTimes, uid);
        for (int i = 0; i < times.size(); i++) {
            if (Shop.dayStart(times.get(i)[0]) == dayStart) {
                return i;
            }
        }
        return -1;
    }

    /** The day's rate: the seed's daily rate, 10% higher or lower by the day of the year. */
    static double rate(Shop shop, int time) {
        double base = Shop.number(shop.seedObject("shopSign"), "dailyRate");
        int dayOfYear = Shop.calendar(time).get(Calendar.DAY_OF_YEAR);
        return base * (1 + ((dayOfYear % 5) - 2) * 0.05);
    }

    /** SignReportBean: each day of the month up to today, newest first, signed (1) or not (0). */
    private JsonObject report(int uid, Call call) {
        int now = Shop.now();
        int month = Shop.monthStart(call.intParam("month", now));
        int next = Shop.nextMonth(month);
        int last = Math.min(next - Shop.DAY, Shop.dayStart(now));
        JsonArray days = new JsonArray();
        int total = 0;
        for (int day = last; day >= month; day -= Shop.DAY) {
            int index = signedOn(uid, day);
            JsonObject o = new JsonObject();
            o.addProperty("dayType", index >= 0 ? 1 : 0);
            o.addProperty("dateline", String.valueOf(index >= 0 ? listOf(signTimes, uid).get(index)[0] : day));
            days.add(o);
            total += index >= 0 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalDays", String.valueOf(total));
        o.add("qianDaoList", days);
        o.addProperty("serverTime", String.valueOf(now));
        return o;
    }

    /**
     * The prize pool (coupon ids) of the goods.
     *
     * @throws Reply.Refusal when the goods has no shake
     */
    private static JsonArray prizes(Shop shop, String goodsId) throws Reply.Refusal {
        JsonObject rules = shop.seedObject("shopShake");
        for (JsonElement e : rules.has("goods") ? rules.getAsJsonArray("goods") : new JsonArray()) {
            if (goodsId.equals(Shop.str(e.getAsJsonObject(), "goodsId"))) {
                return e.getAsJsonObject().getAsJsonArray("prizes");
            }
        }
        throw new Reply.Refusal(Reply.BAD_REQUEST, "该活动不存在");
    }

    private int triesLeft(Shop shop, int uid, String goodsId) {
        Integer used = shakes.get(uid + "/" + goodsId + "/" + Shop.dayStart(Shop.now()));
        return Shop.integer(shop.seedObject("shopShake"), "dailyChances", 0) - (used == null ? 0 : used);
    }
}
