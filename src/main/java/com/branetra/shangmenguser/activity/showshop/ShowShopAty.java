/*
 * Shows one merchant's shop page. It reads the merchant id from the launching Intent, loads that
 * merchant's info over HTTP into data, and fills the header, the collection icon and the video row
 * from it. A goods fragment and a description fragment share the framelayout container:
 * showFragment hides the current one and shows or adds the other, while clearView highlights the
 * matching tab. Taps reach onViewClicked, which dispatches by view id to back, tab, share,
 * collect, call, map, refresh and video actions. is_collection keeps the collect toggle in step
 * with the server's state and the icon, and getId and getData expose the id and the loaded data.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.LoginActivity;
import com.branetra.shangmenguser.activity.VideoPlayerActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.dialog.ShareDialog;
import com.branetra.shangmenguser.model.ShowShopInfo;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.VerticalTextview;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

public class ShowShopAty extends BaseActivity
{
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_search)
    ImageView imgSearch;
    @InjectView(R.id.img_head)
    CircleImagView imgHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_video)
    TextView tvVideo;
    @InjectView(R.id.ll_video)
    LinearLayout llVideo;
    @InjectView(R.id.tv_actives)
    VerticalTextview tvActives;
    @InjectView(R.id.ll_active)
    LinearLayout llActive;
    @InjectView(R.id.tv_goods)
    TextView tvGoods;
    @InjectView(R.id.line_goods)
    TextView lineGoods;
    @InjectView(R.id.tv_des)
    TextView tvDes;
    @InjectView(R.id.line_des)
    TextView lineDes;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;
    @InjectView(R.id.tv_collect)
    TextView tvCollect;
    @InjectView(R.id.tv_map)
    TextView tvMap;
    @InjectView(R.id.tv_mobile)
    TextView tvMobile;
    @InjectView(R.id.ll_content)
    LinearLayout llContent;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;


    /**
     * The fragment now shown in framelayout. Later switches hide it first, so it must already be
     * set, which initView does, before any tab change.
     */
    Fragment curFragment;
    ShowShopGoodsFragment goodsFragment;
    ShowDesFragment desFragment;
    /**
     * Merchant id taken from the Intent extra "id". It is sent as merchant_id when loading and as
     * relation_id when collecting.
     */
    String id;
    /**
     * Null until the first successful load. The share, phone and map paths check for null before
     * using it.
     */
    ShowShopInfo.Data data;
    /**
     * Collection state as the server reports it. 1 means not collected: the off icon shows and the
     * next tap saves. 2 means collected: the next tap removes. It starts at 1 and is replaced by
     * is_Collection on each load.
     */
    int is_collection = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_shop);
        // Binding must run before initView, which uses imgHead and the fragment container.
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        initView();
        // Loading starts after initView has added the goods fragment, so the success callback can
        // hand the ads to it.
        getShopInfo(id);
    }

    public void initView()
    {
        imgHead.setRectAdius(8);
        // Adds the goods fragment, which sets curFragment; later tab switches hide curFragment.
        showFragment(0);
    }

    @OnClick({R.id.img_back, R.id.tv_goods, R.id.tv_des, R.id.tv_share, R.id.tv_collect, R.id.tv_map, R.id.tv_mobile, R.id.tv_refresh,R.id.tv_video})
    public void onViewClicked(View view)
    {
        // Each case matches one id listed in the annotation above. An unmatched id does nothing.
        switch (view.getId())
        {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_goods:
                showFragment(0);
                // The tab highlight follows the fragment, so text color and underline match what
                // is shown.
                clearView(0);
                break;
            case R.id.tv_des:
                showFragment(1);
                clearView(1);
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
            case R.id.tv_collect:
                //收藏
                if(MySharedPrefrenceUtil.isLogin(ShowShopAty.this))
                {
                    // Passes the current state: 1 leads to a save, 2 to a removal. The callback
                    // flips is_collection only on success.
                    dealCollection(is_collection);
                }else
                {
                    // A user who is not logged in is sent to the login screen and no request is
                    // made.
                    startActivity(new Intent(ShowShopAty.this,LoginActivity.class));
                }
                break;
            case R.id.tv_mobile:
                //电话
                if(data==null||TextUtils.isEmpty(data.profile.mobile))
                {
                    // Also covers a tap before any successful load, when data is still null.
                    showToast("商家电话为空");
                }else
                {
                    new CallDialog(ShowShopAty.this,data.profile.mobile,101).show();
                }
                break;
            case R.id.tv_map:
                // A zero latitude or longitude counts as missing, so a shop lying exactly on the
                // equator or the prime meridian also gets this toast.
                if(data==null||data.merchant.latitude==0||data.merchant.longitude==0)
                {
                    showToast("商家经纬度为空");
                }else
                {
                    MapPop pop = new MapPop(ShowShopAty.this,new LatLng(data.merchant.latitude,data.merchant.longitude),data.merchant.address);
                    // tvMap only supplies the window. Gravity.BOTTOM with offsets 0,0 places the
                    // popup at the bottom of the screen.
                    pop.showAtLocation(tvMap, Gravity.BOTTOM,0,0);
                }
                break;
            case R.id.tv_refresh:
                // Reloads both the merchant info and the goods list. goodsFragment is never null
                // here because initView created it.
                getShopInfo(id);
                goodsFragment.refresh();
                break;
            case R.id.tv_video:
                Intent intent = new Intent(ShowShopAty.this, VideoPlayerActivity.class);
                intent.putExtra("url", data.merchant.shop_video);
                startActivity(intent);
                break;
        }
    }

    //获取商家信息
    public void getShopInfo(String id)
    {
        // The dialog is closed in both callbacks, so it is hidden whether the request succeeds or
        // fails.
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", id);
        HttpHelper.postString(ShowShopAty.this, "https://shop-api.example/consumer/app/productShow/getMerchantInfo", params, "shop info", new HttpHelper.HttpResult()
        {
            @Override
            public void onSuccess(String response)
            {
                disLoadingDialog();
                // Any reply, even one that fails the format check below, swaps the error panel
                // back to the content.
                llContent.setVisibility(View.VISIBLE);
                llNetworkError.setVisibility(View.GONE);
                // Only a reply that passes the JSON check is parsed. Otherwise data and the views
                // keep their previous values.
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext()))
                {
                    ShowShopInfo info = new Gson().fromJson(response, ShowShopInfo.class);
                    data = info.data;
                    //更新界面
                    if(data.is_Collection==1)
                    {
                        //未收藏
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_no);
                        // setCompoundDrawables draws nothing without bounds, so each icon is sized
                        // to its own minimum size before it is placed above the text.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCollect.setCompoundDrawables(null, drawable, null, null);
                    }else
                    {
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_y);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCollect.setCompoundDrawables(null, drawable, null, null);
                    }
                    // Keeps the local toggle matched to the server, so the next collect tap sends
                    // the right request.
                    is_collection = data.is_Collection;
                    ShowShopInfo.Merchant m = data.merchant;
                    ImageLoader.getInstance().displayImage(m.portrait, imgHead);
                    tvName.setText(m.shop_name);
                    tvAddress.setText(m.address);
                    if (!TextUtils.isEmpty(m.shop_video))
                    {
                        // The row is shown only when a video URL exists; tapping tv_video passes
                        // this URL to the player.
                        llVideo.setVisibility(View.VISIBLE);
                    } else
                    {
                        llVideo.setVisibility(View.GONE);
                    }

                    //加载商家广告
                    if(data.profile.shop_ads.size()>0)
                    {
                        // Ads are passed to the goods fragment only when the list is not empty.
                        goodsFragment.setAdds(data.profile.shop_ads);
                    }


                }
            }

            @Override
            public void onError(String e)
            {
                disLoadingDialog();
                showNetErrorToast();
                // On failure the content is hidden and the network error panel is shown.
                // tv_refresh then retries the load.
                llContent.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });
    }

    public String getId()
    {
        return id;
    }

    public ShowShopInfo.Data getData()
    {
        return data;
    }

    /**
     * Switches the container between position 0 (goods) and position 1 (description). Each
     * fragment is created on first use and reused after that, so it is hidden rather than
     * destroyed on a tab change. Any other position commits an empty transaction.
     */
    public void showFragment(int postion)
    {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (postion)
        {
            case 0:
                if (goodsFragment == null)
                {
                    goodsFragment = new ShowShopGoodsFragment();
                    // Reached only on the first call, from initView, when nothing is shown yet, so
                    // no hide is needed. The empty tag means the fragments are reached only
                    // through these fields.
                    ft.add(R.id.framelayout, goodsFragment, "");
                } else
                {
                    ft.hide(curFragment).show(goodsFragment);
                }
                curFragment = goodsFragment;
                break;
            case 1:
                if (desFragment == null)
                {
                    desFragment = new ShowDesFragment();
                    ft.hide(curFragment).add(R.id.framelayout, desFragment, "");
                } else
                {
                    ft.hide(curFragment).show(desFragment);
                }

                if(data!=null)
                {
                    // The description fragment receives only profile, so merchant.description is
                    // copied into it before each handoff. Before the first load data is null and
                    // the fragment gets nothing here.
                    data.profile.description = data.merchant.description;
                    desFragment.setData(data.profile);
                }
                curFragment = desFragment;
                break;
        }
        ft.commit();
    }

    /**
     * type comes from is_collection: 1 calls the save endpoint and any other value calls the
     * remove endpoint. The body carries the merchant id as relation_id. The state and the icon
     * change only after a reply that passes the format check.
     */
    public void dealCollection(final int type)
    {
        String url;
        //1收藏，2取消收藏
        if (type == 1)
        {
            url = "https://shop-api.example/consumer/app/user/saveCollection";
        } else
        {
            url = "https://shop-api.example/consumer/app/user/rmCollection";
        }
        HashMap<String, String> hashMap = getHashMap();
        hashMap.put("relation_id", id);
        hashMap.put("type", "1");
        showLoadingDialog();
        HttpHelper.postString(this, url, hashMap, "deal collection", new HttpHelper.HttpResult()
        {
            @Override
            public void onSuccess(String response)
            {
                disLoadingDialog();
                // A failed check leaves is_collection and the icon unchanged, so the same request
                // is sent on the next tap.
                if (MyJsonUtil.checkJsonFormatShowToast(response, getApplicationContext()))
                {
                    if (type == 1)
                    {
                        // Now collected, so the next tap sends a removal.
                        is_collection = 2;
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_y);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCollect.setCompoundDrawables(null, drawable, null, null);
                    } else
                    {
                        // Now not collected, so the next tap sends a save.
                        is_collection = 1;
                        Drawable drawable = getResources().getDrawable(R.mipmap.ic_show_collect_no);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvCollect.setCompoundDrawables(null, drawable, null, null);
                    }

                }
            }

            @Override
            public void onError(String e)
            {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    /**
     * Resets both tabs to gray and hides both underlines, then marks only the selected tab red
     * with its underline showing. A sort other than 0 or 1 leaves both tabs unselected.
     */
    public void clearView(int sort)
    {
        tvGoods.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvDes.setTextColor(getResources().getColor(R.color.text_gray_6));
        lineGoods.setVisibility(View.INVISIBLE);
        lineDes.setVisibility(View.INVISIBLE);
        switch (sort)
        {
            case 0:
                tvGoods.setTextColor(getResources().getColor(R.color.text_red));
                lineGoods.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvDes.setTextColor(getResources().getColor(R.color.text_red));
                lineDes.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showShareDialog()
    {
        // The dialog reports the chosen target as an index from 0 to 3.
        ShareDialog shareDialog = new ShareDialog(ShowShopAty.this, new ShareDialog.MyClick()
        {
            @Override
            public void onShare(int posiont)
            {
                // Before the first load there is nothing to share, so the choice is ignored.
                if(data==null)
                {
                    return;
                }
                // The shared link card is built from data.share: its url, its icon as the
                // thumbnail, its title and its description.
                ShareAction shareAction = new ShareAction(ShowShopAty.this).withText("同城碰碰").withMedia(getNativeImgWeb(data.share.url,data.share.icon,data.share.title,data.share.desc))
                        .setCallback(umShareListener);
                switch (posiont)
                {
                    case 0:
                        //微信
                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                        break;
                    case 1:
                        //朋友圈

                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 2:
                        //QQ
                        shareAction.setPlatform(SHARE_MEDIA.QQ);
                        break;
                    case 3:
                        //QQ空间
                        shareAction.setPlatform(SHARE_MEDIA.QZONE);
                        break;
                }
                // An index outside 0 to 3 reaches this call with no platform set.
                shareAction.share();
            }
        });
        shareDialog.show();
    }

    /**
     * Only failure and cancel produce feedback, as short toasts. Start and success stay silent.
     */
    private UMShareListener umShareListener = new UMShareListener()
    {
        @Override
        public void onStart(SHARE_MEDIA share_media)
        {

        }

        @Override
        public void onResult(SHARE_MEDIA platform)
        {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t)
        {
            Toast.makeText(ShowShopAty.this.getApplicationContext(),"分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform)
        {
            Toast.makeText(ShowShopAty.this.getApplicationContext(),"分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    //获取链接图片
    UMWeb getNativeImgWeb(String url,String imgPath,String title,String des)
    {
        // An empty imgPath falls back to the app's launcher image as the thumbnail. An empty title
        // or description is left unset instead of being set to an empty string.
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(imgPath))
        {
            web.setThumb(new UMImage(ShowShopAty.this, imgPath));
        } else
        {
            web.setThumb(new UMImage(ShowShopAty.this, BitmapFactory.decodeResource(getResources(), R.mipmap.city_luncher)));
        }

        if(!TextUtils.isEmpty(title))
            web.setTitle(title);
        if(!TextUtils.isEmpty(des))
            web.setDescription(des);
        return web;
    }
}
