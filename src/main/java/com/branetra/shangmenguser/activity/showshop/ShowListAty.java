/*
 * Shows a paged list of shops, optionally filtered by category. onCreate reads the category id and
 * title from the intent; initView wires the adapter and pull-to-refresh and loads page 1, and
 * getType separately fetches the category tree for the picker. getList posts the page, the
 * category and, when known, the location, then replaces or appends rows in the shared list the
 * adapter shows and switches the empty, error and pull-up states. Picking a subcategory sets a new
 * category_id and reloads from page 1, and refresh, load-more, retry and the picker all share the
 * page field.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.HomeAty;
import com.branetra.shangmenguser.adapter.ShowShopAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.ShowTypeModel;
import com.branetra.shangmenguser.model.showshopmodel.ShopModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 展示店铺列表
 */
public class ShowListAty extends BaseActivity {
    @InjectView(R.id.tv_type)
    TextView tvType;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * 1-based page of the last request; refresh, retry and a category change reset it to 1, and
     * load-more increments it before requesting.
     */
    int page=1;
    String category_id;//分类id
    String name;//分类名
    /**
     * The same list instance is handed to the adapter, so getList edits it in place and calls
     * notifyDataSetChanged instead of replacing it.
     */
    List<ShopModel.ShowShop> list;
    ShowShopAdapter adapter;
    /**
     * Stays null until getType succeeds; showChooseType checks for that.
     */
    List<ShowTypeModel.ShowType> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_list);
        // Must follow setContentView so the ids resolve in the inflated layout; initView uses
        // these fields right away.
        ButterKnife.inject(this);

        // Either extra may be null: a null category_id means getList sends no category filter, and
        // a null name keeps the layout's own label.
        category_id=getIntent().getStringExtra("type");
        name=getIntent().getStringExtra("title");
        // The list request and the category request run independently; the picker works only after
        // the category response has arrived.
        initView();
        getType();
    }
    public void initView(){
        imgNoData.setImageResource(R.mipmap.img_shop_no);
        tvNoData.setText("暂无店铺信息");
        if(!TextUtils.isEmpty(name)){
            tvType.setText(name);
        }
        list=new ArrayList<>();
        adapter=new ShowShopAdapter(this,list);
        listView.setAdapter(adapter);
        adapter.setClick(new ShowShopAdapter.MyClick() {
            @Override
            public void onDetail(ShopModel.ShowShop data) {
                Intent intent=new Intent(ShowListAty.this,ShowShopAty.class);
                intent.putExtra("id",data.id);
                startActivity(intent);
            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//下拉刷新
                page=1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//上拉加载
                page+=1;
                getList(page);
            }
        });
        // Loads the first page when the screen opens.
        page=1;
        getList(page);
    }

    /**
     * 展示分类
     */
    public void getType(){
        HttpHelper.postString(this, "https://api.example/consumer/app/productShow/getAllCategory", getHashMap(),
                "show types", new HttpHelper.HttpResult() {
                    //访问成功
                    @Override
                    public void onSuccess(String jsonString) {
                        // A rejected response leaves types unchanged, null on the first call, so
                        // the picker keeps showing its no-categories toast.
                        if(!MyJsonUtil.checkJsonFormat(jsonString,getActivity())){
                            return;
                        }
                        Gson gson=new Gson();
                        ShowTypeModel shopType=gson.fromJson(jsonString,ShowTypeModel.class);
                        types=shopType.data;

                    }
                    //访问失败
                    @Override
                    public void onError(String error) {

                    }
                });
    }
    /**
     * 通过条件搜索列表
     */
    public void getList(final int pageTemp){
        // With pageTemp 2 and category "12", the map gets page "2" and category_id "12".
        // Coordinates are added only when HomeAty.latitude is nonzero, so a latitude of exactly 0
        // counts as no location.
        HashMap<String,String> map=getHashMap();
        map.put("page",""+pageTemp);
        if(!TextUtils.isEmpty(category_id)){
            map.put("category_id",category_id);
        }
        if(HomeAty.latitude!=0){
            map.put("latitude",""+HomeAty.latitude);
            map.put("longitude",""+HomeAty.longitude);
        }
        // Shown for every request; both callbacks dismiss it.
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/productShow/getMerchantList", map,
                "find list", new HttpHelper.HttpResult() {
                    //访问成功
                    @Override
                    public void onSuccess(String jsonString) {
                        // The dialog and both pull indicators are finished before the format
                        // check, so they stop even when the body is rejected.
                        disLoadingDialog();
                        llNetworkError.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                        if(!MyJsonUtil.checkJsonFormat(jsonString,getApplicationContext())){
                            return;
                        }
                        Gson gson=new Gson();
                        ShopModel shop=gson.fromJson(jsonString,ShopModel.class);
                        if(shop==null){
                            return;
                        }
                        // Page 1 replaces the contents and later pages append; a refresh after
                        // three loaded pages clears the list and then adds only page 1's rows.
                        if(pageTemp==1){
                            list.clear();
                        }
                        list.addAll(shop.data);
                        adapter.notifyDataSetChanged();

                        // The empty state depends on the accumulated list, not the last page: an
                        // empty page 3 after two full pages keeps the list visible.
                        if(list.size()>0){
                            llNoData.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                        }else{
                            llNoData.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }

                        // Pull-up stays enabled only while the latest page returned rows, so an
                        // empty page stops load-more until a later response that has rows.
                        if(shop.data.size()>0){
                            scrollView.setCanPullUp(true);
                        }else{
                            scrollView.setCanPullUp(false);
                        }
                    }
                    //访问失败
                    @Override
                    public void onError(String error) {
                        // Hides the list area and shows the error panel, whose tv_refresh button
                        // reloads page 1.
                        disLoadingDialog();
                        showNetErrorToast();
                        refreshView.setVisibility(View.GONE);
                        llNetworkError.setVisibility(View.VISIBLE);
                    }
                });
    }
    @OnClick({R.id.img_back, R.id.tv_type, R.id.tv_refresh})
    public void onViewClicked(View view) {
        // All three ids get their listeners from the view binding; any other id does nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_type:
                showChooseType();
                break;
            case R.id.tv_refresh:
                page=1;
                getList(page);
                break;
        }
    }
    /**
     * 显示可选择种类弹窗  2级联动
     */
    public void showChooseType( ) {
        // Null until getType has succeeded.
        if(types==null){
            showToast("暂无分类");
            return;
        }
        ArrayList<String> options1Items=new ArrayList<>();
        ArrayList<List<String>> options2Items=new ArrayList<>();
        // Builds parallel lists where options2Items.get(i) holds the child names of types.get(i).
        // A parent without children gets an empty list, so the indices stay aligned with
        // options1Items.
        for(int i=0;i<types.size();i++){
            options1Items.add(types.get(i).cat_name);
            List<ShowTypeModel.ShowType> children=types.get(i).child;
            List<String> items2=new ArrayList<>();
            if(children!=null){
                for(int j=0;j<children.size();j++){
                    items2.add(children.get(j).cat_name);
                }
            }
            options2Items.add(items2);
        }
        OptionsPickerView.Builder pvBuilder=new OptionsPickerView.Builder(
                this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only a second-level choice takes effect. If parent 0 has children [a, b] and
                // option2 is 1, the label becomes b, category_id becomes b's id and page 1
                // reloads. A parent with no children, or an index outside its range, changes
                // nothing.
                List<ShowTypeModel.ShowType> children=types.get(options1).child;
                if(children==null||option2<0||option2>=children.size()){
                    return;
                }
                ShowTypeModel.ShowType cityModel=children.get(option2);
                tvType.setText(cityModel.cat_name);
                category_id=cityModel.id;
                page=1;
                getList(page);
            }
        });
        // The shared styling must be applied to the builder before build, since the picker is
        // created from it.
        setBaseProt(pvBuilder);
        pvBuilder.setTitleText("选择分类");

        OptionsPickerView pvOptions=pvBuilder.build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
    }
    /**
     * Shared picker styling. setLinkage(true) makes the second column follow the first column's
     * selection, and the default selection is the first entry in each column.
     */
    void setBaseProt(OptionsPickerView.Builder pvBuilder){
        pvBuilder
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setTitleSize(18)
                .setTitleColor(Color.parseColor("#333333"))
                .setSubmitColor(Color.parseColor("#2E52E6"))
                .setCancelColor(Color.parseColor("#2E52E6"))
                .setTitleBgColor(Color.parseColor("#FFFAFAFA"))//标题背景颜色
                .setBgColor(Color.parseColor("#FFFFFFFF"))//滚轮背景颜色
                .setContentTextSize(16)
                .setTextColorCenter(Color.parseColor("#FF666666"))//文字颜色
                .setLinkage(true)
                .setLabels("","","")
                .setCyclic(false,false,false)//循环与否
                .setSelectOptions(0,0,0)  //设置默认选中项
                .setOutSideCancelable(true);//点击外部dismiss
    }
}
