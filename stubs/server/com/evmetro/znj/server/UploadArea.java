/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Uploads: Api.uploadImage and FMService.uploadRecord (common/upload: parts fileName,
 * type, width, height, [imgLength] and the file "Filedata") keep the file and answer its
 * attachment id {"aid"}; posts and comments name their images and recordings by these ids
 * (bcImgIds "12_34"). Type 6 (head/wall) also puts the photo on the user's photo wall.
 * Api.uploadAvatar (common/uploadHeadPic) makes the file the user's avatar and answers
 * {"member_avatar": url}. Every kept file is served back at /upload/&lt;aid&gt;/&lt;file name&gt;.
 * <p>
 * Also the server's own media: "/static/c/&lt;name&gt;.png" pictures drawn on request (the colour
 * follows the name) and "/static/c/&lt;name&gt;.wav" short tones (radio live streams, replays,
 * voice comments of the seed), registered for every such path the community seed names.
 */
final class UploadArea implements Area {

    /** Upload type of the head image / photo wall. */
    static final int TYPE_WALL = 6;
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");
    private static final Pattern MEDIA = Pattern.compile("/static/c/[A-Za-z0-9_\\-]+\\.(png|wav|m3u8)");

    private StandInServer server;
    private final Map<Integer, Attachment> attachments = new LinkedHashMap<>();
    private int nextAid = 5001;

    /** One kept file. */
    static final class Attachment {
        final int aid;
        final int uid;
        final int type;
        final String fileName;
        final String contentType;
        final byte[] bytes;
        final int width;
        final int height;
        /** The size a recording was sent with (imgLength, its file length in bytes), 0 for pictures. */
        final int length;
        final String url;

        Attachment(int aid, int uid, int type, String fileName, String contentType, byte[] bytes,
                   int width, int height, int length) {
            this.aid = aid;
            this.uid = uid;
            this.type = type;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
            this.width = width;
            this.height = height;
            this.length = length;
            this.url = "/upload/" + aid + "/" + fileName;
        }
    }

    static UploadArea of(ServerState state) {
        return Parts.get(state, UploadArea.class);
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        Parts.put(server.state(), this);
        server.route(StandInServer.SITE + "common/upload", call -> {
            ServerState.User user = call.requireUser();
            Attachment a = keep(call, user, false);
            JsonObject data = new JsonObject();
            data.addProperty("aid", a.aid);
            return Reply.ok(data);
        });
        server.route(StandInServer.SITE + "common/uploadHeadPic", call -> {
            ServerState.User user = call.requireUser();
            Attachment a = keep(call, user, true);
            String url = Parts.abs(call, a.url);
            synchronized (user) {
                user.profile.addProperty("headImg", url);
            }
            JsonObject data = new JsonObject();
            data.addProperty("member_avatar", url);
            return Reply.ok(data);
        });
        registerSeedMedia(server);
    }

    /**
     * The attachments of an id list as the app sends it ("12_34"; "-1" or null for none), checking
     * that each exists.
     *
     * @throws Reply.Refusal naming the first unknown id
     */
    synchronized List<Attachment> resolve(String ids) throws Reply.Refusal {
        List<Attachment> result = new ArrayList<>();
        for (int aid : Parts.ids(ids)) {
            Attachment a = attachments.get(aid);
            if (a == null) {
                throw new Reply.Refusal(Reply.BAD_REQUEST, "附件不存在: " + aid);
            }
            result.add(a);
        }
        return result;
    }

    private Attachment keep(Call call, ServerState.User user, boolean avatar) throws Reply.Refusal {
        Map<String, Part> parts = multipart(call);
        Part file = parts.get("Filedata");
        if (file == null || file.bytes.length == 0) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "没有上传文件");
        }
        String fileName = text(parts, "fileName");
        if (fileName.isEmpty()) {
            fileName = file.fileName == null || file.fileName.isEmpty() ? "file" : file.fileName;
        }
        fileName = fileName.replaceAll("[^A-Za-z0-9._\\-]", "_");
        int type = avatar ? TYPE_WALL : Parts.toInt(text(parts, "type"), 0);
        Attachment a;
        synchronized (this) {
            a = new Attachment(nextAid++, user.uid, type, fileName, contentType(file, fileName), file.bytes,
                    Parts.toInt(text(parts, "width"), 0), Parts.toInt(text(parts, "height"), 0),
                    Parts.toInt(text(parts, "imgLength"), 0));
            attachments.put(a.aid, a);
        }
        final Attachment kept = a;
        server.route(a.url, c -> new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", kept.contentType)
                .setBody(new Buffer().write(kept.bytes)));
        if (!avatar && type == TYPE_WALL) {
            Parts.get(call.state(), ProfileArea.class).addWallPhoto(user.uid, Parts.abs(call, a.url));
        }
        return a;
    }

    private static String contentType(Part file, String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".amr") || name.endsWith(".mp3") || name.endsWith(".wav") || name.endsWith(".aac")) {
            return "audio/" + name.substring(name.lastIndexOf('.') + 1);
        }
        return file.contentType == null || file.contentType.startsWith("multipart") ? "application/octet-stream"
                : file.contentType;
    }

    private static String text(Map<String, Part> parts, String name) {
        Part part = parts.get(name);
        return part == null ? "" : new String(part.bytes, StandardCharsets.UTF_8).trim();
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String fileName;
        String contentType;
        byte[] bytes;
    }

    /**
     * The parts of the request's multipart/form-data body by name.
     *
     * @throws Reply.Refusal when the body is not multipart
     */
    private static Map<String, Part> multipart(Call call) throws Reply.Refusal {
        String contentType = call.request().getHeader("Content-Type");
        Matcher m = contentType == null ? null : BOUNDARY.matcher(contentType);
        if (m == null || !contentType.startsWith("multipart/") || !m.find()) {
            throw new Reply.Refusal(Reply.BAD_REQUEST, "需要 multipart/form-data");
        }
        byte[] body = call.request().getBody().clone().readByteArray();
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headerStart = start + delimiter.length;
            if (headerStart + 1 < body.length && body[headerStart] == '-' && body[headerStart + 1] == '-') {
                break;
            }
            headerStart += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = next - 2; // CRLF before the next delimiter
            Part part = new Part();
            String name = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher d = DISPOSITION.matcher(line);
                    if (d.find()) {
                        name = d.group(1);
                        part.fileName = d.group(2);
                    }
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.bytes = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.bytes, 0, part.bytes.length);
            if (name != null) {
                parts.put(name, part);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- the server's own media

    /** Registers a route for every "/static/c/..." path the seed mentions. */
    private static void registerSeedMedia(StandInServer server) {
        StringBuilder seed = new StringBuilder();
        for (String key : Parts.SEED_KEYS) {
            seed.append(Parts.seedArray(server.state(), key)).append('\n');
        }
        Matcher m = MEDIA.matcher(seed);
        java.util.Set<String> paths = new java.util.TreeSet<>();
        while (m.find()) {
            paths.add(m.group());
        }
        for (String path : paths) {
            server.route(path, call -> media(call, path));
        }
    }

    private static MockResponse media(Call call, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
        if (path.endsWith(".png")) {
            return png(name);
        }
        if (path.endsWith(".m3u8")) {
            // A live stream: a playlist that keeps naming the same short segment.
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:"
                    + (Parts.now() / 2) + "\n#EXTINF:2.0,\n" + call.server().url() + "static/c/" + name + ".wav\n";
            return new MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "audio/wav")
                .setBody(new Buffer().write(wav(name)));
    }

    private static MockResponse png(String name) throws IOException {
        int hash = name.hashCode();
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x40 + (hash & 0x7F), 0x40 + ((hash >> 8) & 0x7F), 0x40 + ((hash >> 16) & 0x7F)));
        g.fillRect(0, 0, 320, 240);
        g.setColor(Color.WHITE);
        g.drawString(name, 16, 128);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(out.toByteArray()));
    }

    /** Two seconds of a 16-bit mono 8 kHz tone whose pitch follows the name. */
    static byte[] wav(String name) {
        int rate = 8000;
        int samples = rate * 2;
        double pitch = 330 + Math.abs(name.hashCode() % 300);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate * 2);
        writeShort(out, 2);
        writeShort(out, 16);
        writeAscii(out, "data");
        writeInt(out, samples * 2);
        for (int i = 0; i < samples; i++) {
            writeShort(out, (int) (Math.sin(2 * Math.PI * pitch * i / rate) * 8000));
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }
}
