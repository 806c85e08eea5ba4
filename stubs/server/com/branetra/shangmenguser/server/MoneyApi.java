/*
 * Stand-in of the app's backend (not the real server): the Money area. Balance and its log (recharge
 * answers with pay parameters that the payment stand-ins leave unpaid; withdraw deducts at once), the
 * merchants' red packets and the coupon centre (the merchants' offers of data/shop.json, claimed through
 * ShopApi), the user's coupons (user_coupons) and red packets (user_bonuses), points and their log, the
 * points mall and its orders, referral income, collections (the "collections" that ShopApi saves) and the
 * open-a-shop page. Seed data: data/money.json.
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the money-related routes from the in-memory State. Each handler takes the requesting user
 * from requireUser and filters the named collections by matching user_id. List handlers page their
 * rows ten at a time through State.page. Withdrawals and mall exchanges change balance or integral
 * on the user object and append a row to balance_logs or integral_logs.
 */
public final class MoneyApi implements Api {
    static final int PAGE = 10;

    @Override
    public void register(Router r, State s) {
        r.on("user/getBonusList", MoneyApi::bonusList);
        r.on("user/getCouponList", MoneyApi::couponList);
        r.on("user/codeImg", MoneyApi::codeImg);
        r.on("product/getMerchantBonusList", MoneyApi::merchantBonusList);
        r.on("product/getMerchantCouponList", MoneyApi::merchantCouponList);
        r.on("user/getBalanceLog", MoneyApi::balanceLog);
        r.on("pay/recharge", MoneyApi::recharge);
        r.on("pay/deposit", MoneyApi::deposit);
        r.on("user/getIntegralLog", MoneyApi::integralLog);
        r.on("mall/getList", q -> State.page(q.state.where("mall_goods", g -> true), q.page(), PAGE));
        r.on("mall/getInfo", q -> q.state.get("mall_goods", q.param("id"), "商品不存在"));
        r.on("mall/order", MoneyApi::mallOrder);
        r.on("mall/getOrderList", MoneyApi::mallOrders);
        r.on("user/consumerDistributionList", MoneyApi::income);
        r.on("user/getDistributionAds", q -> q.state.value("distribution_ads"));
        r.on("user/getCollectionList", MoneyApi::collections);
        r.on("home/ads", q -> q.state.value("open_shop"));
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean mine(JsonObject o, JsonObject user) {
        return str(o, "user_id").equals(str(user, "id"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Hours left until the day's end (0 when past). */
    static int hoursLeft(String day) {
        try {
            long end = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + 24 * 3600 * 1000L;
            return (int) Math.max(0, (end - System.currentTimeMillis()) / 3600000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The user's coupons, red packets or postal cards by status 1 unused, 2 used, 3 expired, with the three
     * counts; a coupon's time is its hours left, another's its seeded time or else its end date.
     */
    static JsonObject byStatus(Req q, String name, boolean ticket) {
        JsonObject user = q.requireUser();
        String status = q.param("status", "1");
        double condition = q.doubleParam("condition", -1);
        String merchant = q.param("merchant_id", "");
        List<JsonObject> all = q.state.where(name, o -> mine(o, user));
        List<JsonObject> rows = new ArrayList<>();
        int[] counts = new int[4];
        for (JsonObject o : all) {
            int st = (int) num(o, "status");
            counts[Math.max(0, Math.min(3, st))]++;
            boolean fits = (condition < 0 || num(o, "condition") <= condition)
                    && (merchant.isEmpty() || !o.has("merchant_id") || str(o, "merchant_id").equals(merchant));
            if (status.equals(String.valueOf(st)) && fits) {
                JsonObject row = o.deepCopy();
                if (ticket) {
                    row.addProperty("time", hoursLeft(str(o, "use_end_time")));
                    row.addProperty("status", st);
                } else if (!o.has("time")) {
                    row.addProperty("time", str(o, "use_end_time"));
                }
                rows.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("not_use", String.valueOf(counts[1]));
        data.addProperty("use", String.valueOf(counts[2]));
        data.addProperty("out_date", String.valueOf(counts[3]));
        data.add("list", State.page(rows, q.page(), PAGE));
        return data;
    }

    static Object bonusList(Req q) {
        return byStatus(q, "user_bonuses", false);
    }

    static Object couponList(Req q) {
        return byStatus(q, "user_coupons", true);
    }

    /** The verification image of one of the user's coupons or water coupons. */
    static Object codeImg(Req q) {
        JsonObject user = q.requireUser();
        String code = q.need("code", "券码不存在");
        for (String name : new String[] {"user_coupons", "water_coupons"}) {
            if (!q.state.where(name, o -> mine(o, user) && code.equals(str(o, "verification_code"))).isEmpty()) {
                return "/img/code-" + code + ".png";
            }
        }
        throw Req.fail("券码不存在");
    }

    /** The merchants' red packets (or coupons) still to be had, as the shop pages offer them. */
    static List<JsonObject> offers(Req q, String field, String category) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : q.state.where("merchants", m -> m.has(field) && m.get(field).isJsonObject())) {
            JsonObject shop = q.state.find("shops", "id", str(m, "id"));
            if (shop == null || category != null && !category.equals(str(shop, "cat_id"))) {
                continue;
            }
            JsonObject o = m.getAsJsonObject(field);
            int left = (int) (num(o, "number") - num(o, "receive_number"));
            if (left <= 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(o, "id"));
            row.addProperty("nickname", str(shop, "shop_name"));
            row.addProperty("merchant_id", str(m, "id"));
            row.addProperty("number", str(o, "number"));
            row.addProperty("receive_number", str(o, "receive_number"));
            row.addProperty("surplus_number", String.valueOf(left));
            row.addProperty("category_id", (int) num(shop, "category_id"));
            row.addProperty("money", str(o, field.equals("bonus") ? "amount" : "money"));
            row.addProperty("condition", str(o, "amount"));
            row.addProperty("end_time", str(o, "end_time"));
            row.addProperty("time", str(o, "end_time"));
            rows.add(row);
        }
        return rows;
    }

    static Object merchantBonusList(Req q) {
        return State.page(offers(q, "bonus", null), q.page(), PAGE);
    }

    static Object merchantCouponList(Req q) {
        JsonObject data = new JsonObject();
        data.addProperty("page", q.page());
        data.add("list", State.page(offers(q, "coupon", q.need("category_id", "请选择分类")), q.page(), PAGE));
        return data;
    }

    // ---- balance

    static void logBalance(State s, JsonObject user, String title, double change) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", str(user, "id"));
        log.addProperty("title", title);
        log.addProperty("money", (change > 0 ? "+" : "") + money(change));
        log.addProperty("addtime", now());
        s.insert("balance_logs", log);
    }

    static Object balanceLog(Req q) {
        JsonObject user = q.requireUser();
        List<JsonObject> logs = q.state.where("balance_logs", o -> mine(o, user));
        java.util.Collections.reverse(logs);
        JsonObject data = new JsonObject();
        data.addProperty("balance", money(num(user, "balance")));
        data.add("list", State.page(logs, q.page(), PAGE));
        return data;
    }

    /** A recharge waits for its payment: the answer carries the Alipay and WeChat requests. */
    static Object recharge(Req q) {
        JsonObject user = q.requireUser();
        double amount = q.doubleParam("amount", 0);
        if (amount <= 0) {
            throw Req.fail("请输入充值金额");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("user_id", str(user, "id"));
        pay.addProperty("kind", "recharge");
        pay.addProperty("amount", money(amount));
        pay.addProperty("status", "1");
        pay = q.state.insert("recharges", pay);
        String code = "R" + str(pay, "id");
        pay.addProperty("code", code);
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("amount", money(amount));
        // Alipay's app payment expects a signed order string that includes the app id and a sign.
        // This string carries only the trade number and the amount, so it cannot start a real
        // payment.
        data.addProperty("alipay", "out_trade_no=" + code + "&total_amount=" + money(amount));
        // WeChat Pay's app request needs the real app id, merchant id and signature issued for a
        // prepay order. Here those fields are fixed text or the recharge code, so the pay SDK
        // cannot complete the payment.
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx-stand-in");
        wx.addProperty("partnerid", "0");
        wx.addProperty("prepayid", code);
        wx.addProperty("noncestr", code);
        wx.addProperty("paysign", code);
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.add("wxpay", wx);
        return data;
    }

    /** Withdraw to an Alipay account: checks the balance and deducts at once. */
    static Object deposit(Req q) {
        JsonObject user = q.requireUser();
        double amount = q.doubleParam("amount", 0);
        String account = q.need("account", "请输入提现账号");
        if (amount <= 0) {
            throw Req.fail("请输入提现金额");
        }
        double balance = num(user, "balance");
        if (amount > balance) {
            throw Req.fail("余额不足");
        }
        user.addProperty("balance", Math.round((balance - amount) * 100) / 100.0);
        logBalance(q.state, user, "提现到 " + account, -amount);
        return Reply.ok("提现申请已提交", "");
    }

    // ---- points

    static void logPoints(State s, JsonObject user, String title, int change) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", str(user, "id"));
        log.addProperty("title", title);
        log.addProperty("integral", (change > 0 ? "+" : "") + change);
        log.addProperty("addtime", now());
        s.insert("integral_logs", log);
    }

    static Object integralLog(Req q) {
        JsonObject user = q.requireUser();
        List<JsonObject> logs = q.state.where("integral_logs", o -> mine(o, user));
        java.util.Collections.reverse(logs);
        JsonObject data = new JsonObject();
        data.addProperty("integral", String.valueOf((int) num(user, "integral")));
        data.add("list", State.page(logs, q.page(), PAGE));
        return data;
    }

    /** Exchanges number of a mall item for points; the order waits to be sent (status 0). */
    static Object mallOrder(Req q) {
        JsonObject user = q.requireUser();
        JsonObject goods = q.state.get("mall_goods", q.param("id"), "商品不存在");
        int number = q.intParam("number", 1);
        if (number < 1) {
            throw Req.fail("兑换数量必须大于0");
        }
        if (number > num(goods, "stock")) {
            throw Req.fail("库存不足");
        }
        int one = (int) num(goods, "integral");
        int total = one * number;
        int points = (int) num(user, "integral");
        if (total > points) {
            throw Req.fail("积分不足");
        }
        user.addProperty("integral", points - total);
        goods.addProperty("stock", (int) num(goods, "stock") - number);
        logPoints(q.state, user, "兑换" + str(goods, "title"), -total);
        JsonObject address = null;
        for (JsonObject a : q.state.where("addresses", a -> mine(a, user))) {
            if (address == null || "2".equals(str(a, "is_default"))) {
                address = a;
            }
        }
        JsonObject param = new JsonObject();
        param.addProperty("name", address == null ? str(user, "realname") : str(address, "consignee"));
        param.addProperty("mobile", address == null ? str(user, "mobile") : str(address, "mobile"));
        param.addProperty("address", address == null ? str(goods, "address")
                : str(address, "area") + str(address, "address") + str(address, "street") + str(address, "address_desc"));
        JsonObject order = new JsonObject();
        order.addProperty("user_id", str(user, "id"));
        order.addProperty("goods_id", str(goods, "id"));
        order.addProperty("title", str(goods, "title"));
        order.addProperty("icon", str(goods, "imgurl"));
        order.addProperty("one_integral", String.valueOf(one));
        order.addProperty("number", String.valueOf(number));
        order.addProperty("integral", String.valueOf(total));
        order.addProperty("status", "0");
        order.addProperty("addtime", now());
        order.add("address_param", param);
        order = q.state.insert("mall_orders", order);
        order.addProperty("code", "M" + (100000 + Integer.parseInt(str(order, "id"))));
        JsonObject data = new JsonObject();
        data.addProperty("id", str(order, "id"));
        data.addProperty("integral", String.valueOf(points - total));
        return Reply.ok("兑换成功", data);
    }

    static final String[] ORDER_STATUS = {"待发货", "已发货", "已完成"};

    static JsonObject orderRow(JsonObject o) {
        JsonObject row = o.deepCopy();
        int st = (int) num(o, "status");
        row.addProperty("_type", str(o, "status"));
        row.addProperty("status", ORDER_STATUS[Math.max(0, Math.min(2, st))]);
        row.addProperty("type", "1");
        row.addProperty("type_desc", "积分兑换");
        return row;
    }

    static Object mallOrders(Req q) {
        JsonObject user = q.requireUser();
        String status = q.param("status", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : q.state.where("mall_orders", o -> mine(o, user) && (status.isEmpty() || status.equals(str(o, "status"))))) {
            rows.add(0, orderRow(o));
        }
        return State.page(rows, q.page(), PAGE);
    }

    // ---- referral income

    /** The user's referral income, newest day first, each day with its total and its entries. */
    static Object income(Req q) {
        JsonObject user = q.requireUser();
        Map<String, List<JsonObject>> days = new LinkedHashMap<>();
        List<JsonObject> all = q.state.where("distribution_incomes", o -> mine(o, user));
        all.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
        for (JsonObject o : all) {
            days.computeIfAbsent(str(o, "addtime").substring(0, 10), d -> new ArrayList<>()).add(o);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> day : days.entrySet()) {
            JsonObject row = new JsonObject();
            double total = 0;
            JsonArray items = new JsonArray();
            for (JsonObject o : day.getValue()) {
                total += num(o, "money");
                items.add(o);
            }
            row.addProperty("time", day.getKey());
            row.addProperty("total", money(total));
            row.add("data", items);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", State.page(rows, q.page(), PAGE));
        return data;
    }

    // ---- collections

    /** The user's collections of one type (1 shop, 2 find post, 4 government service), with what each names. */
    static Object collections(Req q) {
        JsonObject user = q.requireUser();
        String type = q.param("type", "1");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : q.state.where("collections", c -> mine(c, user) && type.equals(str(c, "type")))) {
            String[] source = type.equals("1") ? new String[] {"shops", "shop_name", "headurl"}
                    : type.equals("2") ? new String[] {"finds", "title", "pic"} : new String[] {"gov_services", "name", "icon"};
            JsonObject o = q.state.find(source[0], "id", str(c, "relation_id"));
            JsonObject show = type.equals("1") && o == null ? q.state.find("show_shops", "id", str(c, "relation_id")) : null;
            if (show != null) { // a showcase shop (ShowApi): category 3 opens ShowShopAty
                o = show.deepCopy();
                o.addProperty("category_id", "3");
                o.add("headurl", show.get("portrait"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", str(c, "id"));
            row.addProperty("relation_id", str(c, "relation_id"));
            row.addProperty("type", type);
            row.addProperty("title", o == null ? "" : str(o, source[1]));
            row.addProperty("category_id", o == null ? "" : str(o, "category_id"));
            row.addProperty("government_id", o == null ? "" : str(o, "government_id"));
            if (o != null && o.has(source[2]) && o.get(source[2]).isJsonObject()) {
                row.add("icon", o.getAsJsonObject(source[2]).get("sm"));
            } else if (o != null && o.has(source[2]) && o.get(source[2]).isJsonArray()) { // a find post's first picture, if it has one
                row.addProperty("icon", o.getAsJsonArray(source[2]).size() > 0 ? o.getAsJsonArray(source[2]).get(0).getAsString() : "");
            } else {
                row.addProperty("icon", o == null ? "" : str(o, source[2]));
            }
            rows.add(0, row);
        }
        return State.page(rows, q.page(), PAGE);
    }
}
