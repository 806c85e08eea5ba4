/*
 * Lists points-mall goods, lets the user pick one and a quantity, and exchanges it for points.
 * getList fills two parallel lists: goods for the data and names for the plain text rows. Tapping
 * a row calls getInfo, which replaces buyList with a single order of quantity 1, stores goodsId
 * and shows the buy panel. The quantity buttons and getInfo both recompute the total through
 * setTotal. exchange then posts goodsId and the quantity, and on success the screen returns
 * RESULT_OK and closes.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.IntegralBuyAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.IntegeralOrder;
import com.branetra.shangmenguser.model.IntegralDetailModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 积分商城：商品列表，选择商品后选择数量并用积分兑换。兑换成功后返回 RESULT_OK。
 */
public class IntegralAty extends BaseActivity {
    ListView listView;
    ListView lvBuy;
    LinearLayout llBuy;
    TextView tvTotal;
    /**
     * goods and names stay index-aligned: row i shows names[i], and tapping it reads goods[i].id.
     */
    List<IntegralDetailModel.IntegralDetail> goods = new ArrayList<>();
    List<String> names = new ArrayList<>();
    ArrayAdapter<String> goodsAdapter;
    /**
     * Holds at most one order, replaced on each detail load; setTotal and exchange read only its
     * first entry.
     */
    List<IntegeralOrder> buyList = new ArrayList<>();
    IntegralBuyAdapter buyAdapter;
    String goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        listView = (ListView) findViewById(R.id.listView);
        lvBuy = (ListView) findViewById(R.id.lv_buy);
        llBuy = (LinearLayout) findViewById(R.id.ll_buy);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        goodsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(goodsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getInfo(goods.get(position).id);
            }
        });
        buyAdapter = new IntegralBuyAdapter(this, buyList, new IntegralBuyAdapter.MyClick() {
            @Override
            public void onAddClick(int count, TextView tvAdd, String id) {
                // Both buttons ignore the count passed in and recompute from the order held in
                // buyList.
                setTotal();
            }

            @Override
            public void onMinClick(int count, TextView tvJian, String id) {
                setTotal();
            }
        });
        lvBuy.setAdapter(buyAdapter);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_exchange).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
        getList();
    }

    /** 商品列表 */
    void getList() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/mall/getList", getHashMap(), "mall list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (!MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    return;
                }
                try {
                    // The data array is cut out with JSONObject and handed to Gson with a
                    // TypeToken, because the list's element type cannot be given as a plain class.
                    List<IntegralDetailModel.IntegralDetail> data = new Gson().fromJson(new JSONObject(result).getJSONArray("data").toString(),
                            new TypeToken<List<IntegralDetailModel.IntegralDetail>>() {
                            }.getType());
                    goods.clear();
                    goods.addAll(data);
                    names.clear();
                    for (IntegralDetailModel.IntegralDetail detail : data) {
                        // The row text is the title, four spaces, then the points price with the
                        // 积分 suffix.
                        names.add(detail.title + "    " + detail.integral + "积分");
                    }
                    goodsAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A malformed response only logs the error, and the list keeps its previous
                    // contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /** 商品详情，选择兑换数量 */
    void getInfo(String id) {
        HashMap<String, String> map = getHashMap();
        map.put("id", id);
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/mall/getInfo", map, "mall info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (!MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    return;
                }
                IntegralDetailModel.IntegralDetail detail = new Gson().fromJson(result, IntegralDetailModel.class).data;
                // goodsId comes from the detail response and is what exchange later sends as id.
                goodsId = detail.id;
                IntegeralOrder order = new IntegeralOrder();
                order.imgurl = detail.imgurl;
                order.title = detail.title;
                // integral is stored as text here and parsed back to an int in setTotal.
                order.integral = "" + detail.integral;
                // Each newly chosen item starts at quantity 1.
                order.number = 1;
                buyList.clear();
                buyList.add(order);
                buyAdapter.notifyDataSetChanged();
                llBuy.setVisibility(View.VISIBLE);
                setTotal();
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    void setTotal() {
        IntegeralOrder order = buyList.get(0);
        // The total is the unit points times the quantity: an item at 50 points with number 3
        // shows 150.
        tvTotal.setText("合计：" + Integer.parseInt(order.integral) * order.number + "积分");
    }

    /** 兑换 */
    void exchange() {
        // Until a detail has loaded, buyList is empty and there is nothing to exchange.
        if (buyList.isEmpty()) {
            showToast("请选择兑换商品");
            return;
        }
        HashMap<String, String> map = getHashMap();
        map.put("id", goodsId);
        map.put("number", "" + buyList.get(0).number);
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/mall/order", map, "mall order", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // This check variant also shows a toast; only a passing response sets RESULT_OK
                // and closes the screen.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}
