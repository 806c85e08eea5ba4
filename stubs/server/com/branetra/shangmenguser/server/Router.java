/* Stand-in of the app's backend: maps a path such as "user/getInfo" to its handler. */
package com.branetra.shangmenguser.server;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    /** Answers one request: returns the envelope's data (or a Reply), or throws Req.Fail. */
    public interface Handler {
        Object handle(Req req);
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void on(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("two areas answer " + path);
        }
    }

    Handler get(String path) {
        return routes.get(path);
    }
}
