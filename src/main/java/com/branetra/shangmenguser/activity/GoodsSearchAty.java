/*
 * Searches shops and goods by keyword and keeps a comma-separated search history in shared
 * preferences. A search can be typed, sent from the keyboard or tapped from a history chip. It
 * first moves the keyword to the front of the history, trims the history to MAX_HISTORY entries
 * and redraws the chips, then posts the keyword with optional coordinates and fills two result
 * lists. history() reads the stored string, search() writes it and showHistory() rebuilds the
 * chips from it, so that string is the only history state. Tapping a shop or goods row opens its
 * detail screen with the id taken from the current lists.
 */
package com.branetra.shangmenguser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.HomeShop;
import com.branetra.shangmenguser.model.PicInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import am.widget.wraplayout.WrapLayout;

/**
 * 搜索商家和商品；搜索过的词记在历史里（最近的在前，最多 10 个），点历史词再次搜索
 */
public class GoodsSearchAty extends BaseActivity {

    /**
     * Entries past this count are dropped from the end, which is the oldest side.
     */
    static final int MAX_HISTORY = 10;

    EditText etSearch;
    View llHistory, svResult;
    WrapLayout wrapHistory;
    TextView tvNoData, tvShopTitle, tvGoodsTitle;
    ListViewForScrollView listShop, listGoods;
    /**
     * These lists back the adapters; search replaces their contents in place so the adapters keep
     * the same references.
     */
    List<HomeShop> shops = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    ShopListAty.ShopAdapter shopAdapter;
    GoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        llHistory = findViewById(R.id.ll_history);
        svResult = findViewById(R.id.sv_result);
        wrapHistory = (WrapLayout) findViewById(R.id.wrap_history);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvShopTitle = (TextView) findViewById(R.id.tv_shop_title);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        listShop = (ListViewForScrollView) findViewById(R.id.list_shop);
        listGoods = (ListViewForScrollView) findViewById(R.id.list_goods);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the keyboard search action both trim the text before searching;
                // empty text is rejected inside search.
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string clears the history, so history() returns an empty list
                // and showHistory hides the history block.
                MySharedPrefrenceUtil.setGoodsHistory(getApplicationContext(), "");
                showHistory();
            }
        });
        shopAdapter = new ShopListAty.ShopAdapter(this, shops);
        listShop.setAdapter(shopAdapter);
        listShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                intent.putExtra("id", shops.get(position).id);
                startActivity(intent);
            }
        });
        goodsAdapter = new GoodsAdapter(this, goods);
        listGoods.setAdapter(goodsAdapter);
        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), GoodsInfoAty.class);
                intent.putExtra("product_id", goods.get(position).id);
                intent.putExtra("merchant_id", goods.get(position).merchant_id);
                startActivity(intent);
            }
        });
        showHistory();
    }

    List<String> history() {
        String saved = MySharedPrefrenceUtil.getGoodsHistory(this);
        List<String> list = new ArrayList<>();
        // The empty check matters because splitting an empty string yields one empty entry, which
        // would show up as a blank chip.
        if (!TextUtils.isEmpty(saved))
            list.addAll(Arrays.asList(saved.split(",")));
        return list;
    }

    void showHistory() {
        // All chips are removed first, so redrawing never duplicates them.
        wrapHistory.removeAllViews();
        List<String> list = history();
        for (final String word : list) {
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_search_history, wrapHistory, false);
            tv.setText(word);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The word is also put into the box, so the box matches the search being run.
                    etSearch.setText(word);
                    search(word);
                }
            });
            wrapHistory.addView(tv);
        }
        // The history block is hidden when there are no entries.
        llHistory.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
    }

    void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        List<String> list = history();
        // Commas are replaced with spaces because the stored history uses commas as separators.
        // Removing the keyword before inserting it at 0 moves a repeated search to the front
        // instead of duplicating it: history "a,b,c" plus a search for "b" becomes "b,a,c". The
        // request itself still sends the keyword unchanged.
        list.remove(keyword.replace(",", " "));
        list.add(0, keyword.replace(",", " "));
        // With ten saved words, a new word goes in at index 0 and the eleventh, oldest entry is
        // removed.
        while (list.size() > MAX_HISTORY)
            list.remove(list.size() - 1);
        MySharedPrefrenceUtil.setGoodsHistory(this, TextUtils.join(",", list));
        showHistory();
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("keyword", keyword);
        // Coordinates are sent only when HomeAty.latitude is non-zero; otherwise the search goes
        // without a location.
        if (HomeAty.latitude != 0) {
            params.put("latitude", HomeAty.latitude + "");
            params.put("longitude", HomeAty.longitude + "");
        }
        HttpHelper.postString(this, "https://shop.example/consumer/app/home/searchByKeyword", params, "search", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Result data = new Gson().fromJson(result, SearchModel.class).data;
                    shops.clear();
                    shops.addAll(data.shop);
                    goods.clear();
                    goods.addAll(data.goods);
                    shopAdapter.notifyDataSetChanged();
                    goodsAdapter.notifyDataSetChanged();
                    // Each section title shows only when its list has items.
                    tvShopTitle.setVisibility(shops.size() > 0 ? View.VISIBLE : View.GONE);
                    tvGoodsTitle.setVisibility(goods.size() > 0 ? View.VISIBLE : View.GONE);
                    // The result scroll view and the no-data text are shown one at a time, chosen
                    // by whether either list has any item.
                    boolean found = shops.size() + goods.size() > 0;
                    svResult.setVisibility(found ? View.VISIBLE : View.GONE);
                    tvNoData.setVisibility(found ? View.GONE : View.VISIBLE);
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
     * Response wrapper; Gson reads its data field into Result.
     */
    static class SearchModel {
        Result data;
    }

    /**
     * The fields shop and goods must match the response's field names for Gson to fill them.
     */
    static class Result {
        List<HomeShop> shop;
        List<Goods> goods;
    }

    /**
     * 搜索到的商品
     */
    static class Goods {
        /**
         * Field names match the JSON keys; id and merchant_id are passed on as product_id and
         * merchant_id when a row is tapped.
         */
        String id, merchant_id, name, goods_price, shop_name;
        PicInfo icon;
    }

    /**
     * 商品行：图、名称、店名、价格
     */
    static class GoodsAdapter extends BaseAdapter {
        Context context;
        List<Goods> list;

        GoodsAdapter(Context context, List<Goods> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id because rows carry no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no view to reuse, and every field is set each
            // time so a reused row shows no stale data.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_goods, null);
            Goods g = list.get(position);
            // A missing icon loads an empty path, which leaves the default placeholder image in
            // place.
            ImgUtils.loadImg(context, g.icon == null ? "" : g.icon.xs, R.mipmap.ic_img_default, (ImageView) convertView.findViewById(R.id.img_icon));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(g.name);
            ((TextView) convertView.findViewById(R.id.tv_shop)).setText(g.shop_name);
            ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + g.goods_price);
            return convertView;
        }
    }
}
