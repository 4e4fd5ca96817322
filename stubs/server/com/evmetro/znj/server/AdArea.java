/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.evmetro.znj.util.AesEncryptionUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Cross-cutting answers: the click log of ads and live rooms (Api.userActionLog:
 * gdmm/save service_name "mongodbLog"), the H5 share query (users/queryHtml5Share, seed
 * "h5Shares"), the H5 proxy's agent requests, the server time (Api.getTimeStamp) and the APK the
 * version check names (seed "upgrade" url, path {@link #APK}).
 * <p>
 * The agent endpoint ({@link #AGENT}, the address an H5 page hands to JS.agentRequest) checks
 * each "encode_&lt;name&gt;" parameter the app adds: it decrypts it with the app's own
 * AesEncryptionUtil, which must give "&lt;value of name&gt;_&lt;server time&gt;" with a time at
 * most {@link #AGENT_MAX_AGE} seconds old, and answers the decrypted values with the caller's uid.
 */
public final class AdArea implements Area {

    /** Path of the H5 agent endpoint. */
    static final String AGENT = StandInServer.SITE + "h5/agentRequest";
    /** Path of the APK the upgrade answer points at (on the upgrade host). */
    static final String APK = "/version/download/zzz.apk";
    static final long AGENT_MAX_AGE = 300;

    /** One logged action. */
    static final class Action {
        final int uid;
        final String type;
        final int id;
        final String module;
        final String code;
        final long time;

        Action(int uid, String type, int id, String module, String code, long time) {
            this.uid = uid;
            this.type = type;
            this.id = id;
            this.module = module;
            this.code = code;
            this.time = time;
        }
    }

    private final List<Action> actions = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        Parts.put(server.state(), this);
        server.gdmm("save", "mongodbLog", null, call -> {
            ServerState.User user = call.user();
            int id = call.intParam("id", -1);
            if (id < 0) {
                return Reply.error(Reply.BAD_REQUEST, "缺少参数 id");
            }
            synchronized (this) {
                actions.add(new Action(user == null ? 0 : user.uid, call.param("type"), id,
                        call.param("module"), call.param("code"), Parts.now()));
            }
            return Reply.ok();
        });
        server.route(StandInServer.SITE + "users/queryHtml5Share", call -> {
            String id = call.requireParam("id");
            JsonArray result = new JsonArray();
            for (JsonElement e : Parts.seedArray(call.state(), "h5Shares")) {
                JsonObject share = e.getAsJsonObject();
                if (id.equals(Parts.string(share, "id"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("linkUrl", Parts.string(share, "linkUrl"));
                    item.addProperty("title", Parts.string(share, "title"));
                    item.addProperty("content", Parts.string(share, "content"));
                    item.addProperty("imgUrl", Parts.abs(call, Parts.string(share, "imgUrl")));
                    result.add(item);
                }
            }
            return Reply.ok(result);
        });
        server.route(StandInServer.SITE + "timeutil/servertimestamp", call -> Reply.ok(Parts.now()));
        server.route(AGENT, this::agent);
        server.route(APK, call -> new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(apk())));
    }

    /** The actions logged so far (for tests). */
    synchronized List<Action> actions() {
        return new ArrayList<>(actions);
    }

    /** The server's ad area (tests read the click log through it). */
    public static AdArea of(StandInServer server) {
        return Parts.get(server.state(), AdArea.class);
    }

    /** The logged actions so far as "module/code/id" (for tests). */
    public synchronized List<String> loggedActions() {
        List<String> logged = new ArrayList<>();
        for (Action action : actions) {
            logged.add(action.module + "/" + action.code + "/" + action.id);
        }
        return logged;
    }

    private MockResponse agent(Call call) throws Reply.Refusal {
        JsonObject values = new JsonObject();
        long now = Parts.now();
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            String name = param.getKey();
            if (!name.startsWith("encode_")) {
                continue;
            }
            String plainName = name.substring("encode_".length());
            String decoded;
            try {
                // The app escapes '+' as "%2B" before form encoding, so it arrives as "%2B" text.
                decoded = AesEncryptionUtil.decode(param.getValue().replace("%2B", "+"));
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return Reply.error(Reply.BAD_REQUEST, "参数 " + plainName + " 无法解密");
            }
            int cut = decoded.lastIndexOf('_');
            long time = cut < 0 ? -1 : Parts.toInt(decoded.substring(cut + 1), -1);
            String value = cut < 0 ? decoded : decoded.substring(0, cut);
            if (time < 0 || Math.abs(now - time) > AGENT_MAX_AGE) {
                return Reply.error(Reply.BAD_REQUEST, "参数 " + plainName + " 已过期");
            }
            if (!value.equals(call.param(plainName))) {
                return Reply.error(Reply.BAD_REQUEST, "参数 " + plainName + " 校验失败");
            }
            values.addProperty(plainName, value);
        }
        for (Map.Entry<String, String> param : call.params().entrySet()) {
            if (!param.getKey().startsWith("encode_") && !values.has(param.getKey())) {
                values.addProperty(param.getKey(), param.getValue());
            }
        }
        JsonObject data = new JsonObject();
        ServerState.User user = call.user();
        data.addProperty("uid", user == null ? 0 : user.uid);
        data.add("params", values);
        return Reply.ok(data);
    }

    /** A small archive with one text entry (what the upgrade download stores as the APK). */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/stand-in.txt"));
            zip.write("stand-in upgrade package".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
