/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.evmetro.znj.util.Constants;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * What the app asks at launch: ad slots (gdmmAd, the launch ad among them), the
 * version check, the region dictionary with its last-modified time, and the sensitive words
 * added since a given id. Data from the seed: "ads", "upgrade", "regions", "regionLastModified",
 * "sensitiveWords". Ad images given as a server path ("/static/...") are answered with that
 * server's URL, and the server draws them.
 * <p>
 * What the operators change at run time (tests reach it through {@link #of}): the ads of a slot
 * ({@link #setAds}) and the published version ({@link #setVersion}); {@link #reset} goes back to
 * the seed.
 */
public final class LaunchArea implements Area {

    static final String STATIC = "/static/";
    /** The device type the app asks the version of (LoadIntentService). */
    static final String ANDROID = "70";

    /** Slots ("MODULE/CODE") whose ads were replaced, with their ads. */
    private final Map<String, JsonArray> changedSlots = new HashMap<>();
    /** Published versions by device type that replace the seed's. */
    private final Map<String, JsonObject> changedVersions = new HashMap<>();
    private ServerState state;

    /** The launch area of the server. */
    public static LaunchArea of(StandInServer server) {
        return Parts.get(server.state(), LaunchArea.class);
    }

    /**
     * Replaces the ads of the slot with the given JSON array of ads (the seed's "ads" entries'
     * shape); "[]" leaves the slot empty.
     */
    public synchronized void setAds(String module, String code, String adsJson) {
        changedSlots.put(module + "/" + code, JsonParser.parseString(adsJson).getAsJsonArray());
    }

    /**
     * Publishes a version for Android: its versionCode, name, update type (bit 1: forced) and
     * description; the APK is the one the seed's version names.
     */
    public synchronized void setVersion(int versionCode, String versionName, int updateType, String desc) {
        JsonObject info = seedVersion(ANDROID);
        info = info == null ? new JsonObject() : info;
        info.addProperty("version", versionCode);
        info.addProperty("version_name", versionName);
        info.addProperty("update_type", updateType);
        info.addProperty("desc", desc);
        changedVersions.put(ANDROID, info);
    }

    /** Back to the seed's ads and versions. */
    public synchronized void reset() {
        changedSlots.clear();
        changedVersions.clear();
    }

    private JsonObject seedVersion(String deviceType) {
        JsonElement upgrade = state.seed("upgrade");
        JsonElement info = upgrade == null ? null : upgrade.getAsJsonObject().get(deviceType);
        return info == null ? null : info.getAsJsonObject();
    }

    private synchronized JsonObject version(String deviceType) {
        JsonObject changed = changedVersions.get(deviceType);
        return changed != null ? changed.deepCopy() : seedVersion(deviceType);
    }

    private synchronized JsonArray changedSlot(String module, String code) {
        JsonArray changed = changedSlots.get(module + "/" + code);
        return changed == null ? null : changed.deepCopy();
    }

    @Override
    public void register(final StandInServer server) {
        state = server.state();
        Parts.put(state, this);
        server.gdmm("list", "gdmmAd", null, new Handler() {
            @Override
            public MockResponse handle(Call call) {
                return Reply.ok(ads(call, changedSlot(call.param("module"), call.param("code"))));
            }
        });
        server.route(StandInServer.pathOf(Constants.Url.UPGRADE), new Handler() {
            @Override
            public MockResponse handle(Call call) throws Exception {
                JsonObject info = version(call.requireParam("device_type"));
                // No version for this device: success without data, as the app expects.
                return info == null ? Reply.ok() : Reply.ok(info);
            }
        });
        server.gdmm("list", "gdmmRegion", null, new Handler() {
            @Override
            public MockResponse handle(Call call) {
                return Reply.ok(call.state().seed("regions"));
            }
        });
        server.gdmm("invoke", "gdmmRegion", "lastModifyTime", new Handler() {
            @Override
            public MockResponse handle(Call call) {
                // The app reads the dictionary's time from the envelope's serverTime.
                JsonObject body = new JsonObject();
                body.addProperty("code", Reply.SUCCESS);
                body.addProperty("msg", "success");
                body.addProperty("data", call.state().seed("regionLastModified").getAsString());
                body.addProperty("serverTime", call.state().seed("regionLastModified").getAsLong());
                return Reply.json(body.toString());
            }
        });
        server.gdmm("invoke", "gdmmSpecialWord", "listByMaxId", new Handler() {
            @Override
            public MockResponse handle(Call call) {
                return Reply.ok(wordsAfter(call.state(), call.intParam("maxId", 0)));
            }
        });
        server.route(STATIC + "launch.png", new Handler() {
            @Override
            public MockResponse handle(Call call) throws IOException {
                return png(720, 1280, new Color(0xE5, 0x2F, 0x17));
            }
        });
        server.route(STATIC + "banner.png", new Handler() {
            @Override
            public MockResponse handle(Call call) throws IOException {
                return png(750, 380, new Color(0x3A, 0x7B, 0xD5));
            }
        });
    }

    /**
     * The ads of the slot named by module and code (and position, when the slot entry names one);
     * changed: the slot's ads set at run time, or null for the seed's.
     */
    private static JsonArray ads(Call call, JsonArray changed) {
        String module = call.param("module");
        String code = call.param("code");
        String position = call.param("position");
        String base = call.server().url();
        JsonArray result = new JsonArray();
        JsonElement slots = call.state().seed("ads");
        if (changed != null) {
            JsonObject slot = new JsonObject();
            slot.addProperty("module", module);
            slot.addProperty("code", code);
            slot.add("ads", changed);
            slots = new JsonArray();
            slots.getAsJsonArray().add(slot);
        }
        if (slots == null) {
            return result;
        }
        for (JsonElement e : slots.getAsJsonArray()) {
            JsonObject slot = e.getAsJsonObject();
            if (!slot.get("module").getAsString().equals(module) || !slot.get("code").getAsString().equals(code)) {
                continue;
            }
            if (slot.has("position") && position != null && !position.isEmpty()
                    && !slot.get("position").getAsString().equals(position)) {
                continue;
            }
            for (JsonElement ad : slot.getAsJsonArray("ads")) {
                JsonObject copy = ad.getAsJsonObject();
                if (copy.has("imgUrl") && copy.get("imgUrl").getAsString().startsWith("/")) {
                    copy.addProperty("imgUrl", base + copy.get("imgUrl").getAsString().substring(1));
                }
                result.add(copy);
            }
        }
        return result;
    }

    /**
     * {"names": "w1,w2", "maxId": highest id} of the words with an id above maxId; no words give
     * empty names and the maxId sent.
     */
    private static JsonObject wordsAfter(ServerState state, int maxId) {
        StringBuilder names = new StringBuilder();
        int highest = maxId;
        JsonElement words = state.seed("sensitiveWords");
        if (words != null) {
            for (JsonElement e : words.getAsJsonArray()) {
                JsonObject word = e.getAsJsonObject();
                int id = word.get("id").getAsInt();
                if (id > maxId) {
                    if (names.length() > 0) {
                        names.append(',');
                    }
                    names.append(word.get("name").getAsString());
                    highest = Math.max(highest, id);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("names", names.toString());
        result.addProperty("maxId", highest);
        return result;
    }

    private static MockResponse png(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.fillOval(width / 4, height / 2 - width / 4, width / 2, width / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(out.toByteArray()));
    }
}
