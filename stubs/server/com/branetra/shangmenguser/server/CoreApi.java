/*
 * Stand-in of the app's backend (not the real server): the Core area. The home screen (banners, ad slots,
 * categories, nearby shops, share), the user's info and message dot, and the saved addresses of the
 * home screen's location picker. Seed data: data/core.json.
 *
 * Collections it seeds and other areas read: users {id, mobile, password, pay_password, nickname,
 * realname, gender, portrait, balance, integral, status, addtime}, shops {id, category_id (1 merchant: the
 * self-run stores and showcase shops are other areas'), cat_id (a categories id) and sub_cat_id (one of its sub-categories), shop_name, headurl, s_type, latitude,
 * longitude, sale, score, ...}, categories {id, parent_id, cat_name, pic, home}, show_categories,
 * banners {slot, type, param (type 1: a page's address), merchant_id, category_id, imgs}, pages (those that
 * ShopServer serves under /page/), addresses {id, user_id, consignee,
 * gender, mobile, area, address, street, address_desc, latitude, longitude, is_default}.
 * Collections of other areas it counts (by user_id): user_coupons and user_bonuses (status 1 = unused),
 * messages (is_read 0 = unread; type 2 = about an order), carts (number).
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class CoreApi implements Api {

    @Override
    public void register(Router router, State state) {
        router.on("home/index", CoreApi::index);
        router.on("home/getShopList", CoreApi::shopList);
        router.on("home/getCategoryList", CoreApi::categoryList);
        router.on("home/getSharp", req -> req.state.value("share"));
        router.on("home/giftIntegral", CoreApi::giftIntegral);
        router.on("user/getInfo", CoreApi::info);
        router.on("user/getMsgStatus", CoreApi::msgStatus);
        router.on("user/getAddress", CoreApi::addresses);
    }

    static Object index(Req req) {
        State state = req.state;
        JsonObject data = new JsonObject();
        data.add("lunbo", array(state.where("banners", b -> "lunbo".equals(text(b, "slot")))));
        for (String slot : new String[] {"home_top", "home_middle_left", "home_middle_right", "home_bottom_left", "home_bottom_right"}) {
            List<JsonObject> ads = state.where("banners", b -> slot.equals(text(b, "slot")));
            data.add(slot, ads.isEmpty() ? new JsonObject() : ads.get(0));
        }
        data.add("category", array(state.where("categories", c -> c.has("home") && c.get("home").getAsInt() == 1)));
        data.add("show_category", state.list("show_categories"));
        return data;
    }

    /** Open shops near the given point (distance in metres), by category, sorted and paged. */
    static Object shopList(Req req) {
        String cat = req.param("category_id", "");
        double lat = req.doubleParam("latitude", 0);
        double lng = req.doubleParam("longitude", 0);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : req.state.where("shops", s -> cat.isEmpty() || cat.equals(text(s, "cat_id")) || cat.equals(text(s, "sub_cat_id")))) {
            shops.add(row(shop, lat, lng));
        }
        switch (req.intParam("sort", 2)) {
            case 1:
                shops.sort(Comparator.comparingInt(s -> s.get("distance").getAsInt()));
                break;
            case 3:
                shops.sort(Comparator.comparingDouble((JsonObject s) -> s.get("score").getAsDouble()).reversed());
                break;
            default:
                shops.sort(Comparator.comparingInt((JsonObject s) -> s.get("sale").getAsInt()).reversed());
        }
        return State.page(shops, req.page(), req.intParam("limit", 8));
    }

    /** The shop as a list shows it: with its distance in metres from the point (0 without one). */
    static JsonObject row(JsonObject shop, double lat, double lng) {
        JsonObject row = shop.deepCopy();
        row.addProperty("distance", lat == 0 ? 0 : metres(lat, lng, shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble()));
        return row;
    }

    static Object categoryList(Req req) {
        String parent = req.param("parent_id", "0");
        return array(req.state.where("categories", c -> parent.equals(text(c, "parent_id"))));
    }

    /** Points for sharing, once a day. */
    static Object giftIntegral(Req req) {
        JsonObject user = req.requireUser();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(text(user, "gift_date"))) {
            throw Req.fail("今天已经领取过分享积分");
        }
        int points = req.state.value("share_integral").getAsInt();
        user.addProperty("integral", user.get("integral").getAsInt() + points);
        user.addProperty("gift_date", today);
        return Reply.ok("分享成功，获得" + points + "积分", "");
    }

    static Object info(Req req) {
        JsonObject user = req.requireUser();
        String id = text(user, "id");
        JsonObject data = new JsonObject();
        for (String field : new String[] {"id", "mobile", "realname", "nickname", "gender", "portrait", "balance", "integral", "status", "addtime"}) {
            data.add(field, user.get(field));
        }
        data.addProperty("coupon", String.valueOf(count(req.state, "user_coupons", id, "status", "1")));
        data.addProperty("bonus", String.valueOf(count(req.state, "user_bonuses", id, "status", "1")));
        data.addProperty("has_pay_passwd", text(user, "pay_password").isEmpty() ? 1 : 2);
        return data;
    }

    static Object msgStatus(Req req) {
        String id = text(req.requireUser(), "id");
        JsonObject data = new JsonObject();
        data.addProperty("message_num", count(req.state, "messages", id, "is_read", "0"));
        data.addProperty("order_num", req.state.where("messages", m -> id.equals(text(m, "user_id"))
                && "0".equals(text(m, "is_read")) && "2".equals(text(m, "type"))).size());
        int cart = 0;
        for (JsonObject item : req.state.where("carts", c -> id.equals(text(c, "user_id")))) {
            cart += item.has("number") ? item.get("number").getAsInt() : 1;
        }
        data.addProperty("shop_car_num", cart);
        return data;
    }

    /** The user's saved addresses, default first, with the masked mobile and the area line. */
    static Object addresses(Req req) {
        String id = text(req.requireUser(), "id");
        double lat = req.doubleParam("latitude", 0);
        double lng = req.doubleParam("longitude", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : req.state.where("addresses", a -> id.equals(text(a, "user_id")))) {
            JsonObject row = a.deepCopy();
            String mobile = text(a, "mobile");
            row.addProperty("_mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
            row.addProperty("_address_str", text(a, "area"));
            row.addProperty("_address", text(a, "address") + text(a, "street"));
            boolean far = lat != 0 && metres(lat, lng, Double.parseDouble(text(a, "latitude")), Double.parseDouble(text(a, "longitude"))) > CheckoutApi.DELIVERY_RANGE;
            row.addProperty("over_distance", far ? "2" : "1");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject a) -> !"2".equals(text(a, "is_default"))));
        return array(rows);
    }

    static int count(State state, String collection, String userId, String field, String value) {
        return state.where(collection, o -> userId.equals(text(o, "user_id")) && value.equals(text(o, field))).size();
    }

    /** Distance in whole metres between two points (haversine). */
    static int metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
