/*
 * Shows one detail record, fetched by the government_id and branch_id extras, and lets the user
 * call, navigate or toggle a collection mark. onResume calls getDetail on every resume, and its
 * reply fills the name, address, HTML content and collection icon. Clicks other than back are
 * ignored while data is null. dealCollection posts to a save or remove endpoint according to
 * is_collection, then flips is_collection and the icon locally on success.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.ZhengfuDetailModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.HashMap;

public class ZhengfuDetailAty extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_collete)
    ImageView imgCollete;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;

    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_mobile)
    TextView tvMobile;
    @InjectView(R.id.tv_daohang)
    TextView tvDaohang;

    /**
     * Both come from intent extras in onCreate; both go with each detail request, and b_id is also
     * the relation_id of collection requests.
     */
    String g_id, b_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zf_detail);
        ButterKnife.inject(this);
        g_id = getIntent().getStringExtra("government_id");
        b_id = getIntent().getStringExtra("branch_id");
    }


    /**
     * Stays null until a response with a non-null data field arrives. Until then the click
     * handlers below ignore every tap but back.
     */
    ZhengfuDetailModel.ZhengfuModel data;

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, returning from the call dialog or a map app fetches
        // the detail again.
        getDetail();
    }

    /**
     * 获取详情
     */
    void getDetail() {
        showLoadingDialog();
        HashMap map = getHashMap();
        map.put("branch_id", b_id);
        map.put("government_id", g_id);
        // The map carries the shared parameters from getHashMap plus the two ids.
        HttpHelper.postString(this,"https://app-server.example/consumer/app/Government/getDeclareInfo", map, "detail ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String rt) {
                disLoadingDialog();
                // checkJsonFormat decides whether the reply is used; when it returns false nothing
                // on screen changes.
                if (MyJsonUtil.checkJsonFormat(rt, getApplicationContext())) {
                    ZhengfuDetailModel dm = new Gson().fromJson(rt, ZhengfuDetailModel.class);
                    // data is overwritten even when the reply has no data, which puts the click
                    // guard back in force.
                    data = dm.data;
                    if (data != null) {
                        tvAddress.setText(data.address);
                        tvName.setText(data.name);
                        // A null base URL means relative links in the content have no base to
                        // resolve against.
                        webView.loadDataWithBaseURL(null, data.content, "text/html", "utf-8", null);
                        // is_collection 1 shows the normal icon and any other value shows the
                        // checked icon, matching dealCollection, where 1 means not yet collected.
                        if (data.is_collection == 1) {
                            imgCollete.setImageResource(R.mipmap.ic_collete_normal);
                        } else {
                            imgCollete.setImageResource(R.mipmap.ic_collete_chekced);
                        }
                    }
                }
            }

            @Override
            public void onError(String e) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_mobile, R.id.img_collete, R.id.tv_daohang})
    public void onClick(View view) {
        // Back always works; the other three cases read fields of data and so need it to be
        // loaded.
        if (data == null && view.getId() != R.id.img_back) return;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_mobile:
                // TextUtils.isEmpty is true for both null and "", so either case shows the toast.
                if (!TextUtils.isEmpty(data.tel)) {
                    new CallDialog(this, data.tel, 101).show();
                } else {
                    showToast("电话为空");
                }

                break;

            case R.id.img_collete:
                dealCollection(data.is_collection);
                break;
            case R.id.tv_daohang:
                // A zero in either coordinate counts as missing: latitude 0 with longitude 116
                // still shows the toast.
                if (data.latitude == 0 || data.longitude == 0) {
                    showToast("经纬度为空");
                } else {
                    MapPop pop = new MapPop(this, new LatLng(data.latitude, data.longitude), data.address);
                    // The popup is placed at the bottom of the window that tvDaohang belongs to.
                    pop.showAtLocation(tvDaohang, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * 收藏操作
     * @param num  1添加收藏，2取消收藏
     */
    public  void dealCollection(int num)
    {

        String url="";

        // num 1 selects the save endpoint; any other value selects the remove endpoint.
        if(num==1)
        {
            url="https://app-server.example/consumer/app/user/saveCollection";

        }else
        {
            url="https://app-server.example/consumer/app/user/rmCollection";

        }

        HashMap map=getHashMap();

        // The collection is keyed by b_id, not g_id.
        map.put("relation_id",b_id);
        map.put("type","4");

        showLoadingDialog();
        HttpHelper.postString(this,url,map, "deal collection", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String rt) {
                disLoadingDialog();
            // On a failed check this helper is the one responsible for any message; the state and
            // icon stay unchanged.
            if(MyJsonUtil.checkJsonFormatShowToast(rt,getApplicationContext())){

                if(num==1)
                {
                    // State is updated locally without fetching again: 1 becomes 2 with the
                    // checked icon, and anything else becomes 1 with the normal icon.
                    data.is_collection=2;
                    imgCollete.setImageResource(R.mipmap.ic_collete_chekced);
                }else
                {
                    data.is_collection=1;
                    imgCollete.setImageResource(R.mipmap.ic_collete_normal);
                }



            }
            }

            @Override
            public void onError(String e) {
             // On a network error is_collection and the icon keep their previous values.
             showNetErrorToast();
                disLoadingDialog();
            }
        });

    }
}
