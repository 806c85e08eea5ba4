/*
 * Shows one product of a merchant: a picture carousel with a position counter, the name, an HTML
 * detail page, and back, collect, map and call buttons. onCreate reads the merchant and product
 * ids and a JSON merchant record from the intent. It leaves if either id is empty; otherwise it
 * sets the collect icon from the record and requests the product with getDetail. The reply fills
 * the title, the carousel and the WebView. imageHander advances the carousel every 5 seconds.
 * is_collection holds the collect state, which initView and dealCollection keep matched to the
 * icon.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.LoginActivity;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.ShowShopInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ShowDetailAty extends BaseActivity {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;//顶部轮播
    @InjectView(R.id.tv_cur)
    TextView tvCur;//顶部图片当前序号
    @InjectView(R.id.tv_total)
    TextView tvTotal;//顶部图片总数
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.tv_collect)
    TextView tvCollect;//收藏
    /**
     * Position of the carousel page being shown; page changes set it, and imageHander advances it.
     */
    private int index;
    String merchant_id;
    String product_id;
    ShowShopInfo.Data data;
    /**
     * 1 means not collected and 2 means collected; it is passed as is to dealCollection, where 1
     * saves and any other value removes.
     */
    int is_collection = 1;//默认为1 表示不收藏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_detail);
        ButterKnife.inject(this);
        merchant_id = getIntent().getStringExtra("merchant_id");
        product_id = getIntent().getStringExtra("product_id");
        // With no merchant extra Gson returns null here, so data can be null and the click
        // handlers check it.
        data = new Gson().fromJson(getIntent().getStringExtra("merchant"), ShowShopInfo.Data.class);
        // Only the two ids are required; a missing merchant record still lets the product load.
        if (TextUtils.isEmpty(merchant_id) || TextUtils.isEmpty(product_id)) {
            showToast("商品信息异常");
            finish();
            return;
        }
        initView();
        getDetail();
    }


    public void initView() {
        // Without the merchant record, the icon stays as the layout sets it and is_collection
        // keeps its default of 1.
        if (data != null) {
            // An is_Collection of 1 gets the not-collected icon; any other value gets the
            // collected icon and is copied into is_collection unchanged.
            if (data.is_Collection == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_no);
                // setCompoundDrawables draws nothing without bounds; the minimum size draws the
                // icon at its natural size above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCollect.setCompoundDrawables(null, drawable, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_y);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvCollect.setCompoundDrawables(null, drawable, null, null);
            }
            is_collection = data.is_Collection;
        }
    }

    /**
     * 获取商品详情信息
     */
    public void getDetail() {
        final String url = "https://shop-api.example/consumer/app/productShow/getProductInfo";
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", merchant_id);
        params.put("product_id", product_id);
        showLoadingDialog();
        HttpHelper.postString(this, url, params, "show detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // Status 1 is success; any other status shows the server's message and leaves
                    // the page empty.
                    if (json.getInt("status") == 1) {
                        JSONObject dataJson = json.getJSONObject("data");
                        tvTitle.setText(dataJson.getString("name"));
                        ArrayList<String> imgs = new ArrayList<String>();
                        // A missing or non-array img makes getJSONArray throw JSONException, which
                        // is caught below, so the carousel and WebView are left unfilled.
                        JSONArray jsonArray = dataJson.getJSONArray("img");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                imgs.add(jsonArray.getString(i));
                            }
                        }
                        setViewPager(imgs);
                        // detail is HTML text rendered with no base URL.
                        webView.loadDataWithBaseURL(null, dataJson.getString("detail"), "text/html", "utf-8", null);
                    } else {
                        showToast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged; the loading dialog was already dismissed at
                    // the top of onSuccess.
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

    /**
     * A type of 1 saves the collection and any other value removes it. The relation_id sent is
     * merchant_id, not product_id.
     */
    public void dealCollection(final int type) {
        String url;
        if (type == 1) {//收藏
            url = "https://shop-api.example/consumer/app/user/saveCollection";
        } else {
            url = "https://shop-api.example/consumer/app/user/rmCollection";
        }
        HashMap<String, String> params = getHashMap();
        params.put("relation_id", merchant_id);
        params.put("type", "1");
        showLoadingDialog();
        HttpHelper.postString(this, url, params, "deal collection", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // The state and icon change only when the response passes MyJsonUtil's check. For
                // example, is_collection 1 leads to a successful save and becomes 2, so the next
                // tap removes it.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    if (type == 1) {//收藏成功
                        is_collection = 2;
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_y);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCollect.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        is_collection = 1;
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_no);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCollect.setCompoundDrawables(null, drawable, null, null);
                    }
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    private void setViewPager(final ArrayList<String> imgs) {
        tvCur.setText("1");
        // The total is the image count, and the counter starts on the first page.
        tvTotal.setText("" + imgs.size());
        List<View> listViews_top = new ArrayList<View>();
        for (int i = 0; i < imgs.size(); i++) {
            // Copied into a final local so that each listener keeps its own page index.
            final int position = i;
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // ic_banner shows until ImgUtils loads the real picture into the view.
            imageView.setImageResource(R.mipmap.ic_banner);
            ImgUtils.loadImg(ShowDetailAty.this, imgs.get(i), R.mipmap.ic_banner, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PicActivity.class);
                    intent.putExtra("index", position);
                    // The full image list is passed, so PicActivity opens on the tapped picture
                    // and can move through the others.
                    intent.putStringArrayListExtra("pics", imgs);
                    startActivity(intent);
                }
            });
            listViews_top.add(imageView);
        }

        viewPager.setAdapter(new ViewPagerAdpater(listViews_top));//设置滑动监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                tvCur.setText("" + (position + 1));
                // Any page change, whether from a swipe or the handler, restarts the 5-second
                // wait, so a manual swipe delays the next auto-advance.
                imageHander.removeMessages(0);
                imageHander.sendEmptyMessageDelayed(0, 5000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts the first tick; after that, handleMessage and onPageSelected schedule the next
        // ones.
        imageHander.sendEmptyMessageDelayed(0, 5000);
    }

    //顶部自动更换图
    private Handler imageHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Pending 0 messages are dropped first so that only one timer is waiting,
                    // since onPageSelected schedules one too.
                    imageHander.removeMessages(0);
                    if (viewPager != null) {
                        // Wraps around after the last page. With 3 images, index 2 goes to 0; any
                        // lower index goes up by one.
                        if (index >= viewPager.getAdapter().getCount() - 1) {
                            index = 0;
                        } else {
                            index++;
                        }
                        // When the page actually changes, this fires onPageSelected, which updates
                        // the counter and restarts the delay.
                        viewPager.setCurrentItem(index);
                        imageHander.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.img_back, R.id.tv_collect, R.id.tv_map, R.id.tv_mobile})
    public void onViewClicked(View view) {
        // Clicks arrive here through the listeners that ShowDetailAty$$ViewInjector attaches.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_mobile:
                // If the merchant record is missing or the phone is empty, a toast shows instead
                // of the call dialog.
                if (data == null || TextUtils.isEmpty(data.profile.mobile)) {
                    showToast("商家电话为空");
                } else {
                    new CallDialog(this, data.profile.mobile, 101).show();
                }
                break;
            case R.id.tv_collect:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    // Logged-out users are sent to LoginActivity, and the collect state stays as
                    // it was.
                    dealCollection(is_collection);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_map:
                // A coordinate of exactly 0 on either axis counts as missing.
                if (data == null || data.merchant.latitude == 0 || data.merchant.longitude == 0) {
                    showToast("商家经纬度为空");
                } else {
                    MapPop pop = new MapPop(ShowDetailAty.this, new LatLng(data.merchant.latitude, data.merchant.longitude), data.merchant.address);
                    pop.showAtLocation(tvCollect, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending ticks so the handler stops moving the pager once the activity is
        // destroyed.
        imageHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
