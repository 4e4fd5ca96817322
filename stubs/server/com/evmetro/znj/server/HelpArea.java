/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameter entries of "gdmmParams" (the help centre and the screens that read a setting): help
 * topics of a module (User.getHelpInfoList: module, currentPage, pageSize), one topic
 * (User.getHelpInfo, gdmm/findById: module, code) and the entries of one module and code
 * (Api.getHelpInfoList, e.g. PAY/PASSWORD, REFUND/HINT). Seed: "helpParams" (module, code,
 * remark = title, value, display = HTML). REFUND/RATE is the withdrawal fee rate of the shopping
 * side's seed ("shopWithdraw" feeRate), so the screen shows the rate the withdrawal charges.
 */
final class HelpArea implements Area {

    @Override
    public void register(StandInServer server) {
        Parts.put(server.state(), this);
        server.gdmm("list", "gdmmParams", null, call -> {
            String module = call.requireParam("module");
            String code = call.param("code");
            List<JsonObject> matching = new ArrayList<>();
            for (JsonObject p : params(call)) {
                if (module.equals(Parts.string(p, "module")) && (code == null || code.equals(Parts.string(p, "code")))) {
                    matching.add(p);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : code == null ? Parts.page(matching, call, 10) : matching) {
                list.add(item(call, p));
            }
            return Reply.ok(list);
        });
        server.gdmm("findById", "gdmmParams", null, call -> {
            String module = call.requireParam("module");
            String code = call.requireParam("code");
            for (JsonObject p : params(call)) {
                if (module.equals(Parts.string(p, "module")) && code.equals(Parts.string(p, "code"))) {
                    return Reply.ok(item(call, p));
                }
            }
            return Reply.error(Reply.BAD_REQUEST, "帮助信息不存在");
        });
    }

    private static List<JsonObject> params(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Parts.seedArray(call.state(), "helpParams")) {
            list.add(e.getAsJsonObject());
        }
        JsonElement withdraw = call.state().seed("shopWithdraw");
        if (withdraw != null && withdraw.isJsonObject() && withdraw.getAsJsonObject().has("feeRate")) {
            JsonObject rate = new JsonObject();
            rate.addProperty("module", "REFUND");
            rate.addProperty("code", "RATE");
            rate.addProperty("remark", "提现手续费率");
            rate.addProperty("value", withdraw.getAsJsonObject().get("feeRate").getAsString());
            rate.addProperty("display", "");
            list.add(rate);
        }
        return list;
    }

    private static JsonObject item(Call call, JsonObject p) {
        JsonObject item = new JsonObject();
        item.addProperty("code", Parts.string(p, "code"));
        item.addProperty("remark", Parts.string(p, "remark"));
        item.addProperty("value", Parts.string(p, "value"));
        item.addProperty("display", Parts.absHtml(call, Parts.string(p, "display")));
        return item;
    }
}
