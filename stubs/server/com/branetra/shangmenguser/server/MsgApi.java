/*
 * Stand-in of the app's backend (not the real server): the Msg area. Each user's messages by type (1 system,
 * 2 order), one message (marks it read, so Core's user/getMsgStatus stops counting it), deleting one; and the
 * common description pages that WebAty shows. Seed data: data/msg.json.
 *
 * "messages" {id, user_id, type, title, content, addtime, is_read "0"/"1", html (1 = the content is an HTML
 * page, MsgWebAty shows it), push_type and relation_id (an order message names its order as a push does:
 * 3 order, 4 after-sale, 6 water order, 8 self-run order, 9 self-run after-sale)}; "descriptions" {page: HTML}.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

public final class MsgApi implements Api {

    @Override
    public void register(Router router, State state) {
        router.on("message/getMsgList", MsgApi::list);
        router.on("message/getInfo", MsgApi::info);
        router.on("message/rmMsg", MsgApi::remove);
        for (String page : new String[] {"getBonusDesc", "getBucketDesc", "getFeeDesc", "getCouponDesc", "getIntegralDesc",
                "getRechargeDesc", "getWithdrawDesc", "helpUs", "aboutUs"}) {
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

    private static JsonObject mine(Req req) {
        String user = CoreApi.text(req.requireUser(), "id");
        JsonObject m = req.state.get("messages", req.need("message_id", "消息不存在"), "消息不存在");
        if (!user.equals(CoreApi.text(m, "user_id"))) {
            throw Req.fail("消息不存在");
        }
        return m;
    }
}
