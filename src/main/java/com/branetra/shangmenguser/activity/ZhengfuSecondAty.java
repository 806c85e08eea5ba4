/*
 * Shows the details of one government entry, identified by the "id" intent extra. getInfo fills
 * the header: a picture carousel, the address with its coordinates, the phone number, and also the
 * branch list. getList fills the paged lists for tabs 1 and 3. The type field records the selected
 * tab and decides which adapter the shared list view shows and which request a refresh or
 * load-more triggers, while page counts load-more steps. Any failed request hides the refresh
 * layout and shows the error panel, whose retry view re-sends both requests. A Handler advances
 * the carousel every 5 seconds until onDestroy clears it.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.adapter.ZhengfuSecondAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.ZhengFuPart;
import com.branetra.shangmenguser.model.ZhengfuInfoModel;
import com.branetra.shangmenguser.model.ZhengfuPartModel;
import com.branetra.shangmenguser.util.DensityUtil;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhengfuSecondAty extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @InjectView(R.id.pull_icon)
    ImageView pullIcon;
    @InjectView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @InjectView(R.id.state_iv)
    ImageView stateIv;
    @InjectView(R.id.state_tv)
    TextView stateTv;
    @InjectView(R.id.head_view)
    RelativeLayout headView;

    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.linear_dian)
    LinearLayout linearDian;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_mobile)
    TextView tvMobile;
    @InjectView(R.id.tv_info)
    TextView tvInfo;
    @InjectView(R.id.line_info)
    TextView lineInfo;
    @InjectView(R.id.tv_part)
    TextView tvPart;
    @InjectView(R.id.line_part)
    TextView linePart;
    @InjectView(R.id.tv_six)
    TextView tvSix;
    @InjectView(R.id.line_six)
    TextView lineSix;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    @InjectView(R.id.pullup_icon)
    ImageView pullupIcon;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @InjectView(R.id.loadstate_tv)
    TextView loadstateTv;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;

    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Current carousel page; onPageSelected writes it and the handler advances it.
     */
    private int index;

    /**
     * Carousel picture URLs; getInfo fills this list only while it is empty, so later replies do
     * not rebuild the carousel.
     */
    List<String> pics;

    /**
     * Selected tab, 1 to 3. getInfo reads it when its reply arrives, so it decides whether that
     * reply fills the branch list. getList drops a reply whose tab is no longer selected.
     */
    int type = 1;

    /**
     * Government id from the intent, sent as government_id with every request.
     */
    String id;

    /**
     * Phone number from the latest getInfo reply that carried a non-empty tel; an empty tel leaves
     * the previous value in place.
     */
    String partMoblie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zf_second);
        // Injection must come before initView, since initView and the request callbacks use the
        // injected views.
        ButterKnife.inject(this);
        // Read before initView because initView immediately sends requests that include this id.
        id = getIntent().getStringExtra("id");
        initView();
    }

    /**
     * Creates the three lists and their adapters, starts on the tab 1 adapter to match type = 1,
     * wires the list, adapter and refresh callbacks, then sends the first getInfo and getList(1).
     */
    void initView() {
        imgNoData.setImageResource(R.mipmap.img_msg_no);
        tvNoData.setText("暂无相关信息！");
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The lists must exist before the adapters are built on them and before any reply tries to
        // add to them.
        infoList = new ArrayList<>();
        partList = new ArrayList<>();
        countryList = new ArrayList<>();
        pics = new ArrayList<>();
        infoAdapter = new ZhengfuSecondAdapter(this, infoList, 1);
        listView.setAdapter(infoAdapter);

        partAdapter = new ZhengfuSecondAdapter(this, partList, 2);
        partAdapter.setMyclick(new ZhengfuSecondAdapter.MyClick() {
            @Override
            public void onCall(String mobile) {
                if (!TextUtils.isEmpty(mobile)) {
                    new CallDialog(ZhengfuSecondAty.this, mobile, 101).show();
                } else {
                    showToast("该部门电话为空");
                }
            }

            @Override
            public void onDao(LatLng latLng, String title) {

            }
        });
        countryAdapter = new ZhengfuSecondAdapter(this, countryList, 3);
        countryAdapter.setMyclick(new ZhengfuSecondAdapter.MyClick() {
            @Override
            public void onCall(String mobile) {
                if (!TextUtils.isEmpty(mobile)) {
                    new CallDialog(ZhengfuSecondAty.this, mobile, 101).show();
                } else {
                    showToast("该部门电话为空");
                }
            }

            @Override
            public void onDao(LatLng latLng, String title) {
                // A latitude of exactly 0 counts as having no location, just as in the address
                // click.
                if (latLng == null || latLng.latitude == 0) {
                    showToast("经纬度为空");
                } else {
                    MapPop pop = new MapPop(ZhengfuSecondAty.this, latLng, title);
                    pop.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only tab 1 rows open a detail screen; the position indexes infoList because
                // infoAdapter is the one attached while type is 1.
                if (type == 1) {
                    Intent intent = new Intent(getApplicationContext(), ZhengfuDetailAty.class);
                    intent.putExtra("branch_id", infoList.get(i).id);
                    intent.putExtra("government_id", id);
                    startActivity(intent);
                }
            }
        });
        refreshView.setHorFirst(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 1 makes the getList reply clear its list instead of appending; tab
                // 2 instead re-fetches the whole branch list through getInfo.
                page = 1;
                if (type == 2) {
                    getInfo();
                } else {
                    getList(page);
                }

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, from page 1 a pull-up asks for page 2, and that reply is appended
                // to the current list.
                page++;
                if (type == 2) {
                    getInfo();
                } else {
                    getList(page);
                }
            }
        });
        // Two requests go out together, each showing the loading dialog; the first reply to arrive
        // dismisses it.
        getInfo();
        getList(page);
    }

    @OnClick({R.id.img_back, R.id.tv_mobile, R.id.tv_refresh, R.id.tv_info, R.id.tv_part, R.id.tv_six, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_address:
                // latLng stays null until a getInfo reply arrives, so tapping the address before
                // then shows the toast instead.
                if (latLng != null && latLng.latitude != 0) {
                    MapPop pop = new MapPop(ZhengfuSecondAty.this, latLng, tvAddress.getText().toString().trim());
                    pop.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                } else {
                    showToast("经纬度为空");
                }
                break;
            case R.id.tv_mobile:
                if (!TextUtils.isEmpty(partMoblie)) {
                    new CallDialog(ZhengfuSecondAty.this, partMoblie, 101).show();
                } else {
                    showToast("该部门电话为空");
                }
                break;
            case R.id.tv_refresh:
                // Retry re-sends both requests with the current page, because either one may have
                // been the one that failed.
                getInfo();
                getList(page);
                break;
            case R.id.tv_info:
                // type is set before getList, so the request picks the tab 1 endpoint and its
                // reply matches reqType.
                type = 1;
                clearView(type);
                page=1;
                listView.setAdapter(infoAdapter);
                getList(page);
                tvNoData.setText("暂无相关信息！");
                break;
            case R.id.tv_part:
                // Tab 2 sends no getList; its list comes from getInfo, which fills partList
                // because type is already 2 when the reply arrives.
                type = 2;
                clearView(type);
                listView.setAdapter(partAdapter);
                getInfo();
                tvNoData.setText("暂无电话信息！");
                break;
            case R.id.tv_six:
                type = 3;
                clearView(type);
                page=1;
                listView.setAdapter(countryAdapter);
                getList(page);
                tvNoData.setText("暂无部门信息！");

                break;
            default:
                break;

        }

    }

    /**
     * Rows for tab 1, filled page by page by getList.
     */
    List<ZhengFuPart> infoList;
    ZhengfuSecondAdapter infoAdapter;

    /**
     * Branch rows for tab 2, replaced in full by each getInfo reply.
     */
    List<ZhengFuPart> partList;
    ZhengfuSecondAdapter partAdapter;

    /**
     * Rows for tab 3, filled page by page by getList.
     */
    List<ZhengFuPart> countryList;
    ZhengfuSecondAdapter countryAdapter;


    /**
     * Coordinates from the last getInfo reply, used by the address click.
     */
    LatLng latLng;

    /*政府详情*/
    void getInfo() {
        // Fetches the header data for id. On success it updates the carousel (once), the address,
        // the coordinates and the phone, and it replaces the branch list when tab 2 is selected.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("government_id", id);
        HttpHelper.postString(this, "https://api.example/consumer/app/Government/getInfo", map, "zf info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Both refresh and load-more indicators are finished because this reply may answer
                // either gesture.
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // Nothing is parsed unless MyJsonUtil.checkJsonFormat accepts the reply.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    ZhengfuPartModel model = new Gson().fromJson(result, ZhengfuPartModel.class);
                    ZhengfuPartModel.Data data = model.data;
                    // An empty data.pic leaves pics empty, so the next reply runs setViewPager
                    // again with an empty list.
                    if (pics.size() == 0) {
                        pics.addAll(data.pic);
                        setViewPager(pics);
                    }
                    tvAddress.setText(data.address);
                    latLng = new LatLng(data.latitude, data.longitude);
                    if (!TextUtils.isEmpty(data.tel)) {
                        partMoblie = data.tel;
                        tvMobile.setText(partMoblie);
                    }

                    if (type == 2) {
                        partList.clear();
                        partList.addAll(data.branch);
                        partAdapter.notifyDataSetChanged();
                        // The branch list arrives whole in one reply, so pull-up loading is turned
                        // off while it is shown.
                        scrollView.setCanPullUp(false);
                        if (partList.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // The error panel replaces the whole refresh layout until a later request
                // succeeds.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }

    int page = 1;

    /*按类型获取列表*/
    void getList(int page) {
        // Type 1 requests its own list endpoint; every other type, which is 3 when called, uses
        // the second endpoint. Either way the page number is sent as a string.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("government_id", id);
        map.put("page", page + "");
        String url;
        if (type == 1) {
            url = "https://api.example/consumer/app/Government/getDeclareList";
        } else {
            url = "https://api.example/consumer/app/Government/getDistrictList";
        }
        // Captures the tab at send time, so a reply can be checked against the tab selected when
        // it arrives.
        final int reqType = type;
        HttpHelper.postString(this, url, map, "info list ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (reqType == type && MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    ZhengfuInfoModel model = new Gson().fromJson(result, ZhengfuInfoModel.class);
                    if (type == 1) {
                        // Inside the callback, page is the requested page, not the field. Page 1
                        // replaces the list and any other page appends: a page 2 reply of 10 rows
                        // after 10 rows gives 20.
                        if (page == 1) {
                            infoList.clear();
                        }
                        infoList.addAll(model.data);
                        infoAdapter.notifyDataSetChanged();

                        if (infoList.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else if (type == 3) {
                        if (page == 1) {
                            countryList.clear();
                        }
                        countryList.addAll(model.data);
                        countryAdapter.notifyDataSetChanged();
                        if (countryList.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    // Pull-up stays enabled only while pages still return rows, so an empty page
                    // ends further load-more.
                    if (model.data != null && model.data.size() > 0) {
                        scrollView.setCanPullUp(true);
                    } else {
                        scrollView.setCanPullUp(false);
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * First sets all three tabs to gray with hidden underlines, then highlights only the given
     * tab. A value outside 1 to 3 leaves none highlighted.
     */
    public void clearView(int type) {
        tvInfo.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvPart.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvSix.setTextColor(getResources().getColor(R.color.text_gray_6));
        lineInfo.setVisibility(View.INVISIBLE);
        linePart.setVisibility(View.INVISIBLE);
        lineSix.setVisibility(View.INVISIBLE);
        switch (type) {
            case 1:
                tvInfo.setTextColor(getResources().getColor(R.color.text_red));
                lineInfo.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvPart.setTextColor(getResources().getColor(R.color.text_red));
                linePart.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvSix.setTextColor(getResources().getColor(R.color.text_red));
                lineSix.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one image page and one indicator dot per URL, showing a placeholder until Glide loads
     * the picture. It then installs the adapter and page listener and starts the 5 second
     * auto-advance.
     */
    private void setViewPager(List<String> pic) {
        linearDian.removeAllViews();
        List<View> listViews_top = new ArrayList<View>();
        List<ImageView> list_dians = new ArrayList<ImageView>();
        for (int i = 0; i < pic.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(R.mipmap.ic_banner);
            Glide.with(this).load(pic.get(i)).into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            listViews_top.add(imageView);
            ImageView imageVie_dian = new ImageView(this);
            imageVie_dian.setPadding(0, 0, DensityUtil.DipToPixels(this, 5), 0);
            if (i == 0) {
                // 第一页的dian设为选中
                imageVie_dian
                        .setImageResource(R.drawable.dian2);
            } else {
                imageVie_dian.setImageResource(R.drawable.dian1);
            }
            linearDian.addView(imageVie_dian);
            list_dians.add(imageVie_dian);
        }
        // The dot row is hidden for zero or one picture, where there is nothing to page through.
        if (list_dians.size() > 1) {
            linearDian.setVisibility(View.VISIBLE);
        } else {
            linearDian.setVisibility(View.GONE);
        }
        ViewPagerAdpater adpater_top = new ViewPagerAdpater(listViews_top);

        viewPager.setAdapter(adpater_top);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // A manual swipe also moves index and restarts the 5 second timer, so auto-advance
                // continues from the page the user chose.
                index = position;
                imageHander.removeMessages(0);
                imageHander.sendEmptyMessageDelayed(0, 5000);
                // 改变所有dian的图片
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {
                        list_dians.get(i).setImageResource(R.drawable.dian2);
                    } else {
                        list_dians.get(i).setImageResource(
                                R.drawable.dian1);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts auto-advance; after this the handler reschedules itself.
        imageHander.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Each message 0 moves the carousel forward one page and wraps at the end. With 3 pages, index
     * 2 becomes 0 and index 0 becomes 1. Pending copies of message 0 are removed first, so
     * duplicates queued by onPageSelected collapse into one.
     */
    private Handler imageHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageHander.removeMessages(0);
                    // When viewPager is null, the handler neither moves the pager nor reschedules,
                    // so the loop stops.
                    if (viewPager != null) {
                        if (index >= viewPager.getAdapter().getCount() - 1) {
                            index = 0;
                        } else {
                            ++index;
                        }
                        viewPager.setCurrentItem(index);

                        imageHander.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops the carousel loop from touching views after the
        // activity is destroyed.
        imageHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
