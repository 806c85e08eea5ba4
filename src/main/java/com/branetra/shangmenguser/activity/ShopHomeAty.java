/*
 * Shows a category's shop home screen: a banner carousel, a grid of subcategories, three side
 * images and a paged, sortable shop list. onCreate reads the category id and title from the intent
 * and binds views, then starts three independent requests: index for the banner, grid and side
 * images; getList for the first page of shops; getTypes for the subcategory picker. The fields
 * page, sort and type make up the list query; the sort tabs, the type picker and pull-to-refresh
 * change them and call getList again, and a successful page-1 reply replaces the list instead of
 * appending. onResume refreshes the cart badge, and a Handler advances the carousel every five
 * seconds until onDestroy.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.HomeListAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.HomeShop;
import com.branetra.shangmenguser.model.HomeShopInfo;
import com.branetra.shangmenguser.model.ShopIndexInfo;
import com.branetra.shangmenguser.model.TypeInfo;
import com.branetra.shangmenguser.model.TypeModel;
import com.branetra.shangmenguser.model.UserMsgData;
import com.branetra.shangmenguser.util.DensityUtil;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.branetra.shangmenguser.view.gridgallery.ChannelInfoBean;
import com.branetra.shangmenguser.view.gridgallery.GridViewGallery;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户首页1
 */
public class ShopHomeAty extends BaseActivity {

    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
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
    @InjectView(R.id.home_gridViewGallery)
    GridViewGallery homeGridViewGallery;
    @InjectView(R.id.img_zhengfu)
    ImageView imgZhengfu;
    @InjectView(R.id.img_jifen)
    ImageView imgJifen;
    @InjectView(R.id.img_hongbao)
    ImageView imgHongbao;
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
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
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
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @InjectView(R.id.ll_grid)
    LinearLayout llGrid;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.tv_title)
    TextView tvTitle;

    /**
     * The category id from the launching intent. It is sent as category_id by index and as
     * parent_id by getTypes, and it is passed on to ShopListAty from the grid.
     */
    String firstType;
    /**
     * Page number of the latest list request, starting at 1; onLoadMore increments it before
     * requesting, and a failed request can roll it back (see getList's onError).
     */
    int page = 1;
    /**
     * Sent as limit; a reply with at least this many shops (8) is taken to mean more pages may
     * exist and enables pull-up.
     */
    int pageSize = 8;
    HomeListAdapter adapter;
    /**
     * Backing list shared with adapter. It is changed in place and followed by
     * notifyDataSetChanged, so the adapter keeps this same instance and list item positions index
     * straight into it.
     */
    List<HomeShop> shopList;
    int sort = 1; //1距离 2销量 3评分

    String type; //二级查询
    /**
     * Subcategories for the picker. Only getTypes fills it, and chooseType reads it by index, so
     * picker option i is types.get(i); an empty list makes the picker show a toast instead.
     */
    public List<TypeModel> types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);
        ButterKnife.inject(this);
        firstType = getIntent().getStringExtra("type");
        tvTitle.setText(getIntent().getStringExtra("title"));
        // type must be set before initView, because initView already issues the first getList,
        // which reads type to decide on category_id; in the other order the first request would go
        // out with no category.
        type = firstType;
        initView();
        index();
        getTypes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the cart badge reflects changes made while another screen was
        // in front.
        getMsg();
    }

    /**
     * Prepares the empty-state text, the one-row grid, the list adapter and the refresh listener,
     * then requests page 1. types is created here, before onCreate calls getTypes, so getTypes'
     * callback and onRefresh both find a list to work on.
     */
    public void initView() {
        imgNoData.setImageResource(R.mipmap.img_shop_no);
        tvNoData.setText("暂无店铺信息！");
        homeGridViewGallery.setRow(1);
        shopList = new ArrayList<>();
        adapter = new HomeListAdapter(this, shopList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps directly into shopList because the adapter was built on that
                // list; the shop's id goes to ShopDetailAty.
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
                // Pull-down restarts at page 1, which makes getList clear shopList on success. It
                // retries getTypes only while the picker still has nothing, for example after
                // getTypes failed at startup.
                page = 1;
                getList(page);
                if (types.size() == 0) {
                    getTypes();
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // page is raised before the request so the field names the page in flight;
                // getList's onError lowers it again if that request fails.
                page++;
                getList(page);
            }
        });

        getList(page);
    }

    //------------------首页侧面菜单和轮播图------------------
    public void index() {
        // Loads the header data for firstType behind the loading dialog. Success hides the
        // network-error panel and shows the refresh area; failure does the opposite and shows a
        // toast, which leaves tv_refresh as the way to retry.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("category_id", firstType);
        HttpHelper.postString("https://api.shop-service.example/consumer/app/home/cxsm", params, "shop index", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // Nothing below runs unless checkJsonFormat accepts the body. Banners, grid and
                // side images all come from this one reply, and the grid row is hidden when
                // category is null or empty.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    ShopIndexInfo info = new Gson().fromJson(result, ShopIndexInfo.class);
                    final ShopIndexInfo.Data index = info.data;
                    setViewPager(index.lunbo);
                    if (index.category != null && index.category.size() > 0) {
                        setGallery(index.category);
                        llGrid.setVisibility(View.VISIBLE);
                    } else {
                        llGrid.setVisibility(View.GONE);
                    }
                    //侧面菜单
                    ImageLoader.getInstance().displayImage(
                            index.home_middle_left.imgs, imgZhengfu);
                    ImageLoader.getInstance().displayImage(
                            index.home_middle_right_top.imgs, imgJifen);
                    ImageLoader.getInstance().displayImage(
                            index.home_middle_right_down.imgs, imgHongbao);
                    // Each side image acts on its entry's type: 1 opens url in TitleWebAty, 2
                    // opens ShopDetailAty with merchant_id, and any other value gives the tap no
                    // effect. index is final, so these listeners read the reply captured here, and
                    // setting them replaces the listener bound at injection.
                    imgZhengfu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index.home_middle_left.type == 1) {
                                Intent intent = new Intent(getApplicationContext(), TitleWebAty.class);
                                intent.putExtra("url", index.home_middle_left.url);
                                startActivity(intent);
                            } else if (index.home_middle_left.type == 2) {
                                Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                                intent.putExtra("id", index.home_middle_left.merchant_id);
                                startActivity(intent);
                            }
                        }
                    });
                    imgJifen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index.home_middle_right_top.type == 1) {
                                Intent intent = new Intent(getApplicationContext(), TitleWebAty.class);
                                intent.putExtra("url", index.home_middle_right_top.url);
                                startActivity(intent);
                            } else if (index.home_middle_right_top.type == 2) {
                                Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                                intent.putExtra("id", index.home_middle_right_top.merchant_id);
                                startActivity(intent);
                            }
                        }
                    });
                    imgHongbao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (index.home_middle_right_down.type == 1) {
                                Intent intent = new Intent(getApplicationContext(), TitleWebAty.class);
                                intent.putExtra("url", index.home_middle_right_down.url);
                                startActivity(intent);
                            } else if (index.home_middle_right_down.type == 2) {
                                Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                                intent.putExtra("id", index.home_middle_right_down.merchant_id);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                showToast("系统繁忙，请稍后再试");
            }

        });

    }

    //------------------店铺列表------------------

    void getList(final int page) {
        // The page argument, not the field, is what this request asks for; the callbacks compare
        // the two to tell whether a newer request has since moved the field. The query carries
        // page, sort, limit, optional coordinates and an optional category.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("sort", sort + "");
        params.put("limit", pageSize + "");
        // Coordinates are sent only when HomeAty.latitude is nonzero; at zero, both latitude and
        // longitude are left out.
        if (HomeAty.latitude != 0) {
            params.put("latitude", HomeAty.latitude + "");
            params.put("longitude", HomeAty.longitude + "");
        }
        // A null or empty type leaves category_id out of the query.
        if (!TextUtils.isEmpty(type)) {
            params.put("category_id", type);
        }
        HttpHelper.postString("https://api.shop-service.example/consumer/app/home/getShopList",
                params, "shangmeng shop", new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        disLoadingDialog();
                        try {
                            // Both finish calls run whichever gesture started the request, ending
                            // the pull-down or pull-up indicator. Exceptions from them are dropped
                            // so the list handling below still runs.
                            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } catch (Exception e) {
                        }
                        if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                            HomeShopInfo info = new Gson().fromJson(result, HomeShopInfo.class);
                            // A first page replaces the list: switching sort sets page to 1, so
                            // the old shops are cleared before the new ones are added, while later
                            // pages append.
                            if (page == 1) {
                                shopList.clear();
                            }
                            if (info != null && info.data != null) {
                                shopList.addAll(info.data);
                            }
                            adapter.notifyDataSetChanged();
                            // The empty state is based on the whole accumulated list, not just
                            // this reply, so an empty page 3 keeps earlier shops visible.
                            if (shopList.size() > 0) {
                                llNoData.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            } else {
                                llNoData.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }


                            // Pull-up stays enabled only after a full page: with pageSize 8, a
                            // reply of 8 shops allows another load, while 5 shops or a missing
                            // data list turns it off.
                            if (info != null && info.data != null && info.data.size() >= pageSize) {
                                scrollView.setCanPullUp(true);
                            } else {
                                scrollView.setCanPullUp(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        disLoadingDialog();
                        // Rollback applies only when this failed request is still the latest.
                        // Loading more moves page from 2 to 3; if that request fails, page returns
                        // to 2. If a sort tap reset page to 1 in the meantime, the two differ and
                        // page stays at 1. A failed page 1 is never lowered.
                        if (page > 1 && ShopHomeAty.this.page == page) {
                            ShopHomeAty.this.page = page - 1;
                        }
                        try {
                            refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    //------------------二级菜单------------------

    public void getTypes() {

        // Fetches the children of firstType without a loading dialog. types is replaced only when
        // the reply holds at least one item, so an empty reply keeps the earlier subcategories;
        // onError does nothing.
        Map<String, String> params = new HashMap<>();
        params.put("parent_id", firstType);
        HttpHelper.postString("https://api.shop-service.example/consumer/app/home/getCategoryList", params, "home types",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        if (MyJsonUtil.checkJsonFormatNoToast(result, getApplicationContext())) {
                            TypeInfo info = new Gson().fromJson(result, TypeInfo.class);
                            if (info.data != null && info.data.size() > 0) {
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

    //------------------购物车消息------------------

    public void getMsg() {
        // Only logged-in users are queried; otherwise tvCount keeps whatever visibility it already
        // has. On success a positive shop_car_num is shown on tvCount, and zero or less hides it.
        if (MySharedPrefrenceUtil.isLogin(this)) {
            Map<String, String> params = new HashMap<>();
            params.put("sessionid", MySharedPrefrenceUtil.getSSId(this));
            HttpHelper.postString("https://api.shop-service.example/consumer/app/user/getMsgStatus",
                    params, "user msg", new HttpHelper.HttpResult() {
                        @Override
                        public void onSuccess(String result) {
                            if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                                UserMsgData info = new Gson().fromJson(result, UserMsgData.class);
                                UserMsgData.UserMsg userMsg = info.data;
                                if (userMsg.shop_car_num > 0) {
                                    tvCount.setText(userMsg.shop_car_num + "");
                                    tvCount.setVisibility(View.VISIBLE);
                                } else {
                                    tvCount.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                        }
                    });
        }
    }


    //-------------------设置侧面的gallery---------------------

    public void setGallery(List<TypeModel> category) {
        // Wraps each category as a ChannelInfoBean built from id, cat_name and pic. Each click
        // listener uses the bean it was attached to, not its position argument, to open
        // ShopListAty with that subcategory and firstType.
        List<ChannelInfoBean> galleryList = new ArrayList<>();
        for (int i = 0; i < category.size(); i++) {
            final TypeModel model = category.get(i);
            final ChannelInfoBean info = new ChannelInfoBean(model.id, model.cat_name, model.pic);
            info.setOnClickListener(new ChannelInfoBean.onGridViewItemClickListener() {
                @Override
                public void ongvItemClickListener(int position) {
                    Intent intent = new Intent(getApplicationContext(), ShopListAty.class);
                    intent.putExtra("type", info.getId());
                    intent.putExtra("typeName", info.getName());
                    intent.putExtra("firstType", firstType);
                    startActivity(intent);
                }
            });
            galleryList.add(info);
        }
        homeGridViewGallery.setList(galleryList);
    }


    //-------------------轮播图代码---------------------


    private int index;

    /**
     * Builds one page and one dot per banner. linearDian is emptied first so a repeated index call
     * does not stack dots. The first dot starts as dian2 and the rest as dian1, and onPageSelected
     * moves dian2 to the selected page. With one banner or none, the dot row is hidden. index is
     * the carousel position shared with imageHander.
     */
    private void setViewPager(List<ShopIndexInfo.Banner> banner) {
        linearDian.removeAllViews();
        List<View> listViews_top = new ArrayList<>();
        final List<ImageView> list_dians = new ArrayList<>();
        for (int i = 0; i < banner.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The local placeholder is set before Glide loads imgs, so it is what shows until the
            // remote image arrives.
            imageView.setImageResource(R.mipmap.ic_banner);
            final ShopIndexInfo.Banner current = banner.get(i);
            Glide.with(this).load(banner.get(i).imgs).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner also needs a non-empty target: type 1 needs url and type 2 needs
                    // merchant_id; otherwise the tap has no effect.
                    if (current.type == 1 && !TextUtils.isEmpty(current.url)) {
                        Intent intent = new Intent(getApplicationContext(), TitleWebAty.class);
                        intent.putExtra("url", current.url);
                        startActivity(intent);
                    } else if (current.type == 2 && !TextUtils.isEmpty(current.merchant_id)) {
                        Intent intent = new Intent(getApplicationContext(), ShopDetailAty.class);
                        intent.putExtra("id", current.merchant_id);
                        startActivity(intent);
                    }
                }
            });
            listViews_top.add(imageView);

            ImageView imageVie_dian = new ImageView(this);
            imageVie_dian.setPadding(0, 0, DensityUtil.DipToPixels(this, 5), 0);
            if (i == 0) {
                imageVie_dian.setImageResource(R.drawable.dian2);
            } else {
                imageVie_dian.setImageResource(R.drawable.dian1);
            }
            linearDian.addView(imageVie_dian);
            list_dians.add(imageVie_dian);
        }
        if (list_dians.size() > 1) {
            linearDian.setVisibility(View.VISIBLE);
        } else {
            linearDian.setVisibility(View.GONE);
        }

        viewPager.setAdapter(new ViewPagerAdpater(listViews_top));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                index = position;
                // Any page selection, whether by swipe or by the handler, restarts the five-second
                // countdown, so an automatic move does not come right after a manual swipe.
                imageHander.removeMessages(0);
                imageHander.sendEmptyMessageDelayed(0, 5000);

                for (int dot = 0; dot < list_dians.size(); dot++) {
                    if (dot == position) {
                        list_dians.get(dot).setImageResource(R.drawable.dian2);
                    } else {
                        list_dians.get(dot).setImageResource(R.drawable.dian1);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Starts the auto-advance; later ticks come from handleMessage and onPageSelected.
        imageHander.sendEmptyMessageDelayed(0, 5000);
    }

    // 每 5 秒自动切换到下一张轮播图
    private Handler imageHander = new Handler() {
        // Advances one page per tick and wraps around: with 3 banners the count is 3, so from
        // index 2 it goes back to 0, and otherwise index rises by one. Pending ticks are removed
        // first so this tick does not leave an extra one queued.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    imageHander.removeMessages(0);
                    if (viewPager != null) {
                        if (index >= (viewPager.getAdapter().getCount() - 1)) {
                            index = 0;
                        } else {
                            index++;
                        }
                        viewPager.setCurrentItem(index);
                        imageHander.sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.img_back, R.id.tv_distance, R.id.tv_type, R.id.img_zhengfu, R.id.img_jifen, R.id.img_hongbao, R.id.tv_deal, R.id.tv_score, R.id.tv_refresh, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_distance:
                page = 1;
                sort = 1;
                clearView(sort);
                getList(page);
                break;
            case R.id.tv_type:
                chooseType();
                break;
            case R.id.img_right: //购物车
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, ShopCarAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_deal:
                page = 1;
                sort = 2;
                clearView(sort);
                getList(page);
                break;
            case R.id.tv_score:
                page = 1;
                sort = 3;
                clearView(sort);
                getList(page);
                break;
            case R.id.tv_refresh:
                index();
                page = 1;
                getList(page);
                break;
        }
    }

    /**
     * Resets all three tabs to gray with hidden underlines, then marks the one matching sort in
     * red with a visible underline; a value outside 1 to 3 leaves none marked. INVISIBLE rather
     * than GONE keeps each underline's space in the layout.
     */
    public void clearView(int sort) {
        tvDistance.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvScore.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvDeal.setTextColor(getResources().getColor(R.color.text_gray_6));
        lineDeal.setVisibility(View.INVISIBLE);
        lineDistance.setVisibility(View.INVISIBLE);
        lineScore.setVisibility(View.INVISIBLE);
        switch (sort) {
            case 1:
                tvDistance.setTextColor(getResources().getColor(R.color.text_red));
                lineDistance.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvDeal.setTextColor(getResources().getColor(R.color.text_red));
                lineDeal.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvScore.setTextColor(getResources().getColor(R.color.text_red));
                lineScore.setVisibility(View.VISIBLE);
                break;
        }
    }


    void chooseType() {
        // Without subcategories the picker is not shown; refreshing retries getTypes through
        // onRefresh.
        if (types.size() == 0) {
            showToast("未获取到分类信息，请刷新尝试");
        } else {
            // Names are collected in types order, so the picker's options1 index maps straight
            // back into types.
            List<String> data = new ArrayList<>();
            for (int i = 0; i < types.size(); i++) {
                data.add(types.get(i).cat_name);
            }
            //条件选择器
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(ShopHomeAty.this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    try {
                        // The chosen id becomes type, the filter getList sends as category_id, and
                        // page 1 replaces the list; an exception here is logged through MyLog.out
                        // and not rethrown.
                        type = types.get(options1).id + "";
                        tvType.setText(types.get(options1).cat_name);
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
     * Applies the shared picker look: button texts, font sizes and colors, non-cyclic wheels, the
     * first option preselected, and closing on an outside tap.
     */
    void setBaseProt(OptionsPickerView.Builder builder) {
        builder.setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleColor(0xfff4f4f4)
                .setSubmitColor(0xffc5333d)
                .setCancelColor(0xffc5333d)
                .setTitleBgColor(0xfff4f4f4)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setContentTextSize(16)//滚轮文字大小
                .setTextColorCenter(0xff666666)//中心的文字颜色
                .setLinkage(true)//是否联动（级联）
                .setLabels("", "", "")
                .setCyclic(false, false, false)//是否循环滚动
                .setSelectOptions(0, 0, 0)//设置默认选中项
                .setOutSideCancelable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending carousel ticks so the handler stops calling setCurrentItem after the
        // activity is destroyed.
        imageHander.removeMessages(0);
    }
}
