/*
 * Stand-in of the app's backend (not the real server): the Water area. Bottled water by category, water
 * stores, ticket packages and the user's tickets, deposited buckets and their return, water coupons, and
 * water orders (preview, submit, pay, list, detail, cancel, delete, review), all kept in State.
 * Balance pay goes through the Checkout area: an order or ticket purchase gets a payment there (its pay code),
 * and its pay/balance checks the pay password and balance, deducts it and hands the payment back to settle().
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WaterApi implements Api {
    static final int PAGE = 10;
    /** Seconds an unpaid order waits for payment. */
    static final int PAY_SECONDS = 900;
    static final String[] STATUS_DESC = {"", "待支付", "待接单", "配送中", "待评价", "已完成", "已取消", "已超时", "已关闭"};

    @Override
    public void register(Router r, State s) {
        r.on("water/getWaterCategory", q -> s.where("water_categories", c -> "1".equals(str(c, "status"))));
        r.on("water/indexAds", q -> s.value("water_ads"));
        r.on("water/getWaterProduct", q -> State.page(
                s.where("waters", w -> str(w, "category_id").equals(q.param("category_id", ""))), q.page(), PAGE));
        r.on("water/getWaterShopList", q -> State.page(shops(s, q), q.page(), PAGE));
        r.on("water/getHasTicketWaterList", q -> State.page(
                s.where("waters", w -> !s.where("water_ticket_packages", p -> same(p, "water_id", w)).isEmpty()), q.page(), PAGE));
        r.on("water/getWaterTicketList", q -> ticketPackages(s, q));
        r.on("water/submitTicketOrder", q -> submitTicketOrder(s, q));
        r.on("water/previewWaterOrder", q -> preview(s, q));
        r.on("water/submitWaterOrder", q -> submitOrder(s, q));
        r.on("water/payWaterOrder", q -> payParams(s, q, "water_orders", "water"));
        r.on("water/ticketOrderPay", q -> payParams(s, q, "water_ticket_orders", "water_ticket"));
        r.on("water/getBonusCouponList", q -> couponsForOrder(s, q));
        r.on("water/getWaterOrderList", q -> orderList(s, q));
        r.on("water/getWaterOrderDetail", q -> { MsgApi.read(q); return orderDetail(s, myOrder(s, q)); });
        r.on("water/cancelWaterOrder", q -> cancel(s, q));
        r.on("water/deleteWaterOrder", q -> delete(s, q));
        r.on("water/saveWaterOrderComment", q -> comment(s, q));
        r.on("water/getConsumerWaterTicketList", q -> State.page(myTickets(s, q), q.page(), PAGE));
        r.on("water/getConsumerBucketList", q -> myBuckets(s, q));
        r.on("water/refundBucket", q -> refundBuckets(s, q));
        r.on("water/getConsumerBucketLogList", q -> State.page(
                s.where("bucket_logs", l -> same(l, "user_id", q.requireUser())), q.page(), PAGE));
        r.on("user/getWaterCouponList", q -> MoneyApi.byStatus(q, "water_coupons", true));
        // the Checkout area answers pay/balance; it hands paid water and ticket payments back here
        for (String kind : new String[]{"water", "water_ticket"}) {
            CheckoutApi.SETTLE.put(kind, (st, payment) -> {
                JsonObject order = st.find(kind.equals("water") ? "water_orders" : "water_ticket_orders", "code", str(payment, "order_code"));
                order.addProperty("pay_type_str", "余额支付");
                settle(st, kind, order);
            });
        }
    }

    // ---- products, stores and tickets

    static List<JsonObject> shops(State s, Req q) {
        double lat = q.doubleParam("latitude", 0), lng = q.doubleParam("longitude", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject shop : s.where("water_shops", o -> true)) {
            JsonObject row = shop.deepCopy();
            row.addProperty("distance", String.format("%.2f", km(lat, lng, shop)));
            all.add(row);
        }
        all.sort(Comparator.comparingDouble(o -> Double.parseDouble(str(o, "distance"))));
        return all;
    }

    /** Straight-line distance in km; with no location of the user, 0. */
    static double km(double lat, double lng, JsonObject shop) {
        if (lat == 0 && lng == 0) {
            return 0;
        }
        double dLat = Math.toRadians(Double.parseDouble(str(shop, "latitude")) - lat);
        double dLng = Math.toRadians(Double.parseDouble(str(shop, "longitude")) - lng) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    static Object ticketPackages(State s, Req q) {
        JsonObject water = s.get("waters", q.param("water_id"), "水票信息异常");
        JsonObject out = new JsonObject();
        out.addProperty("name", str(water, "name"));
        out.addProperty("price", str(water, "price"));
        JsonArray tickets = new JsonArray();
        s.where("water_ticket_packages", p -> same(p, "water_id", water)).forEach(tickets::add);
        out.add("tickets", tickets);
        return out;
    }

    static Object submitTicketOrder(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject pack = s.get("water_ticket_packages", q.param("ticket_id"), "请选择水票");
        JsonObject order = new JsonObject();
        order.addProperty("code", newCode("T"));
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("ticket_id", str(pack, "id"));
        order.addProperty("water_id", str(pack, "water_id"));
        order.addProperty("number", str(pack, "number"));
        order.addProperty("amount", str(pack, "price"));
        order.addProperty("status", "1");
        order.addProperty("addtime", now());
        s.insert("water_ticket_orders", order);
        if (money(pack, "price") <= 0) {
            settle(s, "water_ticket", order);
        }
        return codeAndAmount(order, money(pack, "price"));
    }

    static List<JsonObject> myTickets(State s, Req q) {
        JsonObject user = q.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.where("water_tickets", t -> same(t, "user_id", user))) {
            JsonObject water = s.find("waters", "id", str(t, "water_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(t, "water_id"));
            row.addProperty("name", water == null ? "" : str(water, "name"));
            row.addProperty("icon", water == null ? "" : str(water, "icon"));
            row.addProperty("total_number", str(t, "total_number"));
            row.addProperty("number", str(t, "number"));
            rows.add(row);
        }
        return rows;
    }

    static JsonObject ticketOf(State s, JsonObject user, String waterId) {
        for (JsonObject t : s.where("water_tickets", t -> same(t, "user_id", user))) {
            if (str(t, "water_id").equals(waterId)) {
                return t;
            }
        }
        return null;
    }

    // ---- buckets

    /** The user's deposited buckets of one kind that are still held. */
    static List<JsonObject> heldBuckets(State s, JsonObject user, String bucketId) {
        return s.where("user_buckets", b -> same(b, "user_id", user) && "1".equals(str(b, "status"))
                && (bucketId == null || str(b, "bucket_id").equals(bucketId)));
    }

    static Map<String, List<JsonObject>> byKind(List<JsonObject> buckets) {
        Map<String, List<JsonObject>> byKind = new LinkedHashMap<>();
        for (JsonObject b : buckets) {
            byKind.computeIfAbsent(str(b, "bucket_id"), k -> new ArrayList<>()).add(b);
        }
        return byKind;
    }

    static Object myBuckets(State s, Req q) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byKind(heldBuckets(s, q.requireUser(), null)).entrySet()) {
            JsonObject kind = s.find("buckets", "id", e.getKey());
            StringBuilder ids = new StringBuilder();
            for (JsonObject b : e.getValue()) {
                ids.append(ids.length() > 0 ? "," : "").append(str(b, "id"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("bucket_name", kind == null ? "" : str(kind, "name"));
            row.addProperty("oldPrice", kind == null ? "0" : str(kind, "price"));
            row.addProperty("price", str(e.getValue().get(0), "price"));
            row.addProperty("number", String.valueOf(e.getValue().size()));
            row.addProperty("ids", ids.toString());
            rows.add(row);
        }
        return rows;
    }

    static Object refundBuckets(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject address = s.get("addresses", q.param("address_id"), "请选择地址");
        List<JsonObject> chosen = new ArrayList<>();
        for (String id : q.need("ids", "请选择需要退的水桶").split(",")) {
            JsonObject b = id.trim().isEmpty() ? null : s.find("user_buckets", "id", id.trim());
            if (b == null || !same(b, "user_id", user) || !"1".equals(str(b, "status"))) {
                throw Req.fail("水桶信息有误");
            }
            chosen.add(b);
        }
        for (Map.Entry<String, List<JsonObject>> e : byKind(chosen).entrySet()) {
            double amount = 0;
            for (JsonObject b : e.getValue()) {
                b.addProperty("status", "2");
                amount += money(b, "price");
            }
            JsonObject kind = s.find("buckets", "id", e.getKey());
            JsonObject log = new JsonObject();
            log.addProperty("user_id", str(user, "id"));
            log.addProperty("bucket_name", kind == null ? "" : str(kind, "name"));
            log.addProperty("number", String.valueOf(e.getValue().size()));
            log.addProperty("amount", fmt(amount));
            log.addProperty("address", str(address, "area") + str(address, "address") + str(address, "street"));
            log.addProperty("status_desc", "退桶申请中");
            log.addProperty("addtime", now());
            s.insert("bucket_logs", log);
        }
        return Reply.ok("退桶申请已提交", "");
    }

    // ---- coupons

    static Object couponsForOrder(State s, Req q) {
        JsonObject user = q.requireUser();
        double amount = q.doubleParam("amount", 0);
        JsonArray list = new JsonArray();
        for (JsonObject c : s.where("water_coupons", c -> same(c, "user_id", user) && "1".equals(str(c, "status")))) {
            if (money(c, "condition") <= amount) {
                JsonObject row = c.deepCopy();
                row.addProperty("code", str(c, "verification_code"));
                row.addProperty("time", MoneyApi.hoursLeft(str(c, "use_end_time")));
                list.add(row);
            }
        }
        JsonObject out = new JsonObject();
        out.add("couponList", list);
        out.add("bonusList", new JsonArray());
        return out;
    }

    // ---- ordering

    static JsonObject defaultAddress(State s, JsonObject user) {
        List<JsonObject> mine = s.where("addresses", a -> same(a, "user_id", user));
        for (JsonObject a : mine) {
            if ("2".equals(str(a, "is_default"))) {
                return a;
            }
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** An address with the fields the screens show: masked mobile, area, street address. */
    static JsonObject shown(JsonObject a) {
        JsonObject row = a.deepCopy();
        String mobile = str(a, "mobile");
        row.addProperty("_mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        row.addProperty("_address_str", str(a, "area"));
        row.addProperty("_address", str(a, "address") + str(a, "street"));
        return row;
    }

    static Object preview(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject water = s.get("waters", q.param("water_id"), "桶装水信息异常");
        JsonObject bucket = s.get("buckets", str(water, "bucket_id"), "水桶信息异常");
        JsonObject ticket = ticketOf(s, user, str(water, "id"));
        List<JsonObject> near = shops(s, q);
        JsonObject out = new JsonObject();
        JsonObject address = defaultAddress(s, user);
        out.add("address", address == null ? null : shown(address));
        JsonObject w = new JsonObject();
        w.addProperty("name", str(water, "name"));
        w.addProperty("price", str(water, "price"));
        out.add("water", w);
        JsonObject b = new JsonObject();
        b.addProperty("price", str(bucket, "price"));
        b.addProperty("number", String.valueOf(heldBuckets(s, user, str(bucket, "id")).size()));
        out.add("bucket", b);
        JsonObject t = new JsonObject();
        t.addProperty("number", ticket == null ? "0" : str(ticket, "number"));
        out.add("ticket", t);
        out.add("waterShop", near.isEmpty() ? new JsonObject() : near.get(0));
        out.addProperty("delivery", str(water, "delivery"));
        return out;
    }

    /**
     * Makes an order: goods at the water's price, a deposit for each bucket beyond those the user holds, the
     * delivery fee per bucket when delivered; less the tickets (one bucket each) or else a coupon and a red
     * packet. Tickets and the coupon are taken now and given back if the order is cancelled.
     */
    static Object submitOrder(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject water = s.get("waters", q.param("water_id"), "桶装水信息异常");
        JsonObject bucket = s.get("buckets", str(water, "bucket_id"), "水桶信息异常");
        int quantity = q.intParam("quantity", 0);
        if (quantity < 1) {
            throw Req.fail("请选择数量");
        }
        boolean delivered = !"2".equals(q.param("expense_type"));
        JsonObject order = new JsonObject();
        if (delivered) {
            JsonObject address = s.get("addresses", q.param("address_id"), "请选择收货地址");
            if (!same(address, "user_id", user)) {
                throw Req.fail("请选择收货地址");
            }
            order.add("address", shown(address));
            order.addProperty("merchant_id", "0");
        } else {
            s.get("water_shops", q.param("merchant_id"), "请选择门店");
            order.addProperty("merchant_id", q.param("merchant_id"));
        }
        double price = money(water, "price");
        double goods = price * quantity;
        int held = heldBuckets(s, user, str(bucket, "id")).size();
        int newBuckets = Math.max(0, quantity - held);
        double deposit = money(bucket, "price") * newBuckets;
        double fee = delivered ? money(water, "delivery") * quantity : 0;
        JsonArray promotion = new JsonArray();
        double cut = 0;
        int ticketsUsed = 0;
        if ("1".equals(q.param("use_ticket"))) {
            JsonObject ticket = ticketOf(s, user, str(water, "id"));
            int have = ticket == null ? 0 : Integer.parseInt(str(ticket, "number"));
            if (have == 0) {
                throw Req.fail("暂无水票可用");
            }
            ticketsUsed = Math.min(have, quantity);
            ticket.addProperty("number", String.valueOf(have - ticketsUsed));
            cut += price * ticketsUsed;
            promotion.add(line("水票抵扣" + ticketsUsed + "张", "-￥" + fmt(price * ticketsUsed)));
        } else {
            String couponId = q.param("coupon_id");
            if (couponId != null && !couponId.isEmpty()) {
                JsonObject coupon = s.get("water_coupons", couponId, "优惠券不可用");
                if (!same(coupon, "user_id", user) || !"1".equals(str(coupon, "status")) || money(coupon, "condition") > goods) {
                    throw Req.fail("优惠券不可用");
                }
                coupon.addProperty("status", "2");
                order.addProperty("coupon_id", couponId);
                cut += money(coupon, "money");
                promotion.add(line(str(coupon, "name"), "-￥" + fmt(money(coupon, "money"))));
            }
            String bonusId = q.param("bonus_id");
            JsonObject bonus = bonusId == null || bonusId.isEmpty() ? null : s.find("user_bonuses", "id", bonusId);
            if (bonus != null && same(bonus, "user_id", user) && "1".equals(str(bonus, "status"))) {
                bonus.addProperty("status", "2");
                order.addProperty("bonus_id", bonusId);
                cut += money(bonus, "money");
                promotion.add(line("红包", "-￥" + fmt(money(bonus, "money"))));
            }
        }
        double total = goods + deposit + fee;
        double amount = Math.max(0, total - cut);
        order.addProperty("code", newCode("W"));
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("status", "1");
        order.addProperty("expense_type", delivered ? "1" : "2");
        order.addProperty("water_id", str(water, "id"));
        order.addProperty("quantity", String.valueOf(quantity));
        order.addProperty("new_buckets", newBuckets);
        order.addProperty("tickets_used", ticketsUsed);
        if (deposit > 0) {
            promotion.add(line("水桶押金x" + newBuckets, "￥" + fmt(deposit)));
        }
        order.add("promotion", promotion);
        order.addProperty("shipping_fee", fmt(fee));
        order.addProperty("total_amount", fmt(total));
        order.addProperty("reality_amount", fmt(amount));
        order.addProperty("remark", q.param("remark", ""));
        order.addProperty("pay_type_str", "");
        order.addProperty("addtime", now());
        order.addProperty("created", System.currentTimeMillis());
        s.insert("water_orders", order);
        order.addProperty("verification_code", "8" + String.format("%07d", Integer.parseInt(str(order, "id"))));
        if (amount <= 0) {
            order.addProperty("pay_type_str", "水票支付");
            settle(s, "water", order);
        }
        return codeAndAmount(order, amount);
    }

    static JsonObject codeAndAmount(JsonObject order, double amount) {
        JsonObject out = new JsonObject();
        out.addProperty("amount", amount);
        out.addProperty("order_code", str(order, "code"));
        return out;
    }

    // ---- payment

    /** Pay parameters of an unpaid order: a pay code for balance pay, and the WeChat and Alipay requests. */
    static Object payParams(State s, Req q, String orders, String kind) {
        JsonObject user = q.requireUser();
        JsonObject order = s.find(orders, "code", q.param("code", ""));
        if (order == null || !same(order, "user_id", user)) {
            throw Req.fail("订单不存在");
        }
        if (!"1".equals(str(order, "status"))) {
            throw Req.fail("订单已支付");
        }
        String amount = str(order, orders.equals("water_orders") ? "reality_amount" : "amount");
        return CheckoutApi.payment(s, user, kind, str(order, "code"), amount);
    }

    /** A paid order: a water order goes out (its new buckets are now the user's), a ticket purchase adds tickets. */
    static void settle(State s, String kind, JsonObject order) {
        JsonObject user = s.find("users", "id", str(order, "user_id"));
        if (kind.equals("water_ticket")) {
            order.addProperty("status", "2");
            JsonObject ticket = ticketOf(s, user, str(order, "water_id"));
            if (ticket == null) {
                ticket = new JsonObject();
                ticket.addProperty("user_id", str(user, "id"));
                ticket.addProperty("water_id", str(order, "water_id"));
                ticket.addProperty("total_number", "0");
                ticket.addProperty("number", "0");
                s.insert("water_tickets", ticket);
            }
            int n = Integer.parseInt(str(order, "number"));
            ticket.addProperty("total_number", String.valueOf(Integer.parseInt(str(ticket, "total_number")) + n));
            ticket.addProperty("number", String.valueOf(Integer.parseInt(str(ticket, "number")) + n));
            return;
        }
        order.addProperty("status", "3");
        JsonObject water = s.find("waters", "id", str(order, "water_id"));
        JsonObject bucket = s.find("buckets", "id", str(water, "bucket_id"));
        for (int i = 0; order.has("new_buckets") && i < order.get("new_buckets").getAsInt(); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("user_id", str(user, "id"));
            b.addProperty("bucket_id", str(bucket, "id"));
            b.addProperty("price", str(bucket, "price"));
            b.addProperty("status", "1");
            s.insert("user_buckets", b);
        }
    }

    // ---- orders

    static JsonObject myOrder(State s, Req q) {
        JsonObject user = q.requireUser();
        JsonObject order = s.find("water_orders", "id", q.param("order_id", ""));
        if (order == null || !same(order, "user_id", user)) {
            throw Req.fail("订单不存在");
        }
        if ("1".equals(str(order, "status")) && surplus(order) == 0) {
            cancelOrder(s, order, "7");
        }
        return order;
    }

    static int surplus(JsonObject order) {
        long created = order.has("created") ? order.get("created").getAsLong() : System.currentTimeMillis();
        return (int) Math.max(0, PAY_SECONDS - (System.currentTimeMillis() - created) / 1000);
    }

    static Object orderList(State s, Req q) {
        JsonObject user = q.requireUser();
        String type = q.param("expense_type", "1");
        String sort = q.param("sort", "0");
        List<JsonObject> mine = s.where("water_orders", o -> same(o, "user_id", user));
        int[] counts = new int[4];
        List<JsonObject> shown = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i);
            if ("1".equals(str(o, "status")) && surplus(o) == 0) {
                cancelOrder(s, o, "7");
            }
            String st = str(o, "status");
            int slot = ("1".equals(str(o, "expense_type")) ? 0 : 2) + ("1".equals(st) ? 0 : "3".equals(st) ? 1 : -9);
            if (slot >= 0) {
                counts[slot]++;
            }
            if (str(o, "expense_type").equals(type) && ("0".equals(sort) || st.equals(sort))) {
                shown.add(row(s, o));
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("delPayNumber", counts[0]);
        status.addProperty("delShipNumber", counts[1]);
        status.addProperty("storePayNumber", counts[2]);
        status.addProperty("storeShipNumber", counts[3]);
        JsonObject out = new JsonObject();
        out.add("orderList", State.page(shown, q.page(), PAGE));
        out.add("status", status);
        return out;
    }

    /** The order as the list and the detail show it. */
    static JsonObject row(State s, JsonObject o) {
        JsonObject water = s.find("waters", "id", str(o, "water_id"));
        JsonObject out = new JsonObject();
        for (String k : new String[] {"id", "code", "status", "expense_type", "addtime", "reality_amount", "total_amount",
                "shipping_fee", "remark", "pay_type_str", "verification_code"}) {
            out.addProperty(k, str(o, k));
        }
        boolean pickup = "2".equals(str(o, "expense_type")); // a paid pickup order waits to be redeemed at the store
        out.addProperty("status_desc", pickup && "3".equals(str(o, "status")) ? "待核销" : STATUS_DESC[Integer.parseInt(str(o, "status"))]);
        out.addProperty("surplus_time", "1".equals(str(o, "status")) ? surplus(o) : 0);
        JsonObject w = new JsonObject();
        w.addProperty("id", str(o, "id"));
        w.addProperty("water_id", str(o, "water_id"));
        w.addProperty("name", str(water, "name"));
        w.addProperty("price", str(water, "price"));
        w.addProperty("quantity", str(o, "quantity"));
        JsonObject icon = new JsonObject();
        icon.addProperty("sm", str(water, "icon"));
        icon.addProperty("xs", str(water, "icon"));
        w.add("icon", icon);
        out.add("water", w);
        return out;
    }

    static Object orderDetail(State s, JsonObject o) {
        JsonObject out = row(s, o);
        out.addProperty("tips", "");
        out.addProperty("verification_bar_code", "/img/code-" + str(o, "verification_code") + ".png");
        out.add("promotion", o.get("promotion"));
        JsonArray product = new JsonArray();
        product.add(out.get("water"));
        out.add("product", product);
        JsonObject shop = "0".equals(str(o, "merchant_id")) ? null : s.find("water_shops", "id", str(o, "merchant_id"));
        out.add("waterShop", shop == null ? new JsonObject() : shop);
        JsonObject d = new JsonObject();
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        d.addProperty("contacts", str(a, "consignee"));
        d.addProperty("gender", "1".equals(str(a, "gender")) ? "先生" : a.has("gender") ? "女士" : "");
        d.addProperty("mobile", str(a, "_mobile"));
        d.addProperty("address", str(a, "_address_str") + str(a, "_address"));
        d.addProperty("arrivetime", "尽快送达");
        d.addProperty("delivery_service", "商家配送");
        d.addProperty("shipping_type", "1");
        d.addProperty("delivery_name", "");
        d.addProperty("delivery_portrait", "");
        d.addProperty("delivery_mobile", "");
        out.add("delivery", d);
        return out;
    }

    static Object cancel(State s, Req q) {
        JsonObject order = myOrder(s, q);
        if (!"1".equals(str(order, "status"))) {
            throw Req.fail("订单当前不可取消");
        }
        cancelOrder(s, order, "6");
        return Reply.ok("订单已取消", "");
    }

    /** Closes an unpaid order, giving back its tickets and coupon. */
    static void cancelOrder(State s, JsonObject order, String status) {
        order.addProperty("status", status);
        int used = order.has("tickets_used") ? order.get("tickets_used").getAsInt() : 0;
        if (used > 0) {
            JsonObject ticket = ticketOf(s, s.find("users", "id", str(order, "user_id")), str(order, "water_id"));
            ticket.addProperty("number", String.valueOf(Integer.parseInt(str(ticket, "number")) + used));
        }
        JsonObject coupon = order.has("coupon_id") ? s.find("water_coupons", "id", str(order, "coupon_id")) : null;
        if (coupon != null) {
            coupon.addProperty("status", "1");
        }
    }

    static Object delete(State s, Req q) {
        JsonObject order = myOrder(s, q);
        if (Integer.parseInt(str(order, "status")) < 5) {
            throw Req.fail("订单当前不可删除");
        }
        s.remove("water_orders", order);
        return Reply.ok("订单已删除", "");
    }

    static Object comment(State s, Req q) {
        JsonObject order = myOrder(s, q);
        if (!"4".equals(str(order, "status"))) {
            throw Req.fail("订单当前不可评价");
        }
        JsonObject c = new JsonObject();
        c.addProperty("order_id", str(order, "id"));
        c.addProperty("user_id", str(order, "user_id"));
        c.addProperty("water_id", str(order, "water_id"));
        for (String k : new String[] {"service_tags", "service_score", "deliveryman_tags", "deliveryman_score"}) {
            c.addProperty(k, q.param(k, ""));
        }
        try {
            JsonElement product = JsonParser.parseString(q.need("product", "请评价商品"));
            c.add("product", product);
            c.add("tags", JsonParser.parseString(q.param("1".equals(str(order, "expense_type")) ? "deliveryman_tags" : "service_tags", "[]")));
        } catch (RuntimeException e) {
            throw Req.fail("评价内容有误");
        }
        s.insert("water_comments", c);
        order.addProperty("status", "5");
        return Reply.ok("评价成功", "");
    }

    // ---- helpers

    static JsonObject line(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    static boolean same(JsonObject o, String field, JsonObject other) {
        return other != null && str(o, field).equals(str(other, "id"));
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double money(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String fmt(double d) {
        return String.format("%.2f", d);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String newCode(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (int) (Math.random() * 9000 + 1000);
    }
}
