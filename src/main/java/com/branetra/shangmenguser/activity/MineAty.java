/*
 * Shows the user's account page. onCreate sets the layout and binds the views. Each time the
 * screen comes to the front, onResume either loads the profile or fills in logged-out defaults.
 * onViewClicked opens the screen for a tapped entry, or sends a logged-out user to LoginActivity
 * for every entry except settings. getInfo fetches the profile, writes it to the views and to
 * MySharedPrefrenceUtil, then calls getMsg to toggle the new-message badge, while getShare feeds
 * server share content to a ShareDialog and a Umeng ShareAction whose outcome returns through
 * umShareListener.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.selfshop.SelfOrderListAty;
import com.branetra.shangmenguser.activity.watershop.MyTicketAty;
import com.branetra.shangmenguser.activity.watershop.MyWaterBoxAty;
import com.branetra.shangmenguser.activity.watershop.WaterOrderAty;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.ShareDialog;
import com.branetra.shangmenguser.model.UserInfo;
import com.branetra.shangmenguser.model.UserMsgData;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.ShareUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are package-private so the injector in this package can assign them; each stays null
 * until ButterKnife.inject runs in onCreate.
 */
public class MineAty extends BaseActivity {

    /**
     * tvNewMsg is the badge that getMsg shows or hides and the logged-out branch of onResume
     * hides.
     */
    @InjectView(R.id.tv_new_msg)
    TextView tvNewMsg;
    @InjectView(R.id.img_msg)
    FrameLayout imgMsg;
    @InjectView(R.id.img_head)
    CircleImagView imgHead;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_amount)
    TextView tvAmount;
    @InjectView(R.id.ll_amount)
    LinearLayout llAmount;
    @InjectView(R.id.tv_red_count)
    TextView tvRedCount;
    @InjectView(R.id.tv_red)
    TextView tvRed;
    @InjectView(R.id.ll_red_bag)
    LinearLayout llRedBag;
    @InjectView(R.id.tv_ticket_count)
    TextView tvTicketCount;
    @InjectView(R.id.tv_ticket)
    TextView tvTicket;
    @InjectView(R.id.ll_ticket)
    LinearLayout llTicket;
    @InjectView(R.id.tv_ponit_count)
    TextView tvPonitCount;
    @InjectView(R.id.tv_ponit)
    TextView tvPonit;
    @InjectView(R.id.ll_ponit)
    LinearLayout llPonit;
    @InjectView(R.id.tv_order_market)
    TextView tvOrderMarket;
    @InjectView(R.id.tv_order_water)
    TextView tvOrderWater;
    @InjectView(R.id.tv_order_out)
    TextView tvOrderOut;
    @InjectView(R.id.tv_order_after)
    TextView tvOrderAfter;
    @InjectView(R.id.ll_water_box)
    LinearLayout llWaterBox;
    @InjectView(R.id.ll_water_ticket)
    LinearLayout llWaterTicket;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.ll_collect)
    LinearLayout llCollect;
    @InjectView(R.id.ll_circle)
    LinearLayout llCircle;
    @InjectView(R.id.ll_share)
    LinearLayout llShare;
    @InjectView(R.id.ll_setting)
    LinearLayout llSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // Must follow setContentView, because inject looks the ids up in the content view just
        // set. onResume, which runs after onCreate, relies on these fields being filled.
        ButterKnife.inject(this);
    }

    /**
     * The annotation lists 18 ids, all dispatched here. A view added to the list also needs a case
     * in the switch, or its tap does nothing.
     */
    @OnClick({R.id.img_head, R.id.tv_name, R.id.img_msg, R.id.tv_order_market, R.id.tv_order_water, R.id.tv_order_out, R.id.tv_order_after,
            R.id.ll_address, R.id.ll_amount, R.id.ll_circle, R.id.ll_collect, R.id.ll_red_bag, R.id.ll_ticket, R.id.ll_ponit, R.id.ll_water_box, R.id.ll_water_ticket, R.id.ll_share, R.id.ll_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_order_market:
                // Login state is read from stored preferences on every tap, so a logout elsewhere
                // takes effect on the next tap without recreating this screen.
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, SelfOrderListAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_order_water:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, WaterOrderAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_order_out:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, OrderListAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_order_after:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, AfterOrderAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Avatar and name fall through to one case: both open the profile screen, or the login
            // screen while logged out.
            case R.id.img_head:
            case R.id.tv_name:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, UserInfoAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_address:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, AddressAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_amount:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, AmountAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_red_bag:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, RedBagAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_ticket:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, MyCouponAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_ponit:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, MyPointAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_msg:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, MsgAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_collect:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, CollectAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_circle:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    // Passes self 1 and type 2 along with the name, mobile and head image read
                    // from preferences. Those cached values are the ones getInfo last stored, so
                    // they reflect the most recent successful profile load.
                    Intent inte = new Intent(this, CircleUserAty.class);
                    inte.putExtra("self", 1);
                    inte.putExtra("type", 2);
                    inte.putExtra("name", MySharedPrefrenceUtil.getUserName(this));
                    inte.putExtra("mobile", MySharedPrefrenceUtil.getMobile(this));
                    inte.putExtra("head", MySharedPrefrenceUtil.getHeadImg(this));
                    startActivity(inte);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_share:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, PopularizeAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            // Settings is the only entry opened without a login check.
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingAty.class));
                break;
            case R.id.ll_water_box:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, MyWaterBoxAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ll_water_ticket:
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    startActivity(new Intent(this, MyTicketAty.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first display and again whenever the user comes back, for example after
        // finishing LoginActivity. A fresh login therefore loads the profile, and a logout shows
        // the defaults.
        if (MySharedPrefrenceUtil.isLogin(this)) {
            getInfo();
        } else {
            // Logged-out defaults overwrite what getInfo may have set: the default avatar, the
            // login/register prompt as the name, a zero balance and zero counts, with the labels
            // and the badge hidden.
            imgHead.setImageResource(R.mipmap.ic_user_default);
            tvName.setText("登录/注册");
            tvRed.setVisibility(View.INVISIBLE);
            tvTicket.setVisibility(View.INVISIBLE);
            tvNewMsg.setVisibility(View.GONE);
            tvAmount.setText("0");
            tvRedCount.setText("0张");
            tvTicketCount.setText("0张");
        }
    }

    /**
     * Shows the loading dialog, posts the map from getHashMap, and on success opens a ShareDialog
     * whose choice builds and fires the share.
     */
    public void getShare() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/home/getSharp", getHashMap(), "share info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                // The dialog is dismissed before parsing so it closes whether or not the body
                // parses. A JSONException from a missing key is only printed, with no toast.
                disLoadingDialog();
                try {
                    JSONObject data = new JSONObject(str);
                    int status = data.getInt("status");
                    // Status 1 is the success case; any other status shows the server's message
                    // field as a toast.
                    if (status == 1) {
                        JSONObject obj = data.getJSONObject("data");
                        final String sharp_title = obj.getString("sharp_title");
                        final String sharp_icon = obj.getString("sharp_icon");
                        final String sharp_url = obj.getString("sharp_url");
                        final String sharp_desc = obj.getString("sharp_desc");
                        ShareDialog sd = new ShareDialog(MineAty.this, new ShareDialog.MyClick() {
                            @Override
                            public void onShare(int posiont) {
                                // The link is sharp_url plus the user id as pid, so the shared
                                // link carries this user's id. For example, user id 42 appends
                                // ?pid=42.
                                ShareAction ats = new ShareAction(MineAty.this).withText("同城碰碰")
                                        .withMedia(ShareUtil.getNativeImgWeb(sharp_url + "?pid=" + MySharedPrefrenceUtil
                                                .getUserId(getApplicationContext()), sharp_icon, sharp_title, sharp_desc, MineAty.this))
                                        .setCallback(umShareListener);
                                // Positions 0 to 3 pick WeChat, WeChat Moments, QQ and QZone.
                                // share() is called after the switch, so any other position shares
                                // with no platform set.
                                switch (posiont) {
                                    case 0:
                                        ats.setPlatform(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 1:
                                        ats.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case 2:
                                        ats.setPlatform(SHARE_MEDIA.QQ);
                                        break;
                                    case 3:
                                        ats.setPlatform(SHARE_MEDIA.QZONE);
                                        break;
                                }
                                ats.share();
                            }
                        });
                        sd.show();
                    } else {
                        String msg = data.getString("message");
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String err) {
                showNetErrorToast();
                disLoadingDialog();
            }
        });
    }

    /**
     * Receives the outcome of each ShareAction built in getShare. onStart does nothing, success
     * and cancel show a toast, and errors also log the throwable's message and cause.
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
            Log.d("share", "msg = " + t.getMessage() + " code = " + t.getCause());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Posts the same getHashMap parameters to another endpoint and leaves all feedback to
     * checkJsonFormatShowToast. The loading dialog is dismissed on both the success and the error
     * path.
     */
    public void getIntegeral() {
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/home/giftIntegral", getHashMap(), "get integral", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                MyJsonUtil.checkJsonFormatShowToast(str, getApplicationContext());
            }

            @Override
            public void onError(String err) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void getInfo() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Only the stored session id is sent; the server identifies the user from it.
        map.put("sessionid", MySharedPrefrenceUtil.getSSId(this));
        HttpHelper.postString("https://api.example/consumer/app/user/getInfo", map, "user info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                // The body is parsed only when checkJsonFormat accepts it; otherwise nothing on
                // screen changes beyond closing the dialog.
                if (MyJsonUtil.checkJsonFormat(str, getApplicationContext())) {
                    Gson gson = new Gson();
                    // Gson maps the whole body to UserInfo, and the profile is read from its data
                    // field.
                    UserInfo.User user = gson.fromJson(str, UserInfo.class).data;
                    // An empty nickname or portrait keeps what is already shown, such as the
                    // default avatar, rather than blanking it.
                    if (!TextUtils.isEmpty(user.nickname))
                        tvName.setText(user.nickname);
                    if (!TextUtils.isEmpty(user.portrait))
                        ImageLoader.getInstance().displayImage(user.portrait, imgHead, MyApplication.getOptions());
                    // Concatenating with an empty string turns the value into text. The counts get
                    // the 张 suffix, so bonus 3 shows as 3张.
                    tvAmount.setText(user.balance + "");
                    tvRedCount.setText(user.bonus + "张");
                    tvTicketCount.setText(user.coupon + "张");
                    // The profile is cached in preferences so that other screens, and the circle
                    // case in onViewClicked, can read it without a request.
                    MySharedPrefrenceUtil.setUserName(getApplication(), user.nickname);
                    MySharedPrefrenceUtil.setTrueName(getApplicationContext(), user.realname);
                    MySharedPrefrenceUtil.setMobile(getApplicationContext(), user.mobile);
                    MySharedPrefrenceUtil.setHeadImg(getApplicationContext(), user.portrait);
                    MySharedPrefrenceUtil.setBalance(getApplicationContext(), user.balance);
                    MySharedPrefrenceUtil.setIntegeral(getApplicationContext(), user.integral);
                    // Only has_pay_passwd equal to 2 stores true; 1, 0 or any other value stores
                    // false.
                    MySharedPrefrenceUtil.setHasPwd(getApplicationContext(), user.has_pay_passwd == 2);
                    // The badge check runs only after a profile load that passed the format check.
                    getMsg();
                }
            }

            @Override
            public void onError(String err) {
                disLoadingDialog();
                showToast("系统繁忙，请稍后再试");
            }
        });
    }

    /**
     * Runs without the loading dialog, and its onError is empty, so a network error leaves the
     * badge as it was.
     */
    public void getMsg() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionid", MySharedPrefrenceUtil.getSSId(this));
        HttpHelper.postString("https://api.example/consumer/app/user/getMsgStatus", map, "user msg", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                if (MyJsonUtil.checkJsonFormat(str, getApplicationContext())) {
                    Gson gson = new Gson();
                    UserMsgData.UserMsg user = gson.fromJson(str, UserMsgData.class).data;
                    // Either count above zero shows the badge. For example, message_num 0 and
                    // order_num 2 shows it, while both zero hides it.
                    if (user.message_num > 0 || user.order_num > 0) {
                        tvNewMsg.setVisibility(View.VISIBLE);
                    } else {
                        tvNewMsg.setVisibility(View.GONE);
                    }
                } else {
                    // A body rejected by checkJsonFormat also hides the badge.
                    tvNewMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String err) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the time of the last back press that showed the exit hint. It starts at 0, so the
     * first press always shows the hint.
     */
    long clickTime;

    @Override
    public void onBackPressed() {
        // Trace: a press at 10,000 ms with clickTime 0 gives 10,000 > 3000, so the hint shows and
        // 10,000 is stored. A press at 12,000 gives 2000, so super.onBackPressed runs. A gap of
        // exactly 3000 also passes through because the test is strictly greater.
        if (System.currentTimeMillis() - clickTime > 3000) {
            showToast("再次点击退出应用");
            clickTime = System.currentTimeMillis();
        } else super.onBackPressed();
    }
}
