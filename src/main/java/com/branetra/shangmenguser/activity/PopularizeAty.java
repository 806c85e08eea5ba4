/*
 * A referral screen. On start it loads a promotion title, text and image; it lets the user share a
 * link that carries their user id, and it opens the income screen. onCreate wires three clicks and
 * calls getAds. Tapping share calls getShare, which fetches the share content and opens a
 * ShareDialog, and the user's choice there starts a share through the share SDK. umShareListener
 * reports the outcome, and only a successful result triggers getIntegeral. onActivityResult passes
 * results back into the SDK so those callbacks can arrive.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.ShareDialog;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.ShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推广：邀请好友（分享带 pid 的链接，分享成功送积分），查看收益明细。
 */
public class PopularizeAty extends BaseActivity implements View.OnClickListener {
    /**
     * Both are looked up in onCreate and written by getAds' callback, so that callback relies on
     * onCreate having already set them.
     */
    ImageView imgAds;
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize);
        imgAds = (ImageView) findViewById(R.id.img_ads);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The activity is its own listener: onClick routes these three ids, and any other id falls
        // through the switch with no effect.
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.ll_income).setOnClickListener(this);
        // This is the only call to getAds in this class, so the promotion content is loaded once
        // per activity creation.
        getAds();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_share:
                getShare();
                break;
            case R.id.ll_income:
                startActivity(new Intent(this, MyIncomeAty.class));
                break;
        }
    }

    /** 推广说明 */
    void getAds() {
        // Posts only the base parameter map from getHashMap; a network failure just shows the
        // generic error toast and leaves the views as inflated.
        HttpHelper.postString(this, "https://shop.example/consumer/app/user/getDistributionAds", getHashMap(), "distribution ads", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // When checkJsonFormat returns false, nothing on screen is updated.
                if (!MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    return;
                }
                // Keys are read in the order title, content, pic, and getString throws for a
                // missing key. For example, a reply with a title but no content sets the title and
                // then stops, leaving the text and the image unchanged.
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    ((TextView) findViewById(R.id.tv_title)).setText(data.getString("title"));
                    tvContent.setText(data.getString("content"));
                    ImageLoader.getInstance().displayImage(data.getString("pic"), imgAds, MyApplication.getOptions());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
            }
        });
    }

    public void getShare() {
        // The loading dialog opened here is dismissed in both callbacks. In onSuccess it is
        // dismissed before any parsing, so a JSONException cannot leave it showing.
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop.example/consumer/app/home/getSharp", getHashMap(), "share info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                try {
                    JSONObject data = new JSONObject(str);
                    // Only status 1 opens the share dialog. Any other status shows the server's
                    // message, and a reply that lacks message throws and shows nothing.
                    if (data.getInt("status") == 1) {
                        JSONObject obj = data.getJSONObject("data");
                        // The four values are final so the dialog callback can capture them, and
                        // all four must be present or the dialog never opens.
                        final String sharp_title = obj.getString("sharp_title");
                        final String sharp_icon = obj.getString("sharp_icon");
                        final String sharp_url = obj.getString("sharp_url");
                        final String sharp_desc = obj.getString("sharp_desc");
                        new ShareDialog(PopularizeAty.this, new ShareDialog.MyClick() {
                            @Override
                            public void onShare(int posiont) {
                                // The shared link is sharp_url with "?pid=" and the stored user id
                                // appended; for example, sharp_url "a" and user id 7 give
                                // "a?pid=7". The text, media and callback are built the same way
                                // whichever platform is picked.
                                ShareAction ats = new ShareAction(PopularizeAty.this).withText("同城碰碰")
                                        .withMedia(ShareUtil.getNativeImgWeb(sharp_url + "?pid=" + MySharedPrefrenceUtil
                                                .getUserId(getApplicationContext()), sharp_icon, sharp_title, sharp_desc, PopularizeAty.this))
                                        .setCallback(umShareListener);
                                // Dialog positions 0 to 3 select WEIXIN, WEIXIN_CIRCLE, QQ and
                                // QZONE in that order.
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
                        }).show();
                    } else {
                        showToast(data.getString("message"));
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
     * Created when the activity object is constructed, before onCreate, so it is ready before any
     * share starts; every share from this screen reports back here.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A successful share is the only path to the gift request, so cancelled or failed
            // shares earn nothing.
            getIntegeral();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            // Besides the toast, the throwable's message is logged under the tag "share".
            Log.d("share", "msg = " + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getApplicationContext(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /** 分享成功送积分 */
    public void getIntegeral() {
        // Sends only the base parameters. The reply is handed to checkJsonFormatShowToast and its
        // return value is not used, while a network failure shows the generic error toast.
        HttpHelper.postString(this, "https://shop.example/consumer/app/home/giftIntegral", getHashMap(), "get integral", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                MyJsonUtil.checkJsonFormatShowToast(str, getApplicationContext());
            }

            @Override
            public void onError(String err) {
                showNetErrorToast();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base handling, forwards every result to UMShareAPI so the share SDK receives
        // results from the screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
