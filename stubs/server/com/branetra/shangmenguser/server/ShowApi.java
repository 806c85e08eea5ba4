/*
 * Stand-in of the app's backend (not the real server): the Show area, showcase shops (productShow/*).
 * Seed data: data/show.json. The top categories are core.json's "show_categories"; "show_subcategories"
 * {id, parent_id, cat_name} are their children. "show_shops" {id, shop_name, category_id (a child),
 * portrait {xs,sm,og}, address, store_tel, latitude, longitude, business, business_time, business_week,
 * license, shop_imgs, shop_ads, shop_video, description, share}; their goods: "show_product_categories"
 * {id, merchant_id, sort, cat_name} and "show_products" {id, merchant_id, category_id, name, icon,
 * description, img [], detail}. Collecting a shop goes through user/saveCollection (ShopApi, type 1).
 */
package com.branetra.shangmenguser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;

public final class ShowApi implements Api {

    @Override
    public void register(Router router, State state) {
        router.on("productShow/getAllCategory", ShowApi::categories);
        router.on("productShow/getMerchantList", ShowApi::shops);
        router.on("productShow/getMerchantInfo", ShowApi::shopInfo);
        router.on("productShow/getProductAll", ShowApi::goods);
        router.on("productShow/getProductInfo", ShowApi::goodsInfo);
    }

    /** The top categories, each with its children. */
    static Object categories(Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : req.state.list("show_categories")) {
            JsonObject top = e.getAsJsonObject().deepCopy();
            String id = text(top, "id");
            top.addProperty("id", id);
            JsonArray child = new JsonArray();
            for (JsonObject c : req.state.where("show_subcategories", c -> id.equals(text(c, "parent_id")))) {
                child.add(c);
            }
            top.add("child", child);
            out.add(top);
        }
        return out;
    }

    /**
     * Showcase shops of a category (a child, or a top category and its children; an id that names no
     * showcase category, such as home's showcase entry, lists them all), nearest first when a location
     * is given; distance in km. Ten a page.
     */
    static Object shops(Req req) {
        String cat = req.param("category_id", "");
        boolean known = req.state.find("show_categories", "id", cat) != null
                || req.state.find("show_subcategories", "id", cat) != null;
        double lat = req.doubleParam("latitude", 0);
        double lng = req.doubleParam("longitude", 0);
        List<JsonObject> found = req.state.where("show_shops", s -> {
            JsonObject sub = req.state.find("show_subcategories", "id", text(s, "category_id"));
            return !known || cat.equals(text(s, "category_id")) || sub != null && cat.equals(text(sub, "parent_id"));
        });
        JsonArray rows = new JsonArray();
        if (lat != 0) {
            found.sort(Comparator.comparingInt(s -> CoreApi.metres(lat, lng,
                    s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble())));
        }
        for (JsonElement e : State.page(found, req.page(), 10)) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String f : new String[] {"id", "shop_name", "business", "category_id", "portrait", "address", "store_tel"}) {
                row.add(f, s.get(f));
            }
            row.addProperty("distance", lat == 0 ? "" : String.valueOf(CoreApi.metres(lat, lng,
                    s.get("latitude").getAsDouble(), s.get("longitude").getAsDouble()) / 1000.0));
            rows.add(row);
        }
        return rows;
    }

    /** One shop: merchant, profile, share, and whether the session's user has collected it. */
    static Object shopInfo(Req req) {
        JsonObject s = req.state.get("show_shops", req.need("merchant_id", "店铺信息异常"), "店铺不存在");
        JsonObject merchant = new JsonObject();
        for (String f : new String[] {"shop_name", "address", "latitude", "longitude", "shop_video", "description"}) {
            merchant.add(f, s.get(f));
        }
        merchant.addProperty("portrait", s.getAsJsonObject("portrait").get("sm").getAsString());
        JsonObject profile = new JsonObject();
        profile.add("business", s.get("business"));
        profile.addProperty("mobile", text(s, "store_tel"));
        for (String f : new String[] {"license", "business_time", "business_week", "shop_ads", "shop_imgs", "description"}) {
            profile.add(f, s.get(f));
        }
        JsonObject user = req.user();
        boolean collected = user != null && !req.state.where("collections", c -> text(user, "id").equals(text(c, "user_id"))
                && text(s, "id").equals(text(c, "relation_id")) && "1".equals(text(c, "type"))).isEmpty();
        JsonObject data = new JsonObject();
        data.add("merchant", merchant);
        data.add("profile", profile);
        data.add("share", s.get("share"));
        data.addProperty("is_Collection", collected ? 2 : 1);
        return data;
    }

    /** The shop's goods by category, categories in their sort order. */
    static Object goods(Req req) {
        String id = req.need("merchant_id", "店铺信息异常");
        List<JsonObject> cats = req.state.where("show_product_categories", c -> id.equals(text(c, "merchant_id")));
        cats.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        JsonArray out = new JsonArray();
        for (JsonObject c : cats) {
            JsonObject type = c.deepCopy();
            JsonArray products = new JsonArray();
            for (JsonObject p : req.state.where("show_products", p -> text(c, "id").equals(text(p, "category_id")))) {
                JsonObject row = new JsonObject();
                for (String f : new String[] {"id", "category_id", "name", "icon", "description"}) {
                    row.add(f, p.get(f));
                }
                products.add(row);
            }
            type.add("product", products);
            out.add(type);
        }
        return out;
    }

    /** One product of the shop: name, pictures, HTML detail. */
    static Object goodsInfo(Req req) {
        String shop = req.need("merchant_id", "商品信息异常");
        JsonObject p = req.state.get("show_products", req.need("product_id", "商品信息异常"), "商品不存在");
        if (!shop.equals(text(p, "merchant_id"))) {
            throw Req.fail("商品不存在");
        }
        JsonObject data = new JsonObject();
        data.add("name", p.get("name"));
        data.add("img", p.get("img"));
        data.add("detail", p.get("detail"));
        return data;
    }

    static String text(JsonObject o, String field) {
        return CoreApi.text(o, field);
    }
}
