/*
 * Stand-in of the app's backend (not the real server): the Msg area. Each user's messages by type (1 system,
 * 2 order), one message (marks it read, so Core's user/getMsgStatus stops counting it), deleting one; and the
 * common description pages that WebAty shows; the government pages (Government/*). Seed data: data/msg.json.
 *
 * "messages" {id, user_id, type, title, content, addtime, is_read "0"/"1", html (1 = the content is an HTML
 * page, MsgWebAty shows it), push_type and relation_id (an order message names its order as a push does:
 * 3 order, 4 after-sale, 6 water order, 8 self-run order, 9 self-run after-sale)}; "descriptions" {page: HTML}.
 * "governments" {id, name, logo, address, tel, latitude, longitude, read_number, pic [], branch [{title, mobile}]},
 * their services "gov_services" {id, government_id, title, addtime, name, address, content (HTML), tel, latitude,
 * longitude} and districts "gov_districts" {id, government_id, district_name, address [{type, address [{title,
 * tel, address, lat, lng}]}]}; a service is collected through user/saveCollection with type 4 (ShopApi).
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.List;

public final class MsgApi implements Api {

    @Override
    public void register(Router router, State state) {
        router.on("message/getMsgList", MsgApi::list);
        router.on("message/getInfo", MsgApi::info);
        router.on("message/rmMsg", MsgApi::remove);
        router.on("Government/getList", MsgApi::governments);
        router.on("Government/getInfo", MsgApi::government);
        router.on("Government/getDeclareList", req -> ofGovernment(req, "gov_services"));
        router.on("Government/getDistrictList", req -> ofGovernment(req, "gov_districts"));
        router.on("Government/getDeclareInfo", MsgApi::service);
        for (String page : new String[] {"getBonusDesc", "getBucketDesc", "getFeeDesc", "getCouponDesc", "getIntegralDesc"}) {
            router.on("common/" + page, req -> {
                JsonObject pages = req.state.value("descriptions").getAsJsonObject();
                return pages.get(page).getAsString();
            });
        }
    }

    /** The user's messages of one type, newest first, ten a page. */
    static Object list(Req req) {
        String user = CoreApi.text(req.requireUser(), "id");
        String type = req.param("type", "1");
        List<JsonObject> found = req.state.where("messages", m -> user.equals(CoreApi.text(m, "user_id"))
                && type.equals(CoreApi.text(m, "type")));
        found.sort((a, b) -> CoreApi.text(b, "addtime").compareTo(CoreApi.text(a, "addtime")));
        return State.page(found, req.page(), 10);
    }

    /** One message of the user, now read: an HTML page, or {title, content, addtime}. */
    static Object info(Req req) {
        JsonObject m = mine(req);
        m.addProperty("is_read", "1");
        if ("1".equals(CoreApi.text(m, "html"))) {
            return CoreApi.text(m, "content");
        }
        JsonObject data = new JsonObject();
        for (String f : new String[] {"id", "title", "content", "addtime"}) {
            data.add(f, m.get(f));
        }
        return data;
    }

    static Object remove(Req req) {
        req.state.remove("messages", mine(req));
        return Reply.ok("删除成功", new JsonArray());
    }

    /** Government bodies whose name or address holds the keyword, ten a page, under the banner. */
    static Object governments(Req req) {
        String key = req.param("keyword", "");
        JsonObject data = new JsonObject();
        data.add("imgs", req.state.value("government_banner"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(req.state.where("governments", g -> CoreApi.text(g, "name").contains(key)
                || CoreApi.text(g, "address").contains(key)), req.page(), 10)) {
            JsonObject row = new JsonObject();
            for (String f : new String[] {"id", "name", "logo", "address", "read_number", "tel"}) {
                row.add(f, e.getAsJsonObject().get(f));
            }
            rows.add(row);
        }
        data.add("list", rows);
        return data;
    }

    /** One body (counted as read once more): pictures, address, place, phone and its branches' phones. */
    static Object government(Req req) {
        JsonObject g = req.state.get("governments", req.need("government_id", "信息异常"), "信息不存在");
        g.addProperty("read_number", String.valueOf(Integer.parseInt(CoreApi.text(g, "read_number")) + 1));
        JsonObject data = new JsonObject();
        for (String f : new String[] {"pic", "address", "latitude", "longitude", "tel", "branch"}) {
            data.add(f, g.get(f));
        }
        return data;
    }

    /** A body's services or districts, ten a page. */
    static Object ofGovernment(Req req, String collection) {
        String id = req.need("government_id", "信息异常");
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(req.state.where(collection, o -> id.equals(CoreApi.text(o, "government_id"))), req.page(), 10)) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            row.remove("content");
            if (row.has("address") && row.get("address").isJsonPrimitive()) {
                row.remove("address"); // a service's own address is for its detail; the list's "address" is a district's offices
            }
            rows.add(row);
        }
        return rows;
    }

    /** One service of the body, and whether the user has collected it. */
    static Object service(Req req) {
        JsonObject s = req.state.get("gov_services", req.need("branch_id", "信息异常"), "信息不存在");
        if (!CoreApi.text(s, "government_id").equals(req.param("government_id", ""))) {
            throw Req.fail("信息不存在");
        }
        JsonObject user = req.user();
        JsonObject data = new JsonObject();
        for (String f : new String[] {"name", "address", "content", "tel", "latitude", "longitude"}) {
            data.add(f, s.get(f));
        }
        data.addProperty("is_collection", user != null && !req.state.where("collections", c -> CoreApi.text(user, "id")
                .equals(CoreApi.text(c, "user_id")) && CoreApi.text(s, "id").equals(CoreApi.text(c, "relation_id"))
                && "4".equals(CoreApi.text(c, "type"))).isEmpty() ? 2 : 1);
        return data;
    }

    /** An order screen opened from a message sends its message_id: that message is read from then on. */
    static void read(Req req) {
        JsonObject user = req.user();
        JsonObject m = req.state.find("messages", "id", req.param("message_id", ""));
        if (user != null && m != null && CoreApi.text(user, "id").equals(CoreApi.text(m, "user_id"))) {
            m.addProperty("is_read", "1");
        }
    }

    private static JsonObject mine(Req req) {
        String user = CoreApi.text(req.requireUser(), "id");
        JsonObject m = req.state.get("messages", req.need("message_id", "消息不存在"), "消息不存在");
        if (!user.equals(CoreApi.text(m, "user_id"))) {
            throw Req.fail("消息不存在");
        }
        return m;
    }
}
