/*
 * Stand-in of the app's backend: its data, in memory. Seeded from stubs/server/data/*.json, where each
 * top-level key is a collection (a JSON array of objects with an "id") or a plain value; every area reads
 * and changes the collections by name. Also the sessions, issued codes (captcha, SMS) and uploaded files.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

public final class State {
    private final JsonObject data = new JsonObject();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    State(File dataDir) throws IOException {
        File[] seeds = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (seeds == null) {
            throw new IOException("no seed data in " + dataDir.getAbsolutePath());
        }
        for (File seed : seeds) {
            JsonObject part = JsonParser.parseString(
                    new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                if (data.has(e.getKey())) {
                    throw new IllegalStateException(seed.getName() + " seeds " + e.getKey() + " again");
                }
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    /** The named collection; created empty when no seed holds it. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A seeded plain value (an object, text or number) by its key, or null. */
    public synchronized JsonElement value(String name) {
        return data.get(name);
    }

    /** The objects of a collection that match. */
    public synchronized List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(name)) {
            if (test.test(e.getAsJsonObject())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The object of the collection whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && !o.get(field).isJsonObject()
                    && !o.get(field).isJsonArray() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Like find by "id", but a missing object fails the request with the message. */
    public JsonObject get(String name, String id, String message) {
        JsonObject o = id == null ? null : find(name, "id", id);
        if (o == null) {
            throw Req.fail(message);
        }
        return o;
    }

    /** Adds the object with the next free numeric id of the collection and returns it. */
    public synchronized JsonObject insert(String name, JsonObject o) {
        long max = 0;
        for (JsonElement e : list(name)) {
            try {
                max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
            } catch (RuntimeException notNumeric) {
                // ids of other forms don't take part
            }
        }
        o.addProperty("id", String.valueOf(max + 1));
        list(name).add(o);
        return o;
    }

    public synchronized boolean remove(String name, JsonObject o) {
        return list(name).remove(o);
    }

    /** Page n (1-based) of size items. */
    public static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---- sessions

    /** Starts a session for the user and returns its id. */
    public synchronized String login(JsonObject user) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, user.get("id").getAsString());
        return id;
    }

    public synchronized JsonObject userOfSession(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null ? null : find("users", "id", userId);
    }

    // ---- captcha and SMS codes

    /** Issues a code of the given length for the key (e.g. "sms:138..."), writes it to the log. */
    public synchronized String issueCode(String key, int length) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(key, code.toString());
        ShopServer.log("code for " + key + ": " + code);
        return code.toString();
    }

    /** True when the code is the one issued for the key. */
    public synchronized boolean checkCode(String key, String code) {
        return code != null && code.equals(codes.get(key));
    }

    /** The code last issued for the key (the stand-in's log shows it too). */
    public synchronized String issuedCode(String key) {
        return codes.get(key);
    }

    // ---- uploaded files

    /** Keeps an uploaded file and returns its address on the stand-in ("/img/up-N.ext"). */
    public synchronized String store(Req.Upload upload) {
        String name = "up-" + (uploads.size() + 1) + extension(upload.fileName);
        uploads.put(name, upload.bytes);
        return "/img/" + name;
    }

    synchronized byte[] upload(String name) {
        return uploads.get(name);
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".png" : fileName.substring(dot);
    }
}
