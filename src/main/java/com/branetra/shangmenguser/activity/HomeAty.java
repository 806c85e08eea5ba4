/*
 * Runs the home screen: a banner carousel, two category galleries, promotion images and a paged
 * shop list that can be sorted, filtered by category and located by coordinates. onCreate binds
 * views, wires list, refresh and scroll listeners, then fires the index request, the category
 * request and builds the location client; onResume decides between asking for location permission,
 * starting a location fix, or reloading with the coordinates already known. Location results and
 * the banner autoplay timer both go through one Handler, whose message 1 reloads page 1 of the
 * list. The fields page, sort, type, latitude and longitude make up the list query that getList
 * sends, and getIndex keeps the shared loading dialog and error panel under the index request's
 * control while it is in flight.
 */
package com.branetra.shangmenguser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.transition.AutoTransition;
import android.support.transition.TransitionManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.selfshop.SelfShopDetailAty;
import com.branetra.shangmenguser.activity.showshop.ShowListAty;
import com.branetra.shangmenguser.activity.showshop.ShowShopAty;
import com.branetra.shangmenguser.activity.watershop.WaterListAty;
import com.branetra.shangmenguser.adapter.HomeListAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.dialog.ShareDialog;
import com.branetra.shangmenguser.model.HomeShop;
import com.branetra.shangmenguser.model.HomeShopInfo;
import com.branetra.shangmenguser.model.IndexInfo;
import com.branetra.shangmenguser.model.TypeInfo;
import com.branetra.shangmenguser.model.TypeModel;
import com.branetra.shangmenguser.model.WaterTypeModel;
import com.branetra.shangmenguser.util.DensityUtil;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.PermissionUtil;
import com.branetra.shangmenguser.util.ScreenUtils;
import com.branetra.shangmenguser.util.ShareUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.gridgallery.ChannelInfoBean;
import com.branetra.shangmenguser.view.gridgallery.GridViewGallery;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAty extends BaseActivity {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.linear_dian)
    LinearLayout linearDian;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;
    @InjectView(R.id.home_showGallery)
    GridViewGallery showGallery;
    @InjectView(R.id.home_gridViewGallery)
    GridViewGallery homeGridViewGallery;
    @InjectView(R.id.img_top)
    ImageView imgTop;
    @InjectView(R.id.img_market)
    ImageView imgMarket;
    @InjectView(R.id.img_water)
    ImageView imgWater;
    @InjectView(R.id.img_ticket)
    ImageView imgTicket;
    @InjectView(R.id.img_bouns)
    ImageView imgBouns;
    @InjectView(R.id.tv_distance)
    TextView tvDistance;
    @InjectView(R.id.line_distance)
    TextView lineDistance;
    @InjectView(R.id.tv_deal)
    TextView tvDeal;
    @InjectView(R.id.line_deal)
    TextView lineDeal;
    @InjectView(R.id.tv_score)
    TextView tvScore;
    @InjectView(R.id.line_score)
    TextView lineScore;
    @InjectView(R.id.tv_type)
    TextView tvType;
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
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_open)
    TextView tvOpen;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.tv_distance_copy)
    TextView tvDistanceCopy;
    @InjectView(R.id.line_distance_copy)
    TextView lineDistanceCopy;
    @InjectView(R.id.tv_deal_copy)
    TextView tvDealCopy;
    @InjectView(R.id.line_deal_copy)
    TextView lineDealCopy;
    @InjectView(R.id.tv_score_copy)
    TextView tvScoreCopy;
    @InjectView(R.id.line_score_copy)
    TextView lineScoreCopy;
    @InjectView(R.id.tv_type_copy)
    TextView tvTypeCopy;
    @InjectView(R.id.tv_search_content)
    TextView tvSearchContent;
    @InjectView(R.id.ll_type_copy)
    LinearLayout llTypeCopy;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;
    @InjectView(R.id.ll_search)
    LinearLayout seachlayout;
    @InjectView(R.id.ll_list_content)
    LinearLayout listContent;

    /**
     * Current list page, counted from 1. Reset to 1 whenever the query changes, raised by
     * load-more, and stepped back by getList when that page fails to load.
     */
    int page = 1;
    /**
     * Sent as the limit parameter; a reply carrying at least this many rows is what allows another
     * pull-up.
     */
    int pageSize = 8;
    /**
     * Sent as the sort parameter; starts at 2 and is replaced by the sort tabs in onClick.
     */
    int sort = 2;
    /**
     * Category id as text; while null or empty getList sends no category_id, so the list is
     * unfiltered.
     */
    String type;
    /**
     * Banner page currently shown, shared between onPageSelected and the handler's autoplay step
     * so a manual swipe and the timer continue from the same place.
     */
    private int index;
    HomeListAdapter adapter;
    List<HomeShop> shopList;
    /**
     * Top-level categories filled by getTypes(false). chooseType refuses to open the picker while
     * it is empty, the refresh callback refetches it when empty, and goActivity looks up titles in
     * it.
     */
    public List<TypeModel> types;
    /**
     * Request code passed with the address picker and checked in onActivityResult.
     */
    static final int CHOOSE_ADDRESS = 132;
    /**
     * True while the header is in its scrolled-past-banner look; it makes the scroll listener
     * restyle the header only once per crossing instead of on every move.
     */
    boolean isExpand;
    /**
     * Public and static, so other classes can read the last position; 0 means no position yet,
     * which makes getList omit coordinates and checkDenied start locating.
     */
    public static double latitude, longitude;
    static String address;
    LocationClient mLocationClient;
    private AutoTransition mSet;
    /**
     * Time of the last back press that showed the exit hint, in milliseconds.
     */
    long clickTime;
    /**
     * True while index() is in flight; getList then leaves the error panel and loading dialog
     * alone so the index result decides them.
     */
    boolean getIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, since inject looks up every view in
        // it.
        setContentView(R.layout.activity_home);
        ButterKnife.inject(this);
        // initView creates shopList, the adapter and the types list before the requests below
        // start; their callbacks write into these.
        initView();
        index();
        getTypes(false);
        // Builds mLocationClient here so that onResume, which runs after onCreate, can start it
        // through checkDenied without a null client.
        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen: it may show the permission dialog again, or resend
        // handler message 1, which reloads page 1 of the list.
        checkDenied();
    }

    public void initView() {
        // Both galleries start at one row of five; setGallery may switch homeGridViewGallery to
        // two rows once the categories arrive.
        showGallery.setRow(1);
        showGallery.setNumCol(5);
        homeGridViewGallery.setRow(1);
        homeGridViewGallery.setNumCol(5);
        shopList = new ArrayList<>();
        adapter = new HomeListAdapter(this, shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as the shopList index, so the adapter must
                // show shopList in the same order.
                Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                intent.putExtra("id", shopList.get(position).id);
                startActivity(intent);
            }
        });
        types = new ArrayList<>();
        refreshView.setHorFirst(true);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
                if (types.size() == 0) {
                    getTypes(false);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request; getList lowers it again if this page fails,
                // so the next pull asks for the same page.
                page++;
                getList(page);
            }
        });
        scrollView.setOnMyTouchListener(new PullableScrollview.MyOnTouchLisener() {

            @Override
            public void onMyTouchLisener(int y) {
                // Sticky tab row: llType scrolls with the content and llTypeCopy stays pinned.
                // When llType's top moves more than one pixel above the copy's, the copy is shown
                // and the original hidden; when it is more than one pixel below, they swap back.
                // Inside that two-pixel band nothing changes, which avoids flicker. INVISIBLE
                // keeps llType's space so the content does not jump.
                int[] type = new int[2];
                llType.getLocationInWindow(type);
                int[] typeCopy = new int[2];
                llTypeCopy.getLocationInWindow(typeCopy);
                if (type[1] < typeCopy[1] - 1) {
                    llTypeCopy.setVisibility(View.VISIBLE);
                    llType.setVisibility(View.INVISIBLE);
                } else if (type[1] > typeCopy[1] + 1) {
                    llTypeCopy.setVisibility(View.INVISIBLE);
                    llType.setVisibility(View.VISIBLE);
                }
                // The header fades from clear to opaque white over the first 100dp of scroll: with
                // y at half the banner height, al is 0.5 and alpha is (int)127.5 = 127; at or past
                // the banner al is clamped to 1 and alpha is 255.
                int bannerHeight = ScreenUtils.dp2px(100, getApplicationContext());
                float al = (float) y / bannerHeight;
                if (al >= 1) {
                    al = 1;
                }
                int alpha = (int) (255 * al);
                rlTop.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                // isExpand makes each branch run once per crossing of the banner height, switching
                // the address and open-shop text to gray and showing the search bar, or back to
                // black and hiding it.
                if (y > bannerHeight && !isExpand) {
                    Drawable drawLeft = getResources().getDrawable(R.mipmap.ic_home_loc);
                    drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight());
                    tvAddress.setCompoundDrawables(drawLeft, null, null, null);
                    tvAddress.setTextColor(getResources().getColor(R.color.text_gray_3));
                    tvOpen.setTextColor(getResources().getColor(R.color.text_gray_3));
                    seachlayout.setVisibility(View.VISIBLE);
                    isExpand = true;
                } else if (y <= bannerHeight && isExpand) {
                    Drawable drawLeft = getResources().getDrawable(R.mipmap.ic_home_loc);
                    drawLeft.setBounds(0, 0, drawLeft.getMinimumWidth(), drawLeft.getMinimumHeight());
                    tvAddress.setCompoundDrawables(drawLeft, null, null, null);
                    tvAddress.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    tvOpen.setTextColor(getResources().getColor(R.color.colorTextBlack));
                    seachlayout.setVisibility(View.GONE);
                    isExpand = false;
                }
            }
        });
    }

    public void index() {
        // getIndex is set before the request so any getList started meanwhile leaves this dialog
        // open for onSuccess or onError here to close.
        showLoadingDialog();
        getIndex = true;
        Map<String, String> params = new HashMap<>();
        HttpHelper.postString("https://api.shop.example/consumer/app/home/index", params, "index", new HttpHelper.HttpResult() {

            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                getIndex = false;
                // The error panel is hidden on any reply, before the format check, so a reply that
                // fails the check still shows the normal content.
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    // Only the data part of the reply is kept; it feeds the banner, both galleries
                    // and the five promotion images.
                    final IndexInfo.Data index = gson.fromJson(result, IndexInfo.class).data;
                    setViewPager(index.lunbo);
                    setGallery(index.category);
                    showGallery(index.show_category);
                    Glide.with(HomeAty.this).load(index.home_top.imgs).into(imgTop);
                    Glide.with(HomeAty.this).load(index.home_middle_left.imgs).into(imgMarket);
                    Glide.with(HomeAty.this).load(index.home_middle_right.imgs).into(imgWater);
                    Glide.with(HomeAty.this).load(index.home_bottom_left.imgs).into(imgTicket);
                    Glide.with(HomeAty.this).load(index.home_bottom_right.imgs).into(imgBouns);

                    // img_top is not in the @OnClick list; its listener is set here so that it
                    // uses the home_top entry of this reply, and each later index() replaces it.
                    imgTop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int type = index.home_top.type;
                            String value = index.home_top.param;
                            String merchant_id = index.home_top.merchant_id;
                            int category_id = index.home_top.category_id;
                            goActivity(type, value, merchant_id, category_id);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                getIndex = false;
                // On failure the whole content is swapped for the network error panel, whose
                // tv_refresh button calls onClick to retry.
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                showToast("系统繁忙，请稍后再试");
            }
        });
    }

    /**
     * Fetches the water categories and opens WaterListAty only when the list is non-empty. The raw
     * reply string is passed as the types extra, so the target reads it as the same JSON. The
     * three failure paths (bad format, empty list, request error) all show the same toast.
     */
    public void getWaterType() {
        HttpHelper.postString(this, "https://api.shop.example/consumer/app/water/getWaterCategory", getHashMap(), "water types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getActivity())) {
                    Gson gson = new Gson();
                    WaterTypeModel info = gson.fromJson(result, WaterTypeModel.class);
                    List<WaterTypeModel.WaterTye> types = info.data;
                    if (types != null && types.size() > 0) {
                        Intent intent = new Intent(getActivity(), WaterListAty.class);
                        intent.putExtra("types", result);
                        startActivity(intent);
                    } else {
                        showToast("获取桶装水信息失败");
                    }
                } else {
                    showToast("获取桶装水信息失败");
                }
            }

            @Override
            public void onError(String error) {
                showToast("获取桶装水信息失败");
            }
        });
    }

    /**
     * Routes a banner or promotion tap. An empty value does nothing. type 1 opens value as a web
     * url, 2 opens a shop screen chosen by cat_id, 3 opens goods value together with merchant_id,
     * 4 opens a category shop list; other types are ignored.
     */
    public void goActivity(int type, String value, String merchant_id, int cat_id) {
        if (!TextUtils.isEmpty(value)) {
            if (type == 1) {//图文详情
                Intent intent1 = new Intent(getApplicationContext(), TitleWebAty.class);
                intent1.putExtra("url", value);
                startActivity(intent1);
            } else if (type == 2) {
                Intent intent1 = null;
                // Unknown cat_id values leave intent1 null, so nothing opens. Case 4 returns early
                // because getWaterType opens its screen itself once its reply arrives.
                switch (cat_id) {
                    case 1:
                        intent1 = new Intent(getApplicationContext(), ShopDetailAty.class);
                        intent1.putExtra("id", value);
                        break;
                    case 2://自营店
                        intent1 = new Intent(getApplicationContext(), SelfShopDetailAty.class);
                        intent1.putExtra("merchant_id", value);
                        break;
                    case 3://秀店家
                        intent1 = new Intent(getApplicationContext(), ShowShopAty.class);
                        intent1.putExtra("id", value);
                        break;
                    case 4://桶装水
                        getWaterType();
                        return;
                }
                if (intent1 != null) {
                    startActivity(intent1);
                }
            } else if (type == 3) {//商品详情
                Intent intent1 = new Intent(getApplicationContext(), GoodsInfoAty.class);
                intent1.putExtra("product_id", value);
                intent1.putExtra("merchant_id", merchant_id);
                startActivity(intent1);
            } else if (type == 4) {//分类
                Intent intent1 = new Intent(getApplicationContext(), ShopListAty.class);
                intent1.putExtra("type", value);
                // The title comes from the loaded categories by comparing text: value "7" matches
                // a model whose id is 7, since "" + 7 is "7". If types is still empty, no title
                // extra is added; if several ids matched, the last one's name would be kept.
                for (TypeModel model : types) {
                    if (value.equals("" + model.id)) {
                        intent1.putExtra("title", model.cat_name);
                    }
                }
                startActivity(intent1);
            }
        }
    }

    /**
     * page is taken as a final parameter so the callbacks know which page this reply belongs to,
     * even if the field has moved on since.
     */
    void getList(final int page) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("sort", sort + "");//1距离 2销量 3评分
        params.put("limit", pageSize + "");
        // Only latitude is tested; 0 means no position yet, and then both coordinates are left
        // out.
        if (latitude != 0) {
            params.put("latitude", latitude + "");
            params.put("longitude", longitude + "");
        }
        if (!TextUtils.isEmpty(this.type))
            params.put("category_id", this.type);
        HttpHelper.postString("https://api.shop.example/consumer/app/home/getShopList", params, "home shop", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (!getIndex) {
                    llNetworkError.setVisibility(View.GONE);
                    refreshView.setVisibility(View.VISIBLE);
                }
                // Both finish calls run whichever gesture started the load, so the refresh and
                // load-more indicators are closed either way; any exception from them is logged
                // and ignored.
                try {
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                } catch (Exception e) {
                    MyLog.out("Exception = " + e);
                }
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    HomeShopInfo info = gson.fromJson(result, HomeShopInfo.class);
                    // Page 1 replaces the list and later pages append. This only happens on a
                    // well-formed reply, so a failed page-1 reload keeps the old rows.
                    if (page == 1) {
                        shopList.clear();
                    }
                    if (info != null && info.data != null) {
                        shopList.addAll(info.data);
                    }
                    adapter.notifyDataSetChanged();
                    // An empty result after the update swaps the list area for the no-data panel.
                    if (shopList.size() > 0) {
                        llNoData.setVisibility(View.GONE);
                        listContent.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.VISIBLE);
                        listContent.setVisibility(View.GONE);
                    }
                    // A full page means more may follow: with pageSize 8, a reply of 8 rows
                    // enables pull-up, while 5 rows marks the last page and disables it.
                    if (info != null && info.data != null && info.data.size() >= pageSize) {
                        scrollView.setCanPullUp(true);
                    } else {
                        scrollView.setCanPullUp(false);
                    }
                } else if (page > 1 && HomeAty.this.page == page) {
                    HomeAty.this.page--;
                }
                // While index() is running its dialog is left open; index() closes it itself.
                if (!getIndex)
                    disLoadingDialog();
            }

            @Override
            public void onError(String error) {
                if (page > 1 && HomeAty.this.page == page) {
                    HomeAty.this.page--;
                }
                if (!getIndex)
                    disLoadingDialog();
                try {
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * With goCoupon false the reply refills types in place, keeping the same list object that
     * chooseType and goActivity read. With goCoupon true it adds type=1, shows a dialog, and opens
     * CounponAty with the returned categories as JSON instead of storing them. Empty or malformed
     * replies change nothing.
     */
    public void getTypes(final boolean goCoupon) {
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", "0");
        if (goCoupon) {
            params.put("type", "1");
            showLoadingDialog();
        }
        HttpHelper.postString("https://api.shop.example/consumer/app/home/getCategoryList", params, "home types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Dismissed on every reply, also when goCoupon is false and no dialog was shown by
                // this method.
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatNoToast(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    TypeInfo info = gson.fromJson(result, TypeInfo.class);
                    if (info.data != null && info.data.size() > 0) {
                        if (goCoupon) {
                            Intent intent = new Intent(getActivity(), CounponAty.class);
                            intent.putExtra("types", new Gson().toJson(info.data));
                            startActivity(intent);
                        } else {
                            types.clear();
                            types.addAll(info.data);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
            }
        });
    }


    /**
     * Builds the main category gallery. Each entry captures its own info, so the position argument
     * of the click callback is not needed. Id 1 opens the show list, 2 opens FindAty, 3 shares (or
     * asks to log in first) and any other id opens the shop list for that category, passing
     * getId() as it is rather than as text as id 1 does.
     */
    public void setGallery(List<TypeModel> category) {
        List<ChannelInfoBean> galleryList = new ArrayList<ChannelInfoBean>();
        for (int i = 0; i < category.size(); i++) {
            TypeModel type = category.get(i);
            final ChannelInfoBean info = new ChannelInfoBean(type.id, type.cat_name, type.pic);
            info.setOnClickListener(new ChannelInfoBean.onGridViewItemClickListener() {
                @Override
                public void ongvItemClickListener(int position) {
                    if (info.getId() == 1) {
                        Intent intent = new Intent(getApplicationContext(), ShowListAty.class);
                        intent.putExtra("title", "" + info.getName());
                        intent.putExtra("type", "" + info.getId());
                        startActivity(intent);
                    } else if (info.getId() == 2) {
                        Intent intent = new Intent(getApplicationContext(), FindAty.class);
                        startActivity(intent);
                    } else if (info.getId() == 3) {//分享
                        if (MySharedPrefrenceUtil.isLogin(HomeAty.this)) {
                            getShare();
                        } else {
                            startActivity(new Intent(HomeAty.this, LoginActivity.class));
                        }
                    } else {//其他
                        Intent intent = new Intent(getApplicationContext(), ShopListAty.class);
                        intent.putExtra("title", "" + info.getName());
                        intent.putExtra("type", info.getId());
                        startActivity(intent);
                    }
                }
            });
            galleryList.add(info);
        }
        // With five columns per row, more than five entries need a second row: 7 categories give 2
        // rows, 5 give 1.
        if (galleryList.size() > 5) {
            homeGridViewGallery.setRow(2);
        } else {
            homeGridViewGallery.setRow(1);
        }
        homeGridViewGallery.setList(galleryList);
    }


    /**
     * Builds the second gallery; every entry opens the show list with its name as title and its id
     * as text.
     */
    public void showGallery(List<TypeModel> category) {
        List<ChannelInfoBean> galleryList = new ArrayList<ChannelInfoBean>();
        for (int i = 0; i < category.size(); i++) {
            TypeModel type = category.get(i);
            final ChannelInfoBean info = new ChannelInfoBean(type.id, type.cat_name, type.pic);
            info.setOnClickListener(new ChannelInfoBean.onGridViewItemClickListener() {
                @Override
                public void ongvItemClickListener(int position) {
                    Intent intent = new Intent(getApplicationContext(), ShowListAty.class);
                    intent.putExtra("title", "" + info.getName());
                    intent.putExtra("type", info.getId() + "");
                    startActivity(intent);
                }
            });
            galleryList.add(info);
        }
        showGallery.setList(galleryList);
    }


    private void setViewPager(List<IndexInfo.Banner> banner) {
        // Old dots are removed first so a repeated index() call (for example from tv_refresh) does
        // not keep adding dots.
        linearDian.removeAllViews();
        final List<View> listViews_top = new ArrayList<View>();
        final List<ImageView> list_dians = new ArrayList<ImageView>();
        for (int i = 0; i < banner.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A placeholder is set first so the page has an image before Glide's load completes;
            // an IllegalArgumentException from starting the load is ignored and the placeholder
            // stays.
            imageView.setImageResource(R.mipmap.ic_banner);
            final IndexInfo.Banner current = banner.get(i);
            try {
                Glide.with(this).load(banner.get(i).imgs).into(imageView);
            } catch (IllegalArgumentException e) {
            }
            // current is captured per page so each banner opens its own target through goActivity.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goActivity(current.type, current.param, current.merchant_id, current.category_id);

                }
            });
            listViews_top.add(imageView);
            ImageView imageVie_dian = new ImageView(this);
            imageVie_dian.setPadding(0, 0, DensityUtil.DipToPixels(this, 5), 0);
            // Dots mirror the pages: the first starts highlighted, and onPageSelected moves the
            // highlight later.
            if (i == 0) {
                imageVie_dian.setImageResource(R.drawable.circle_orange);
            } else {
                imageVie_dian.setImageResource(R.drawable.point_orange);
            }
            linearDian.addView(imageVie_dian);
            list_dians.add(imageVie_dian);
        }
        // A single banner, or none, needs no position dots, so the row is hidden.
        if (list_dians.size() > 1) {
            linearDian.setVisibility(View.VISIBLE);
        } else {
            linearDian.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new ViewPagerAdpater(listViews_top));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                index = position;
                // A manual swipe restarts the 5-second countdown, so autoplay waits a full
                // interval after the user's page before moving on.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
                for (int i = 0; i < list_dians.size(); i++) {
                    if (i == position) {
                        list_dians.get(i).setImageResource(R.drawable.circle_orange);
                    } else {
                        list_dians.get(i).setImageResource(R.drawable.point_orange);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the autoplay chain; duplicates from repeated calls are harmless because the
        // handler removes pending message 0 before rescheduling.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Created with the activity on the main thread, so all three messages are handled there, and
     * the location listener reaches the views only by sending messages here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    // Clears any other pending autoplay message so only one 5-second chain runs.
                    removeMessages(0);
                    if (viewPager != null) {
                        // Wraps after the last page: with 3 banners, index 2 goes back to 0,
                        // otherwise it moves one forward.
                        if (index >= viewPager.getAdapter().getCount() - 1) {
                            index = 0;
                        } else {
                            index++;
                        }
                        viewPager.setCurrentItem(index);
                        sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
                }
                // A usable location or address has been stored: show the address and reload the
                // list from page 1 with it.
                case 1:
                    tvAddress.setText(address);
                    page = 1;
                    getList(page);
                    break;
                case 2:
                    tvAddress.setText("定位失败，请刷新重试");
                    break;
            }
        }
    };


    @OnClick({R.id.tv_distance, R.id.tv_distance_copy, R.id.tv_type, R.id.tv_type_copy, R.id.tv_search_content, R.id.img_share,
            R.id.img_market, R.id.img_water, R.id.img_ticket, R.id.tv_deal, R.id.tv_deal_copy, R.id.img_bouns, R.id.tv_refresh,
            R.id.tv_score, R.id.tv_score_copy, R.id.tv_address, R.id.tv_open, R.id.tv_search})
    public void onClick(View view) {
        // The original sort tabs and their *_copy twins share cases, so either row gives the same
        // result. A sort tap always restarts at page 1 and restyles both rows through clearView
        // before loading.
        switch (view.getId()) {
            case R.id.tv_address://地址
                startActivityForResult(new Intent(this, HomeAddressAty.class), CHOOSE_ADDRESS);
                break;
            case R.id.tv_distance:
            case R.id.tv_distance_copy://1距离 2销量 3评分
                page = 1;
                sort = 1;
                clearView(sort);
                getList(page);
                break;
            case R.id.tv_type:
            case R.id.tv_type_copy:
                chooseType();
                break;
            case R.id.tv_search_content:
            case R.id.tv_search:
                startActivity(new Intent(this, GoodsSearchAty.class));
                break;
            case R.id.img_market://自营店
                startActivity(new Intent(this, SelfShopDetailAty.class));
                break;
            case R.id.img_water://桶装水
                getWaterType();
                break;
            case R.id.img_ticket://优惠券
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    // Coupon access first loads the categories with the coupon type; getTypes then
                    // opens the coupon screen with them.
                    getTypes(true);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_bouns:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, BounsAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_deal:
            case R.id.tv_deal_copy:
                page = 1;
                sort = 2;
                clearView(sort);
                getList(page);
                break;
            case R.id.tv_score:
            case R.id.tv_score_copy:
                page = 1;
                sort = 3;
                clearView(sort);
                getList(page);
                break;
            case R.id.tv_open:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, OpenShopAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_share:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    getShare();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_refresh:
                // Retry reruns the index request; the list is reloaded directly only if a position
                // is known, otherwise a location fix is started and its handler message 1 reloads
                // the list.
                index();
                if (latitude != 0) {
                    page = 1;
                    getList(page);
                } else {
                    getLocation();
                }
                break;
        }
    }

    /**
     * Resets all six sort labels to gray and hides all six underlines, then highlights the pair
     * for the given sort in red with its underlines shown; a sort outside 1 to 3 leaves everything
     * gray.
     */
    public void clearView(int sort) {
        tvDistance.setTextColor(getResources().getColor(R.color.text_gray_3));
        tvDistanceCopy.setTextColor(getResources().getColor(R.color.text_gray_3));
        tvScore.setTextColor(getResources().getColor(R.color.text_gray_3));
        tvScoreCopy.setTextColor(getResources().getColor(R.color.text_gray_3));
        tvDeal.setTextColor(getResources().getColor(R.color.text_gray_3));
        tvDealCopy.setTextColor(getResources().getColor(R.color.text_gray_3));
        lineDeal.setVisibility(View.INVISIBLE);
        lineDealCopy.setVisibility(View.INVISIBLE);
        lineDistance.setVisibility(View.INVISIBLE);
        lineDistanceCopy.setVisibility(View.INVISIBLE);
        lineScore.setVisibility(View.INVISIBLE);
        lineScoreCopy.setVisibility(View.INVISIBLE);
        switch (sort) {
            case 1:
                tvDistance.setTextColor(getResources().getColor(R.color.text_red));
                tvDistanceCopy.setTextColor(getResources().getColor(R.color.text_red));
                lineDistance.setVisibility(View.VISIBLE);
                lineDistanceCopy.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvDeal.setTextColor(getResources().getColor(R.color.text_red));
                tvDealCopy.setTextColor(getResources().getColor(R.color.text_red));
                lineDeal.setVisibility(View.VISIBLE);
                lineDealCopy.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvScore.setTextColor(getResources().getColor(R.color.text_red));
                tvScoreCopy.setTextColor(getResources().getColor(R.color.text_red));
                lineScore.setVisibility(View.VISIBLE);
                lineScoreCopy.setVisibility(View.VISIBLE);
                break;
        }
    }

    void checkLocation() {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        list.add(Manifest.permission.ACCESS_FINE_LOCATION);
        // Only the permissions still missing are requested, with code 101; if both are already
        // granted, locating starts at once.
        List<String> needer = PermissionUtil.checkPermisson(this, list);
        if (needer.size() > 0) {
            PermissionUtil.requestPerms(this, 101, needer);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Locating starts only for request 101 with a non-empty result where every permission was
        // granted: coarse granted but fine denied gives no fix, and an empty result (a cancelled
        // request) counts as not granted.
        boolean granted = requestCode == 101 && grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            getLocation();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void chooseType() {
        if (types.size() == 0) {
            showToast("未获取到分类信息，请刷新尝试");
        } else {
            // The names are added in the same order as types, so the picker's options1 is also the
            // index into types.
            List<String> data = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                data.add(types.get(i).cat_name);
            }
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
                    new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            try {
                                // Picking a category stores its id as text for getList, shows its
                                // name on both tab rows and reloads from page 1; any exception is
                                // logged.
                                type = "" + types.get(options1).id;
                                tvType.setText(types.get(options1).cat_name);
                                tvTypeCopy.setText(types.get(options1).cat_name);
                                page = 1;
                                getList(page);
                            } catch (Exception exc) {
                                MyLog.out("showBusTypeDialog dismiss = " + exc);
                            }
                        }
                    });
            setBaseProt(builder);
            builder.setTitleText("");
            OptionsPickerView pvOptions = builder.build();
            pvOptions.setPicker(data);
            pvOptions.show();
        }
    }

    /**
     * Common picker styling; setSelectOptions(0, 0, 0) always opens at the first entry and a tap
     * outside cancels.
     */
    void setBaseProt(OptionsPickerView.Builder builder) {
        builder.setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleColor(0xFFF4F4F4)
                .setSubmitColor(0xFFC5333D)
                .setCancelColor(0xFFC5333D)
                .setTitleBgColor(0xFFFAFAFA)
                .setBgColor(0xFFFFFFFF)
                .setContentTextSize(16)
                .setTextColorCenter(0xFF666666)
                .setLinkage(true)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true);
    }


    /***
     * 定位
     */
    public void initLocation() {
        // Registers the listener once; getLocation only starts the client, so this must have run
        // first.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                int type = location.getLocType();
                // Only GPS, network and offline fixes are accepted; any other result type reports
                // failure through handler message 2.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                //用BDLocation的getLatitude和getLongitude获取经度和纬度值
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                address = location.getCity();
                // The coordinates are already stored at this point. A fix with a city stops the
                // client, which otherwise keeps reporting every 10 seconds (setScanSpan below); a
                // fix without a city reports failure but keeps the client running for another try.
                if (!TextUtils.isEmpty(address)) {
                    handler.sendEmptyMessage(1);
                    mLocationClient.stop();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        // Address lookup has to be on for getCity above to return a city.
        option.setIsNeedAddress(true);
        option.setScanSpan(10000);
        mLocationClient.setLocOption(option);
    }

    /*
* 获取经纬度
*/
    public void getLocation() {
        // Repeated calls are made from onResume, onRequestPermissionsResult and the retry button;
        // the listener stops the client once it gets a fix with a city.
        mLocationClient.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_ADDRESS && resultCode == RESULT_OK) {
            // Coordinates missing from the result default to 0 and are stored even when the name
            // is empty, but the list reloads only when a name came back.
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            address = data.getStringExtra("name");
            MyLog.out("address = " + address);
            if (!TextUtils.isEmpty(address)) {
                tvAddress.setText(address);
                page = 1;
                getList(page);
            }
        }
    }

    private void expand() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)seachlayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        seachlayout.setLayoutParams(layoutParams);
        beginDelayedTransition(seachlayout);
    }

    private void reduce() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)seachlayout.getLayoutParams();
        layoutParams.width = 0;
        seachlayout.setLayoutParams(layoutParams);
        beginDelayedTransition(seachlayout);
    }

    void beginDelayedTransition(ViewGroup view) {
        mSet = new AutoTransition();
        mSet.setDuration(300);
        TransitionManager.beginDelayedTransition(view, mSet);
    }

    /**
     * Three-way check made on each resume: denied permission shows the settings dialog; no
     * position yet goes through checkLocation; a known position resends message 1, which reloads
     * page 1.
     */
    public void checkDenied() {
        List<String> locs = new ArrayList<String>();
        locs.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        locs.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (PermissionUtil.isDenied(this, locs)) {//权限被拒绝
            showOpenLoc();
        } else if (latitude == 0) {
            MyLog.out("checkLocation");
            checkLocation();
        } else {
            handler.sendEmptyMessage(1);
        }
    }

    public void showOpenLoc() {
        new HintDialog("定位权限被拒绝", "打开GPS定位可以获取更准确的位置信息\n请在 设置-应用权限,开启定位权限", this, new HintDialog.MyClick() {
            @Override
            public void onSureClick() {
                // The settings screen is opened from this activity with FLAG_ACTIVITY_NEW_TASK;
                // API 9 and later use the app-details action with this package's URI, older
                // versions name the settings component directly.
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        }).show();
    }

    public void getShare() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.shop.example/consumer/app/home/getSharp", getHashMap(), "share info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(result);
                    // Only status 1 opens the share dialog; any other status shows the server's
                    // message. getString throws when a key is missing, so an incomplete reply ends
                    // in the JSONException branch and its toast.
                    int statusCode = obj.getInt("status");
                    if (statusCode == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        final String sharp_title = data.getString("sharp_title");
                        final String sharp_icon = data.getString("sharp_icon");
                        final String sharp_url = data.getString("sharp_url");
                        final String sharp_desc = data.getString("sharp_desc");
                        new ShareDialog(HomeAty.this, new ShareDialog.MyClick() {
                            @Override
                            public void onShare(int posiont) {
                                ShareAction action = new ShareAction(HomeAty.this).withText("同城碰碰")
                                        .withMedia(ShareUtil.getNativeImgWeb(sharp_url + "?pid=" + MySharedPrefrenceUtil.getUserId(getApplicationContext()), sharp_icon, sharp_title, sharp_desc, HomeAty.this))
                                        .setCallback(umShareListener);
                                // Positions 0 to 3 pick one of four share platforms; any other
                                // position leaves the platform unset before share is called.
                                switch (posiont) {
                                    case 0:
                                        action.setPlatform(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 1:
                                        action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case 2:
                                        action.setPlatform(SHARE_MEDIA.QQ);
                                        break;
                                    case 3:
                                        action.setPlatform(SHARE_MEDIA.QZONE);
                                        break;
                                }
                                action.share();
                            }
                        }).show();
                    } else {
                        showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("系统繁忙，请稍后再试");
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }


    /**
     * Receives share outcomes and reports each to the user with a toast; errors also log the
     * throwable's message and cause.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            Log.d("umshare", "msg = " + t.getMessage() + " code = " + t.getCause());
        }


        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 3 seconds: a press at 0 ms shows the hint, one at 2000 ms
        // closes the screen, and one at 4000 ms would only show the hint again.
        if (System.currentTimeMillis() - clickTime > 3000) {
            showToast("再次点击退出应用");
            clickTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the banner chain and the location updates so neither calls into this activity after
        // it is destroyed.
        handler.removeMessages(0);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }
}
