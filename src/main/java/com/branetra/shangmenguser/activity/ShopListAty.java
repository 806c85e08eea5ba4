/*
 * Lists the shops of one category, sorted by the server by distance, sales or score, with an
 * optional subcategory picker, pull-to-refresh and page-by-page load-more. The request state is
 * kept in page, sort and type. Each action that changes sort or category resets page to 1 and
 * calls getList, which replaces the list on page 1 and appends on later pages. getTypes loads the
 * subcategories under parentType at start, and again on refresh if none arrived; chooseType only
 * works once that list is filled. The home-screen layout is reused with its banner, grid and ad
 * sections hidden.
 */
package com.branetra.shangmenguser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.HomeShop;
import com.branetra.shangmenguser.model.HomeShopInfo;
import com.branetra.shangmenguser.model.TypeInfo;
import com.branetra.shangmenguser.model.TypeModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 某一分类的商家列表：按距离、销量、评分排序，可选子分类，上拉加载下一页。
 * "type" 有的调用方传 String，有的传 int；标题取 "title" 或 "typeName"。
 */
public class ShopListAty extends BaseActivity implements View.OnClickListener {

    TextView tvDistance, tvDeal, tvScore, tvType, lineDistance, lineDeal, lineScore;
    LinearLayout llNoData, llNetworkError;
    ListViewForScrollView listView;
    PullableScrollview scrollView;
    PullToRefreshLayout refreshView;

    /**
     * Page currently requested, starting at 1. onLoadMore raises it before calling getList, and a
     * failed load-more steps it back.
     */
    int page = 1;
    /**
     * Sent as limit. It is also the threshold getList uses to decide whether a further page may
     * exist.
     */
    int pageSize = 8;
    int sort = 1; //1距离 2销量 3评分
    /**
     * Category id sent as category_id; null or empty sends no category filter. chooseType replaces
     * it with the picked subcategory's id.
     */
    String type; //当前查询的分类
    /**
     * Parent whose children fill the picker. When no "firstType" extra is given it falls back to
     * type, so the picker offers the children of the category that was opened.
     */
    String parentType; //子分类的上级
    ShopAdapter adapter;
    List<HomeShop> shopList = new ArrayList<>();
    List<TypeModel> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);
        // The "type" extra is read as a plain Object and converted with String.valueOf, so String
        // and int values from callers both become the same text; an int 5 becomes "5". With no
        // extras at all, type stays null and no category filter is sent.
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("type");
        type = extra == null ? null : String.valueOf(extra);
        parentType = getIntent().getStringExtra("firstType");
        if (TextUtils.isEmpty(parentType))
            parentType = type;
        // The "title" extra wins; "typeName" is used only when title is missing or empty.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title))
            title = getIntent().getStringExtra("typeName");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        initView();
        // Both requests start at once and do not depend on each other; getTypes only fills types
        // for the picker.
        getList(page);
        getTypes();
    }

    void initView() {
        findViewById(R.id.framelayout).setVisibility(View.GONE);
        findViewById(R.id.ll_grid).setVisibility(View.GONE);
        findViewById(R.id.ll_ads).setVisibility(View.GONE);
        findViewById(R.id.img_right).setVisibility(View.GONE);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        tvDeal = (TextView) findViewById(R.id.tv_deal);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvType = (TextView) findViewById(R.id.tv_type);
        lineDistance = (TextView) findViewById(R.id.line_distance);
        lineDeal = (TextView) findViewById(R.id.line_deal);
        lineScore = (TextView) findViewById(R.id.line_score);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        llNetworkError = (LinearLayout) findViewById(R.id.ll_network_error);
        listView = (ListViewForScrollView) findViewById(R.id.listView);
        scrollView = (PullableScrollview) findViewById(R.id.scrollView);
        refreshView = (PullToRefreshLayout) findViewById(R.id.refreshView);
        ((ImageView) findViewById(R.id.img_no_data)).setImageResource(R.mipmap.img_shop_no);
        ((TextView) findViewById(R.id.tv_no_data)).setText("暂无店铺信息！");
        // All six views share this activity's onClick, which dispatches on the view id.
        for (int id : new int[]{R.id.img_back, R.id.tv_distance, R.id.tv_deal, R.id.tv_score, R.id.tv_type, R.id.tv_refresh})
            findViewById(id).setOnClickListener(this);

        adapter = new ShopAdapter(this, shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                intent.putExtra("id", shopList.get(position).id);
                startActivity(intent);
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down resets to page 1 so the response clears the list before adding.
                // Subcategories are fetched again only if the first fetch left them empty.
                page = 1;
                getList(page);
                if (types.size() == 0)
                    getTypes();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the request; onError restores it if the load fails.
                page++;
                getList(page);
            }
        });
    }

    /**
     * The parameter shadows the field. Callbacks use the captured value to tell the first page
     * from later ones, and compare it with the field before rolling back.
     */
    void getList(final int page) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("sort", sort + "");
        params.put("limit", pageSize + "");
        // Coordinates are sent only when HomeAty.latitude is non-zero; otherwise both latitude and
        // longitude are left out.
        if (HomeAty.latitude != 0) {
            params.put("latitude", HomeAty.latitude + "");
            params.put("longitude", HomeAty.longitude + "");
        }
        if (!TextUtils.isEmpty(type))
            params.put("category_id", type);
        HttpHelper.postString(this, "https://api.shop-service.example/consumer/app/home/getShopList", params, "shop list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Both indicators are closed on every response, whichever gesture (or none)
                // started the request.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                llNetworkError.setVisibility(View.GONE);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    HomeShopInfo info = new Gson().fromJson(result, HomeShopInfo.class);
                    // Page 1 replaces the list; later pages append to it.
                    if (page == 1)
                        shopList.clear();
                    if (info.data != null)
                        shopList.addAll(info.data);
                    adapter.notifyDataSetChanged();
                    llNoData.setVisibility(shopList.size() > 0 ? View.GONE : View.VISIBLE);
                    listView.setVisibility(shopList.size() > 0 ? View.VISIBLE : View.GONE);
                    // Load-more stays enabled only when this page came back full. With pageSize 8,
                    // a page of 8 shops allows pulling up again; a page of 7, or a null data
                    // field, turns it off.
                    scrollView.setCanPullUp(info.data != null && info.data.size() >= pageSize);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // The error view appears only when there is nothing to show; rows already loaded
                // stay visible and only a toast is shown.
                if (shopList.size() == 0)
                    llNetworkError.setVisibility(View.VISIBLE);
                showNetErrorToast();
                // The rollback happens only if the field still equals the failed page, so a newer
                // reset, such as a sort change that set page to 1, is not overwritten. Example:
                // load-more to page 3 fails while page is still 3, so page becomes 2 and the next
                // load-more asks for page 3 again.
                if (page > 1 && ShopListAty.this.page == page)
                    ShopListAty.this.page = page - 1;
            }
        });
    }

    /**
     * Failures here are silent: onError does nothing and the old types are kept. chooseType
     * reports an empty list when the user opens the picker.
     */
    void getTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", parentType);
        HttpHelper.postString(this, "https://api.shop-service.example/consumer/app/home/getCategoryList", params, "shop types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormatNoToast(result, getApplicationContext())) {
                    TypeInfo info = new Gson().fromJson(result, TypeInfo.class);
                    // The list is replaced only when the response carries data; otherwise earlier
                    // subcategories remain.
                    if (info.data != null) {
                        types.clear();
                        types.addAll(info.data);
                    }
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_distance:
                sortBy(1);
                break;
            case R.id.tv_deal:
                sortBy(2);
                break;
            case R.id.tv_score:
                sortBy(3);
                break;
            case R.id.tv_type:
                chooseType();
                break;
            // Retry from the network-error view starts over at page 1 with the current sort and
            // type.
            case R.id.tv_refresh:
                page = 1;
                getList(page);
                break;
        }
    }

    /**
     * The new sort is stored before the request. The matching tab turns red and shows its
     * underline; the other two turn gray and their underlines become INVISIBLE, which keeps their
     * layout space. The old rows stay until the page-1 response clears them.
     */
    void sortBy(int sort) {
        this.sort = sort;
        page = 1;
        tvDistance.setTextColor(getResources().getColor(sort == 1 ? R.color.text_red : R.color.text_gray_6));
        tvDeal.setTextColor(getResources().getColor(sort == 2 ? R.color.text_red : R.color.text_gray_6));
        tvScore.setTextColor(getResources().getColor(sort == 3 ? R.color.text_red : R.color.text_gray_6));
        lineDistance.setVisibility(sort == 1 ? View.VISIBLE : View.INVISIBLE);
        lineDeal.setVisibility(sort == 2 ? View.VISIBLE : View.INVISIBLE);
        lineScore.setVisibility(sort == 3 ? View.VISIBLE : View.INVISIBLE);
        getList(page);
    }

    void chooseType() {
        if (types.size() == 0) {
            showToast("未获取到分类信息，请刷新尝试");
            return;
        }
        // Names are added in the same order as types, so the picker's options1 index points
        // straight into types.
        List<String> data = new ArrayList<>();
        for (TypeModel t : types)
            data.add(t.cat_name);
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked subcategory becomes the filter, while parentType is unchanged, so the
                // picker keeps offering the same choices next time.
                type = types.get(options1).id + "";
                tvType.setText(types.get(options1).cat_name);
                page = 1;
                getList(page);
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("").build();
        pvOptions.setPicker(data);
        pvOptions.show();
    }

    /**
     * 商家行：头像、店名，评分、月售和距离；休息中的店铺标出
     */
    static class ShopAdapter extends BaseAdapter {
        Context context;
        /**
         * The same instance as the activity's shopList, so calling notifyDataSetChanged after
         * changing shopList is enough.
         */
        List<HomeShop> list;

        ShopAdapter(Context context, List<HomeShop> list) {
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
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused when given; otherwise a row is inflated from the
            // search-goods item layout. Child views are looked up again on every call.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_search_goods, null);
            HomeShop shop = list.get(position);
            // A shop with no headurl passes an empty URL, with ic_img_default as the placeholder
            // image.
            ImgUtils.loadImg(context, shop.headurl == null ? "" : shop.headurl.xs, R.mipmap.ic_img_default, (ImageView) convertView.findViewById(R.id.img_icon));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(shop.shop_name);
            // Distances of 1000 or more are shown in km with one decimal, and smaller ones as raw
            // meters. For example, 2500 gives "2.5km" and 850 gives "850m".
            String distance = shop.distance >= 1000 ? String.format("%.1fkm", shop.distance / 1000f) : shop.distance + "m";
            ((TextView) convertView.findViewById(R.id.tv_shop)).setText(shop.score + "分  月售" + shop.sale + "单  " + distance);
            ((TextView) convertView.findViewById(R.id.tv_price)).setText(shop.business == 1 ? "休息中" : "");
            return convertView;
        }
    }
}
