/*
 * Shows one merchant's detail page, with a header, four tabs and offers for a red packet and a
 * coupon. onCreate reads the "id" extra, binds views, shows the goods tab and calls getShopInfo;
 * on success the parsed data fills the header, collection icon, business hours, promotion ticker
 * and goods fragment, and on failure the content is swapped for an error panel with a refresh
 * button. The four tabs share one container through showFragment and clearView, both keyed 0 to 3.
 * Offers flow from the hint dialog to the receive dialog, then to a share whose success in
 * umShareListener claims the bonus or coupon, but only while bonusShare is true. Fragments read
 * shared shop state through getId, getFee, getMin and getIsOpen.
 */
package com.branetra.shangmenguser.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.dialog.ShareDialog;
import com.branetra.shangmenguser.dialog.ShopBagHintDialog;
import com.branetra.shangmenguser.dialog.ShopBagRecieveDialog;
import com.branetra.shangmenguser.fragment.ShopCommentsFragment;
import com.branetra.shangmenguser.fragment.ShopDesFragment;
import com.branetra.shangmenguser.fragment.ShopGoodsFragment;
import com.branetra.shangmenguser.fragment.ShopJgFragment;
import com.branetra.shangmenguser.model.MerchantInfo;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.VerticalTextview;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情
 */

public class ShopDetailAty extends BaseActivity implements ShopGoodsFragment.Shop {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_collete)
    ImageView imgCollete;
    @InjectView(R.id.img_msg)
    ImageView imgMsg;
    @InjectView(R.id.img_address)
    ImageView imgAddress;
    @InjectView(R.id.img_head)
    CircleImagView imgHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_video)
    TextView tvVideo;
    @InjectView(R.id.tv_goods)
    TextView tvGoods;
    @InjectView(R.id.line_goods)
    TextView lineGoods;
    @InjectView(R.id.tv_des)
    TextView tvDes;
    @InjectView(R.id.line_des)
    TextView lineDes;
    @InjectView(R.id.tv_card)
    TextView tvCard;
    @InjectView(R.id.line_card)
    TextView lineCard;
    @InjectView(R.id.tv_comment)
    TextView tvComment;
    @InjectView(R.id.line_omment)
    TextView lineOmment;
    @InjectView(R.id.tv_send_time)
    TextView tv_send_time;
    @InjectView(R.id.tv_sleep)
    TextView tvSleep;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.ll_video)
    LinearLayout llVideo;
    @InjectView(R.id.ll_content)
    LinearLayout llContent;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.framelayout)
    FrameLayout framelayout;
    @InjectView(R.id.img_cheng)
    ImageView imgCheng;
    @InjectView(R.id.ll_active)
    LinearLayout llActive;
    @InjectView(R.id.tv_actives)
    VerticalTextview tvActives;

    /**
     * The merchant id from the launching intent. It is sent as merchant_id when loading and as
     * relation_id when collecting, and it is passed on to the goods search screen.
     */
    String id;
    /**
     * The collection state code: 1 means not collected and 2 means collected after a save. It
     * starts at 1 until the server response or a toggle replaces it.
     */
    int is_collection = 1;
    /**
     * Copied from data.merchant.min_consume on each successful load, so it stays 0 until then.
     */
    float minTotal;
    /**
     * Null until the first successful getShopInfo. showFragment and showShareDialog check it for
     * null before reading it.
     */
    MerchantInfo.Data data;
    String fee;//配送费
    int isOpen;//店铺营业0表示营业，1打烊

    /*** fragment相关 */
    Fragment curFragment;
    /**
     * Each tab fragment is created the first time its tab is shown and then kept. Tabs are
     * switched by hiding and showing these fragments, never by replacing them, and curFragment
     * always points at the visible one.
     */
    ShopGoodsFragment goodsFragment;
    ShopDesFragment desFragment;
    ShopJgFragment jgFragment;
    ShopCommentsFragment commentsFragment;

    /**
     * The most recent receive dialog. The claim responses in getRedBagMoney and getCoupon update
     * it only when it is non-null.
     */
    ShopBagRecieveDialog recieveDialog;
    /**
     * True only for shares started from the receive dialog, which lets umShareListener.onResult
     * claim the reward. showShareDialog sets it back to false.
     */
    boolean bonusShare;
    /**
     * Set by the hint dialog buttons and read again in umShareListener.onResult to pick between
     * getRedBagMoney (1) and getCoupon (any other value).
     */
    int position;//1代表红包，2代表优惠券
    String bonus_id;//红包的ID

    /**
     * The order matters here. Views must be bound before initView touches imgHead and tvActives,
     * and id must be read before getShopInfo sends it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ButterKnife.inject(this);
        id = getIntent().getStringExtra("id");
        initView();
        getShopInfo(id);
    }

    public void initView() {
        imgHead.setRectAdius(8);
        // The goods tab must be shown first. While curFragment is still null, only case 0 avoids
        // calling hide(curFragment); the other cases call it unconditionally.
        showFragment(0);

        tvActives.setText(12, 2, getResources().getColor(R.color.white));
        // Sets the animation time and the hold time for the rotating promotion text, which starts
        // only once a promotion list arrives.
        tvActives.setAnimTime(500);
        tvActives.setTextStillTime(3000);
    }

    @OnClick({R.id.img_back, R.id.img_search, R.id.img_collete, R.id.ll_comment, R.id.img_share
            , R.id.tv_refresh, R.id.ll_goods, R.id.ll_des, R.id.ll_card, R.id.img_address, R.id.tv_video
            , R.id.img_msg, R.id.tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_address:
                // A zero latitude or longitude counts as a missing location. Otherwise a map popup
                // opens, anchored to the bottom of the window.
                if (data.merchant.latitude != 0 && data.merchant.longitude != 0) {
                    MapPop pop = new MapPop(this, new LatLng(data.merchant.latitude, data.merchant.longitude),
                            data.merchant.address);
                    pop.showAtLocation(imgAddress, Gravity.BOTTOM, 0, 0);
                } else
                    showToast("商家经纬度为空");
                break;
            case R.id.img_search:
                Intent search = new Intent(this, ShopGoodsSearchAty.class);
                search.putExtra("id", id);
                startActivity(search);
                break;
            case R.id.img_collete:
                // Collecting requires login. The current is_collection is passed in so that
                // dealCollection chooses between save and remove.
                if (MySharedPrefrenceUtil.isLogin(this))
                    dealCollection(is_collection);
                else
                    startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.ll_comment:
                // Each tab click pairs showFragment with clearView using the same index: 0 goods,
                // 1 description, 2 card, 3 comments.
                showFragment(3);
                clearView(3);
                break;
            case R.id.img_share:
                showShareDialog();
                break;
            case R.id.tv_refresh:
                // Refresh reloads the merchant info and also refreshes the goods list, if the
                // goods fragment exists.
                getShopInfo(id);
                if (goodsFragment != null)
                    goodsFragment.refresh();
                break;
            case R.id.ll_goods:
                showFragment(0);
                clearView(0);
                break;
            case R.id.tv_video:
                Intent intent = new Intent(this, VideoPlayerActivity.class);
                // The video URL goes out as the "url" extra. The video row is only made visible
                // when shop_video is non-empty.
                intent.putExtra("url", data.merchant.shop_video);
                startActivity(intent);
                break;
            case R.id.ll_des:
                showFragment(1);
                clearView(1);
                break;
            case R.id.ll_card:
                showFragment(2);
                clearView(2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading dialog and posts merchant_id. Both callbacks dismiss the dialog, and each
     * one leaves either the content or the error panel visible.
     */
    public void getShopInfo(String id) {
        showLoadingDialog();
        HashMap<String, String> params = getHashMap();
        params.put("merchant_id", id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getMerchantInfo", params, "shop info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // If the response fails the format check, control drops to the else branch, which
                // hides the content and shows the error panel with its refresh button.
                if (MyJsonUtil.checkJsonFormat(result, ShopDetailAty.this)) {
                    llContent.setVisibility(View.VISIBLE);
                    llNetworkError.setVisibility(View.GONE);
                    data = new Gson().fromJson(result, MerchantInfo.class).data;
                    minTotal = data.merchant.min_consume;
                    // The server's is_Collection uses the same codes as is_collection: 1 shows the
                    // normal icon, and any other value shows the collected icon. It is stored so
                    // that the next tap toggles correctly.
                    if (data.is_Collection == 1) {
                        //未收藏
                        imgCollete.setImageResource(R.mipmap.ic_shop_collete_normal);
                    } else {
                        //已收藏
                        imgCollete.setImageResource(R.mipmap.ic_shop_collete_collected);
                    }
                    is_collection = data.is_Collection;
                    MerchantInfo.Merchant merchant = data.merchant;
                    ImageLoader.getInstance().displayImage(merchant.portrait, imgHead);
                    tvName.setText(merchant.shop_name);
                    tvCount.setText("共" + merchant.total_product + "件商品");
                    tvAddress.setText(merchant.address);

                    //是否含有视频按键
                    if (!TextUtils.isEmpty(merchant.shop_video))
                        llVideo.setVisibility(View.VISIBLE);
                    else
                        llVideo.setVisibility(View.GONE);

                    // An offer counts only when its object is present and is_get equals 1. The
                    // hint dialog appears only for a logged-in user with at least one such offer,
                    // and it appears again on every reload, including refresh.
                    boolean hasCoupon = false, hasBouns = false;
                    if (data.coupon != null && data.coupon.is_get == 1)
                        hasCoupon = true;
                    if (data.bonus != null && data.bonus.is_get == 1)
                        hasBouns = true;

                    //显示领红包、优惠券的弹出框
                    if (MySharedPrefrenceUtil.isLogin(getApplicationContext()) && (hasCoupon || hasBouns))
                        showHintDialog(data.merchant.shop_name, data.coupon, data.bonus);

                    //营业时间显示
                    isOpen = data.profile.business;
                    // business 1 shows the closed label and blanks the time text. Any other value
                    // hides the label and shows business_desc, or an empty string when it is
                    // empty.
                    if (isOpen == 1) {
                        //当前为休业状态
                        tvSleep.setVisibility(View.VISIBLE);
                        tv_send_time.setText("");
                    } else {
                        //当前为开业状态
                        tvSleep.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(data.profile.business_desc))
                            tv_send_time.setText("");
                        else
                            tv_send_time.setText(data.profile.business_desc);
                    }

                    //轮询显示优惠活动
                    if (data.promotion != null && data.promotion.size() > 0) {
                        // The ticker starts scrolling only when there is at least one promotion;
                        // otherwise the whole row is hidden.
                        llActive.setVisibility(View.VISIBLE);
                        tvActives.setTextList(data.promotion);
                        tvActives.startAutoScroll();
                    } else {
                        llActive.setVisibility(View.GONE);
                    }


                    if (data.profile.shop_ads.size() > 0) {
                        // The shop's ads are handed to the goods fragment so that it can display
                        // them.
                        goodsFragment.setAdds(data.profile.shop_ads);
                    }

                    // getMin returns a Float that is unboxed for this comparison. With a minimum
                    // above 0, the goods fragment's cart is recomputed, and any exception from
                    // that is swallowed.
                    if (getMin() > 0 && goodsFragment != null) {
                        try {
                            goodsFragment.refreshCar();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Format failure and network error both end in the same state, with the
                    // content hidden and the error panel shown.
                    llContent.setVisibility(View.GONE);
                    llNetworkError.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                llContent.setVisibility(View.GONE);
                llNetworkError.setVisibility(View.VISIBLE);
            }
        });

    }


    public String getId() {
        return id;
    }

    public String getFee() {
        return fee;
    }

    /**
     * Boxes minTotal, so before any load it returns 0.0.
     */
    public Float getMin() {
        return minTotal;
    }

    /**
     * Before any load this returns 0, which the field's own comment defines as open.
     */
    public int getIsOpen() {
        return isOpen;
    }

    /**
     * Builds one transaction that creates the target fragment if needed, hides the current one,
     * adds or shows the target, and records it as current. For example, going from 0 to 3 the
     * first time hides goods and adds comments; going back to 0 later hides comments and shows
     * goods. Other values change nothing but still commit an empty transaction.
     */
    public void showFragment(int postion) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (postion) {
            case 0:
                if (goodsFragment == null) {
                    goodsFragment = new ShopGoodsFragment();
                    ft.add(R.id.framelayout, goodsFragment, "");
                } else
                    ft.hide(curFragment).show(goodsFragment);
                curFragment = goodsFragment;
                break;
            case 1:// 店铺描述
                if (desFragment == null) {
                    desFragment = new ShopDesFragment();
                    ft.hide(curFragment).add(R.id.framelayout, desFragment, "");
                } else
                    ft.hide(curFragment).show(desFragment);
                // The description and card fragments get fresh data each time they are shown, but
                // only after a load has succeeded.
                if (data != null)
                    desFragment.setData(data.profile);
                curFragment = desFragment;
                break;
            case 2: //经营证件
                if (jgFragment == null) {
                    jgFragment = new ShopJgFragment();
                    ft.hide(curFragment).add(R.id.framelayout, jgFragment, "");
                } else
                    ft.hide(curFragment).show(jgFragment);
                if (data != null)
                    jgFragment.setData(data.supervise);
                curFragment = jgFragment;
                break;
            case 3: //评论
                if (commentsFragment == null) {
                    commentsFragment = new ShopCommentsFragment();
                    ft.hide(curFragment).add(R.id.framelayout, commentsFragment, "");
                } else
                    ft.hide(curFragment).show(commentsFragment);
                curFragment = commentsFragment;
                break;
        }
        // commit schedules the transaction on the main thread rather than running it immediately.
        ft.commit();
    }

    /**
     * 处理商家收藏
     *
     * @param type
     */
    public void dealCollection(final int type) {
        // Type 1 posts to the save endpoint, and any other type posts to the remove endpoint. Both
        // send relation_id and the fixed type "1". Each success flips the state, so 1 becomes 2
        // after a save and 2 becomes 1 after a remove.
        String url;
        if (type == 1)// 未收藏, 请求收藏
            url = "https://shop.example/consumer/app/user/saveCollection";
        else
            // 已经收藏， 请求取消
            url = "https://shop.example/consumer/app/user/rmCollection";
        HashMap hashMap = getHashMap();
        hashMap.put("relation_id", id);
        hashMap.put("type", "1");
        showLoadingDialog();
        HttpHelper.postString(this, url, hashMap, "deal collection", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // When the check fails it shows a toast, and is_collection and the icon stay
                // unchanged.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    if (type == 1)// 未收藏, 请求收藏
                    {
                        is_collection = 2;
                        imgCollete.setImageResource(R.mipmap.ic_shop_collete_collected);
                    } else {
                        is_collection = 1;
                        imgCollete.setImageResource(R.mipmap.ic_shop_collete_normal);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // A network error also leaves the collection state as it was.
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    /**
     * Resets all four tab labels to gray and hides all four underlines, then highlights only the
     * tab at sort. For any sort outside 0 to 3, all tabs stay gray.
     */
    public void clearView(int sort) {
        tvGoods.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvDes.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvCard.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvComment.setTextColor(getResources().getColor(R.color.text_gray_6));

        lineGoods.setVisibility(View.INVISIBLE);
        lineDes.setVisibility(View.INVISIBLE);
        lineCard.setVisibility(View.INVISIBLE);
        lineOmment.setVisibility(View.INVISIBLE);
        switch (sort) {
            case 0:
                tvGoods.setTextColor(getResources().getColor(R.color.text_red));
                lineGoods.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvDes.setTextColor(getResources().getColor(R.color.text_red));
                lineDes.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvCard.setTextColor(getResources().getColor(R.color.text_red));
                lineCard.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvComment.setTextColor(getResources().getColor(R.color.text_red));
                lineOmment.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Claims the red packet. On a valid response, the amount string under data.amount is shown in
     * the receive dialog; a JSON parse error is only logged.
     */
    public void getRedBagMoney(String merchant_id, String bonus_id) {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        hashMap.put("merchant_id", merchant_id);
        hashMap.put("bonus_id", bonus_id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getMerchantBonus", hashMap, "red bag", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext()) && recieveDialog != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        recieveDialog.setAmount(obj.getJSONObject("data").getString("amount"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * Claims the coupon. On a valid response, it only tells the receive dialog that the coupon
     * arrived.
     */
    public void getCoupon(String merchant_id, String coupon_id) {
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        hashMap.put("merchant_id", merchant_id);
        hashMap.put("coupon_id", coupon_id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/product/getMerchantCoupon", hashMap, "coupon ", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext()) && recieveDialog != null) {
                    recieveDialog.setCoupon();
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
     * Both buttons check login again, because the dialog can outlive a login state change. On
     * success they record the choice in position (1 for the bonus, 2 for the coupon) and open the
     * receive dialog.
     */
    void showHintDialog(String shop_name, MerchantInfo.Coupon coupon, MerchantInfo.Bouns bouns) {
        new ShopBagHintDialog(this, shop_name, coupon, bouns, new ShopBagHintDialog.MyClick() {
            @Override
            public void onBouns() {
                if (MySharedPrefrenceUtil.isLogin(getApplicationContext())) {
                    position = 1;
                    showSecondDialog(position);
                } else
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }

            @Override
            public void onCoupon() {
                if (MySharedPrefrenceUtil.isLogin(getApplicationContext())) {
                    position = 2;
                    showSecondDialog(position);
                } else
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            }
        }).show();
    }

    /**
     * Replaces recieveDialog with a new dialog for the given position. It sets bonusShare so that
     * a completed share from this dialog triggers the claim.
     */
    public void showSecondDialog(int position) {
        recieveDialog = new ShopBagRecieveDialog(this, new ShopBagRecieveDialog.MyClick() {
            @Override
            public void onShare(int posiont) {
                ShareAction action = new ShareAction(ShopDetailAty.this).withText("同城碰碰")
                        .withMedia(getNativeImgWeb(data.share.url, data.share.icon
                                , data.share.title, data.share.desc))
                        .setCallback(umShareListener);
                // Share indexes 0 to 3 map to four share platforms. Any other index leaves no
                // platform set before share is called.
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

            @Override
            public void onBalance() {
                // The balance and coupon buttons open their screens and dismiss the receive
                // dialog.
                startActivity(new Intent(getApplicationContext(), AmountAty.class));
                if (recieveDialog != null)
                    recieveDialog.dismiss();
            }

            @Override
            public void onCoupon() {
                startActivity(new Intent(getApplicationContext(), MyCouponAty.class));
                if (recieveDialog != null)
                    recieveDialog.dismiss();
            }
        }, position);
        bonusShare = true;
        recieveDialog.show();
    }

    /**
     * Both share paths use this one listener. Only onResult acts on state, and it claims the
     * reward only when bonusShare is set; failure and cancel just show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (bonusShare) {
                if (position == 1)
                    getRedBagMoney(data.bonus.merchant_id, data.bonus.id);
                else
                    getCoupon(data.coupon.merchant_id, data.coupon.id);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds the shared web link. The thumbnail comes from imgUrl, or from the app's launcher icon
     * bitmap when imgUrl is empty, and the title and description are set only when they are
     * non-empty.
     */
    UMWeb getNativeImgWeb(String url, String imgUrl, String title, String des) {
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(imgUrl))
            web.setThumb(new UMImage(this, imgUrl));
        else
            web.setThumb(new UMImage(this, BitmapFactory.decodeResource(getResources()
                    , R.mipmap.city_luncher)));

        if (!TextUtils.isEmpty(title))
            web.setTitle(title);
        if (!TextUtils.isEmpty(des))
            web.setDescription(des);
        return web;
    }

    public void showShareDialog() {
        // Clears bonusShare so that a successful plain share claims nothing. Taps made before the
        // merchant data loads are ignored.
        bonusShare = false;
        new ShareDialog(this, new ShareDialog.MyClick() {
            @Override
            public void onShare(int posiont) {
                if (data == null)
                    return;
                ShareAction action = new ShareAction(ShopDetailAty.this).withText("同城碰碰")
                        .withMedia(getNativeImgWeb(data.share.url, data.share.icon
                                , data.share.title, data.share.desc))
                        .setCallback(umShareListener);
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the promotion ticker while the page is not in the foreground, and onResume
        // restarts it.
        tvActives.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvActives.startAutoScroll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that results from the platform screens
        // reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
