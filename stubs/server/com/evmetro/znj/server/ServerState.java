/*
 * Part of the stand-in for the app's backend (test scope, stubs/server): an okhttp MockWebServer
 * that answers the site API, the user centre and the upgrade host in memory. See StandInServer.
 */
package com.evmetro.znj.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The stand-in server's data: the seed (seed.json and the seed-*.json next to this class, read
 * again for every new server) and what requests change in memory: users, sessions and SMS codes. Areas keep further
 * state of their own. All methods are synchronized: requests arrive on the server's threads.
 */
public final class ServerState {

    public static final String SEED = "com/evmetro/znj/server/seed.json";
    public static final String SESSION_COOKIE = "ZNJSESSIONID";

    private final JsonObject seed;
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Set<String> revoked = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUid = 10000;

    ServerState() {
        seed = loadSeed();
        JsonArray users = seed.has("users") ? seed.getAsJsonArray("users") : new JsonArray();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            int uid = u.get("uid").getAsInt();
            String phone = u.get("phone").getAsString();
            String password = u.remove("password").getAsString();
            JsonElement payPassword = u.remove("payPassword");
            User user = new User(uid, phone, password, u);
            if (payPassword != null) {
                user.setPayPassword(payPassword.getAsString());
            }
            usersByPhone.put(phone, user);
            nextUid = Math.max(nextUid, uid + 1);
        }
    }

    /**
     * seed.json, joined with every "seed-*.json" next to it (one per part of the app, read in name
     * order): arrays under the same key are concatenated, other keys must not repeat.
     */
    private static JsonObject loadSeed() {
        JsonObject seed = readSeed(SEED);
        String dir = SEED.substring(0, SEED.lastIndexOf('/') + 1);
        for (String name : extraSeeds(dir)) {
            for (Map.Entry<String, JsonElement> entry : readSeed(dir + name).entrySet()) {
                JsonElement mine = seed.get(entry.getKey());
                if (mine == null) {
                    seed.add(entry.getKey(), entry.getValue());
                } else if (mine.isJsonArray() && entry.getValue().isJsonArray()) {
                    mine.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else {
                    throw new IllegalStateException(name + " repeats the seed key " + entry.getKey());
                }
            }
        }
        return seed;
    }

    private static JsonObject readSeed(String resource) {
        InputStream in = ServerState.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException(resource + " is not on the test class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The names of the "seed-*.json" files in the seed's folder (a directory or a jar), sorted. */
    private static List<String> extraSeeds(String dir) {
        List<String> names = new ArrayList<>();
        URL url = ServerState.class.getClassLoader().getResource(SEED);
        try {
            if (url != null && "file".equals(url.getProtocol())) {
                File[] files = new File(url.toURI()).getParentFile().listFiles();
                for (File file : files == null ? new File[0] : files) {
                    names.add(file.getName());
                }
            } else if (url != null && "jar".equals(url.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        String path = entry.getName();
                        if (path.startsWith(dir) && path.indexOf('/', dir.length()) < 0) {
                            names.add(path.substring(dir.length()));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        List<String> seeds = new ArrayList<>();
        for (String name : names) {
            if (name.startsWith("seed-") && name.endsWith(".json")) {
                seeds.add(name);
            }
        }
        Collections.sort(seeds);
        return seeds;
    }

    /** A copy of one top-level entry of the seed (areas read their seed data with it). */
    public synchronized JsonElement seed(String key) {
        JsonElement value = seed.get(key);
        return value == null ? null : value.deepCopy();
    }

    /**
     * Replaces one top-level entry of the seed (for tests: the site's operator changing what the
     * server serves from then on, e.g. a new set of ads).
     */
    public synchronized void putSeed(String key, JsonElement value) {
        seed.add(key, value.deepCopy());
    }

    // ---------------------------------------------------------------- users

    public synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    public synchronized User userByUid(int uid) {
        for (User user : usersByPhone.values()) {
            if (user.uid == uid) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(usersByPhone.values());
    }

    /**
     * Adds a user with the given profile fields (uid and phone are set here).
     */
    public synchronized User addUser(String phone, String password, JsonObject profile) {
        if (usersByPhone.containsKey(phone)) {
            throw new IllegalStateException(phone + " is already registered");
        }
        User user = new User(nextUid++, phone, password, profile);
        usersByPhone.put(phone, user);
        return user;
    }

    // ---------------------------------------------------------------- sessions

    /** Opens a session for the user and returns its cookie value. */
    public synchronized String openSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.uid);
        return token;
    }

    public synchronized void closeSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    public synchronized User sessionUser(String token) {
        Integer uid = token == null ? null : sessions.get(token);
        return uid == null ? null : userByUid(uid);
    }

    /** Ends every session of the user as a timeout does: later requests with them get 9001. */
    public synchronized void expireSessions(int uid) {
        sessions.values().removeIf(owner -> owner == uid);
    }

    /**
     * Ends every session of the user because its password changed: later requests with them are
     * refused with 2014 (log in again), see Call.requireUser.
     */
    public synchronized void revokeSessions(int uid) {
        revokeSessions(uid, null);
    }

    /** As revokeSessions(uid), but the session keep (the one that changed the password) stays. */
    public synchronized void revokeSessions(int uid, String keep) {
        for (Iterator<Map.Entry<String, Integer>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> session = it.next();
            if (session.getValue() == uid && !session.getKey().equals(keep)) {
                revoked.add(session.getKey());
                it.remove();
            }
        }
    }

    /** Whether the session was ended by revokeSessions. */
    public synchronized boolean isRevoked(String token) {
        return token != null && revoked.contains(token);
    }

    // ---------------------------------------------------------------- SMS codes

    /** Issues a new random six-digit code to the phone (the last one issued is the valid one). */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The code last issued to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized boolean checkSmsCode(String phone, String code) {
        String issued = smsCodes.get(phone);
        return issued != null && issued.equals(code);
    }

    /** Checks the code and, when it is right, uses it up. */
    public synchronized boolean consumeSmsCode(String phone, String code) {
        if (checkSmsCode(phone, code)) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /**
     * A user account: uid, phone, password, payment password ("payPassword" in the seed), and the
     * profile fields the user info query returns (areas may change them, e.g. the nickname).
     */
    public static final class User {
        public final int uid;
        public final String phone;
        private String password;
        private String payPassword;
        public final JsonObject profile;

        User(int uid, String phone, String password, JsonObject profile) {
            this.uid = uid;
            this.phone = phone;
            this.password = password;
            this.profile = profile == null ? new JsonObject() : profile;
            this.profile.addProperty("uid", uid);
            this.profile.addProperty("phone", phone);
        }

        public synchronized boolean passwordMatches(String candidate) {
            return password != null && password.equals(candidate);
        }

        public synchronized void setPassword(String password) {
            this.password = password;
        }

        /** Whether the user has set a payment password. */
        public synchronized boolean hasPayPassword() {
            return payPassword != null;
        }

        public synchronized boolean payPasswordMatches(String candidate) {
            return payPassword != null && payPassword.equals(candidate);
        }

        /** Sets the payment password (null clears it) and the profile's hasSetPaypassword. */
        public synchronized void setPayPassword(String payPassword) {
            this.payPassword = payPassword;
            profile.addProperty("hasSetPaypassword", payPassword == null ? 0 : 1);
        }
    }
}
