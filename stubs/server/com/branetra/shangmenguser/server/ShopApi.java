/*
 * Stand-in of the app's backend (not the real server): the Shop area. A category's shop home (home/cxsm),
 * merchant info with its red packet and coupon claims, goods by category with specs, reviews, search,
 * collections, and each user's cart of merchant goods. Seed data: data/shop.json.
 *
 * Merchants are the shops of core.json (collection "shops"); "merchants" adds each one's details by the
 * same id (min_consume, profile, promotion, share, supervise, bonus, coupon). Other collections:
 * product_categories {id, merchant_id, cat_name}, products {id, merchant_id, cat_id, name, goods_price,
 * quantity (stock), lunch_box, property/tags (2 = has specs), spec {property, tags, variant, tagVariant}},
 * product_comments, shop_home (by category id). Written here: carts {id, user_id, merchant_id, product_id,
 * number, sort, tag_sort, price, tags}, collections {id, user_id, relation_id, type}, bonus_claims (a red
 * packet is paid into users.balance) and user_coupons {user_id, merchant_id, money, condition, status 1 =
 * unused, verification_code, ...}.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopApi implements Api {

    @Override
    public void register(Router router, State state) {
        router.on("home/cxsm", ShopApi::shopHome);
        router.on("home/searchByKeyword", ShopApi::search);
        router.on("product/getMerchantInfo", ShopApi::merchantInfo);
        router.on("product/getProductAll", ShopApi::productAll);
        router.on("product/getProductInfo", ShopApi::productInfo);
        router.on("product/productVariant", ShopApi::variant);
        router.on("product/getCommentList", ShopApi::comments);
        router.on("product/getMerchantBonus", ShopApi::claimBonus);
        router.on("product/getMerchantCoupon", ShopApi::claimCoupon);
        router.on("product/getMerchantCart", ShopApi::merchantCart);
        router.on("cart/shop_car", ShopApi::allCarts);
        router.on("cart/add", ShopApi::cartAdd);
        router.on("cart/edit", ShopApi::cartEdit);
        router.on("cart/delete", ShopApi::cartDelete);
        router.on("cart/deleteAll", ShopApi::cartClear);
        router.on("user/saveCollection", ShopApi::collect);
        router.on("user/rmCollection", ShopApi::uncollect);
    }

    // ---- shops

    /** A category's shop home: banners, its sub-categories and the three side ads. */
    static Object shopHome(Req req) {
        String cat = req.need("category_id", "分类不存在");
        JsonObject home = req.state.find("shop_home", "id", cat);
        JsonObject data = new JsonObject();
        data.add("lunbo", home == null ? new JsonArray() : home.get("lunbo"));
        data.add("category", array(req.state.where("categories", c -> cat.equals(text(c, "parent_id")))));
        for (String slot : new String[] {"home_middle_left", "home_middle_right_top", "home_middle_right_down"}) {
            JsonObject ad = home == null ? null : home.getAsJsonObject(slot);
            if (ad == null) {
                ad = new JsonObject();
                ad.addProperty("imgs", "");
                ad.addProperty("type", 0);
            }
            data.add(slot, ad);
        }
        return data;
    }

    /** Shops whose name (with their distance from the given point) and goods whose name hold the keyword. */
    static Object search(Req req) {
        String key = req.need("keyword", "请输入搜索内容");
        JsonObject data = new JsonObject();
        JsonArray shops = new JsonArray();
        for (JsonObject s : req.state.where("shops", s -> text(s, "shop_name").contains(key))) {
            shops.add(CoreApi.row(s, req.doubleParam("latitude", 0), req.doubleParam("longitude", 0)));
        }
        data.add("shop", shops);
        JsonArray goods = new JsonArray();
        for (JsonObject p : req.state.where("products", p -> text(p, "name").contains(key))) {
            JsonObject row = p.deepCopy();
            row.remove("spec");
            JsonObject shop = req.state.find("shops", "id", text(p, "merchant_id"));
            row.addProperty("shop_name", shop == null ? "" : text(shop, "shop_name"));
            goods.add(row);
        }
        data.add("goods", goods);
        return data;
    }

    static Object merchantInfo(Req req) {
        String id = req.need("merchant_id", "店铺信息异常");
        JsonObject shop = req.state.get("shops", id, "店铺不存在");
        JsonObject more = req.state.find("merchants", "id", id);
        if (more == null) {
            more = new JsonObject();
        }
        JsonObject user = req.user();
        JsonObject merchant = new JsonObject();
        merchant.addProperty("shop_name", text(shop, "shop_name"));
        merchant.addProperty("address", text(shop, "address"));
        merchant.add("latitude", shop.get("latitude"));
        merchant.add("longitude", shop.get("longitude"));
        merchant.addProperty("score", text(shop, "score"));
        merchant.addProperty("min_consume", number(more, "min_consume"));
        merchant.addProperty("sale_quantity", text(shop, "sale"));
        merchant.addProperty("portrait", shop.getAsJsonObject("headurl").get("sm").getAsString());
        merchant.addProperty("total_product", String.valueOf(req.state.where("products", p -> id.equals(text(p, "merchant_id"))).size()));
        merchant.addProperty("shop_video", text(more, "shop_video"));

        JsonObject profile = new JsonObject();
        profile.addProperty("business", shop.get("business").getAsInt());
        profile.addProperty("business_desc", text(shop, "business_desc"));
        profile.addProperty("mobile", text(shop, "mobile"));
        JsonObject license = new JsonObject();
        for (String size : new String[] {"xs", "sm", "og"}) {
            license.addProperty(size, text(more, "license"));
        }
        profile.add("license", license);
        profile.add("s_type", shop.get("s_type"));
        profile.addProperty("business_time", text(more, "business_time"));
        profile.addProperty("business_week", text(more, "business_week"));
        profile.addProperty("shop_type", text(more, "shop_type"));
        profile.add("shop_ads", listOf(more, "shop_ads"));
        profile.add("shop_imgs", listOf(more, "shop_imgs"));

        JsonObject data = new JsonObject();
        data.add("merchant", merchant);
        data.add("profile", profile);
        data.add("bonus", offer(req, more, "bonus", "bonus_claims", "bonus_id", id, user));
        data.add("coupon", offer(req, more, "coupon", "user_coupons", "coupon_id", id, user));
        data.add("promotion", listOf(more, "promotion"));
        data.add("share", more.has("share") ? more.get("share") : new JsonObject());
        data.add("supervise", listOf(more, "supervise"));
        data.addProperty("is_Collection", user != null && collection(req, user, id, "1") != null ? 2 : 1);
        return data;
    }

    /** The merchant's red packet or coupon, with is_get 1 while this user can still claim it. */
    private static JsonElement offer(Req req, JsonObject more, String field, String claims, String key, String merchantId, JsonObject user) {
        if (!more.has(field) || more.get(field).isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = more.getAsJsonObject(field).deepCopy();
        String id = text(o, "id");
        boolean claimed = user != null && !req.state.where(claims, c -> text(user, "id").equals(text(c, "user_id"))
                && id.equals(text(c, key))).isEmpty();
        int left = o.get("number").getAsInt() - o.get("receive_number").getAsInt();
        o.addProperty("merchant_id", merchantId);
        o.addProperty("surplus_number", String.valueOf(left));
        o.addProperty("is_get", !claimed && left > 0 ? 1 : 0);
        return o;
    }

    /** Red packet: an even share of what is left, paid into the user's balance. */
    static Object claimBonus(Req req) {
        JsonObject user = req.requireUser();
        String merchantId = req.need("merchant_id", "店铺信息异常");
        JsonObject bonus = claimable(req, user, merchantId, "bonus", "bonus_claims", "bonus_id", req.param("bonus_id"));
        int left = bonus.get("number").getAsInt() - bonus.get("receive_number").getAsInt();
        double surplus = Double.parseDouble(text(bonus, "surplus_amount"));
        double money = Math.round(surplus / left * 100) / 100.0;
        bonus.addProperty("receive_number", bonus.get("receive_number").getAsInt() + 1);
        bonus.addProperty("surplus_amount", money2(surplus - money));
        user.addProperty("balance", Math.round((user.get("balance").getAsDouble() + money) * 100) / 100.0);
        JsonObject claim = new JsonObject();
        claim.addProperty("user_id", text(user, "id"));
        claim.addProperty("merchant_id", merchantId);
        claim.addProperty("bonus_id", text(bonus, "id"));
        claim.addProperty("money", money2(money));
        claim.addProperty("addtime", now());
        req.state.insert("bonus_claims", claim);
        JsonObject data = new JsonObject();
        data.addProperty("amount", money2(money));
        return Reply.ok("领取成功", data);
    }

    /** Coupon: one of the merchant's coupons, into the user's vouchers. */
    static Object claimCoupon(Req req) {
        JsonObject user = req.requireUser();
        String merchantId = req.need("merchant_id", "店铺信息异常");
        JsonObject coupon = claimable(req, user, merchantId, "coupon", "user_coupons", "coupon_id", req.param("coupon_id"));
        coupon.addProperty("receive_number", coupon.get("receive_number").getAsInt() + 1);
        JsonObject shop = req.state.find("shops", "id", merchantId);
        JsonObject owner = offerer(req, merchantId, "coupon", text(coupon, "id"));
        JsonObject store = owner.has("nickname") ? owner : null;
        JsonObject mine = new JsonObject();
        mine.addProperty("user_id", text(user, "id"));
        mine.addProperty("merchant_id", merchantId);
        mine.addProperty("coupon_id", text(coupon, "id"));
        mine.addProperty("s_category_id", store == null ? 1 : 2);
        mine.addProperty("s_name", store == null ? text(shop, "shop_name") : text(store, "nickname"));
        if (store == null) {
            mine.add("s_icon", shop.get("headurl"));
        } else {
            JsonObject icon = new JsonObject();
            icon.addProperty("xs", text(store, "portrait"));
            icon.addProperty("sm", text(store, "portrait"));
            icon.addProperty("og", text(store, "portrait"));
            mine.add("s_icon", icon);
        }
        mine.addProperty("money", text(coupon, "money"));
        mine.addProperty("condition", text(coupon, "amount"));
        mine.addProperty("time", text(coupon, "end_time"));
        mine.addProperty("use_end_time", text(coupon, "end_time"));
        mine.addProperty("status", "1");
        mine.addProperty("verification_code", String.valueOf(100000000L + req.state.list("user_coupons").size() * 7919L + text(user, "id").hashCode()));
        mine.addProperty("addtime", now());
        req.state.insert("user_coupons", mine);
        return Reply.ok("领取成功，可在我的优惠券中查看", "");
    }

    /** The merchant, or else the self-run store (the Self area's "stores"), whose red packet or coupon has the id. */
    static JsonObject offerer(Req req, String merchantId, String field, String id) {
        for (String owners : new String[] {"merchants", "stores"}) {
            JsonObject o = req.state.find(owners, "id", merchantId);
            if (o != null && o.has(field) && !o.get(field).isJsonNull() && text(o.getAsJsonObject(field), "id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject claimable(Req req, JsonObject user, String merchantId, String field, String claims, String key, String id) {
        JsonObject more = offerer(req, merchantId, field, id);
        if (more == null) {
            throw Req.fail("活动不存在");
        }
        JsonObject o = more.getAsJsonObject(field);
        if (!req.state.where(claims, c -> text(user, "id").equals(text(c, "user_id")) && id.equals(text(c, key))).isEmpty()) {
            throw Req.fail("您已经领取过了");
        }
        if (o.get("receive_number").getAsInt() >= o.get("number").getAsInt()) {
            throw Req.fail("已经被领完了");
        }
        return o;
    }

    // ---- goods

    /** The merchant's goods by category; with a keyword only the goods whose name holds it. */
    static Object productAll(Req req) {
        String id = req.need("merchant_id", "店铺信息异常");
        String key = req.param("keyword", "");
        JsonArray cats = new JsonArray();
        for (JsonObject cat : req.state.where("product_categories", c -> id.equals(text(c, "merchant_id")))) {
            JsonArray goods = new JsonArray();
            for (JsonObject p : req.state.where("products", p -> text(cat, "id").equals(text(p, "cat_id")) && text(p, "name").contains(key))) {
                JsonObject row = p.deepCopy();
                row.remove("spec");
                row.remove("detail");
                goods.add(row);
            }
            if (goods.size() > 0 || key.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("id", text(cat, "id"));
                c.addProperty("cat_name", text(cat, "cat_name"));
                c.add("product", goods);
                cats.add(c);
            }
        }
        return cats;
    }

    static Object productInfo(Req req) {
        JsonObject p = product(req);
        JsonObject data = p.deepCopy();
        data.remove("spec");
        JsonObject more = req.state.find("merchants", "id", text(p, "merchant_id"));
        data.addProperty("min_consume", more == null ? 0 : number(more, "min_consume"));
        List<JsonObject> all = req.state.where("product_comments", c -> text(p, "id").equals(text(c, "product_id")));
        JsonObject comment = summary(all);
        comment.add("list", array(all.subList(0, Math.min(2, all.size()))));
        data.add("comment", comment);
        return data;
    }

    static Object variant(Req req) {
        JsonObject p = product(req);
        JsonObject spec = p.has("spec") ? p.getAsJsonObject("spec") : new JsonObject();
        JsonObject data = new JsonObject();
        for (String part : new String[] {"property", "tags", "variant", "tagVariant"}) {
            data.add(part, listOf(spec, part));
        }
        return data;
    }

    /** Reviews of a product, or of all the merchant's goods, optionally of one tag; 10 a page. */
    static Object comments(Req req) {
        String productId = req.param("product_id", "");
        String merchantId = req.param("merchant_id", "");
        String tag = req.param("tags", "");
        List<JsonObject> all = req.state.where("product_comments", c -> (productId.isEmpty() || productId.equals(text(c, "product_id")))
                && (merchantId.isEmpty() || merchantId.equals(text(c, "merchant_id"))));
        JsonObject data = summary(all);
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : all) {
            if (tag.isEmpty() || c.getAsJsonArray("tags").contains(new com.google.gson.JsonPrimitive(tag))) {
                shown.add(c);
            }
        }
        data.add("list", State.page(shown, req.page(), 10));
        return data;
    }

    /** Average score, count and how often each tag was given. */
    private static JsonObject summary(List<JsonObject> all) {
        double sum = 0;
        Map<String, Integer> tags = new LinkedHashMap<>();
        for (JsonObject c : all) {
            sum += c.get("score").getAsDouble();
            for (JsonElement t : c.getAsJsonArray("tags")) {
                tags.merge(t.getAsString(), 1, Integer::sum);
            }
        }
        double score = all.isEmpty() ? 5 : Math.round(sum / all.size() * 10) / 10.0;
        JsonObject o = new JsonObject();
        o.addProperty("total_score", score);
        o.addProperty("product", score);
        o.addProperty("service", score);
        o.addProperty("total_comment", String.valueOf(all.size()));
        JsonArray desc = new JsonArray();
        for (Map.Entry<String, Integer> e : tags.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("tags", e.getKey());
            d.addProperty("count", String.valueOf(e.getValue()));
            desc.add(d);
        }
        o.add("desc", desc);
        return o;
    }

    private static JsonObject product(Req req) {
        return req.state.get("products", req.need("product_id", "商品不存在"), "商品不存在");
    }

    // ---- cart

    static Object merchantCart(Req req) {
        JsonObject user = req.user();
        String merchantId = req.need("merchant_id", "店铺信息异常");
        return cartOf(req, user == null ? new ArrayList<>() : lines(req, user, merchantId));
    }

    /** The user's whole cart, one entry a merchant. */
    static Object allCarts(Req req) {
        JsonObject user = req.requireUser();
        Map<String, List<JsonObject>> byShop = new LinkedHashMap<>();
        for (JsonObject line : lines(req, user, null)) {
            byShop.computeIfAbsent(text(line, "merchant_id"), k -> new ArrayList<>()).add(line);
        }
        JsonArray shops = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byShop.entrySet()) {
            JsonObject shop = req.state.find("shops", "id", e.getKey());
            JsonObject more = req.state.find("merchants", "id", e.getKey());
            JsonObject o = cartOf(req, e.getValue());
            o.addProperty("merchant_id", e.getKey());
            o.addProperty("shop_name", text(shop, "shop_name"));
            o.addProperty("min_consume", more == null ? 0 : number(more, "min_consume"));
            shops.add(o);
        }
        return shops;
    }

    private static JsonObject cartOf(Req req, List<JsonObject> lines) {
        JsonArray list = new JsonArray();
        double box = 0;
        for (JsonObject line : lines) {
            JsonObject p = req.state.find("products", "id", text(line, "product_id"));
            int n = line.get("number").getAsInt();
            box += Double.parseDouble(p.get("lunch_box").getAsString()) * n;
            JsonObject o = new JsonObject();
            o.addProperty("cart_id", text(line, "id"));
            o.addProperty("product_id", text(line, "product_id"));
            o.addProperty("name", text(p, "name"));
            o.addProperty("quantity", n);
            o.addProperty("price", text(line, "price"));
            o.addProperty("sort", text(line, "sort"));
            o.addProperty("tag_id", text(line, "tag_sort"));
            o.addProperty("tags", text(line, "tags"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lunch_box_fee", money2(box));
        return data;
    }

    private static List<JsonObject> lines(Req req, JsonObject user, String merchantId) {
        return req.state.where("carts", c -> text(user, "id").equals(text(c, "user_id"))
                && (merchantId == null || merchantId.equals(text(c, "merchant_id"))));
    }

    /** The user's line of this product with this spec and tag choice, or null. */
    private static JsonObject line(Req req, JsonObject user) {
        String productId = req.need("product_id", "商品不存在");
        String sort = req.param("sort", "");
        String tagSort = req.param("tag_sort", "");
        for (JsonObject c : lines(req, user, null)) {
            if (productId.equals(text(c, "product_id")) && sort.equals(text(c, "sort")) && tagSort.equals(text(c, "tag_sort"))) {
                return c;
            }
        }
        return null;
    }

    static Object cartAdd(Req req) {
        JsonObject user = req.requireUser();
        JsonObject p = product(req);
        int quantity = Math.max(1, req.intParam("quantity", 1));
        JsonObject line = line(req, user);
        int number = quantity + (line == null ? 0 : line.get("number").getAsInt());
        String sort = req.param("sort", "");
        String tagSort = req.param("tag_sort", "");
        JsonObject spec = p.has("spec") ? p.getAsJsonObject("spec") : new JsonObject();
        JsonObject variant = pick(listOf(spec, "variant"), sort);
        JsonObject tagVariant = pick(listOf(spec, "tagVariant"), tagSort);
        if ((p.get("property").getAsInt() == 2 && variant == null) || (p.get("tags").getAsInt() == 2 && tagVariant == null)) {
            throw Req.fail("请选择商品规格");
        }
        int stock = Integer.parseInt(text(variant != null ? variant : p, "quantity"));
        if (number > stock) {
            throw Req.fail("库存不足");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("user_id", text(user, "id"));
            line.addProperty("merchant_id", text(p, "merchant_id"));
            line.addProperty("product_id", text(p, "id"));
            line.addProperty("sort", sort);
            line.addProperty("tag_sort", tagSort);
            line.addProperty("price", text(variant != null ? variant : p, variant != null ? "price" : "goods_price"));
            line.addProperty("tags", choice(variant, tagVariant));
            req.state.insert("carts", line);
        }
        line.addProperty("number", number);
        return Reply.ok("加入购物车成功", "");
    }

    /** Sets the line's quantity (the new total the app sends); -1 when the line is gone. */
    static Object cartEdit(Req req) {
        JsonObject user = req.requireUser();
        JsonObject line = line(req, user);
        if (line == null) {
            return Reply.status(-1, "购物车中没有该商品", "");
        }
        int quantity = req.intParam("quantity", 0);
        if (quantity <= 0) {
            throw Req.fail("购买数量必须大于0");
        }
        JsonObject p = product(req);
        JsonObject variant = pick(listOf(p.has("spec") ? p.getAsJsonObject("spec") : new JsonObject(), "variant"), text(line, "sort"));
        if (quantity > Integer.parseInt(text(variant != null ? variant : p, "quantity"))) {
            throw Req.fail("库存不足");
        }
        line.addProperty("number", quantity);
        return "";
    }

    static Object cartDelete(Req req) {
        JsonObject line = line(req, req.requireUser());
        if (line != null) {
            req.state.remove("carts", line);
        }
        return "";
    }

    /** Empties the cart: one merchant's lines when merchant_id is sent, else all of the user's. */
    static Object cartClear(Req req) {
        String merchantId = req.param("merchant_id", "");
        for (JsonObject line : lines(req, req.requireUser(), merchantId.isEmpty() ? null : merchantId)) {
            req.state.remove("carts", line);
        }
        return "";
    }

    private static JsonObject pick(JsonArray options, String sort) {
        for (JsonElement e : options) {
            if (text(e.getAsJsonObject(), "sort").equals(sort)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The chosen spec and tag values, e.g. "大份 微辣". */
    private static String choice(JsonObject... picked) {
        StringBuilder sb = new StringBuilder();
        for (JsonObject o : picked) {
            if (o != null) {
                for (JsonElement p : o.getAsJsonArray("property")) {
                    sb.append(sb.length() > 0 ? " " : "").append(text(p.getAsJsonObject(), "value"));
                }
            }
        }
        return sb.toString();
    }

    // ---- collections

    static Object collect(Req req) {
        JsonObject user = req.requireUser();
        String relation = req.need("relation_id", "收藏对象不存在");
        String type = req.param("type", "1");
        if (collection(req, user, relation, type) != null) {
            throw Req.fail("已经收藏过了");
        }
        JsonObject o = new JsonObject();
        o.addProperty("user_id", text(user, "id"));
        o.addProperty("relation_id", relation);
        o.addProperty("type", type);
        o.addProperty("addtime", now());
        req.state.insert("collections", o);
        return Reply.ok("收藏成功", "");
    }

    static Object uncollect(Req req) {
        JsonObject user = req.requireUser();
        JsonObject o = collection(req, user, req.need("relation_id", "收藏对象不存在"), req.param("type", "1"));
        if (o == null) {
            throw Req.fail("尚未收藏");
        }
        req.state.remove("collections", o);
        return Reply.ok("已取消收藏", "");
    }

    private static JsonObject collection(Req req, JsonObject user, String relation, String type) {
        List<JsonObject> found = req.state.where("collections", c -> text(user, "id").equals(text(c, "user_id"))
                && relation.equals(text(c, "relation_id")) && type.equals(text(c, "type")));
        return found.isEmpty() ? null : found.get(0);
    }

    // ---- helpers

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static double number(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsDouble() : 0;
    }

    private static JsonArray listOf(JsonObject o, String field) {
        return o.has(field) && o.get(field).isJsonArray() ? o.getAsJsonArray(field) : new JsonArray();
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static String money2(double v) {
        return String.format("%.2f", v);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
