/*
 * Shows the cart for all merchants, grouped by merchant, with each group drawn as one list row
 * along with its item lines. getCar replaces the shared groups list from the server, and
 * GroupAdapter renders it. Every change (add, subtract, delete a line, clear all) goes through
 * post, which reloads the cart with getCar after a successful response, so the screen is rebuilt
 * from server state rather than edited locally. checkout packs one group's lines into product JSON
 * and a list of cart ids, asks the server for a preview, and opens OrderpreviewAty. The cart is
 * reloaded when that screen returns.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.ShoppingCartAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.ShopCarModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ShoppingCart;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部商家的购物车，按商家分组：改数量、删除、清空，每个商家单独去结算
 */
public class ShopCarAty extends BaseActivity {

    ListView listView;
    View llNoData;
    /**
     * Shared by getCar, which clears and refills it, and the adapter, which reads it by position.
     * It is always replaced as a whole, never edited item by item.
     */
    List<ShopGroup> groups = new ArrayList<>();
    GroupAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car);
        ((TextView) findViewById(R.id.tv_title)).setText("购物车");
        listView = (ListView) findViewById(R.id.listView);
        llNoData = findViewById(R.id.ll_no_data);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing in the cart, the clear button does nothing and shows no
                // confirmation dialog.
                if (groups.size() == 0)
                    return;
                new HintDialog("温馨提醒", "是否清空购物车？", ShopCarAty.this, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        // Clearing sends only the base parameters from getHashMap, then relies on
                        // post to reload the now-empty cart.
                        post("cart/deleteAll", getHashMap());
                    }
                }).show();
            }
        });
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        getCar();
    }

    void getCar() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/cart/shop_car", getHashMap(), "shop car", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // If the response fails the format check, groups and the list stay as they were
                // before the request.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    groups.clear();
                    groups.addAll(new Gson().fromJson(result, CarModel.class).data);
                    adapter.notifyDataSetChanged();
                    // The no-data view is toggled only after a successful load, so a failed load
                    // leaves its previous visibility.
                    llNoData.setVisibility(groups.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * 改动购物车后重新拉取
     */
    void post(String path, HashMap<String, String> params) {
        // The path is used both as the URL suffix and as the request tag. Only a response that
        // passes checkJsonFormatShowToast triggers a reload.
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/" + path, params, path, new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext()))
                    getCar();
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * Identifies one cart line by product_id plus optional sort and tag. An empty or null sort or
     * tag_id is left out, and tag_id is sent under the key "tag_sort".
     */
    HashMap<String, String> lineParams(ShopCarModel.ShopCar car) {
        HashMap<String, String> params = getHashMap();
        params.put("product_id", car.product_id);
        if (!TextUtils.isEmpty(car.sort))
            params.put("sort", car.sort);
        if (!TextUtils.isEmpty(car.tag_id))
            params.put("tag_sort", car.tag_id);
        return params;
    }

    /**
     * 一个商家的购物车去结算，与商品详情页的结算相同
     */
    void checkout(ShopGroup group) {
        StringBuilder ids = new StringBuilder();
        JSONArray array = new JSONArray();
        try {
            for (ShopCarModel.ShopCar car : group.list) {
                ids.append(ids.length() > 0 ? "," : "").append(car.cart_id);
                JSONObject obj = new JSONObject();
                obj.put("product_id", car.product_id);
                obj.put("sort", car.sort);
                obj.put("tags", car.tags);
                obj.put("price", car.price);
                obj.put("tagsort", car.tag_id);
                // Quantity is sent as a string, built by appending it to an empty string.
                obj.put("quantity", car.quantity + "");
                array.put(obj);
            }
            // The product JSON has the form {"product":[...]}. It and the id string are built
            // before the request and made final so the callback can pass them on to the preview
            // screen.
            final String goods = new JSONObject().put("product", array).toString();
            final String carIds = ids.toString();
            HashMap<String, String> params = getHashMap();
            params.put("cart_id", carIds);
            params.put("merchant_id", group.merchant_id);
            // The loading dialog appears only once the JSON has been built, so the JSONException
            // path never leaves a dialog open.
            showLoadingDialog();
            HttpHelper.postString(this, "https://shop.example/consumer/app/product/checkout", params, "checkout", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    disLoadingDialog();
                    if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                        Intent intent = new Intent(ShopCarAty.this, OrderpreviewAty.class);
                        intent.putExtra("data", result);
                        intent.putExtra("goods", goods);
                        intent.putExtra("carIds", carIds);
                        // Request code 1 is the only one onActivityResult acts on.
                        startActivityForResult(intent, 1);
                    }
                }

                @Override
                public void onError(String error) {
                    disLoadingDialog();
                    showNetErrorToast();
                }
            });
        } catch (JSONException e) {
            showToast("获取订单预览信息异常");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cart is reloaded whatever resultCode the preview returns, so lines bought or still
        // pending are shown as the server now has them.
        if (requestCode == 1)
            getCar();
    }

    /**
     * Gson wrapper: the cart response's data array is read straight into ShopGroup objects.
     */
    static class CarModel {
        List<ShopGroup> data;
    }

    /**
     * 一个商家的购物车
     */
    static class ShopGroup {
        /**
         * Filled by Gson from the cart response by field name. lunch_box_fee arrives as a string
         * and is parsed when needed, while min_consume is a float.
         */
        String merchant_id, shop_name, lunch_box_fee;
        float min_consume;
        List<ShopCarModel.ShopCar> list;

        /**
         * Total is the box fee plus price times quantity for each line. For fee "2", one line at
         * "10.5" times 2 and one at "3" times 1, the result is 2 + 21 + 3 = 26.0. A value that
         * Double.parseDouble cannot read throws here.
         */
        double total() {
            double sum = Double.parseDouble(lunch_box_fee);
            for (ShopCarModel.ShopCar car : list)
                sum += Double.parseDouble(car.price) * car.quantity;
            return sum;
        }
    }

    class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and a new one is inflated without a parent when none is passed
            // in.
            if (convertView == null)
                convertView = LayoutInflater.from(ShopCarAty.this).inflate(R.layout.item_shop_car, null);
            final ShopGroup group = groups.get(position);
            ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(group.shop_name);
            LinearLayout llGoods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
            // A recycled row may still hold the previous group's lines, so they are removed before
            // the lines are rebuilt.
            llGoods.removeAllViews();
            // ShoppingCartAdapter is used only to build line views. Those views are added to this
            // row's layout rather than shown through an AdapterView of their own.
            ShoppingCartAdapter lines = new ShoppingCartAdapter(ShopCarAty.this, group.list);
            lines.setClick(new ShoppingCart.MyCarClick() {
                @Override
                public void onAdd(ShopCarModel.ShopCar car) {
                    HashMap<String, String> params = lineParams(car);
                    // Plus sends the new quantity with type "2". The server result then drives the
                    // reload through post.
                    params.put("quantity", (car.quantity + 1) + "");
                    params.put("type", "2");
                    post("cart/edit", params);
                }

                @Override
                public void onMiu(ShopCarModel.ShopCar car) {
                    HashMap<String, String> params = lineParams(car);
                    // Minus on a quantity above 1 sends quantity minus one with type "1". At
                    // quantity 1 the line is deleted instead, so quantity never drops to 0 through
                    // edit.
                    if (car.quantity > 1) {
                        params.put("quantity", (car.quantity - 1) + "");
                        params.put("type", "1");
                        post("cart/edit", params);
                    } else {
                        post("cart/delete", params);
                    }
                }

                @Override
                public void onClear() {
                }

                @Override
                public void onCommit() {
                }
            });
            // Line views are built fresh each time, with a null convertView, so every rebind of
            // the row creates new line views.
            for (int i = 0; i < lines.getCount(); i++)
                llGoods.addView(lines.getView(i, null, llGoods));
            double total = group.total();
            // The "##0.00" pattern always shows two decimals, so 26 becomes "26.00" and 0.5
            // becomes "0.50".
            String sum = new DecimalFormat("##0.00").format(total);
            // The box-fee note is appended only when the fee is above zero.
            String box = Double.parseDouble(group.lunch_box_fee) > 0 ? "（含餐盒费￥" + group.lunch_box_fee + "）" : "";
            ((TextView) convertView.findViewById(R.id.tv_total)).setText("合计￥" + sum + box);
            TextView tvCommit = (TextView) convertView.findViewById(R.id.tv_commit);
            // The minimum is compared with the total including the box fee. With min_consume 20, a
            // total of 26 enables "去结算". A total of 15 disables the button, which shows "￥20.0起送"
            // because the float prints with one decimal.
            boolean enough = total >= group.min_consume;
            tvCommit.setEnabled(enough);
            tvCommit.setBackgroundResource(enough ? R.color.dot_red : R.color.bg_cc);
            tvCommit.setText(enough ? "去结算" : "￥" + group.min_consume + "起送");
            // The listener is set even when the button is disabled, but a disabled view does not
            // deliver clicks, so checkout runs only for groups at or above the minimum.
            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkout(group);
                }
            });
            return convertView;
        }
    }
}
