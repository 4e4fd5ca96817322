/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * How far a user is towards each medal (mine.medal.model.MedalType codes), from the data the
 * medals count: the paid VIP tiers (11 normal, 12 silver, 13 gold; medal orders of the shopping
 * side, product 7, 6 and 5, valid 30 days), the available balance (21-23), this month's spending
 * on goods and services (31), the users invited this and last month (41), the real name (51) and
 * the share of received order lines that were commented (61, 20%).
 */
final class MedalRules {

    /** Order type of a medal purchase on the shopping side (Shop.Order.type). */
    private static final int ORDER_MEDAL = 23;
    /** Order types that count as spending: goods, scan pay, top-ups, utilities. */
    private static final int[] SPENDING = {1, 11, 21, 22};
    private static final long PAID_VALID = 30L * 86400L;
    private static final float COMMENT_RATE = 0.2f;

    private MedalRules() {
    }

    static boolean isPaid(String code) {
        return "11".equals(code) || "12".equals(code) || "13".equals(code);
    }

    /**
     * The highest VIP tier the user bought in the last 30 days ("11", "12", "13"), or null.
     */
    static String paidTier(Call call, int uid) {
        Shop shop = Shop.of(call.server());
        int best = 0;
        synchronized (shop) {
            for (Shop.Order order : shop.orders) {
                if (order.uid != uid || order.type != ORDER_MEDAL || order.payTime == 0
                        || Parts.now() - order.payTime > PAID_VALID) {
                    continue;
                }
                for (Shop.Item item : order.items) {
                    best = Math.max(best, tierOf(item.product == null ? -1 : item.product.id));
                }
                best = Math.max(best, tierOfName(call, order.subject));
            }
        }
        return best == 0 ? null : String.valueOf(10 + best);
    }

    /** 1 normal (product 7), 2 silver (6), 3 gold (5), 0 anything else. */
    private static int tierOf(int productId) {
        switch (productId) {
            case 7:
                return 1;
            case 6:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    /** The tier whose name (seed "shopMedalTiers") the order subject names, or 0. */
    private static int tierOfName(Call call, String subject) {
        if (subject == null || subject.isEmpty()) {
            return 0;
        }
        for (JsonElement e : Parts.seedArray(call.state(), "shopMedalTiers")) {
            JsonObject tier = e.getAsJsonObject();
            if (subject.contains(Parts.string(tier, "name"))) {
                return tierOf(Parts.integer(tier, "productId"));
            }
        }
        return 0;
    }

    /**
     * {done, total, met} towards the medal (met 1 when the condition holds). target is the
     * medal's threshold from the seed (an amount or a number of people).
     */
    static float[] progress(Call call, ServerState.User user, String code, String target) {
        float needed = target == null || target.isEmpty() ? 1 : Float.parseFloat(target);
        Shop shop = Shop.of(call.server());
        float done;
        switch (code) {
            case "21":
            case "22":
            case "23":
                synchronized (shop) {
                    done = (float) shop.wallet(user.uid).available;
                }
                break;
            case "31":
                done = (float) spentThisMonth(shop, user.uid);
                break;
            case "41":
                int since = Shop.monthStart(Shop.monthStart(Shop.now()) - 1);
                done = InviteRewardArea.of(call.state()).invitedSince(call.state(), user.uid, since);
                break;
            case "51":
                done = SecurityArea.isAuthenticated(user) ? 1 : 0;
                needed = 1;
                break;
            case "61":
                int[] lines = commentedLines(shop, user.uid);
                boolean met = lines[1] > 0 && lines[0] >= lines[1] * COMMENT_RATE;
                return new float[]{lines[0], lines[1], met ? 1 : 0};
            default:
                done = 0;
        }
        return new float[]{done, needed, done >= needed ? 1 : 0};
    }

    private static double spentThisMonth(Shop shop, int uid) {
        int from = Shop.monthStart(Shop.now());
        double sum = 0;
        synchronized (shop) {
            for (Shop.Order order : shop.orders) {
                if (order.uid == uid && order.payTime >= from && isSpending(order.type)) {
                    sum += order.amountPay;
                }
            }
        }
        return sum;
    }

    private static boolean isSpending(int type) {
        for (int t : SPENDING) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** {commented lines, received lines} of the user's goods orders. */
    private static int[] commentedLines(Shop shop, int uid) {
        int commented = 0;
        int received = 0;
        synchronized (shop) {
            for (Shop.Order order : shop.orders) {
                if (order.uid != uid || order.type != 1 || order.status < 30) {
                    continue;
                }
                for (Shop.Item item : order.items) {
                    received++;
                    if (item.commentId > 0) {
                        commented++;
                    }
                }
            }
        }
        return new int[]{commented, received};
    }
}
