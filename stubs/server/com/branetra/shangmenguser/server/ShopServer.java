/*
 * Stand-in of the app's backend (not the real server), for tests and the start command. It listens on a
 * free port of 127.0.0.1 and sets the system property "shop.server" to its address, to which the app's
 * HTTP client sends every request. It routes on the path after /consumer/app/, answers with the envelope
 * {"status":..,"message":..,"data":..}, serves placeholder images and uploaded files under /img/, and the
 * web pages that banners link to (core.json's "pages") under /page/.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class ShopServer {
    private static final String PREFIX = "/consumer/app/";
    /** The areas of the API, each a class of this package; an area not yet written is passed over. */
    private static final String[] AREAS = {
        "CoreApi", "AccountApi", "ShopApi", "CheckoutApi", "OrderApi", "WaterApi", "SelfApi", "ShowApi",
        "FindApi", "MoneyApi", "MsgApi",
    };
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static HttpServer server;
    private static String address;
    private static volatile State state;
    private static volatile Router router;

    private ShopServer() {
    }

    /** Starts the stand-in once (later calls reuse it) and points the app at it; returns its address. */
    public static synchronized String start() {
        if (server == null) {
            try {
                reset();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", ShopServer::serve);
                server.start();
                address = "http://127.0.0.1:" + server.getAddress().getPort();
                log("listening on " + address);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("shop.server", address);
        return address;
    }

    /** Reloads the seed data and the areas: every change made since is forgotten. */
    public static synchronized void reset() {
        try {
            State fresh = new State(new File(System.getProperty("shop.data", "stubs/server/data")));
            Router routes = new Router();
            for (String area : AREAS) {
                Class<?> cls;
                try {
                    cls = Class.forName(ShopServer.class.getPackage().getName() + "." + area);
                } catch (ClassNotFoundException notWritten) {
                    continue;
                }
                ((Api) cls.getDeclaredConstructor().newInstance()).register(routes, fresh);
            }
            state = fresh;
            router = routes;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The data the stand-in holds now (tests read and set it). */
    public static State state() {
        return state;
    }

    public static String address() {
        return address;
    }

    static void log(String line) {
        System.out.println("[backend stand-in] " + line);
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                String name = path.substring(5);
                byte[] file = state.upload(name);
                send(ex, 200, name.endsWith(".jpg") ? "image/jpeg" : "image/png", file != null ? file : png(name));
                return;
            }
            JsonElement page = path.startsWith("/page/") ? state.value("pages").getAsJsonObject().get(path.substring(6)) : null;
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            Req req = new Req(path.substring(PREFIX.length()), ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body, state);
            JsonObject envelope = answer(req);
            log(path + " " + req.params() + " -> " + envelope.get("status") + " " + envelope.get("message"));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            log("failed: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JsonObject answer(Req req) {
        JsonObject envelope = new JsonObject();
        Router.Handler handler = router.get(req.path);
        if (handler == null) {
            envelope.addProperty("status", 0);
            envelope.addProperty("message", "no such path: " + req.path);
            envelope.addProperty("data", "");
            return envelope;
        }
        int status = 1;
        String message = "操作成功";
        Object data;
        try {
            synchronized (state) {
                data = handler.handle(req);
            }
            if (data instanceof Reply) {
                status = ((Reply) data).status;
                message = ((Reply) data).message;
                data = ((Reply) data).data;
            }
        } catch (Req.Fail f) {
            status = f.status;
            message = f.getMessage();
            data = "";
        }
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", absolute(data == null ? new JsonPrimitive("") : GSON.toJsonTree(data)));
        return envelope;
    }

    /** A copy of the answer in which every text that starts with "/img/" or "/page/" names this server's address. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                copy.add(m.getKey(), absolute(m.getValue()));
            }
            return copy;
        }
        if (e.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                copy.add(absolute(item));
            }
            return copy;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("/(img|page)/.*")) {
            return new JsonPrimitive(address + e.getAsString());
        }
        return e;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A 64x64 placeholder picture in one colour, taken from the name, so that pictures tell apart. */
    static byte[] png(String name) {
        int rgb = 0x404040 | (name.hashCode() & 0xBFBFBF);
        int size = 64;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buf = new byte[raw.length];
        byte[] idat = java.util.Arrays.copyOf(buf, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.writeBytes("PNG\r\n\u001a\n".getBytes(StandardCharsets.ISO_8859_1));
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
