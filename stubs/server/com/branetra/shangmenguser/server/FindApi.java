/*
 * Stand-in of the app's backend (not the real server): the Find area. "Find" (便民服务) posts by category
 * with their attributes, likes, comments and reports; the circle (聊天下) posts with praises and comments;
 * each user's page of both (find/upload, the image upload, is answered by the Order area). Seed data: data/find.json.
 *
 * Collections: find_categories {id, cat_name, name, attr_cate_id}, find_attributes {id,
 * attribute_category_id, attr_name, prefixes, suffix, attr_input_type}, finds {id, consumer_id,
 * category_id, title, content, addtime, read_number, mobile, address, address_name, region, longitude,
 * latitude, pic [url], attr [{id, attr_value}]}, find_comments {id, find_id, user_id, parent_id, content,
 * addtime}, find_approvals {id, find_id, user_id}, find_reports {id, find_id, user_id, content, addtime},
 * circles {id, consumer_id, type, content, addtime, address, browse_number, image [url], video, coverUrl},
 * circle_comments {id, fid, user_id, parent_id, content, addtime}, circle_praises {id, fid, user_id}.
 * A find's collection state is read from the Shop area's collections {user_id, relation_id, type 2}.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class FindApi implements Api {
    private static final int PAGE = 10;

    @Override
    public void register(Router router, State state) {
        router.on("find/getFindCategory", q -> q.state.list("find_categories"));
        router.on("find/appAttribute", FindApi::attributes);
        router.on("find/getFindList", FindApi::findList);
        router.on("find/getFindInfo", FindApi::findInfo);
        router.on("find/findApproval", q -> like(q, "finds", "find_id", "信息不存在", "find_approvals"));
        router.on("find/saveComment", q -> comment(q, "finds", "find_id", "信息不存在", "find_comments"));
        router.on("find/getCommentList", FindApi::comments);
        router.on("find/getMyFindList", q -> userFinds(q, q.requireUser()));
        router.on("find/getOthersFindList", q -> userFinds(q, q.state.get("users", q.param("id"), "用户不存在")));
        router.on("find/rmMyFind", FindApi::removeFind);
        router.on("find/saveFind", FindApi::saveFind);
        router.on("find/report", FindApi::report);
        router.on("friendsCircle/getFriendsCircleList", FindApi::circleList);
        router.on("friendsCircle/friendsCircleDetail", FindApi::circleDetail);
        router.on("friendsCircle/addFriendsCircle", FindApi::addCircle);
        router.on("friendsCircle/deleteFriendsCircle", FindApi::deleteCircle);
        router.on("friendsCircle/praise", q -> like(q, "circles", "fid", "动态不存在", "circle_praises"));
        router.on("friendsCircle/addComment", q -> comment(q, "circles", "fid", "动态不存在", "circle_comments"));
        router.on("friendsCircle/replyComment", q -> comment(q, "circles", "fid", "动态不存在", "circle_comments"));
        router.on("friendsCircle/myFriendsCircle", q -> userCircles(q, q.requireUser()));
        router.on("friendsCircle/index", q -> userCircles(q, q.state.get("users", q.param("id"), "用户不存在")));
    }

    // ---- find posts

    static Object attributes(Req q) {
        JsonArray out = new JsonArray();
        for (JsonObject a : q.state.where("find_attributes", a -> text(a, "attribute_category_id").equals(q.param("attr_cate_id")))) {
            JsonObject copy = a.deepCopy();
            copy.addProperty("attr_value", "");
            out.add(copy);
        }
        return out;
    }

    static Object findList(Req q) {
        String category = q.param("category_id", "");
        List<JsonObject> found = q.state.where("finds", f -> category.isEmpty() || category.equals(text(f, "category_id")));
        return summaries(q, State.page(newest(found), q.page(), PAGE));
    }

    static Object findInfo(Req q) {
        JsonObject f = q.state.get("finds", q.param("find_id"), "信息不存在");
        f.addProperty("read_number", f.get("read_number").getAsInt() + 1);
        JsonObject user = q.user();
        JsonObject d = summary(q, f);
        JsonObject owner = q.state.find("users", "id", text(f, "consumer_id"));
        d.addProperty("consumer_id", text(f, "consumer_id"));
        d.addProperty("name", text(d, "cat_name"));
        d.addProperty("_address", text(f, "address"));
        d.addProperty("region", text(f, "region"));
        d.addProperty("portrait", owner == null ? "" : text(owner, "portrait"));
        d.addProperty("desc", "共发布" + q.state.where("finds", o -> text(o, "consumer_id").equals(text(f, "consumer_id"))).size() + "条信息");
        d.addProperty("is_collection", user != null && !q.state.where("collections", c -> text(c, "user_id").equals(text(user, "id"))
                && text(c, "relation_id").equals(text(f, "id")) && text(c, "type").equals("2")).isEmpty() ? 2 : 1);
        d.addProperty("approval", likes(q, "find_approvals", "find_id", f).size());
        d.addProperty("is_approval", user != null && likes(q, "find_approvals", "find_id", f).stream().anyMatch(a -> text(a, "user_id").equals(text(user, "id"))) ? 2 : 1);
        List<JsonObject> related = newest(q.state.where("finds", o -> text(o, "category_id").equals(text(f, "category_id")) && o != f));
        d.add("relevance", summaries(q, related.subList(0, Math.min(3, related.size()))));
        List<JsonObject> comments = newest(q.state.where("find_comments", c -> text(c, "find_id").equals(text(f, "id"))));
        d.add("comment", findComments(q, comments.subList(0, Math.min(3, comments.size()))));
        return d;
    }

    /** Likes the item named by the key parameter, or takes the user's like back. */
    static Object like(Req q, String items, String key, String missing, String likes) {
        JsonObject user = q.requireUser();
        JsonObject item = q.state.get(items, q.param(key), missing);
        for (JsonObject a : likes(q, likes, key, item)) {
            if (text(a, "user_id").equals(text(user, "id"))) {
                q.state.remove(likes, a);
                return Reply.ok("已取消点赞", "");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty(key, text(item, "id"));
        a.addProperty("user_id", text(user, "id"));
        q.state.insert(likes, a);
        return Reply.ok("点赞成功", "");
    }

    /** A comment on the item named by the key parameter, or a reply to one of its comments (comment_id). */
    static Object comment(Req q, String items, String key, String missing, String comments) {
        JsonObject user = q.requireUser();
        JsonObject item = q.state.get(items, q.param(key), missing);
        String content = q.need("content", "请输入评论内容");
        String parent = q.param("comment_id", "");
        if (!parent.isEmpty()) {
            q.state.get(comments, parent, "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty(key, text(item, "id"));
        c.addProperty("user_id", text(user, "id"));
        c.addProperty("parent_id", parent);
        c.addProperty("content", content);
        c.addProperty("addtime", now());
        q.state.insert(comments, c);
        return Reply.ok("评论成功", "");
    }

    static Object comments(Req q) {
        q.state.get("finds", q.param("find_id"), "信息不存在");
        List<JsonObject> all = newest(q.state.where("find_comments", c -> text(c, "find_id").equals(q.param("find_id"))));
        return findComments(q, State.page(all, q.page(), PAGE));
    }

    static Object userFinds(Req q, JsonObject user) {
        JsonObject d = counts(q, user);
        d.add("list", summaries(q, State.page(newest(q.state.where("finds", f -> text(f, "consumer_id").equals(text(user, "id")))), q.page(), PAGE)));
        return d;
    }

    static Object removeFind(Req q) {
        JsonObject f = own(q, "finds", q.param("find_id"), "consumer_id");
        q.state.remove("finds", f);
        return Reply.ok("删除成功", "");
    }

    static Object saveFind(Req q) {
        JsonObject user = q.requireUser();
        String findId = q.param("find_id", "");
        JsonObject f = findId.isEmpty() ? new JsonObject() : own(q, "finds", findId, "consumer_id");
        JsonObject category = q.state.get("find_categories", q.param("category_id"), "请选择分类");
        f.addProperty("category_id", text(category, "id"));
        f.addProperty("title", q.need("title", "请输入标题"));
        f.addProperty("content", q.need("content", "请输入内容"));
        f.addProperty("mobile", q.need("mobile", "请输入联系电话"));
        f.addProperty("address", q.param("address", ""));
        f.addProperty("address_name", q.param("address_name", ""));
        f.addProperty("region", q.param("region", ""));
        f.addProperty("longitude", q.doubleParam("longitude", 0));
        f.addProperty("latitude", q.doubleParam("latitude", 0));
        f.add("pic", urls(q.param("pic", "")));
        JsonArray attrs = new JsonArray();
        String given = q.param("attr", "");
        for (JsonElement e : given.isEmpty() ? new JsonArray() : JsonParser.parseString(given).getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject known = q.state.get("find_attributes", text(a, "id"), "属性不存在");
            if (!text(known, "attribute_category_id").equals(text(category, "attr_cate_id"))) {
                throw Req.fail("属性与分类不符");
            }
            if (!text(a, "attr_value").isEmpty()) {
                JsonObject kept = new JsonObject();
                kept.addProperty("id", text(a, "id"));
                kept.addProperty("attr_value", text(a, "attr_value"));
                attrs.add(kept);
            }
        }
        f.add("attr", attrs);
        if (findId.isEmpty()) {
            f.addProperty("consumer_id", text(user, "id"));
            f.addProperty("addtime", now());
            f.addProperty("read_number", 0);
            q.state.insert("finds", f);
            return Reply.ok("发布成功", "");
        }
        return Reply.ok("修改成功", "");
    }

    static Object report(Req q) {
        JsonObject user = q.requireUser();
        JsonObject f = q.state.get("finds", q.param("find_id"), "信息不存在");
        JsonObject r = new JsonObject();
        r.addProperty("find_id", text(f, "id"));
        r.addProperty("user_id", text(user, "id"));
        r.addProperty("content", q.need("content", "请输入举报内容"));
        r.addProperty("addtime", now());
        q.state.insert("find_reports", r);
        return Reply.ok("举报成功，我们会尽快处理", "");
    }

    // ---- circle

    static Object circleList(Req q) {
        String type = q.param("type", "1");
        JsonObject d = new JsonObject();
        d.add("list", circles(q, State.page(newest(q.state.where("circles", c -> text(c, "type").equals(type))), q.page(), PAGE)));
        return d;
    }

    static Object circleDetail(Req q) {
        JsonObject c = q.state.get("circles", q.param("fid"), "动态不存在");
        c.addProperty("browse_number", c.get("browse_number").getAsInt() + 1);
        JsonObject d = new JsonObject();
        d.add("circle", circle(q, c));
        JsonArray comments = new JsonArray();
        for (JsonObject o : newest(q.state.where("circle_comments", o -> text(o, "fid").equals(text(c, "id"))))) {
            JsonObject cm = new JsonObject();
            JsonObject u = q.state.find("users", "id", text(o, "user_id"));
            cm.addProperty("id", text(o, "id"));
            cm.addProperty("nickname", u == null ? "" : text(u, "nickname"));
            cm.add("portrait", pic(u == null ? "" : text(u, "portrait")));
            cm.addProperty("content", text(o, "content"));
            cm.addProperty("addtime", text(o, "addtime"));
            cm.addProperty("parent_name", parentName(q, "circle_comments", text(o, "parent_id")));
            comments.add(cm);
        }
        d.add("comment", comments);
        return d;
    }

    static Object addCircle(Req q) {
        JsonObject user = q.requireUser();
        JsonObject c = new JsonObject();
        c.addProperty("consumer_id", text(user, "id"));
        c.addProperty("type", q.param("type", "1"));
        c.addProperty("content", q.need("content", "请输入内容"));
        c.addProperty("addtime", now());
        c.addProperty("address", q.param("address", ""));
        c.addProperty("browse_number", 0);
        c.add("image", urls(q.param("image", "")));
        c.addProperty("video", "");
        c.addProperty("coverUrl", "");
        q.state.insert("circles", c);
        return Reply.ok("发布成功", "");
    }

    static Object deleteCircle(Req q) {
        JsonObject c = own(q, "circles", q.param("fid"), "consumer_id");
        q.state.remove("circles", c);
        return Reply.ok("删除成功", "");
    }

    static Object userCircles(Req q, JsonObject user) {
        JsonObject d = counts(q, user);
        d.add("list", circles(q, State.page(newest(q.state.where("circles", c -> text(c, "consumer_id").equals(text(user, "id")))), q.page(), PAGE)));
        return d;
    }

    // ---- helpers

    /** The object of the collection, which must belong to the session's user (field names the owner). */
    static JsonObject own(Req q, String collection, String id, String field) {
        JsonObject user = q.requireUser();
        JsonObject o = q.state.get(collection, id, "信息不存在");
        if (!text(o, field).equals(text(user, "id"))) {
            throw Req.fail("只能操作自己发布的信息");
        }
        return o;
    }

    static JsonObject counts(Req q, JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("find_count", q.state.where("finds", f -> text(f, "consumer_id").equals(text(user, "id"))).size());
        d.addProperty("friends_count", q.state.where("circles", c -> text(c, "consumer_id").equals(text(user, "id"))).size());
        d.addProperty("userMobile", text(user, "mobile"));
        return d;
    }

    /** The likes (a post's approvals, a circle post's praises) of the item, which name it by key. */
    static List<JsonObject> likes(Req q, String likes, String key, JsonObject item) {
        return q.state.where(likes, a -> text(a, key).equals(text(item, "id")));
    }

    static JsonArray summaries(Req q, Iterable<? extends JsonElement> finds) {
        JsonArray out = new JsonArray();
        for (JsonElement f : finds) {
            out.add(summary(q, f.getAsJsonObject()));
        }
        return out;
    }

    /** A find as the lists show it (FindModel.Find), its attributes named from find_attributes. */
    static JsonObject summary(Req q, JsonObject f) {
        JsonObject d = new JsonObject();
        for (String k : new String[] {"id", "category_id", "title", "content", "addtime", "read_number", "mobile",
                "address", "address_name"}) {
            d.addProperty(k, text(f, k));
        }
        d.add("longitude", f.get("longitude"));
        d.add("latitude", f.get("latitude"));
        JsonObject category = q.state.find("find_categories", "id", text(f, "category_id"));
        d.addProperty("cat_name", category == null ? "" : text(category, "cat_name"));
        JsonObject owner = q.state.find("users", "id", text(f, "consumer_id"));
        d.addProperty("nickname", owner == null ? "" : text(owner, "nickname"));
        d.add("pic", f.get("pic").deepCopy());
        JsonArray attrs = new JsonArray();
        for (JsonElement e : f.getAsJsonArray("attr")) {
            JsonObject known = q.state.find("find_attributes", "id", text(e.getAsJsonObject(), "id"));
            if (known != null) {
                JsonObject a = known.deepCopy();
                a.addProperty("attr_value", text(e.getAsJsonObject(), "attr_value"));
                attrs.add(a);
            }
        }
        d.add("attr", attrs);
        return d;
    }

    static JsonArray findComments(Req q, Iterable<? extends JsonElement> comments) {
        JsonArray out = new JsonArray();
        for (JsonElement e : comments) {
            JsonObject c = e.getAsJsonObject();
            JsonObject u = q.state.find("users", "id", text(c, "user_id"));
            JsonObject d = new JsonObject();
            d.addProperty("id", text(c, "id"));
            d.addProperty("nickname", u == null ? "" : text(u, "nickname"));
            d.addProperty("portrait", u == null ? "" : text(u, "portrait"));
            d.addProperty("content", text(c, "content"));
            d.addProperty("addtime", text(c, "addtime"));
            d.addProperty("parent_name", parentName(q, "find_comments", text(c, "parent_id")));
            out.add(d);
        }
        return out;
    }

    static String parentName(Req q, String collection, String parentId) {
        JsonObject parent = parentId.isEmpty() ? null : q.state.find(collection, "id", parentId);
        JsonObject u = parent == null ? null : q.state.find("users", "id", text(parent, "user_id"));
        return u == null ? "" : text(u, "nickname");
    }

    static JsonArray circles(Req q, Iterable<? extends JsonElement> list) {
        JsonArray out = new JsonArray();
        for (JsonElement c : list) {
            out.add(circle(q, c.getAsJsonObject()));
        }
        return out;
    }

    /** A circle post as the app reads it (CircleModel.Circle), praised or not by the session's user. */
    static JsonObject circle(Req q, JsonObject c) {
        JsonObject user = q.user();
        JsonObject owner = q.state.find("users", "id", text(c, "consumer_id"));
        JsonObject d = new JsonObject();
        for (String k : new String[] {"id", "consumer_id", "content", "addtime", "address", "browse_number", "video", "coverUrl"}) {
            d.addProperty(k, text(c, k));
        }
        d.addProperty("nickname", owner == null ? "" : text(owner, "nickname"));
        d.addProperty("mobile", owner == null ? "" : text(owner, "mobile"));
        d.add("portrait", pic(owner == null ? "" : text(owner, "portrait")));
        List<JsonObject> praises = likes(q, "circle_praises", "fid", c);
        d.addProperty("praise", user != null && praises.stream().anyMatch(p -> text(p, "user_id").equals(text(user, "id"))) ? 1 : 0);
        d.addProperty("praise_count", praises.size());
        JsonArray images = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("image")) {
            images.add(pic(e.getAsString()));
        }
        d.add("image", images);
        return d;
    }

    static JsonObject pic(String url) {
        JsonObject p = new JsonObject();
        p.addProperty("xs", url);
        p.addProperty("sm", url);
        p.addProperty("og", url);
        return p;
    }

    static JsonArray urls(String commaSeparated) {
        JsonArray out = new JsonArray();
        for (String u : commaSeparated.split(",")) {
            if (!u.trim().isEmpty()) {
                out.add(u.trim());
            }
        }
        return out;
    }

    /** Newest first (by id, which grows with each insert). */
    static List<JsonObject> newest(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(text(o, "id"))).reversed());
        return sorted;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String text(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
