/*
 * Presents a full-screen bottom popup where the user picks a product specification in a
 * server-supplied HTML page, sets a quantity and submits. getData posts the product id and loads
 * the returned page, icon and name. The page calls commit through the jsCxsm bridge on each
 * selection, which refills params, sets sort, max and sortString, and passes price and stock to
 * the handler for display. The commit button adds quantity and label to params, hands them to the
 * listener from setClick and closes. The PopupWindow is wrapped rather than extended, so callers
 * open it with show.
 */
package com.branetra.shangmenguser.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSpeclPop {

    PopupWindow window;
    ViewHolder holder;
    String price, remain, pId, sort, sortString; //sortString 提交到后台的规格字符串
    BaseActivity activity;
    /**
     * Request fields for the chosen spec: it starts as the activity's map, is cleared and refilled
     * by each successful commit from the page, and gets quantity and label added on submit.
     */
    HashMap<String, String> params;
    MyClick click;

    /**
     * number is the chosen quantity and starts at 1. max stays 0 until the page reports a spec, so
     * the add button only shows a toast before a selection is made.
     */
    int number = 1, max;

    public ShopSpeclPop(BaseActivity context, String pId, String price, String remain) {

        this.activity = context;
        this.price = price;
        this.remain = remain;
        this.pId = pId;

        params = activity.getHashMap();

        // handler is a field initializer and runs before the constructor body, so it already
        // exists here even though it is declared further down.
        initView();
    }

    void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_spec_html, null);
        holder = new ViewHolder(view);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);

        holder.tvPrice.setText(price);
        holder.tvLeft.setText(remain);

        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        holder.imgMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (number > 1) {
                    number--;
                    holder.tvCount.setText("" + number);
                } else {
                    Toast.makeText(activity, "购买数量必须大于0", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Caps the quantity at max; e.g. with max 3 and number 3 the tap only shows a
                // toast.
                if (number < max) {
                    number++;
                    holder.tvCount.setText("" + number);
                } else {
                    Toast.makeText(activity, "超出可购买数量", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sort is non-empty only after the page reported a successful selection. With no
                // listener set, the tap does nothing and the popup stays open.
                if (TextUtils.isEmpty(sort)) {
                    activity.showToast("请选择商品规格");
                } else if (click != null) {
                    // These keys go into the map filled by commit and overwrite any keys of the
                    // same name that the page sent.
                    params.put("quantity", number + "");
                    params.put("label", sortString);
                    MyLog.out("params =  " + params);
                    click.onCommit(params);
                    window.dismiss();
                }
            }
        });

        WebSettings webSettings = holder.webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        holder.webView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Registered before getData loads the HTML, because the bridge is only exposed to pages
        // loaded after it is added.
        holder.webView.addJavascriptInterface(new JavaScriptObject(activity), "jsCxsm");// 让js调用JavaScriptObject下的commit方法

        getData();
    }

    public void show(View parent) {
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context c) {
            mContxt = c;
        }

        /**
         * Called from the WebView's bridge thread rather than the UI thread, which is why the view
         * update goes through handler. Expects JSON shaped like
         * {"status":1,"add":{"sort":...},"data":{"price":...,"quantity":...,"label":...}}.
         */
        @JavascriptInterface
        public void commit(String str) {
            // Cleared first, so a reply with a status other than 1, or one that fails to parse,
            // leaves no spec selected and blocks submitting.
            sort = null;
            MyLog.out("commit = " + str);
            try {
                JSONObject obj = new JSONObject(str);
                if (obj.getInt("status") == 1) {
                    JSONObject add = obj.getJSONObject("add");
                    // sort and params are set before data is read, so a reply without a data
                    // object still allows a submit while max and the display keep their old
                    // values.
                    sort = add.getString("sort");
                    Iterator<String> its = add.keys();
                    String key, value;
                    // Drops earlier entries, including a previous quantity and label; every value
                    // is stored as a string.
                    params.clear();
                    while (its.hasNext()) {
                        key = its.next();
                        value = add.getString(key);
                        params.put(key, value);
                    }

                    JSONObject data = obj.getJSONObject("data");
                    // optInt gives 0 when quantity is missing or not a number, and the clamp below
                    // then drops number to 0.
                    max = data.optInt("quantity");
                    // Clamps the quantity to the new stock; e.g. number 5 with quantity 3 becomes
                    // 3, and the display shows 3.
                    if (number > max) {
                        number = max;
                    }

                    Message message = new Message();
                    message.what = 1;
                    List<String> list = new ArrayList<>();
                    list.add(data.optString("price"));
                    list.add(data.optString("quantity"));
                    sortString = data.optString("label");
                    message.obj = list;
                    handler.sendMessage(message);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bound to the thread that builds the popup. Message 1 carries price, then stock, as strings.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<String> list = (List<String>) msg.obj;
                holder.tvPrice.setText(list.get(0));
                holder.tvLeft.setText(list.get(1));
                holder.tvCount.setText("" + number);
            } else if (msg.what == 2) {
            }
        }
    };

    /**
     * The loading dialog is hidden on both outcomes. A status other than 1 shows the server's
     * message, while a JSON error leaves the page empty and shows nothing.
     */
    public void getData() {
        activity.showLoadingDialog();
        HashMap<String, String> param = activity.getHashMap();
        param.put("product_id", pId);
        //network
        HttpHelper.postString(activity, "https://api.example/consumer/app/product/getProductProperty", param, "shop spec", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String json) {
                activity.disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.getInt("status") == 1) {

                        JSONObject data = obj.getJSONObject("data");
                        holder.webView.loadDataWithBaseURL(null, data.getString("html"), "text/html", "utf-8", null);
                        ImageLoader.getInstance().displayImage(data.getString("icon"), holder.imgHead);
                        holder.tvName.setText(data.getString("name"));

                    } else {
                        activity.showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
                activity.showNetErrorToast();
            }
        });
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        public void onCommit(HashMap<String, String> params);
    }

    static class ViewHolder {
        @InjectView(R.id.img_head)
        RoundImageView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.img_close)
        ImageView imgClose;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_left)
        TextView tvLeft;
        @InjectView(R.id.ll_count)
        LinearLayout llCount;
        @InjectView(R.id.webView)
        WebView webView;
        @InjectView(R.id.img_min)
        ImageView imgMin;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.img_add)
        ImageView imgAdd;
        @InjectView(R.id.tv_commit)
        TextView tvCommit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
