/*
 * Searches one merchant's products by keyword and lists them. It reuses the general goods-search
 * layout, with the history, shop and title sections hidden and its texts changed. The merchant id
 * comes from the "id" extra; search sends it with every request, and tapping a row passes it on to
 * the detail screen. The search button and the keyboard's search action both call search with the
 * trimmed text. search posts the request, flattens each category's products into the shared goods
 * list and refreshes the adapter.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 在一个商家的商品里搜索（"id" 为商家），点商品进入商品详情
 */
public class ShopGoodsSearchAty extends BaseActivity {

    /**
     * Read once from the "id" extra in onCreate. It is sent as merchant_id with each search and
     * passed to GoodsInfoAty with the chosen product.
     */
    String merchant_id;
    EditText etSearch;
    TextView tvNoData;
    View svResult;
    /**
     * The adapter is built over this same instance, so search clears and refills it in place
     * rather than replacing it.
     */
    List<GoodsSearchAty.Goods> goods = new ArrayList<>();
    GoodsSearchAty.GoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search);
        merchant_id = getIntent().getStringExtra("id");
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint("搜索店内商品");
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvNoData.setText("店内没有找到相关商品");
        svResult = findViewById(R.id.sv_result);
        findViewById(R.id.ll_history).setVisibility(View.GONE);
        findViewById(R.id.tv_shop_title).setVisibility(View.GONE);
        findViewById(R.id.list_shop).setVisibility(View.GONE);
        findViewById(R.id.tv_goods_title).setVisibility(View.GONE);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(etSearch.getText().toString().trim());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. Returning false for any other action
                // leaves it to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        ListViewForScrollView listGoods = (ListViewForScrollView) findViewById(R.id.list_goods);
        adapter = new GoodsSearchAty.GoodsAdapter(this, goods);
        listGoods.setAdapter(adapter);
        listGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), GoodsInfoAty.class);
                // position indexes goods directly, which holds because the adapter was created
                // over this same list.
                intent.putExtra("product_id", goods.get(position).id);
                intent.putExtra("merchant_id", merchant_id);
                startActivity(intent);
            }
        });
    }

    void search(String keyword) {
        // Callers pass trimmed text, so blank input of only spaces also lands here: a prompt is
        // shown and no request is sent.
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", merchant_id);
        params.put("keyword", keyword);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getProductAll", params, "shop goods search", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // If the response fails the format check, the previous results and visibility are
                // left as they were.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    goods.clear();
                    // The response groups products by category: data is a list of Cat, each with
                    // its own product list, and all are appended in category order into one flat
                    // list. For example, two categories with 2 and 3 products give 5 rows.
                    for (Cat cat : new Gson().fromJson(result, CatList.class).data)
                        goods.addAll(cat.product);
                    adapter.notifyDataSetChanged();
                    // The result area and the no-data text are always set to opposite visibility,
                    // decided by whether any product came back.
                    svResult.setVisibility(goods.size() > 0 ? View.VISIBLE : View.GONE);
                    tvNoData.setVisibility(goods.size() > 0 ? View.GONE : View.VISIBLE);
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
     * Gson mapping for the response; only the data array of categories is read.
     */
    static class CatList {
        List<Cat> data;
    }

    static class Cat {
        List<GoodsSearchAty.Goods> product;
    }
}
