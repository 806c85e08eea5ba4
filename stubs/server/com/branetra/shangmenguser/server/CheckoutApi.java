/*
 * Stand-in of the app's backend (not the real server): the Checkout area. Delivery addresses (the Core
 * area seeds and lists them), postal cards (listed as the Money area lists vouchers), the user's vouchers and
 * red packets as the checkout offers them (the Money area lists them), the merchant checkout computed from the cart (the Shop area's "carts"),
 * shipping fees, order submission into "orders",
 * payment parameters and balance pay. Seed data: data/checkout.json (postal cards; the Money area seeds the
 * vouchers and red packets).
 *
 * Collections: postal_cards {id, user_id, name, money, condition, use_end_time, time, status},
 * user_coupons {id, user_id, merchant_id, s_name, condition, money, use_end_time, status,
 * verification_code}, user_bonuses {id, user_id, name, condition, money, use_end_time, status}
 * (status 1 unused, 2 used, 3 expired); payments {code, kind, order_code, user_id, amount, paid}: pay/balance
 * deducts the amount from the user's balance and hands the payment to the settler of its kind (SETTLE).
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CheckoutApi implements Api {
    /** What a paid payment does to its order, by the payment's kind; other areas add theirs. */
    public static final Map<String, BiConsumer<State, JsonObject>> SETTLE = new HashMap<>();
    static final double DELIVERY_RANGE = 5000;

    @Override
    public void register(Router r, State s) {
        r.on("user/getAddressDefault", q -> defaultAddress(s, q));
        r.on("user/saveAddress", q -> saveAddress(s, q));
        r.on("user/rmAddress", q -> {
            JsonObject a = myAddress(s, q, q.param("address_id"));
            s.remove("addresses", a);
            if ("2".equals(str(a, "is_default"))) {
                for (JsonObject other : s.where("addresses", o -> same(o, "user_id", q.requireUser()))) {
                    other.addProperty("is_default", "2");
                    break;
                }
            }
            return Reply.ok("删除成功", "");
        });
        r.on("user/setAddressDefault", q -> {
            JsonObject a = myAddress(s, q, q.param("address_id"));
            for (JsonObject other : s.where("addresses", o -> same(o, "user_id", q.requireUser()))) {
                other.addProperty("is_default", "1");
            }
            a.addProperty("is_default", "2");
            return Reply.ok("设置成功", "");
        });
        r.on("user/getPostalCardList", q -> MoneyApi.byStatus(q, "postal_cards", false));
        r.on("home/getPostalCardDesc", q -> "<html><body><p>周边符卡可抵扣外卖订单的配送费，每单限用一张，超出配送费的部分不退。</p></body></html>");
        r.on("product/checkout", q -> checkout(s, q));
        r.on("product/getShippingFee", q -> shippingFee(s, q));
        r.on("product/done", q -> done(s, q));
        r.on("product/previewOrder", q -> previewOrder(s, q));
        r.on("product/orderSm", q -> orderSm(s, q));
        r.on("order/orderPay", q -> payParams(s, q));
        r.on("pay/balance", q -> payByBalance(s, q));
        SETTLE.put("order", (state, payment) -> {
            JsonObject order = state.find("orders", "code", str(payment, "order_code"));
            order.addProperty("status", num(order, "expense_type") == 1 ? 2 : 3);
            order.addProperty("pay_type", "余额支付");
            order.addProperty("pay_time", now());
        });
    }

    // ---- addresses

    static JsonObject myAddress(State s, Req q, String id) {
        JsonObject a = s.get("addresses", id, "地址不存在");
        if (!same(a, "user_id", q.requireUser())) {
            throw Req.fail("地址不存在");
        }
        return a;
    }

    /** An address as the checkout shows it: masked mobile, area line, whole address, distance flag. */
    static JsonObject addressRow(JsonObject a, double lat, double lng) {
        JsonObject row = a.deepCopy();
        String mobile = str(a, "mobile");
        row.addProperty("_mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        row.addProperty("_address_str", str(a, "area"));
        row.addProperty("_address", str(a, "address") + str(a, "street"));
        row.addProperty("address_desc", (str(a, "area") + " " + str(a, "address") + str(a, "street") + " " + str(a, "address_desc")).trim());
        boolean far = lat != 0 && metres(lat, lng, a) > DELIVERY_RANGE;
        row.addProperty("over_distance", far ? "2" : "1");
        return row;
    }

    static Object defaultAddress(State s, Req q) {
        JsonObject user = q.requireUser();
        double lat = q.doubleParam("latitude", 0), lng = q.doubleParam("longitude", 0);
        for (JsonObject a : s.where("addresses", o -> same(o, "user_id", user) && "2".equals(str(o, "is_default")))) {
            JsonObject row = addressRow(a, lat, lng);
            if (!"2".equals(str(row, "over_distance"))) {
                return row;
            }
        }
        return new JsonObject();
    }

    static Object saveAddress(State s, Req q) {
        JsonObject user = q.requireUser();
        String consignee = q.need("consignee", "请输入收货人姓名");
        String mobile = q.need("mobile", "请输入手机号码");
        if (!mobile.matches("1\\d{10}")) {
            throw Req.fail("请输入有效的手机号码");
        }
        String address = q.need("address", "请选择收货地址");
        String street = q.need("street", "请输入门牌号");
        double lat = q.doubleParam("latitude", 0), lng = q.doubleParam("longitude", 0);
        if (lat == 0 || lng == 0) {
            throw Req.fail("请选择收货地址");
        }
        JsonObject a = q.param("id", "").isEmpty() ? new JsonObject() : myAddress(s, q, q.param("id"));
        a.addProperty("user_id", str(user, "id"));
        a.addProperty("consignee", consignee);
        a.addProperty("gender", "1".equals(q.param("gender")) ? "1" : "2");
        a.addProperty("mobile", mobile);
        a.addProperty("address", address);
        a.addProperty("street", street);
        if (!a.has("area")) {
            a.addProperty("area", "");
            a.addProperty("address_desc", "");
        }
        a.addProperty("latitude", String.format("%.6f", lat));
        a.addProperty("longitude", String.format("%.6f", lng));
        if (!a.has("id")) {
            boolean first = s.where("addresses", o -> same(o, "user_id", user)).isEmpty();
            a.addProperty("is_default", first ? "2" : "1");
            s.insert("addresses", a);
        }
        return Reply.ok("保存成功", "");
    }

    // ---- postal cards, vouchers, red packets

    // ---- checkout

    /** The user's cart lines named by cart_id (comma list), all of one merchant. */
    static List<JsonObject> cartLines(State s, Req q, JsonObject user) {
        List<String> ids = Arrays.asList(q.need("cart_id", "请选择商品").split(","));
        List<JsonObject> lines = s.where("carts", c -> ids.contains(str(c, "id")) && same(c, "user_id", user));
        if (lines.isEmpty()) {
            throw Req.fail("购物车为空");
        }
        return lines;
    }

    /** A cart line (Shop area: product_id, number, price, tags) with its product's name, picture and box fee. */
    static JsonObject product(State s, JsonObject line) {
        JsonObject p = s.find("products", "id", str(line, "product_id"));
        JsonObject out = new JsonObject();
        out.addProperty("product_id", str(line, "product_id"));
        out.addProperty("name", str(p, "name"));
        out.add("icon", p == null ? new JsonObject() : p.get("icon"));
        out.addProperty("market_price", str(p, "market_price"));
        out.addProperty("price", str(line, "price").isEmpty() ? str(p, "goods_price") : str(line, "price"));
        out.addProperty("quantity", str(line, "number"));
        out.addProperty("box_fee", str(p, "lunch_box"));
        out.addProperty("property", str(line, "tags"));
        out.addProperty("sort", str(line, "sort"));
        return out;
    }

    static JsonObject shopOf(State s, String merchantId) {
        return s.get("shops", merchantId, "商家不存在");
    }

    /** 1 delivery only, 2 pickup only, 3 both (from the shop's s_type song / dian, "2" = offered). */
    static int shopType(JsonObject shop) {
        JsonObject t = shop.has("s_type") && shop.get("s_type").isJsonObject() ? shop.getAsJsonObject("s_type") : new JsonObject();
        boolean send = !"1".equals(str(t, "song")), pick = "2".equals(str(t, "dian"));
        return send && pick ? 3 : pick ? 2 : 1;
    }

    /** The shop's best "满X减Y" offer (in its notes) that the amount reaches: {max_money, money}. */
    static JsonObject fullcut(JsonObject shop, double amount) {
        double max = 0, cut = 0;
        Matcher m = Pattern.compile("满(\\d+)减(\\d+)").matcher(shop.has("note") ? shop.get("note").toString() : "");
        while (m.find()) {
            double x = Double.parseDouble(m.group(1)), y = Double.parseDouble(m.group(2));
            if (amount >= x && y > cut) {
                max = x;
                cut = y;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("max_money", fmt(max));
        f.addProperty("money", fmt(cut));
        return f;
    }

    /** The shop's "立减N" offer for a user who has never ordered. */
    static double firstOrder(State s, JsonObject shop, JsonObject user) {
        Matcher m = Pattern.compile("立减(\\d+)").matcher(shop.has("note") ? shop.get("note").toString() : "");
        boolean first = s.where("orders", o -> same(o, "user_id", user)).isEmpty();
        return first && m.find() ? Double.parseDouble(m.group(1)) : 0;
    }

    /**
     * A checkout's hours from the shop's business_time ("HH:mm-HH:mm") and week: half-hour slots within them
     * (today's from now plus the lead time, the next day's from opening); is_business "2" while the shop is
     * open, has opened today and has a slot left; the shop info's week, time, and counts of the usable red
     * packets and vouchers.
     */
    static void hours(JsonObject data, JsonObject info, String time, String week, boolean open, int lead) {
        String[] span = time.split("-");
        int start = minutes(span[0]), end = minutes(span[1]);
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        JsonObject h = new JsonObject();
        JsonArray today = new JsonArray(), other = new JsonArray();
        for (int t = start; t <= end && t < 24 * 60; t += 30) {
            String slot = String.format("%02d:%02d", t / 60, t % 60);
            if (t >= now + lead) {
                today.add(slot);
            }
            other.add(slot);
        }
        h.add("today", today);
        h.add("other", other);
        data.addProperty("is_business", open && now >= start && today.size() > 0 ? "2" : "1");
        data.add("expect_arrive_time", h);
        data.add("self_lifting_time", h);
        info.addProperty("week", week);
        JsonObject t = new JsonObject();
        t.addProperty("business_time_start", span[0]);
        t.addProperty("business_time_end", span[1]);
        JsonArray times = new JsonArray();
        times.add(t);
        info.add("time", times);
        info.addProperty("able_use_coupon", String.valueOf(data.getAsJsonArray("tBonus").size()));
        info.addProperty("able_cash_coupon", String.valueOf(data.getAsJsonArray("tCoupon").size()));
    }

    /** The checkout's choices of what to do when goods run short. */
    static JsonArray shortage() {
        JsonArray shortage = new JsonArray();
        String[] labels = {"缺货时电话与我沟通", "其他商品继续配送（缺货商品退款）", "有缺货直接取消订单"};
        for (int i = 0; i < labels.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("label", labels[i]);
            o.addProperty("value", String.valueOf(i + 1));
            o.addProperty("choose", 1);
            shortage.add(o);
        }
        return shortage;
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3));
    }

    /** Goods amount and box fee of the lines. */
    static double[] amounts(State s, List<JsonObject> lines) {
        double goods = 0, box = 0;
        for (JsonObject line : lines) {
            JsonObject p = product(s, line);
            goods += num(p, "price") * num(p, "quantity");
            box += num(p, "box_fee") * num(p, "quantity");
        }
        return new double[]{round(goods), round(box)};
    }

    static Object checkout(State s, Req q) {
        JsonObject user = q.requireUser();
        List<JsonObject> lines = cartLines(s, q, user);
        return checkout(s, user, shopOf(s, q.param("merchant_id", str(lines.get(0), "merchant_id"))), lines);
    }

    static JsonObject checkout(State s, JsonObject user, JsonObject shop, List<JsonObject> lines) {
        double[] amounts = amounts(s, lines);
        double condition = amounts[0] + amounts[1];
        JsonObject data = new JsonObject();
        data.addProperty("merchant_id", str(shop, "id"));
        JsonArray coupons = new JsonArray(), bonuses = new JsonArray();
        for (JsonObject c : s.where("user_coupons", o -> same(o, "user_id", user) && "1".equals(str(o, "status"))
                && str(o, "merchant_id").equals(str(shop, "id")) && num(o, "condition") <= condition)) {
            coupons.add(c);
        }
        for (JsonObject b : s.where("user_bonuses", o -> same(o, "user_id", user) && "1".equals(str(o, "status"))
                && num(o, "condition") <= condition)) {
            bonuses.add(b);
        }
        data.add("tCoupon", coupons);
        data.add("tBonus", bonuses);
        data.add("fullcut", fullcut(shop, amounts[0]));
        data.addProperty("firstOrder", fmt(firstOrder(s, shop, user)));
        data.addProperty("goods_amount", amounts[0]);
        data.addProperty("lunch_box_fee", amounts[1]);
        data.add("shortage_handing", shortage());
        JsonObject info = new JsonObject();
        info.addProperty("mobile", str(shop, "mobile"));
        info.addProperty("shop_name", str(shop, "shop_name"));
        info.addProperty("address", str(shop, "address"));
        info.addProperty("latitude", str(shop, "latitude"));
        info.addProperty("longitude", str(shop, "longitude"));
        info.addProperty("shop_type", shopType(shop));
        JsonObject more = s.find("merchants", "id", str(shop, "id"));
        hours(data, info, str(more, "business_time"), str(more, "business_week"), !"1".equals(str(shop, "business")),
                (int) Math.max(30, num(shop, "expect_arrive_time")));
        data.add("shop", info);
        JsonArray products = new JsonArray();
        for (JsonObject line : lines) {
            JsonObject p = product(s, line);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(p, "product_id"));
            o.addProperty("property", str(p, "property"));
            JsonObject icon = new JsonObject();
            String pic = p.has("icon") && p.get("icon").isJsonObject() ? str(p.getAsJsonObject("icon"), "xs") : str(p, "icon");
            icon.addProperty("xs", pic);
            icon.addProperty("sm", pic);
            o.add("icon", icon);
            o.addProperty("name", str(p, "name"));
            o.addProperty("market_price", str(p, "market_price"));
            o.addProperty("goods_price", fmt(num(p, "price")));
            o.addProperty("number", str(p, "quantity"));
            o.addProperty("weight", "");
            o.addProperty("discount", "");
            o.addProperty("tags", "");
            o.addProperty("is_limited", "0");
            o.addProperty("variant_id", str(p, "sort"));
            products.add(o);
        }
        data.add("products", products);
        return data;
    }

    /** Delivery fee from the shop to the address: 3 yuan within 3 km, 1 yuan each further km, 5 km at most. */
    static double fee(JsonObject shop, JsonObject address) {
        double m = metres(num(shop, "latitude"), num(shop, "longitude"), address);
        if (m > DELIVERY_RANGE) {
            throw Req.fail("收货地址超出商家配送范围");
        }
        return 3 + Math.max(0, Math.ceil((m - 3000) / 1000));
    }

    static Object shippingFee(State s, Req q) {
        JsonObject address = myAddress(s, q, q.need("address_id", "请选择收货地址"));
        String merchant = q.param("merchant_id", "");
        List<String> merchants = new ArrayList<>();
        if (merchant.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(q.param("product", "[]")).getAsJsonArray()) {
                JsonObject line = e.getAsJsonObject();
                String id = line.has("merchant_id") ? str(line, "merchant_id")
                        : str(s.get("products", str(line, "product_id"), "商品不存在"), "merchant_id");
                if (!merchants.contains(id)) {
                    merchants.add(id);
                }
            }
        } else {
            merchants.add(merchant);
        }
        JsonArray fees = new JsonArray();
        for (String id : merchants) {
            JsonObject f = new JsonObject();
            f.addProperty("merchant_id", id);
            f.addProperty("shipping_fee", fee(shopOf(s, id), address));
            fees.add(f);
        }
        // the native preview names its merchant and reads one fee; the HTML preview reads the list
        return merchant.isEmpty() ? fees : fees.get(0);
    }

    /** A voucher, red packet or card of the user, unused, named by the field (absent or "0" = none). */
    static JsonObject chosen(State s, String id, String collection, JsonObject user, double amount) {
        if (id == null || id.isEmpty() || "0".equals(id)) {
            return null;
        }
        JsonObject o = s.get(collection, id, "优惠信息有误");
        if (!same(o, "user_id", user) || !"1".equals(str(o, "status")) || num(o, "condition") > amount) {
            throw Req.fail("所选优惠不可用");
        }
        return o;
    }

    static Object done(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject order = place(s, q, user, cartLines(s, q, user), q.params());
        JsonObject data = new JsonObject();
        data.addProperty("total_amount", num(order, "reality_amount"));
        data.addProperty("code", str(order, "code"));
        return Reply.ok("下单成功", data);
    }

    /** The HTML preview: one order per merchant of the goods (each {product_id, quantity, price, sort, tags}). */
    static Object previewOrder(State s, Req q) {
        JsonObject user = q.requireUser();
        Map<String, JsonArray> byShop = new java.util.LinkedHashMap<>();
        for (JsonElement e : JsonParser.parseString(q.need("product", "请选择商品")).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            String shop = p.has("merchant_id") ? str(p, "merchant_id") : str(s.get("products", str(p, "product_id"), "商品不存在"), "merchant_id");
            byShop.computeIfAbsent(shop, k -> new JsonArray()).add(p);
        }
        JsonArray param = new JsonArray();
        StringBuilder html = new StringBuilder("<html><body>");
        for (Map.Entry<String, JsonArray> e : byShop.entrySet()) {
            JsonObject shop = shopOf(s, e.getKey());
            List<JsonObject> lines = new ArrayList<>();
            html.append("<h3>").append(str(shop, "shop_name")).append("</h3>");
            for (JsonElement p : e.getValue()) {
                JsonObject line = p.getAsJsonObject().deepCopy();
                line.addProperty("number", str(line, "quantity"));
                lines.add(line);
                html.append("<p>").append(str(product(s, line), "name")).append(" x").append(str(line, "quantity")).append("</p>");
            }
            JsonObject preview = checkout(s, user, shop, lines);
            JsonObject m = new JsonObject();
            m.addProperty("merchant_id", e.getKey());
            m.addProperty("shop_type", shopType(shop));
            m.add("product", e.getValue());
            m.add("expect_arrive_time_s", preview.get("expect_arrive_time"));
            m.add("self_lifting_time", preview.get("self_lifting_time"));
            m.add("shortage_handing_s", preview.get("shortage_handing"));
            m.add("shortage_handing", JsonParser.parseString("{\"value\":\"0\",\"remark\":\"\"}"));
            m.add("is_business", preview.get("is_business"));
            JsonObject info = preview.getAsJsonObject("shop").deepCopy();
            m.add("shop_info", info);
            m.add("amount", preview.get("goods_amount"));
            m.add("lunch_box_fee", preview.get("lunch_box_fee"));
            m.add("full_cut", preview.getAsJsonObject("fullcut").get("money"));
            m.add("first_order_reduce", preview.get("firstOrder"));
            for (String zero : new String[]{"fee", "card", "red", "ticket", "expense_type"}) {
                m.addProperty(zero, 0);
            }
            m.addProperty("coupon_id", "0");
            m.addProperty("bonus_id", "0");
            m.addProperty("postal_card_id", "");
            m.addProperty("remark", "");
            m.addProperty("expect_arrive_time", "");
            param.add(m);
        }
        html.append("<script>function setType(t){} function setValue(v){} function setShippingFee(f){}</script></body></html>");
        JsonObject data = new JsonObject();
        data.add("param", param);
        data.addProperty("html", html.toString());
        return data;
    }

    /** Submits the HTML preview's merchants (param), one order each; the total of all and the first order's code. */
    static Object orderSm(State s, Req q) {
        JsonObject user = q.requireUser();
        double total = 0;
        String code = null;
        for (JsonElement e : JsonParser.parseString(q.need("param", "请选择商品")).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            Map<String, String> f = new HashMap<>();
            for (String k : new String[]{"merchant_id", "expense_type", "coupon_id", "bonus_id", "postal_card_id", "remark", "expect_arrive_time"}) {
                f.put(k, str(m, k));
            }
            f.put("address_id", q.param("address_id", ""));
            f.put("shortage", str(m, "shortage_handing"));
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement p : m.getAsJsonArray("product")) {
                JsonObject line = p.getAsJsonObject().deepCopy();
                line.addProperty("number", str(line, "quantity"));
                lines.add(line);
            }
            JsonObject order = place(s, q, user, lines, f);
            total += num(order, "reality_amount");
            code = code == null ? str(order, "code") : code;
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_amount", round(total));
        data.addProperty("code", code);
        return Reply.ok("下单成功", data);
    }

    /** Makes the order of the lines with the form's expense type, address, discounts, remark, time and shortage. */
    static JsonObject place(State s, Req q, JsonObject user, List<JsonObject> lines, Map<String, String> f) {
        JsonObject shop = shopOf(s, f.getOrDefault("merchant_id", str(lines.get(0), "merchant_id")));
        String type = f.getOrDefault("expense_type", "");
        int expense = type.equals("1") || type.equals("2") ? Integer.parseInt(type) : 0;
        if (expense != 1 && expense != 2) {
            throw Req.fail("请选择消费方式");
        }
        int offered = shopType(shop);
        if (expense == 1 && offered == 2 || expense == 2 && offered == 1) {
            throw Req.fail(expense == 1 ? "商家暂不支持送货上门" : "商家暂不支持到店自取");
        }
        JsonObject address = null;
        double fee = 0;
        if (expense == 1) {
            if (f.getOrDefault("address_id", "").isEmpty()) {
                throw Req.fail("请选择收货地址");
            }
            address = myAddress(s, q, f.get("address_id"));
            fee = fee(shop, address);
        }
        double[] amounts = amounts(s, lines);
        double condition = amounts[0] + amounts[1];
        JsonObject coupon = chosen(s, f.get("coupon_id"), "user_coupons", user, condition);
        if (coupon != null && !str(coupon, "merchant_id").equals(str(shop, "id"))) {
            throw Req.fail("所选优惠不可用");
        }
        JsonObject bonus = chosen(s, f.get("bonus_id"), "user_bonuses", user, condition);
        JsonObject card = expense == 1 ? chosen(s, f.get("postal_card_id"), "postal_cards", user, fee) : null;
        double cut = num(fullcut(shop, amounts[0]), "money") + firstOrder(s, shop, user)
                + (coupon == null ? 0 : num(coupon, "money")) + (bonus == null ? 0 : num(bonus, "money"))
                + (card == null ? 0 : Math.min(fee, num(card, "money")));
        double total = round(Math.max(0, amounts[0] + amounts[1] + fee - cut));

        JsonObject order = new JsonObject();
        order.addProperty("code", "M" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (s.list("orders").size() + 1001));
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("merchant_id", str(shop, "id"));
        order.addProperty("shop_name", str(shop, "shop_name"));
        order.addProperty("portrait", shop.has("headurl") ? str(shop.getAsJsonObject("headurl"), "xs") : "");
        order.addProperty("merchant_mobile", str(shop, "mobile"));
        order.addProperty("shop_address", str(shop, "address"));
        order.addProperty("latitude", str(shop, "latitude"));
        order.addProperty("longitude", str(shop, "longitude"));
        order.addProperty("addtime", now());
        order.addProperty("expense_type", expense);
        order.addProperty("type", expense);
        order.addProperty("status", total > 0 ? 1 : expense == 1 ? 2 : 3);
        order.addProperty("product_amount", amounts[0]);
        order.addProperty("lunch_box_fee", amounts[1]);
        order.addProperty("shipping_fee", fee);
        order.addProperty("total_amount", round(amounts[0] + amounts[1] + fee));
        order.addProperty("reality_amount", total);
        order.addProperty("coupon", coupon == null ? 0 : num(coupon, "money"));
        order.addProperty("bonus", bonus == null ? 0 : num(bonus, "money"));
        order.addProperty("card", card == null ? 0 : Math.min(fee, num(card, "money")));
        order.addProperty("full_cut", num(fullcut(shop, amounts[0]), "money"));
        order.addProperty("first_order_reduce", firstOrder(s, shop, user));
        order.addProperty("remark", f.getOrDefault("remark", ""));
        order.addProperty("expect_arrive_time", f.getOrDefault("expect_arrive_time", ""));
        String shortage = f.getOrDefault("shortage", "");
        order.add("shortage_handing", JsonParser.parseString(shortage.isEmpty() ? "{\"value\":\"0\",\"remark\":\"\"}" : shortage));
        order.addProperty("pay_type", "");
        order.addProperty("after_sale", 1);
        order.addProperty("expire_at", System.currentTimeMillis() + 15 * 60 * 1000);
        order.addProperty("verification_code", expense == 2 ? String.valueOf(100000 + s.list("orders").size()) : "");
        if (address != null) {
            JsonObject d = new JsonObject();
            d.addProperty("contacts", str(address, "consignee"));
            d.addProperty("gender", "1".equals(str(address, "gender")) ? "先生" : "女士");
            d.addProperty("mobile", str(address, "mobile"));
            d.addProperty("address", str(addressRow(address, 0, 0), "address_desc"));
            d.addProperty("latitude", str(address, "latitude"));
            d.addProperty("longitude", str(address, "longitude"));
            order.add("delivery", d);
        }
        JsonArray goods = new JsonArray();
        StringBuilder title = new StringBuilder();
        for (JsonObject line : lines) {
            JsonObject p = product(s, line);
            JsonObject g = new JsonObject();
            g.addProperty("order_product_id", String.valueOf(goods.size() + 1));
            g.addProperty("product_id", str(p, "product_id"));
            g.addProperty("name", str(p, "name"));
            g.addProperty("icon", p.has("icon") && p.get("icon").isJsonObject() ? str(p.getAsJsonObject("icon"), "xs") : str(p, "icon"));
            g.addProperty("price", fmt(num(p, "price")));
            g.addProperty("property", str(p, "property"));
            g.addProperty("quantity", str(p, "quantity"));
            g.addProperty("is_comment", 1);
            g.addProperty("after_sale", 0);
            goods.add(g);
            title.append(title.length() > 0 ? "、" : "").append(str(p, "name")).append("x").append(str(p, "quantity"));
            // the user's cart line of these goods goes (the HTML preview sends copies, matched on what they keep)
            for (JsonObject c : s.where("carts", o -> same(o, "user_id", user) && str(o, "product_id").equals(str(line, "product_id"))
                    && str(o, "sort").equals(str(line, "sort")) && str(o, "tags").equals(str(line, "tags")))) {
                s.remove("carts", c);
            }
        }
        order.add("goods", goods);
        order.addProperty("title", title.toString());
        s.insert("orders", order);
        for (JsonObject used : new JsonObject[]{coupon, bonus, card}) {
            if (used != null) {
                used.addProperty("status", "2");
            }
        }
        return order;
    }

    // ---- payment

    static Object payParams(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject order = s.find("orders", "code", q.need("code", "订单不存在"));
        if (order == null || !same(order, "user_id", user)) {
            throw Req.fail("订单不存在");
        }
        if (num(order, "status") != 1) {
            throw Req.fail("订单已支付");
        }
        return payment(s, user, "order", str(order, "code"), str(order, "reality_amount"));
    }

    /** The payment of an order (made once), with the parameters of each way to pay it. */
    public static JsonObject payment(State s, JsonObject user, String kind, String orderCode, String amount) {
        JsonObject payment = null;
        for (JsonObject p : s.where("payments", p -> orderCode.equals(str(p, "order_code")))) {
            payment = p;
        }
        if (payment == null) {
            payment = new JsonObject();
            payment.addProperty("code", "P" + orderCode);
            payment.addProperty("kind", kind);
            payment.addProperty("order_code", orderCode);
            payment.addProperty("user_id", str(user, "id"));
            payment.addProperty("amount", amount);
            payment.addProperty("paid", false);
            s.insert("payments", payment);
        }
        JsonObject out = new JsonObject();
        out.addProperty("code", str(payment, "code"));
        out.addProperty("amount", amount);
        out.addProperty("balance", num(user, "balance"));
        // The Alipay string carries only the trade number and the amount, and the WeChat Pay
        // fields are fixed text or the payment code with "unsigned" as the sign. Real Alipay and
        // WeChat Pay app payments need parameters signed on the merchant's server, so their SDKs
        // would not accept these.
        out.addProperty("alipay", "out_trade_no=" + str(payment, "code") + "&total_amount=" + amount);
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx-stand-in");
        wx.addProperty("partnerid", "stand-in");
        wx.addProperty("prepayid", str(payment, "code"));
        wx.addProperty("noncestr", str(payment, "code"));
        wx.addProperty("paysign", "unsigned");
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.add("wxpay", wx);
        return out;
    }

    static Object payByBalance(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject payment = s.find("payments", "code", q.param("pay_code", ""));
        if (payment == null || !same(payment, "user_id", user)) {
            throw Req.fail("支付信息有误");
        }
        if (payment.get("paid").getAsBoolean()) {
            throw Req.fail("订单已支付");
        }
        String pwd = str(user, "pay_password");
        if (pwd.isEmpty()) {
            throw Req.fail("请先设置支付密码");
        }
        if (!pwd.equals(q.param("pay_passwd"))) {
            throw Req.fail("支付密码错误");
        }
        double amount = num(payment, "amount"), balance = num(user, "balance");
        if (balance < amount) {
            throw Req.fail("余额不足");
        }
        BiConsumer<State, JsonObject> settle = SETTLE.get(str(payment, "kind"));
        if (settle == null) {
            throw Req.fail("支付信息有误");
        }
        user.addProperty("balance", round(balance - amount));
        payment.addProperty("paid", true);
        settle.accept(s, payment);
        return Reply.ok("支付成功", "");
    }

    // ---- helpers

    static boolean same(JsonObject o, String field, JsonObject other) {
        return other != null && str(o, field).equals(str(other, "id"));
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** A money amount as text without a needless ".0" (5 -> "5", 2.5 -> "2.5"). */
    static String fmt(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(round(v));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static double metres(double lat, double lng, JsonObject to) {
        double lat2 = num(to, "latitude"), lng2 = num(to, "longitude");
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
