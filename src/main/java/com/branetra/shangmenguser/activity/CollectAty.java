/*
 * Shows the user's saved entries under three tabs, lets the user open an entry or cancel it, and
 * reloads the list each time the screen resumes. The type field is the shared state: a tab click
 * sets it from the parallel types array, and getList, open and remove all read it. Rows are kept
 * in list as raw JSON objects and drawn by the inner adapter. getList replaces those rows
 * wholesale, and remove refreshes through getList once the server accepts.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.showshop.ShowShopAty;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的收藏：店铺（1）、便民信息（2）、政务（4）三类；点击打开，可取消收藏。
 */
public class CollectAty extends BaseActivity implements View.OnClickListener {
    ListView listView;
    View llNoData;
    TextView[] tabs;
    /**
     * Server type codes, matched to tabs by index: tab 0 (shop) sends "1", tab 1 sends "2" and tab
     * 2 (government) sends "4".
     */
    String[] types = {"1", "2", "4"};
    /**
     * Code of the current tab; it starts at "1", so the first load shows shops before any tab is
     * tapped.
     */
    String type = "1";
    /**
     * Rows exactly as the server returned them; a row's index here is the ListView position that
     * open and getView use.
     */
    List<JSONObject> list = new ArrayList<>();
    BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        listView = (ListView) findViewById(R.id.listView);
        llNoData = findViewById(R.id.ll_no_data);
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_shop), (TextView) findViewById(R.id.tv_find), (TextView) findViewById(R.id.tv_gov)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        adapter = new CollectAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(list.get(position));
            }
        });
    }

    /**
     * Loading here means the list is fetched on first show and again every time the user comes
     * back to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
            return;
        }
        // One pass recolours every tab and takes the code at the tapped tab's index; for example,
        // tapping tabs[2] turns it red, turns the other two gray and sets type to "4".
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(tabs[i] == v ? R.color.text_red : R.color.text_gray_6));
            if (tabs[i] == v) {
                type = types[i];
            }
        }
        // Reloads under the new code even when the tapped tab was already selected.
        getList();
    }

    /**
     * 打开收藏的店铺、便民信息或政务
     */
    void open(JSONObject item) {
        String relation = item.optString("relation_id");
        Intent intent = new Intent();
        // A shop with category_id "3" opens ShowShopAty and any other category opens
        // ShopDetailAty; both receive relation_id as "id".
        if ("1".equals(type)) {
            if ("3".equals(item.optString("category_id"))) {
                intent.setClass(this, ShowShopAty.class);
            } else {
                intent.setClass(this, ShopDetailAty.class);
            }
            intent.putExtra("id", relation);
        } else if ("2".equals(type)) {
            intent.setClass(this, FindDetailAty.class);
            intent.putExtra("id", relation);
        } else {
            // Any type other than "1" or "2" (from the tabs, "4") is handled as a government
            // entry, which needs two extras: relation_id as branch_id and the item's own
            // government_id.
            intent.setClass(this, ZhengfuDetailAty.class);
            intent.putExtra("branch_id", relation);
            intent.putExtra("government_id", item.optString("government_id"));
        }
        startActivity(intent);
    }

    /**
     * Asks only for page 1 of the current type's saved entries and replaces list with it.
     */
    void getList() {
        HashMap<String, String> map = getHashMap();
        map.put("type", type);
        map.put("page", "1");
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/user/getCollectionList", map, "collection list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // When the check rejects the reply, list, adapter and empty view are left
                // unchanged.
                if (!MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    return;
                }
                try {
                    // The data array is read before list is cleared, so a reply without it throws
                    // here and the old rows stay on screen.
                    JSONArray data = new JSONObject(result).getJSONArray("data");
                    list.clear();
                    for (int i = 0; i < data.length(); i++) {
                        list.add(data.getJSONObject(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a parse error, so the ListView and the empty view always match
                // whatever list holds.
                adapter.notifyDataSetChanged();
                llNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /** 取消收藏 */
    void remove(JSONObject item) {
        HashMap<String, String> map = getHashMap();
        // The server identifies the entry by relation_id together with the current tab's type
        // code.
        map.put("relation_id", item.optString("relation_id"));
        map.put("type", type);
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/user/rmCollection", map, "remove collection", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The list reloads only when the server confirms; until getList replaces it, the
                // removed row stays in list.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    getList();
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
     * Adapter over the outer list; an item's id is simply its position.
     */
    class CollectAdapter extends BaseAdapter {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only a missing row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(CollectAty.this).inflate(R.layout.item_collect, null);
            }
            final JSONObject item = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.optString("title"));
            ImageLoader.getInstance().displayImage(item.optString("icon"), (ImageView) convertView.findViewById(R.id.img_head), MyApplication.getOptions());
            // The listener is set again on every bind because a recycled row would otherwise keep
            // the item it was first bound to; for example, a row view first shown at position 0
            // and reused at position 5 must remove item 5.
            convertView.findViewById(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(item);
                }
            });
            return convertView;
        }
    }
}
