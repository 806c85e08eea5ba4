/*
 * Stand-in of the app's backend (not the real server): the Order area. The merchant orders that the
 * Checkout area creates in "orders": lists by status, detail, cancel, delete, confirm receipt, reminders,
 * reviews (kept in "order_comments"), after-sale requests ("services"), complaints about the courier
 * ("courier_reports"), the order's logistics and the courier's position; also the review tags and photo
 * upload that review screens share. Seed data: data/orders.json.
 *
 * An order: {id, code, user_id, merchant_id, shop_name, portrait, expense_type (1 delivery, 2 in store),
 * status, addtime, pay_time, ship_time, receive_time, product_amount, shipping_fee, total_amount,
 * reality_amount, coupon, bonus, card, full_cut, first_order_reduce, remark, shortage_handing,
 * after_sale (1 may ask, 2 asked), delivery {contacts, gender, mobile, address, latitude, longitude},
 * deliveryman {id, name, mobile, portrait}, goods [{order_product_id, product_id, name, icon, price,
 * property, quantity, is_comment (2 reviewed), after_sale}], deleted}.
 * Status, delivery: 1 to pay, 2 preparing, 3 delivering, 4 to review, 5 done, 6 cancelled; in store: 1 to
 * pay, 3 to redeem, 4 to review, 5 done, 6 cancelled.
 */
package com.branetra.shangmenguser.server;

import static com.branetra.shangmenguser.server.CheckoutApi.num;
import static com.branetra.shangmenguser.server.CheckoutApi.round;
import static com.branetra.shangmenguser.server.CheckoutApi.same;
import static com.branetra.shangmenguser.server.CheckoutApi.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

public final class OrderApi implements Api {
    static final String[] SEND_STATUS = {"", "待支付", "备货中", "配送中", "待评价", "已完成", "已取消"};
    static final String[] STORE_STATUS = {"", "待支付", "已接单", "待核销", "待评价", "已完成", "已取消"};
    static final String[] AFTER_REASONS = {"商品质量问题", "商品与描述不符", "少送或漏送", "送达超时", "其他原因"};
    static final String[] REPORT_REASONS = {"配送超时", "服务态度差", "未送货上门", "商品洒漏损坏", "其他原因"};

    @Override
    public void register(Router r, State s) {
        r.on("order/getOrderList", q -> list(s, q));
        r.on("order/getOrderDetail", q -> { MsgApi.read(q); return detail(myOrder(s, q, q.param("order_id"))); });
        r.on("order/orderCancel", q -> {
            JsonObject o = myOrder(s, q, q.param("order_id"));
            int status = (int) num(o, "status");
            if (status != 1 && status != 2 && !(status == 3 && num(o, "expense_type") == 2)) {
                throw Req.fail("订单当前状态不能取消");
            }
            if (status != 1 && "余额支付".equals(str(o, "pay_type"))) {
                JsonObject user = q.requireUser();
                user.addProperty("balance", round(num(user, "balance") + num(o, "reality_amount")));
            }
            o.addProperty("status", 6);
            return Reply.ok(status == 1 ? "订单已取消" : "订单已取消，款项已退回余额", "");
        });
        r.on("order/orderRemove", q -> {
            JsonObject o = myOrder(s, q, q.param("order_id"));
            if (num(o, "status") < 5) {
                throw Req.fail("订单未完成，不能删除");
            }
            o.addProperty("deleted", true);
            return Reply.ok("删除成功", "");
        });
        r.on("order/orderReceive", q -> {
            JsonObject o = myOrder(s, q, q.param("order_id"));
            if (num(o, "status") != 3 || num(o, "expense_type") != 1) {
                throw Req.fail("订单当前状态不能确认收货");
            }
            o.addProperty("status", 4);
            o.addProperty("receive_time", CheckoutApi.now());
            return Reply.ok("确认收货成功", "");
        });
        r.on("order/push", q -> {
            JsonObject o = myOrder(s, q, q.param("order_id"));
            if (num(o, "status") != 2) {
                throw Req.fail("商家已处理订单");
            }
            o.addProperty("reminded", num(o, "reminded") + 1);
            return Reply.ok("已提醒商家尽快处理", "");
        });
        r.on("order/saveComment", q -> comment(s, q));
        r.on("home/getCommentTags", q -> {
            JsonObject tags = new JsonObject();
            tags.add("merchant", strings("味道好", "分量足", "包装精美", "性价比高"));
            tags.add("deliveryman", strings("送货快", "态度好", "准时送达", "穿着整洁"));
            return tags;
        });
        r.on("find/upload", q -> {
            Req.Upload img = q.file("img");
            if (img == null) {
                throw Req.fail("请选择图片");
            }
            JsonArray urls = new JsonArray();
            urls.add(s.store(img));
            return Reply.ok("上传成功", urls);
        });
        r.on("home/getAftersaleReason", q -> strings(AFTER_REASONS));
        r.on("order/saveService", q -> saveService(s, q));
        r.on("order/getServiceList", q -> {
            JsonObject user = q.requireUser();
            List<JsonObject> rows = s.where("services", o -> same(o, "user_id", user));
            rows.sort(Comparator.comparing((JsonObject o) -> -num(o, "id")));
            return State.page(rows, q.page(), 10);
        });
        r.on("order/getServiceDetail", q -> {
            JsonObject sv = s.get("services", q.param("id"), "售后信息不存在");
            if (!same(sv, "user_id", q.requireUser())) {
                throw Req.fail("售后信息不存在");
            }
            return sv;
        });
        r.on("common/deliverymanReportReason", q -> strings(REPORT_REASONS));
        r.on("order/deliverymanReport", q -> report(s, q));
        r.on("order/orderTracking", q -> tracking(myOrder(s, q, q.param("order_id"))));
        r.on("order/getOrderExpress", q -> express(myOrder(s, q, q.param("order_id", q.param("id")))));
    }

    static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static JsonObject myOrder(State s, Req q, String id) {
        JsonObject o = s.get("orders", id, "订单不存在");
        if (!same(o, "user_id", q.requireUser()) || o.has("deleted")) {
            throw Req.fail("订单不存在");
        }
        return expire(o);
    }

    /** An order left unpaid past its 15 minutes is cancelled. */
    static JsonObject expire(JsonObject o) {
        if (num(o, "status") == 1 && timeExpire(o) == 0) {
            o.addProperty("status", 6);
        }
        return o;
    }

    static String statusDesc(JsonObject o) {
        int status = (int) num(o, "status");
        String[] names = num(o, "expense_type") == 1 ? SEND_STATUS : STORE_STATUS;
        return status > 0 && status < names.length ? names[status] : "已关闭";
    }

    /** Seconds left to pay (15 minutes from the order), 0 when past. */
    static int timeExpire(JsonObject o) {
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "addtime")).getTime() + 15 * 60 * 1000;
            return (int) Math.max(0, (at - System.currentTimeMillis()) / 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    static Object list(State s, Req q) {
        return list(s, q, "orders", OrderApi::expire);
    }

    /**
     * A page of the user's orders (of "orders" or the store's "store_orders", each brought up to date first)
     * of one type, 1 delivery or 2 in-store, and one status ("" or "0" for all), with the counts of the tabs.
     */
    static Object list(State s, Req q, String collection, Consumer<JsonObject> update) {
        JsonObject user = q.requireUser();
        int type = q.intParam("type", 1);
        String status = q.param("status", "");
        List<JsonObject> mine = s.where(collection, o -> same(o, "user_id", user) && !o.has("deleted"));
        mine.forEach(update);
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, "addtime")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        int[][] count = new int[3][8];
        for (JsonObject o : mine) {
            int t = (int) num(o, "expense_type"), st = (int) num(o, "status");
            count[t == 1 ? 1 : 2][Math.min(7, st)]++;
            if (t == type && (status.isEmpty() || "0".equals(status) || status.equals(str(o, "status")))) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "code", "merchant_id", "shop_name", "portrait", "title", "addtime",
                        "status", "expense_type", "total_amount", "reality_amount", "after_sale"}) {
                    row.add(f, o.get(f));
                }
                row.addProperty("type", t);
                row.addProperty("count", o.getAsJsonArray("goods").size());
                row.addProperty("nickname", str(user, "nickname"));
                row.addProperty("status_desc", statusDesc(o));
                row.addProperty("expect_take_time", 0);
                row.addProperty("pay_type", 0);
                row.addProperty("time_expire", timeExpire(o));
                rows.add(row);
            }
        }
        JsonObject operation = new JsonObject();
        operation.addProperty("delPayNumber", count[1][1]);
        operation.addProperty("delAcceptNumber", count[1][2]);
        operation.addProperty("delShipNumber", count[1][3]);
        operation.addProperty("delCommentNumber", count[1][4]);
        operation.addProperty("storePayNumber", count[2][1]);
        operation.addProperty("storeCheckNumber", count[2][3]);
        operation.addProperty("storeCommentNumber", count[2][4]);
        JsonObject data = new JsonObject();
        data.add("list", State.page(rows, q.page(), 10));
        data.add("operation", operation);
        return data;
    }

    static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String f : new String[]{"id", "code", "merchant_id", "status", "expense_type", "product_amount", "shipping_fee",
                "total_amount", "longitude", "latitude", "shop_address", "shop_name", "merchant_mobile", "after_sale",
                "remark", "verification_code"}) {
            d.add(f, o.get(f));
        }
        d.addProperty("type", num(o, "expense_type"));
        d.addProperty("status_desc", statusDesc(o));
        d.addProperty("expect_take_time", 0);
        d.addProperty("change_amount", "0");
        d.addProperty("shop_icon", str(o, "portrait"));
        JsonObject man = o.has("deliveryman") ? o.getAsJsonObject("deliveryman") : null;
        d.addProperty("shipping_type", man == null ? 1 : 2);
        d.addProperty("time_expire", timeExpire(o));
        d.addProperty("tips", num(o, "reminded") > 0 ? "已提醒商家尽快处理" : "");
        d.addProperty("verification_bar_code", num(o, "expense_type") == 2 ? "/img/code-" + str(o, "verification_code") + ".png" : "");
        JsonObject shortage = o.has("shortage_handing") ? o.getAsJsonObject("shortage_handing").deepCopy() : new JsonObject();
        if ("0".equals(str(shortage, "value"))) {
            shortage.addProperty("value", "");
        }
        JsonArray reasons = new JsonArray();
        String[] labels = {"缺货时电话与我沟通", "其他商品继续配送（缺货商品退款）", "有缺货直接取消订单"};
        for (int i = 0; i < labels.length; i++) {
            JsonObject reason = new JsonObject();
            reason.addProperty("label", labels[i]);
            reason.addProperty("value", String.valueOf(i + 1));
            reason.addProperty("choose", String.valueOf(i + 1).equals(str(shortage, "value")) ? 2 : 1);
            reasons.add(reason);
        }
        shortage.add("list", reasons);
        d.add("shortage_handing", shortage);
        JsonObject to = o.has("delivery") ? o.getAsJsonObject("delivery") : new JsonObject();
        JsonObject delivery = new JsonObject();
        delivery.addProperty("gender", str(to, "gender"));
        delivery.addProperty("contacts", str(to, "contacts"));
        delivery.addProperty("mobile", str(to, "mobile"));
        delivery.addProperty("address", str(to, "address"));
        delivery.addProperty("arrivetime", str(o, "expect_arrive_time"));
        delivery.addProperty("deliveryman_id", man == null ? "" : str(man, "id"));
        delivery.addProperty("shipping_type", man == null ? "1" : "2");
        delivery.addProperty("delivery_name", man == null ? "" : str(man, "name"));
        delivery.addProperty("delivery_portrait", man == null ? "" : str(man, "portrait"));
        delivery.addProperty("delivery_mobile", man == null ? "" : str(man, "mobile"));
        delivery.addProperty("delivery_service", man == null ? "商家配送" : "同城专送");
        delivery.addProperty("is_report", man != null && !o.has("reported") ? 2 : 1);
        d.add("delivery", delivery);
        d.add("list", o.get("goods"));
        JsonObject order = new JsonObject();
        order.addProperty("code", str(o, "code"));
        order.addProperty("addtime", str(o, "addtime"));
        order.addProperty("arrive_at", str(o, "receive_time"));
        order.addProperty("pay_type", str(o, "pay_type").isEmpty() ? "未支付" : str(o, "pay_type"));
        d.add("order", order);
        JsonObject param = new JsonObject();
        param.addProperty("reality_amount", num(o, "reality_amount"));
        param.addProperty("bonus", str(o, "bonus"));
        JsonArray active = new JsonArray();
        String[][] cuts = {{"full_cut", "满减优惠"}, {"first_order_reduce", "首单立减"}, {"coupon", "代金券"}, {"bonus", "红包"}, {"card", "周边符卡"}};
        for (String[] c : cuts) {
            if (num(o, c[0]) > 0) {
                JsonObject a = new JsonObject();
                a.addProperty("key", c[1]);
                a.addProperty("value", "-￥" + CheckoutApi.fmt(num(o, c[0])));
                active.add(a);
            }
        }
        param.add("active", active);
        d.add("param", param);
        return d;
    }

    static Object comment(State s, Req q) {
        JsonObject o = myOrder(s, q, q.param("order_id"));
        if (num(o, "status") != 4) {
            throw Req.fail("订单当前状态不能评价");
        }
        JsonArray goods = JsonParser.parseString(q.param("product", "[]")).getAsJsonArray();
        JsonObject c = review(o, q, goods);
        s.insert("order_comments", c);
        // each goods' review is shown back with the product's reviews (the Shop area's product_comments)
        JsonObject user = q.requireUser();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            JsonObject pc = new JsonObject();
            pc.addProperty("merchant_id", str(o, "merchant_id"));
            pc.addProperty("product_id", str(g, "product_id"));
            pc.addProperty("user_id", str(user, "id"));
            pc.addProperty("nickname", str(user, "nickname"));
            pc.addProperty("portrait", str(user, "portrait"));
            pc.addProperty("score", (int) num(g, "score"));
            pc.addProperty("content", str(g, "content"));
            pc.add("tags", c.get("service_tags"));
            pc.add("imgs", g.has("imgs") ? g.get("imgs") : new JsonArray());
            pc.addProperty("addtime", CheckoutApi.now().substring(0, 16));
            pc.addProperty("reply", "");
            s.insert("product_comments", pc);
        }
        for (JsonElement e : o.getAsJsonArray("goods")) {
            e.getAsJsonObject().addProperty("is_comment", 2);
        }
        o.addProperty("status", 5);
        return Reply.ok("评价成功", "");
    }

    /** The order's review as kept: the shop's stars and tags, the courier's score and tags, the goods' reviews. */
    static JsonObject review(JsonObject o, Req q, JsonArray goods) {
        JsonObject c = new JsonObject();
        c.addProperty("order_id", str(o, "id"));
        c.addProperty("user_id", str(o, "user_id"));
        c.addProperty("merchant_id", str(o, "merchant_id"));
        c.addProperty("service_score", q.param("service_score", "5"));
        c.add("service_tags", JsonParser.parseString(q.param("service_tags", "[]").isEmpty() ? "[]" : q.param("service_tags")));
        c.addProperty("deliveryman_score", q.param("deliveryman_score", ""));
        c.add("deliveryman_tags", JsonParser.parseString(q.param("deliveryman_tags", "[]")));
        c.add("goods", goods);
        c.addProperty("addtime", CheckoutApi.now());
        return c;
    }

    static Object saveService(State s, Req q) {
        JsonObject o = myOrder(s, q, q.param("order_id"));
        if (num(o, "after_sale") != 1 || num(o, "status") < 2 || num(o, "status") > 4) {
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
        JsonArray goods = o.getAsJsonArray("goods");
        JsonObject first = goods.get(0).getAsJsonObject();
        JsonObject sv = new JsonObject();
        sv.addProperty("code", "S" + str(o, "code"));
        sv.addProperty("user_id", str(o, "user_id"));
        sv.addProperty("order_id", str(o, "id"));
        sv.addProperty("order_code", str(o, "code"));
        sv.addProperty("merchant_id", str(o, "merchant_id"));
        sv.addProperty("shop_name", str(o, "shop_name"));
        sv.addProperty("portrait", str(first, "icon"));
        sv.addProperty("title", str(o, "title"));
        sv.addProperty("variant", str(first, "property"));
        sv.addProperty("quantity", goods.size() == 1 ? str(first, "quantity") : String.valueOf(goods.size()));
        sv.addProperty("price", CheckoutApi.fmt(num(o, "reality_amount")));
        sv.addProperty("refund_amount", CheckoutApi.fmt(amount));
        sv.addProperty("reason", reason);
        sv.addProperty("remark", q.param("content", ""));
        sv.addProperty("type", 1);
        sv.addProperty("status", 1);
        sv.addProperty("status_name", "等待商家处理");
        sv.addProperty("service_tel", "400-800-1234");
        sv.addProperty("store_tel", str(o, "merchant_mobile"));
        sv.addProperty("addtime", CheckoutApi.now());
        s.insert("services", sv);
        o.addProperty("after_sale", 2);
        return Reply.ok("售后申请已提交", "");
    }

    static Object report(State s, Req q) {
        JsonObject o = myOrder(s, q, q.param("order_id"));
        if (!o.has("deliveryman") || o.has("reported")) {
            throw Req.fail("该订单不能投诉配送员");
        }
        JsonObject r = new JsonObject();
        r.addProperty("order_id", str(o, "id"));
        r.addProperty("user_id", str(o, "user_id"));
        r.addProperty("deliveryman_id", q.param("deliveryman_id", str(o.getAsJsonObject("deliveryman"), "id")));
        r.addProperty("reason", q.need("reason", "请选择投诉原因"));
        r.addProperty("content", q.param("content", ""));
        r.addProperty("addtime", CheckoutApi.now());
        s.insert("courier_reports", r);
        o.addProperty("reported", true);
        return Reply.ok("投诉成功，平台会尽快处理", "");
    }

    /** The courier's position: on the way from the shop to the address, a thirtieth each minute since shipping. */
    static Object tracking(JsonObject o) {
        if (num(o, "status") != 3 || !o.has("deliveryman")) {
            throw Req.fail("订单暂无配送信息");
        }
        JsonObject man = o.getAsJsonObject("deliveryman"), to = o.getAsJsonObject("delivery");
        double progress = 0;
        try {
            long since = System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "ship_time")).getTime();
            progress = Math.max(0, Math.min(1, since / 60000.0 / 30));
        } catch (ParseException e) {
            // no ship time: still at the shop
        }
        double lat = num(o, "latitude") + (num(to, "latitude") - num(o, "latitude")) * progress;
        double lng = num(o, "longitude") + (num(to, "longitude") - num(o, "longitude")) * progress;
        JsonObject d = new JsonObject();
        d.addProperty("name", str(man, "name"));
        d.addProperty("mobile", str(man, "mobile"));
        d.addProperty("portrait", str(man, "portrait"));
        d.addProperty("latitude", Math.round(lat * 1e6) / 1e6);
        d.addProperty("longitude", Math.round(lng * 1e6) / 1e6);
        d.addProperty("distance", (int) CheckoutApi.metres(lat, lng, to));
        d.addProperty("address", str(to, "address"));
        return d;
    }

    /** The order's steps so far, newest first: {time, context}. */
    static Object express(JsonObject o) {
        JsonArray steps = new JsonArray();
        String[][] all = {{"addtime", "订单已提交"}, {"pay_time", "订单已支付，等待商家接单"},
                {"ship_time", o.has("deliveryman") ? "配送员" + str(o.getAsJsonObject("deliveryman"), "name") + "已取货，正在配送" : "商家已发货，正在配送"},
                {"receive_time", "订单已送达"}};
        for (String[] step : all) {
            if (!str(o, step[0]).isEmpty()) {
                JsonObject e = new JsonObject();
                e.addProperty("time", str(o, step[0]));
                e.addProperty("context", step[1]);
                steps.add(e);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = steps.size() - 1; i >= 0; i--) {
            newest.add(steps.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("status_desc", statusDesc(o));
        d.addProperty("shop_name", str(o, "shop_name"));
        d.add("list", newest);
        return d;
    }
}
