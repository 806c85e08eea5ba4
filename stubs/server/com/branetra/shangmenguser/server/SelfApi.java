/*
 * Stand-in of the app's backend (not the real server): the Self area, the platform's own (self-run) stores.
 * Stores and their goods by category (one catalogue for every store, with specs), each user's cart per store,
 * checkout, orders (delivery or pickup), payment, cancel, reminders, deletion, reviews and after-sale, all
 * kept in State. Seed data: data/self.json.
 *
 * Collections: stores, store_categories {id, parent_id ("0" = a tab)}, store_products {id, cat_id, ..., spec},
 * store_comments; written here: store_carts {id, user_id, merchant_id, product_id, quantity, sort, tag_sort,
 * price, name, tags}, store_orders (the same shape as the merchant orders: status, delivery 1 to pay, 2
 * preparing, 3 delivering, 4 to review, 5 done, 6 cancelled; pickup 1 to pay, 3 to redeem, 4 to review,
 * 5 done, 6 cancelled), store_services (after-sale), store_order_comments (an order's review, as the merchant's
 * order_comments). The user's coupons and red packets are read from
 * user_coupons and user_bonuses. storeOrder/orderPay issues a payment {code, kind "self", order_code,
 * user_id, amount, paid} in "payments"; pay/balance (the Checkout area's) hands it back here once paid.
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

public final class SelfApi implements Api {
    @Override
    public void register(Router r, State s) {
        CheckoutApi.SETTLE.put("self", (state, payment) -> {
            JsonObject o = state.find("store_orders", "code", str(payment, "order_code"));
            if (o != null) {
                settle(state, o);
            }
        });
        r.on("store/getList", q -> {
            JsonObject data = new JsonObject();
            data.add("list", State.page(stores(s, q), q.page(), 10));
            return data;
        });
        r.on("store/getMerchantInfo", q -> storeInfo(s, q));
        r.on("store/getAllCategory", q -> s.where("store_categories", c -> "0".equals(str(c, "parent_id"))));
        r.on("store/getAllProduct", q -> goods(s, q));
        r.on("store/getProductInfo", q -> productInfo(s, q));
        r.on("store/productVariant", q -> {
            JsonObject p = s.get("store_products", q.param("product_id"), "商品不存在");
            JsonObject spec = p.has("spec") ? p.getAsJsonObject("spec") : new JsonObject();
            JsonObject data = new JsonObject();
            for (String part : new String[]{"property", "tags", "variant", "tagVariant"}) {
                data.add(part, spec.has(part) ? spec.get(part) : new JsonArray());
            }
            return data;
        });
        r.on("store/getMerchantCart", q -> cart(s, q));
        r.on("store/add", q -> {
            JsonObject line = line(s, q, true);
            line.addProperty("quantity", checkStock(s, line, (int) num(line, "quantity") + q.intParam("quantity", 1)));
            return Reply.ok("已加入购物车", "");
        });
        r.on("store/edit", q -> {
            JsonObject line = line(s, q, false);
            if (line == null) {
                return Reply.status(-1, "购物车中没有该商品", "");
            }
            int quantity = q.intParam("quantity", 0);
            if (quantity <= 0) {
                s.remove("store_carts", line);
            } else {
                line.addProperty("quantity", checkStock(s, line, quantity));
            }
            return Reply.ok("修改成功", "");
        });
        r.on("store/delete", q -> {
            JsonObject line = line(s, q, false);
            if (line != null) {
                s.remove("store_carts", line);
            }
            return Reply.ok("删除成功", "");
        });
        r.on("store/deleteAll", q -> {
            JsonObject user = q.requireUser();
            String store = q.need("merchant_id", "店铺信息异常");
            for (JsonObject line : s.where("store_carts", c -> mine(c, user) && store.equals(str(c, "merchant_id")))) {
                s.remove("store_carts", line);
            }
            return Reply.ok("已清空购物车", "");
        });
        r.on("store/checkout", q -> checkout(s, q));
        r.on("store/getShippingFee", q -> {
            JsonObject store = s.get("stores", q.need("merchant_id", "店铺信息异常"), "店铺信息异常");
            JsonObject data = new JsonObject();
            data.addProperty("merchant_id", str(store, "id"));
            data.addProperty("shipping_fee", fee(store, address(s, q, q.need("address_id", "请选择收货地址"))));
            return data;
        });
        r.on("store/done", q -> done(s, q));
        r.on("storeOrder/orderPay", q -> pay(s, q));
        r.on("storeOrder/getOrderList", q -> OrderApi.list(s, q, "store_orders", o -> settle(s, o)));
        r.on("storeOrder/getOrderDetail", q -> { MsgApi.read(q); return OrderApi.detail(order(s, q)); });
        r.on("storeOrder/orderCancel", q -> {
            JsonObject o = order(s, q);
            int status = (int) num(o, "status");
            if (status != 1 && status != 2 && !(status == 3 && num(o, "expense_type") == 2)) {
                throw Req.fail("订单当前状态不能取消");
            }
            if (status != 1) {
                JsonObject user = q.requireUser();
                user.addProperty("balance", round(num(user, "balance") + num(o, "reality_amount")));
            }
            o.addProperty("status", 6);
            return Reply.ok(status == 1 ? "订单已取消" : "订单已取消，款项已退回余额", "");
        });
        r.on("storeOrder/orderRemove", q -> {
            JsonObject o = order(s, q);
            if (num(o, "status") < 5) {
                throw Req.fail("订单未完成，不能删除");
            }
            o.addProperty("deleted", true);
            return Reply.ok("删除成功", "");
        });
        r.on("storeOrder/push", q -> {
            JsonObject o = order(s, q);
            if (num(o, "status") != 2) {
                throw Req.fail("商家已处理订单");
            }
            o.addProperty("reminded", num(o, "reminded") + 1);
            return Reply.ok("已提醒商家尽快处理", "");
        });
        r.on("storeOrder/saveComment", q -> comment(s, q));
        r.on("storeOrder/saveService", q -> service(s, q));
        r.on("storeOrder/getServiceDetail", q -> {
            JsonObject sv = s.get("store_services", q.param("id"), "售后信息不存在");
            if (!mine(sv, q.requireUser())) {
                throw Req.fail("售后信息不存在");
            }
            return sv;
        });
    }

    // ---- stores and goods

    static String str(JsonObject o, String f) {
        return o == null || !o.has(f) || o.get(f).isJsonNull() ? "" : o.get(f).getAsString();
    }

    static double num(JsonObject o, String f) {
        try {
            return Double.parseDouble(str(o, f));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    static boolean mine(JsonObject o, JsonObject user) {
        return str(o, "user_id").equals(str(user, "id"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double km(double lat, double lng, JsonObject to) {
        if (lat == 0 && lng == 0) {
            return 0;
        }
        double dLat = Math.toRadians(num(to, "latitude") - lat);
        double dLng = Math.toRadians(num(to, "longitude") - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** The stores, nearest first, each with its distance from the given location. */
    static List<JsonObject> stores(State s, Req q) {
        double lat = q.doubleParam("latitude", 0), lng = q.doubleParam("longitude", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject store : s.where("stores", o -> true)) {
            JsonObject row = store.deepCopy();
            double km = km(lat, lng, store);
            row.addProperty("km", km);
            row.addProperty("distance", lat == 0 && lng == 0 ? "" : String.format("%.1fkm", km));
            all.add(row);
        }
        all.sort(Comparator.comparingDouble(o -> num(o, "km")));
        return all;
    }

    /** The given store, or the nearest one to the location; with the user's claims of its red packet and coupon. */
    static Object storeInfo(State s, Req q) {
        List<JsonObject> all = stores(s, q);
        JsonObject store = all.isEmpty() ? null : all.get(0);
        if (!q.param("merchant_id", "").isEmpty()) {
            store = null;
            for (JsonObject o : all) {
                if (str(o, "id").equals(q.param("merchant_id"))) {
                    store = o;
                }
            }
        }
        if (store == null) {
            throw Req.fail("店铺不存在");
        }
        JsonObject user = q.user();
        for (String kind : new String[]{"bonus", "coupon"}) {
            if (store.get(kind).isJsonObject()) {
                JsonObject offer = store.getAsJsonObject(kind);
                String taken = kind.equals("bonus") ? "bonus_claims" : "user_coupons";
                String idField = kind.equals("bonus") ? "bonus_id" : "coupon_id";
                boolean claimed = user != null && !s.where(taken, c -> mine(c, user) && str(c, "merchant_id").equals(str(offer, "merchant_id"))
                        && str(c, idField).equals(str(offer, "id"))).isEmpty();
                boolean left = num(offer, "receive_number") < num(offer, "number");
                offer.addProperty("is_get", !claimed && left ? 1 : 2);
            }
        }
        store.remove("km");
        return store;
    }

    /** The sub-categories of a tab, each with its goods. */
    static Object goods(State s, Req q) {
        s.get("stores", q.need("merchant_id", "店铺信息异常"), "店铺信息异常");
        String parent = q.need("parent_id", "请选择分类");
        JsonArray data = new JsonArray();
        for (JsonObject cat : s.where("store_categories", c -> parent.equals(str(c, "parent_id")))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", str(cat, "id"));
            row.addProperty("cat_name", str(cat, "cat_name"));
            JsonArray products = new JsonArray();
            for (JsonObject p : s.where("store_products", o -> str(o, "cat_id").equals(str(cat, "id")))) {
                JsonObject g = new JsonObject();
                for (String f : new String[]{"id", "name", "goods_price", "market_price", "sale_quantity", "lunch_box", "quantity", "tags", "property"}) {
                    g.add(f, p.get(f));
                }
                g.add("icon", icon(str(p, "icon")));
                products.add(g);
            }
            row.add("product", products);
            data.add(row);
        }
        return data;
    }

    static JsonObject icon(String url) {
        JsonObject icon = new JsonObject();
        icon.addProperty("xs", url);
        icon.addProperty("sm", url);
        icon.addProperty("og", url);
        return icon;
    }

    static Object productInfo(State s, Req q) {
        JsonObject store = s.get("stores", q.need("merchant_id", "店铺信息异常"), "店铺信息异常");
        JsonObject p = s.get("store_products", q.param("product_id"), "商品不存在");
        JsonObject d = p.deepCopy();
        d.remove("spec");
        d.remove("cat_id");
        d.add("icon", icon(str(p, "icon")));
        d.addProperty("merchant_id", str(store, "id"));
        d.addProperty("min_consume", num(store, "min_consume"));
        d.addProperty("category_id", str(p, "cat_id"));
        List<JsonObject> comments = s.where("store_comments", c -> str(c, "product_id").equals(str(p, "id")));
        JsonObject comment = new JsonObject();
        double score = 0;
        JsonArray desc = new JsonArray();
        for (JsonObject c : comments) {
            score += num(c, "score");
            for (JsonElement tag : c.getAsJsonArray("tags")) {
                JsonObject t = null;
                for (JsonElement e : desc) {
                    if (str(e.getAsJsonObject(), "tags").equals(tag.getAsString())) {
                        t = e.getAsJsonObject();
                    }
                }
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("tags", tag.getAsString());
                    t.addProperty("count", "0");
                    desc.add(t);
                }
                t.addProperty("count", String.valueOf((int) num(t, "count") + 1));
            }
        }
        double avg = comments.isEmpty() ? 5 : round(score / comments.size());
        comment.addProperty("total_score", avg);
        comment.addProperty("product", avg);
        comment.addProperty("service", avg);
        comment.addProperty("total_comment", String.valueOf(comments.size()));
        comment.add("desc", desc);
        JsonArray list = new JsonArray();
        comments.forEach(list::add);
        comment.add("list", list);
        d.add("comment", comment);
        return d;
    }

    // ---- cart

    /** The spec text and price of a cart line from the product's variants, or the product's own. */
    static void priceLine(JsonObject p, JsonObject line) {
        String price = str(p, "goods_price");
        List<String> words = new ArrayList<>();
        JsonObject spec = p.has("spec") ? p.getAsJsonObject("spec") : new JsonObject();
        for (String[] part : new String[][]{{"variant", "sort"}, {"tagVariant", "tag_sort"}}) {
            if (!spec.has(part[0]) || str(line, part[1]).isEmpty()) {
                continue;
            }
            for (JsonElement e : spec.getAsJsonArray(part[0])) {
                JsonObject v = e.getAsJsonObject();
                if (str(v, "sort").equals(str(line, part[1]))) {
                    for (JsonElement kv : v.getAsJsonArray("property")) {
                        words.add(str(kv.getAsJsonObject(), "value"));
                    }
                    if (part[0].equals("variant")) {
                        price = str(v, "price");
                    }
                }
            }
        }
        line.addProperty("price", price);
        line.addProperty("tags", String.join(",", words));
    }

    /** The user's cart line of the product (same spec and tag); created with quantity 0 when asked to. */
    static JsonObject line(State s, Req q, boolean create) {
        JsonObject user = q.requireUser();
        String store = q.need("merchant_id", "店铺信息异常");
        s.get("stores", store, "店铺信息异常");
        JsonObject p = s.get("store_products", q.param("product_id"), "商品不存在");
        String sort = q.param("sort", ""), tagSort = q.param("tag_sort", "");
        if (create && p.has("spec") && (num(p, "property") == 2 && sort.isEmpty() || num(p, "tags") == 2 && tagSort.isEmpty())) {
            throw Req.fail("请选择商品规格");
        }
        // the goods page edits a line by its spec alone (it sends no tag_sort)
        boolean anyTag = !create && q.param("tag_sort") == null;
        List<JsonObject> found = s.where("store_carts", c -> mine(c, user) && store.equals(str(c, "merchant_id"))
                && str(c, "product_id").equals(str(p, "id")) && str(c, "sort").equals(sort) && (anyTag || str(c, "tag_sort").equals(tagSort)));
        if (!found.isEmpty() || !create) {
            return found.isEmpty() ? null : found.get(0);
        }
        JsonObject line = new JsonObject();
        line.addProperty("user_id", str(user, "id"));
        line.addProperty("merchant_id", store);
        line.addProperty("product_id", str(p, "id"));
        line.addProperty("name", str(p, "name"));
        line.addProperty("quantity", 0);
        line.addProperty("sort", sort);
        line.addProperty("tag_sort", tagSort);
        priceLine(p, line);
        return s.insert("store_carts", line);
    }

    /** The wanted quantity if the stock (of the variant, when it has one) holds it; else the request fails. */
    static int checkStock(State s, JsonObject line, int quantity) {
        JsonObject p = s.get("store_products", str(line, "product_id"), "商品不存在");
        double stock = num(p, "quantity");
        if (p.has("spec") && !str(line, "sort").isEmpty()) {
            for (JsonElement e : p.getAsJsonObject("spec").getAsJsonArray("variant")) {
                if (str(e.getAsJsonObject(), "sort").equals(str(line, "sort"))) {
                    stock = num(e.getAsJsonObject(), "quantity");
                }
            }
        }
        if (quantity > stock) {
            if (num(line, "quantity") == 0) {
                s.remove("store_carts", line);
            }
            throw Req.fail("库存不足");
        }
        return quantity;
    }

    static List<JsonObject> lines(State s, JsonObject user, String store) {
        return s.where("store_carts", c -> mine(c, user) && store.equals(str(c, "merchant_id")));
    }

    static double lunchBox(State s, List<JsonObject> lines) {
        double box = 0;
        for (JsonObject line : lines) {
            box += num(s.find("store_products", "id", str(line, "product_id")), "lunch_box") * num(line, "quantity");
        }
        return box;
    }

    static Object cart(State s, Req q) {
        JsonObject user = q.user();
        String store = q.need("merchant_id", "店铺信息异常");
        List<JsonObject> lines = user == null ? new ArrayList<>() : lines(s, user, store);
        JsonArray list = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject row = new JsonObject();
            row.addProperty("cart_id", str(line, "id"));
            row.addProperty("product_id", str(line, "product_id"));
            row.addProperty("quantity", (int) num(line, "quantity"));
            row.addProperty("price", str(line, "price"));
            row.addProperty("sort", str(line, "sort"));
            row.addProperty("tag_id", str(line, "tag_sort"));
            row.addProperty("tags", str(line, "tags"));
            row.addProperty("name", str(line, "name"));
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lunch_box_fee", fmt(lunchBox(s, lines)));
        return data;
    }

    /** The user's cart lines named by cart_id (comma-separated) of the store; none fails. */
    static List<JsonObject> chosen(State s, Req q, JsonObject user, String store) {
        List<String> ids = new ArrayList<>();
        for (String id : q.param("cart_id", "").split(",")) {
            ids.add(id.trim());
        }
        List<JsonObject> lines = s.where("store_carts", c -> mine(c, user) && store.equals(str(c, "merchant_id")) && ids.contains(str(c, "id")));
        if (lines.isEmpty()) {
            throw Req.fail("购物车商品为空");
        }
        return lines;
    }

    static double goodsAmount(List<JsonObject> lines) {
        double sum = 0;
        for (JsonObject line : lines) {
            sum += num(line, "price") * num(line, "quantity");
        }
        return round(sum);
    }

    static boolean firstOrder(State s, JsonObject user) {
        return s.where("store_orders", o -> mine(o, user) && num(o, "status") != 6).isEmpty();
    }

    static Object checkout(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject store = s.get("stores", q.need("merchant_id", "店铺信息异常"), "店铺信息异常");
        List<JsonObject> lines = chosen(s, q, user, str(store, "id"));
        double goods = goodsAmount(lines), box = lunchBox(s, lines);
        if (goods < num(store, "min_consume")) {
            throw Req.fail("未达到起送金额￥" + fmt(num(store, "min_consume")));
        }
        JsonObject data = new JsonObject();
        data.addProperty("merchant_id", str(store, "id"));
        JsonArray coupons = new JsonArray(), bonuses = new JsonArray();
        for (JsonObject c : s.where("user_coupons", o -> mine(o, user) && "1".equals(str(o, "status"))
                && str(o, "merchant_id").equals(str(store, "id")) && num(o, "s_category_id") == 2 && num(o, "condition") <= goods + box)) {
            coupons.add(c);
        }
        for (JsonObject b : s.where("user_bonuses", o -> mine(o, user) && "1".equals(str(o, "status")) && num(o, "condition") <= goods + box)) {
            bonuses.add(b);
        }
        data.add("tCoupon", coupons);
        data.add("tBonus", bonuses);
        JsonObject cut = store.getAsJsonObject("fullcut");
        JsonObject fullcut = new JsonObject();
        fullcut.addProperty("max_money", str(cut, "max_money"));
        fullcut.addProperty("money", num(cut, "max_money") > 0 && goods >= num(cut, "max_money") ? str(cut, "money") : "0");
        data.add("fullcut", fullcut);
        data.addProperty("firstOrder", firstOrder(s, user) ? str(store, "first_order") : "0");
        data.addProperty("goods_amount", goods);
        data.addProperty("lunch_box_fee", box);
        data.add("shortage_handing", CheckoutApi.shortage());
        JsonObject shop = new JsonObject();
        shop.addProperty("mobile", str(store, "mobile"));
        shop.addProperty("shop_name", str(store, "nickname"));
        shop.addProperty("address", str(store, "address_desc"));
        shop.addProperty("latitude", str(store, "latitude"));
        shop.addProperty("longitude", str(store, "longitude"));
        shop.addProperty("shop_type", (int) num(store, "shop_type"));
        CheckoutApi.hours(data, shop, str(store, "business_time"), str(store, "business_week"), true, 30);
        data.add("shop", shop);
        JsonArray products = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject p = s.find("store_products", "id", str(line, "product_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "id"));
            o.addProperty("property", str(line, "tags"));
            o.add("icon", icon(str(p, "icon")));
            o.addProperty("name", str(p, "name"));
            o.addProperty("market_price", str(p, "market_price"));
            o.addProperty("goods_price", str(line, "price"));
            o.addProperty("number", String.valueOf((int) num(line, "quantity")));
            o.addProperty("weight", "");
            o.addProperty("discount", "");
            o.addProperty("tags", str(line, "tags"));
            o.addProperty("is_limited", "0");
            o.addProperty("variant_id", str(line, "sort"));
            products.add(o);
        }
        data.add("products", products);
        return data;
    }

    static JsonObject address(State s, Req q, String id) {
        JsonObject a = s.get("addresses", id, "收货地址不存在");
        if (!mine(a, q.requireUser())) {
            throw Req.fail("收货地址不存在");
        }
        return a;
    }

    /** Delivery fee: 3 yuan within 3 km, 1 yuan each further km; farther than 5 km is out of range. */
    static double fee(JsonObject store, JsonObject address) {
        double km = km(num(store, "latitude"), num(store, "longitude"), address);
        if (km > 5) {
            throw Req.fail("收货地址超出门店配送范围");
        }
        return 3 + Math.max(0, Math.ceil(km - 3));
    }

    /** One of the user's unused coupons (of this store) or red packets by id (none when the id is empty or "0"), marked used. */
    static double useOffer(State s, String collection, String id, JsonObject user, String store, double amount) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return 0;
        }
        JsonObject o = s.find(collection, "id", id);
        boolean otherShop = collection.equals("user_coupons") && (!str(o, "merchant_id").equals(store) || num(o, "s_category_id") != 2);
        if (o == null || !mine(o, user) || !"1".equals(str(o, "status")) || otherShop) {
            throw Req.fail(collection.equals("user_coupons") ? "优惠券不可用" : "红包不可用");
        }
        if (num(o, "condition") > amount) {
            throw Req.fail("未满足使用条件");
        }
        o.addProperty("status", "2");
        return num(o, "money");
    }

    static Object done(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject store = s.get("stores", q.need("merchant_id", "店铺信息异常"), "店铺信息异常");
        List<JsonObject> lines = chosen(s, q, user, str(store, "id"));
        int type = q.intParam("expense_type", 1);
        if (type == 1 && num(store, "shop_type") == 2 || type == 2 && num(store, "shop_type") == 1) {
            throw Req.fail(type == 1 ? "商家暂不支持送货上门" : "商家暂不支持到店自取");
        }
        for (JsonObject line : lines) {
            checkStock(s, line, (int) num(line, "quantity"));
        }
        double goods = goodsAmount(lines), box = lunchBox(s, lines);
        JsonObject o = new JsonObject();
        JsonObject delivery = new JsonObject();
        double shipping = 0;
        if (type == 1) {
            JsonObject a = address(s, q, q.need("address_id", "请选择收货地址"));
            shipping = fee(store, a);
            delivery.addProperty("contacts", str(a, "consignee"));
            delivery.addProperty("gender", "1".equals(str(a, "gender")) ? "先生" : "女士");
            delivery.addProperty("mobile", str(a, "mobile"));
            delivery.addProperty("address", str(a, "area") + str(a, "address") + str(a, "street") + str(a, "address_desc"));
            delivery.addProperty("latitude", str(a, "latitude"));
            delivery.addProperty("longitude", str(a, "longitude"));
        }
        JsonObject cut = store.getAsJsonObject("fullcut");
        double fullCut = num(cut, "max_money") > 0 && goods >= num(cut, "max_money") ? num(cut, "money") : 0;
        double first = firstOrder(s, user) ? num(store, "first_order") : 0;
        double coupon = useOffer(s, "user_coupons", q.param("coupon_id"), user, str(store, "id"), goods + box);
        double bonus = useOffer(s, "user_bonuses", q.param("bonus_id"), user, str(store, "id"), goods + box);
        double total = goods + box + shipping;
        double pay = round(Math.max(0, total - fullCut - first - coupon - bonus));
        String code = "S" + System.currentTimeMillis() + (s.list("store_orders").size() + 1);
        JsonArray goodsRows = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject p = s.find("store_products", "id", str(line, "product_id"));
            p.addProperty("quantity", String.valueOf((int) (num(p, "quantity") - num(line, "quantity"))));
            JsonObject g = new JsonObject();
            g.addProperty("order_product_id", str(line, "id"));
            g.addProperty("product_id", str(p, "id"));
            g.addProperty("name", str(p, "name"));
            g.addProperty("icon", str(p, "icon"));
            g.addProperty("price", str(line, "price"));
            g.addProperty("property", str(line, "tags"));
            g.addProperty("quantity", String.valueOf((int) num(line, "quantity")));
            g.addProperty("is_comment", 1);
            g.addProperty("after_sale", 1);
            g.addProperty("reality_amount", round(num(line, "price") * num(line, "quantity")));
            g.addProperty("refound_amount", 0);
            goodsRows.add(g);
            s.remove("store_carts", line);
        }
        o.addProperty("code", code);
        o.addProperty("user_id", str(user, "id"));
        o.addProperty("merchant_id", str(store, "id"));
        o.addProperty("shop_name", str(store, "nickname"));
        o.addProperty("portrait", str(store, "portrait"));
        o.addProperty("title", str(goodsRows.get(0).getAsJsonObject(), "name") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : ""));
        o.addProperty("expense_type", type);
        o.addProperty("status", pay <= 0 ? type == 1 ? 2 : 3 : 1);
        o.addProperty("addtime", now());
        o.addProperty("product_amount", fmt(goods));
        o.addProperty("shipping_fee", fmt(shipping));
        o.addProperty("lunch_box_fee", fmt(box));
        o.addProperty("total_amount", fmt(total));
        o.addProperty("reality_amount", pay);
        o.addProperty("coupon", coupon);
        o.addProperty("bonus", bonus);
        o.addProperty("full_cut", fullCut);
        o.addProperty("first_order_reduce", first);
        o.addProperty("remark", q.param("remark", ""));
        o.addProperty("pay_type", pay <= 0 ? "优惠抵扣" : "");
        o.addProperty("after_sale", 1);
        o.addProperty("expect_arrive_time", q.param("expect_arrive_time", ""));
        o.addProperty("verification_code", type == 2 ? String.valueOf(10000000 + (int) (Math.random() * 89999999)) : "");
        o.addProperty("latitude", str(store, "latitude"));
        o.addProperty("longitude", str(store, "longitude"));
        o.addProperty("shop_address", str(store, "address_desc"));
        o.addProperty("merchant_mobile", str(store, "mobile"));
        JsonObject shortage = new JsonObject();
        shortage.addProperty("value", "");
        shortage.addProperty("remark", "");
        if (!q.param("shortage", "").isEmpty()) {
            JsonObject sent = JsonParser.parseString(q.param("shortage")).getAsJsonObject();
            shortage.addProperty("value", str(sent, "value"));
            shortage.addProperty("remark", str(sent, "remark"));
        }
        o.add("shortage_handing", shortage);
        o.add("delivery", delivery);
        o.add("goods", goodsRows);
        s.insert("store_orders", o);
        JsonObject data = new JsonObject();
        data.addProperty("total_amount", pay);
        data.addProperty("code", code);
        return Reply.ok("下单成功", data);
    }

    // ---- orders

    /** An unpaid order whose payment went through counts as paid; one left unpaid too long is cancelled. */
    static void settle(State s, JsonObject o) {
        if (num(o, "status") != 1) {
            return;
        }
        if (!s.where("payments", p -> str(p, "order_code").equals(str(o, "code")) && p.get("paid").getAsBoolean()).isEmpty()) {
            o.addProperty("status", num(o, "expense_type") == 1 ? 2 : 3);
            o.addProperty("pay_type", "余额支付");
            o.addProperty("pay_time", now());
        } else if (OrderApi.timeExpire(o) == 0) {
            o.addProperty("status", 6);
        }
    }

    static JsonObject order(State s, Req q) {
        JsonObject o = s.get("store_orders", q.param("order_id"), "订单不存在");
        if (!mine(o, q.requireUser()) || o.has("deleted")) {
            throw Req.fail("订单不存在");
        }
        settle(s, o);
        return o;
    }

    static Object pay(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject o = s.find("store_orders", "code", q.param("code", ""));
        if (o == null || !mine(o, user)) {
            throw Req.fail("订单不存在");
        }
        settle(s, o);
        if (num(o, "status") != 1) {
            throw Req.fail(num(o, "status") == 6 ? "订单已取消" : "订单已支付");
        }
        return CheckoutApi.payment(s, user, "self", str(o, "code"), fmt(num(o, "reality_amount")));
    }

    /** A review of the order (kept whole, and each goods' score, tags, text and pictures); the order is then done. */
    static Object comment(State s, Req q) {
        JsonObject o = order(s, q);
        if (num(o, "status") != 4) {
            throw Req.fail("订单当前状态不能评价");
        }
        JsonObject user = q.requireUser();
        JsonArray goods = JsonParser.parseString(q.param("product", "[]")).getAsJsonArray();
        s.insert("store_order_comments", OrderApi.review(o, q, goods));
        for (JsonElement g : o.getAsJsonArray("goods")) {
            JsonObject row = g.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("order_id", str(o, "id"));
            c.addProperty("user_id", str(user, "id"));
            c.addProperty("product_id", str(row, "product_id"));
            c.addProperty("merchant_id", str(o, "merchant_id"));
            c.addProperty("nickname", str(user, "nickname"));
            c.addProperty("portrait", str(user, "portrait"));
            c.addProperty("score", q.doubleParam("service_score", 5));
            c.addProperty("content", q.param("content", ""));
            c.add("tags", JsonParser.parseString(q.param("service_tags", "[]").isEmpty() ? "[]" : q.param("service_tags")));
            c.add("imgs", new JsonArray());
            for (JsonElement e : goods) {
                JsonObject sent = e.getAsJsonObject();
                if (str(sent, "order_product_id").equals(str(row, "order_product_id")) || str(sent, "product_id").equals(str(row, "product_id"))) {
                    c.addProperty("score", num(sent, "score") > 0 ? num(sent, "score") : num(c, "score"));
                    c.addProperty("content", str(sent, "content").isEmpty() ? str(c, "content") : str(sent, "content"));
                    if (sent.has("imgs") && sent.get("imgs").isJsonArray()) {
                        c.add("imgs", sent.get("imgs"));
                    }
                }
            }
            c.addProperty("addtime", now());
            c.addProperty("reply", "");
            s.insert("store_comments", c);
            row.addProperty("is_comment", 2);
        }
        o.addProperty("status", 5);
        return Reply.ok("评价成功", "");
    }

    static Object service(State s, Req q) {
        JsonObject o = order(s, q);
        if (num(o, "after_sale") != 1 || num(o, "status") < 2 || num(o, "status") > 5) {
            throw Req.fail("该订单不能申请售后");
        }
        String reason = q.need("reason", "请选择售后原因");
        double amount = q.doubleParam("amount", 0);
        if (amount <= 0) {
            throw Req.fail("请输入退款金额");
        }
        if (amount > num(o, "reality_amount")) {
            throw Req.fail("退款金额不能大于实付金额");
        }
        JsonObject first = o.getAsJsonArray("goods").get(0).getAsJsonObject();
        JsonObject sv = new JsonObject();
        sv.addProperty("code", "SS" + str(o, "code"));
        sv.addProperty("user_id", str(o, "user_id"));
        sv.addProperty("order_id", str(o, "id"));
        sv.addProperty("order_code", str(o, "code"));
        sv.addProperty("merchant_id", str(o, "merchant_id"));
        sv.addProperty("shop_name", str(o, "shop_name"));
        sv.addProperty("portrait", str(first, "icon"));
        sv.addProperty("title", str(o, "title"));
        sv.addProperty("variant", str(first, "property"));
        sv.addProperty("quantity", str(first, "quantity"));
        sv.addProperty("price", fmt(num(o, "reality_amount")));
        sv.addProperty("refund_amount", fmt(amount));
        sv.addProperty("reason", reason);
        sv.addProperty("remark", q.param("content", ""));
        sv.addProperty("type", 1);
        sv.addProperty("status", 1);
        sv.addProperty("status_name", "等待门店处理");
        sv.addProperty("service_tel", "400-800-1234");
        sv.addProperty("store_tel", str(o, "merchant_mobile"));
        sv.addProperty("addtime", now());
        s.insert("store_services", sv);
        o.addProperty("after_sale", 2);
        return Reply.ok("售后申请已提交", "");
    }
}
