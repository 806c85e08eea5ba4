/*
 * Shows a shop's goods as two linked lists: categories on the left and a pinned-section goods list
 * on the right. onCreateView binds the views, reads the shop id from the host ShowShopAty, builds
 * both adapters and listeners, then posts that id and flattens the returned categories into
 * goodsList as one section entry per category followed by its products. Tapping a category scrolls
 * the goods list to it, while scrolling the goods list by hand moves the category highlight;
 * isCatClick tells the two apart. setAdds can add a banner header whose pages advance every five
 * seconds through a Handler, and headCount shifts list positions past that header.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.adapter.ShowShopGoodsAdapter;
import com.branetra.shangmenguser.adapter.ShowShopGoodsCatAdapter;
import com.branetra.shangmenguser.adapter.ViewPagerAdpater;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.ShowShopInfo;
import com.branetra.shangmenguser.model.showshopmodel.Goods;
import com.branetra.shangmenguser.model.showshopmodel.ShowGoodsModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.view.ExceptionView;
import com.google.gson.Gson;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 展示店铺商品
 */
public class ShowShopGoodsFragment extends Fragment {
    @InjectView(R.id.catListView)
    ListView catListView;
    @InjectView(R.id.goodsListView)
    PinnedSectionListView goodsListView;
    @InjectView(R.id.exceptionView)
    ExceptionView exceptionView;
    ShowShopGoodsAdapter goodsAdapter;
    ShowShopGoodsCatAdapter catAdapter;
    ViewPager viewPager;
    /**
     * Either 0 or 1; it is added to a goodsList index to get a goods list position, because the
     * banner header takes position 0.
     */
    int headCount = 0;//头view数量
    private Context mContext;
    String id;
    private ShowShopAty mActivity;
    private List<Goods> goodsList = new ArrayList<>();
    /**
     * True while the goods list is moving because of a category tap, so onScroll leaves the
     * highlight alone; any scroll-state change clears it.
     */
    private boolean isCatClick = false;

    /**
     * onSuccess applies a response only while this is true.
     */
    boolean isShow = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_shop_goods, container, false);
        ButterKnife.inject(this, view);
        // Order matters: initData sets mContext and id used by initView and getGoods, and initView
        // creates goodsAdapter before initListener attaches to it.
        initData();
        initView();
        initListener();
        getGoods(id);
        return view;
    }

    protected void initData() {
        mContext = getActivity();
        // The host activity must be a ShowShopAty, or this cast throws.
        mActivity = (ShowShopAty) getActivity();
        id = mActivity.getId();
    }

    protected void initView() {
        exceptionView.setVisibility(View.GONE);
        catListView.setAdapter(catAdapter = new ShowShopGoodsCatAdapter(mContext));
        goodsListView.initShadow(false);
        goodsListView.setAdapter(goodsAdapter = new ShowShopGoodsAdapter(mContext, goodsList));
    }

    /**
     * Needs the views from onCreateView. With a header, goodsList index 3 sits at list position 4.
     */
    public void setAdds(List<ShowShopInfo.Adds> adds) {
        headCount = 0;//初始化
        if (adds != null && adds.size() > 0) {
            MyLog.out(adds);
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_img, null);
            viewPager = (ViewPager) headView.findViewById(R.id.viewPager);
            goodsListView.addHeaderView(headView);
            setViewPager(adds);
            headCount = 1;//有头记为1
        }
    }

    protected void initListener() {
        //左边分类导航栏
        catListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Set before setSelection so the onScroll calls it triggers do not move the
                // highlight back.
                isCatClick = true;
                catAdapter.select(i);
                // Counts goodsList entries from headCount until the first entry whose category_id
                // equals the tapped category's id. For example, with headCount 1 and a match at
                // index 3, position 4 is selected. If nothing matches, the list does not move.
                int position = headCount;
                for (Goods catAndGoodsInfo : goodsList) {
                    String item_cat_id = catAndGoodsInfo.category_id;
                    if (item_cat_id.equals(catAdapter.getAllData().get(i).id)) {//右边列表定位到本分类
                        goodsListView.setSelection(position);
                        break;
                    }
                    position++;//循环
                }
            }
        });
        //右边总体商品
        goodsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            //滑动状态
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // A scroll-state change means the user is dragging or flinging, so highlight
                // tracking resumes.
                isCatClick = false;//有滑动状态就是手动滑动
            }

            //当前状态滑动到第几个
            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the first visible position back to a goodsList index by subtracting
                // headCount, clamped to 0 while the header is showing. It then finds the category
                // whose id equals that entry's category_id.
                if (!isCatClick && null != catAdapter && null != catAdapter.getAllData() && catAdapter.getAllData().size() > 0) {//不处于点击切换状态，且分类信息已加载
                    for (Goods type : catAdapter.getAllData()) {
                        if (type.id.equals(goodsList.get(Math.max(0, firstVisibleItem - headCount)).category_id)) {//只有滑动定位到分类才显示
                            // Re-selects only on a change, so continuous onScroll calls do not
                            // repeat the select and the scroll.
                            if (catAdapter.getSelect() != catAdapter.getAllData().indexOf(type)) {//与当前选定不同才刷新
                                //选中
                                catAdapter.select(catAdapter.getAllData().indexOf(type));
                                //显示在Listview中间;
                                catListView.setSelectionFromTop(catAdapter.getAllData().indexOf(type), catListView.getHeight() / 2);
                            }
                            break;
                        }
                    }
                }
                // Once the top item is first visible, the flag turns true, and onScroll stops
                // moving the highlight until the next scroll-state change.
                if (0 == firstVisibleItem) {//手动第一个，自动点击切换没有变到第一个
                    isCatClick = true;
                }
            }
        });
        //点击进入商品详情
        goodsAdapter.setOnHandleListener(new ShowShopGoodsAdapter.OnHandleListener() {
            @Override
            public void onClick(Goods data) {
                // Only entries with a non-empty id open the detail screen, which gets the product
                // id, the shop id and the merchant data serialized by Gson.
                if (!TextUtils.isEmpty(data.id)) {
                    Intent mIntent = new Intent(mContext, ShowDetailAty.class);
                    mIntent.putExtra("merchant", new Gson().toJson(mActivity.getData()));
                    mIntent.putExtra("product_id", data.id);
                    mIntent.putExtra("merchant_id", id);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        getGoods(id);
    }

    /**
     * 请求商品数据
     */
    public void getGoods(String id) {
        // Without a shop id, no request is sent; the host activity shows a toast and closes.
        if (TextUtils.isEmpty(id)) {
            mActivity.showToast("店铺信息异常");
            mActivity.finish();
            return;
        }
        // Both callbacks dismiss this dialog.
        mActivity.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("merchant_id", id);
        HttpHelper.postString(getActivity(), "https://shop.example/consumer/app/productShow/getProductAll", params, "goods info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String json) {
                mActivity.disLoadingDialog();
                // The response is parsed only when MyJsonUtil.checkJsonFormat accepts it, and a
                // null model leaves the lists unchanged.
                if (isShow && MyJsonUtil.checkJsonFormat(json, getActivity())) {
                    ShowGoodsModel model = new Gson().fromJson(json, ShowGoodsModel.class);
                    if (null != model)
                        setData(model.data);
                }
            }

            @Override
            public void onError(String error) {
                mActivity.disLoadingDialog();
                mActivity.showNetErrorToast();
            }
        });
    }

    /*
    * 显示数据到列表中
    */
    public void setData(List<ShowGoodsModel.Type> datas) {
        // Categories are cleared on every call and goodsList is cleared in both branches, so a
        // refresh replaces the data rather than appending to it.
        exceptionView.setVisibility(View.GONE);
        catAdapter.clear();//清除分类
        if (datas != null && datas.size() > 0) {//有数据
            goodsList.clear();//先清除数据
            List<Goods> types = new ArrayList<>();//分类集合
            for (int i = 0; i < datas.size(); i++) {
                ShowGoodsModel.Type type = datas.get(i);//分类信息
                // Each category adds one entry to types for the left list and one section entry,
                // built with 1, to goodsList; its products follow, built with 0. Categories A with
                // two products and B with one give two types and five goodsList entries.
                types.add(new Goods(1, type.id, type.cat_name));
                goodsList.add(new Goods(1, type.id, type.cat_name));
                List<ShowGoodsModel.Goods> goods = type.product;//该分类下的商品
                if (goods != null) {
                    for (int j = 0; j < goods.size(); j++) {
                        ShowGoodsModel.Goods goodsItem = goods.get(j);
                        goodsList.add(new Goods(0, goodsItem.id, goodsItem.name, goodsItem.description, goodsItem.category_id, goodsItem.icon));
                    }
                }
            }
            catListView.setVisibility(View.VISIBLE);
            catAdapter.addAll(types);//设置分类数据
            goodsAdapter.addAll(goodsList);//设置右边集合
        } else {
            // With no categories, the category list is hidden, the no-data view is shown, and the
            // goods list is emptied.
            catListView.setVisibility(View.GONE);
            exceptionView.setVisibility(View.VISIBLE);
            exceptionView.setDataExceptionType(ExceptionView.NO_DATA, "暂无相关数据", R.mipmap.img_no_content);
            goodsList.clear();
            goodsAdapter.notifyDataSetChanged();
        }
    }

    //轮播广告
    private int index;
    //处理广告的handler
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing before re-sending keeps at most one pending auto-advance message.
                    removeMessages(0);
                    if (viewPager != null) {
                        // Wraps after the last page: with three pages, index 2 goes to 0, and
                        // otherwise it goes up by 1.
                        if (index >= viewPager.getAdapter().getCount() - 1)
                            index = 0;
                        else
                            index++;
                        viewPager.setCurrentItem(index);
                        // Re-posts itself every 5000 ms while viewPager is set. onDestroyView
                        // nulls viewPager and removes the message, which ends the loop.
                        sendEmptyMessageDelayed(0, 5000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置图片轮播
     */
    private void setViewPager(List<ShowShopInfo.Adds> imghrefs) {

        List<View> listViews_top = new ArrayList<View>();// 放入ViewPager
        final List<ImageView> list_dians = new ArrayList<ImageView>();// 放入点点
        final ArrayList<String> imgs = new ArrayList<String>();// 大图地址
        // Each ad gets an ImageView that shows the placeholder until its adpic loads. Every adpic
        // is collected into imgs, so tapping any page opens PicActivity at that page with the full
        // list.
        for (int i = 0; i < imghrefs.size(); i++) {
            // Copied into a final local so the click listener can capture it.
            final int position = i;// 临时变为常量
            ImageView imgView;// 图片
            imgView = new ImageView(getActivity());
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgView.setImageResource(R.mipmap.ic_banner);
            ShowShopInfo.Adds data = imghrefs.get(i);
            ImgUtils.loadImg(getActivity(), data.adpic,
                    R.mipmap.ic_banner, imgView);

            imgs.add(data.adpic);

            //点击查看大图
            imgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PicActivity.class);
                    intent.putExtra("index", position);

                    intent.putStringArrayListExtra("pics", imgs);
                    startActivity(intent);
                }
            });

            listViews_top.add(imgView);
        }
        viewPager.setAdapter(new ViewPagerAdpater(listViews_top));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {//页面切换时候

            @Override
            public void onPageSelected(int position) {
                // A manual page change syncs index and restarts the five-second countdown, so
                // auto-advance does not fire right after a swipe.
                index = position;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
                for (int i = 0; i < list_dians.size(); i++) {// 更换轮播的图地位
                    if (i == position)
                        list_dians.get(i).setImageResource(
                                R.drawable.circle_orange);
                    else
                        list_dians.get(i).setImageResource(
                                R.drawable.point_orange);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts the auto-advance loop.
        handler.sendEmptyMessageDelayed(0, 5000);// 5秒自动滚动一个位置
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending message and nulling viewPager keep the handler from touching the
        // pager after the view is gone.
        handler.removeMessages(0);
        viewPager = null;
        ButterKnife.reset(this);
    }

}
