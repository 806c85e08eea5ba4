/*
 * Lists the user's vouchers under unused, used and expired tabs loaded from the server, and in
 * picker mode, set by a positive "from" extra, returns a chosen voucher to the calling screen with
 * RESULT_OK. onCreate reads "from" and hides the tabs in picker mode, initView builds the list and
 * adapter and registers the listeners, and getList posts the shared status and page fields and
 * rebuilds the list from the reply. The adapter also reports two actions through MyClick:
 * onMerchant returns the given voucher in picker mode, and onCode passes a voucher code to
 * viewCode. viewCode asks the server for an image URL for that code and shows it in a PicDialog,
 * or shows the server's message when the reply status is not 1.
 */
package com.branetra.shangmenguser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.TicketAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.PicDialog;
import com.branetra.shangmenguser.model.TicketModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付及时使用
 */
public class PayTicketAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.img_question)
    ImageView imgQuestion;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.head_view)
    RelativeLayout headView;
    @InjectView(R.id.ll_type)
    LinearLayout llType;
    @InjectView(R.id.tv_normal)
    TextView tvNormal;
    @InjectView(R.id.line_normal)
    TextView lineNormal;
    @InjectView(R.id.tv_used)
    TextView tvUsed;
    @InjectView(R.id.line_used)
    TextView lineUsed;
    @InjectView(R.id.tv_inval)
    TextView tvInval;
    @InjectView(R.id.line_inval)
    TextView lineInval;
    @InjectView(R.id.listView)
    ListViewForScrollView listView;
    @InjectView(R.id.ll_hint)
    LinearLayout ll_hint;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.img_no_data)
    ImageView imgNoData;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;

    @InjectView(R.id.scrollView)
    PullableScrollview scrollView;
    //下拉刷新
    @InjectView(R.id.pull_icon)
    ImageView pullIcon;
    @InjectView(R.id.state_iv)
    ImageView stateIv;
    @InjectView(R.id.state_tv)
    TextView stateTv;
    @InjectView(R.id.pull_title_bg)
    ImageView pullTitleBg;
    @InjectView(R.id.loading_icon)
    ImageView loadingIcon;
    @InjectView(R.id.loadstate_tv)
    TextView loadstateTv;
    @InjectView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @InjectView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @InjectView(R.id.pullup_icon)
    ImageView pullupIcon;
    @InjectView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @InjectView(R.id.refreshView)
    PullToRefreshLayout refreshView;

    /**
     * Tab selector sent as "status": 1 unused, 2 used, 3 expired, written by onClick and read by
     * clearView and the row-tap check.
     */
    int status = 1;
    /**
     * Each caller shown resets this to 1 first, so every reply replaces the list.
     */
    int page = 1;//当前页数
    /**
     * Shared with the adapter from initView onward and only changed in place, followed by
     * notifyDataSetChanged.
     */
    List<TicketModel.Ticket> list;
    TicketAdapter adapter;
    /**
     * Treated as a flag: any positive value enables picker mode, the "condition" and "merchant_id"
     * parameters and result returns; absent means 0.
     */
    int from;//0-主界面进入 1-支付界面进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the red-packet layout, so every view injected above comes from that layout and only
        // the title, no-data image and texts differ.
        setContentView(R.layout.activity_red_bag);
        ButterKnife.inject(this);
        tvTitle.setText("代金券");

        from = getIntent().getIntExtra("from", 0);
        // Hiding and disabling the tabs keeps status at 1 in picker mode, so only unused vouchers
        // are fetched for choosing.
        if (from > 0) {
            llType.setVisibility(View.GONE);
            tvNormal.setEnabled(false);
            tvUsed.setEnabled(false);
            tvInval.setEnabled(false);
        }

        initView();
        // Order matters: the callback of this first request needs the list and adapter that
        // initView has just made.
        getList(page);
    }

    void initView() {
        imgNoData.setImageResource(R.mipmap.img_ticket_no);
        tvNoData.setText("主人还没有可用优惠券哦！");

        list = new ArrayList<TicketModel.Ticket>();
        adapter = new TicketAdapter(this, list);
        listView.setAdapter(adapter);

        // onMerchant ignores id and id_code and, in picker mode only, returns the passed Ticket as
        // "data"; unlike the row tap it has no status check.
        adapter.setClick(new TicketAdapter.MyClick() {
            @Override
            public void onMerchant(String id, int id_code, TicketModel.Ticket data) {
                if (from > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onCode(String code) {
                // Runs in either mode, so the code image can also be viewed from the main-screen
                // entry.
                viewCode(code);
            }
        });

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps act only in picker mode: an unused voucher is returned to the caller,
                // other tabs show a toast instead.
                if (from > 0) {
                    if (status == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("data", list.get(position));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        showToast("该代金券已失效，请选择未使用的代金券");
                    }
                }
            }
        });

        // Pull-down and load-more both request page 1 again with the tab currently selected.
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                page = 1;
                getList(page);
            }
        });

        // Pull-up is switched off on the scroll view, so reloading by gesture comes from pulling
        // down.
        scrollView.setCanPullUp(false);
    }

    @OnClick({R.id.img_back, R.id.img_question, R.id.tv_refresh, R.id.tv_normal, R.id.tv_used, R.id.tv_inval})
    public void onClick(View view) {
        // Tab cases set status, reset page, restyle via clearView and fetch; used and expired also
        // show the hint row with tab-specific text.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refresh:
                // Reloads page 1 of the current tab, keeping status.
                page = 1;
                getList(page);
                break;
            case R.id.img_question://代金券说明
                Intent intent1 = new Intent(this, WebAty.class);
                intent1.putExtra("title", "代金券说明");
                intent1.putExtra("url", "https://app-server.example/consumer/app/common/getCouponDesc");
                startActivity(intent1);
                break;
            case R.id.tv_normal:
                status = 1;
                page = 1;
                clearView(status);
                getList(page);
                ll_hint.setVisibility(View.GONE);
                break;
            case R.id.tv_used:
                status = 2;
                page = 1;
                clearView(status);
                getList(page);
                tvHint.setText("以上是近期已使用的代金券");
                ll_hint.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_inval:
                status = 3;
                page = 1;
                clearView(status);
                getList(page);
                tvHint.setText("以上是近期已过期的代金券");
                ll_hint.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The page parameter hides the field; page == 1 in the callback checks the value passed to
     * this call.
     */
    public void getList(final int page) {
        HashMap<String, String> hashMap = getHashMap();
        if (from > 0) {
            // Both extras are read from the launching intent each time; either one is null in the
            // map if the caller did not set it.
            hashMap.put("condition", getIntent().getStringExtra("condition"));
            hashMap.put("merchant_id", getIntent().getStringExtra("merchant_id"));
        }
        hashMap.put("status", status + "");
        hashMap.put("page", page + "");

        showLoadingDialog();
        HttpHelper.postString(this, "https://app-server.example/consumer/app/user/getCouponList", hashMap, "get ticket", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                llNetworkError.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                // Any HTTP success ends the pull indicators as succeeded, even if the body then
                // fails the format check.
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                // A body that fails checkJsonFormat leaves the current list, views and counts
                // unchanged.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    Gson gson = new Gson();
                    TicketModel model = gson.fromJson(result, TicketModel.class);
                    TicketModel.Data data = model.data;
                    // First page clears before adding, so a 4-voucher list followed by a 2-voucher
                    // reply shows 2.
                    if (page == 1) {
                        list.clear();
                    }
                    // Null data or a null data.list adds nothing; after the clear this empties the
                    // list and leads to the no-data view.
                    if (data != null && data.list != null) {
                        list.addAll(data.list);
                    }

                    adapter.notifyDataSetChanged();
                    // Chooses between list and empty view from the final list size, overriding the
                    // earlier VISIBLE on refreshView.
                    if (list.size() > 0) {
                        refreshView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                    } else {
                        refreshView.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    // Counts for all three tabs come from every reply; out_date 0 shows 已过期(0).
                    if (data != null) {
                        tvNormal.setText("未使用(" + data.not_use + ")");
                        tvUsed.setText("已使用(" + data.use + ")");
                        tvInval.setText("已过期(" + data.out_date + ")");
                    }
                }
            }

            @Override
            public void onError(String error) {
                // On failure the refresh layout is swapped for the error view without touching the
                // list or finishing the refresh indicators.
                disLoadingDialog();
                showNetErrorToast();
                llNetworkError.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Grays all three tabs and hides their underlines, then highlights the one for status in red;
     * values other than 1, 2 or 3 highlight none.
     */
    public void clearView(int status) {
        tvNormal.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvUsed.setTextColor(getResources().getColor(R.color.text_gray_6));
        tvInval.setTextColor(getResources().getColor(R.color.text_gray_6));
        lineNormal.setVisibility(View.INVISIBLE);
        lineUsed.setVisibility(View.INVISIBLE);
        lineInval.setVisibility(View.INVISIBLE);
        switch (status) {
            case 1:
                tvNormal.setTextColor(getResources().getColor(R.color.text_red));
                lineNormal.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvUsed.setTextColor(getResources().getColor(R.color.text_red));
                lineUsed.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvInval.setTextColor(getResources().getColor(R.color.text_red));
                lineInval.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts the voucher code under getHashMap's base parameters and shows the loading dialog until
     * the reply or error arrives.
     */
    public void viewCode(String code) {
        HashMap<String, String> hashMap = getHashMap();
        hashMap.put("code", code);

        showLoadingDialog();
        HttpHelper.postString(this, "https://app-server.example/consumer/app/user/codeImg", hashMap, "code url", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();

                try {
                    JSONObject obj = new JSONObject(result);
                    // This local shadows the code parameter; it holds the reply's status, not the
                    // voucher code.
                    int code = obj.getInt("status");
                    if (code == 1) {
                        // On status 1 the "data" string is used as the image URL handed to
                        // PicDialog.
                        String url = obj.getString("data");
                        new PicDialog(url, getActivity()).show();
                    } else {
                        showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showNetErrorToast();
                }
            }

            @Override
            public void onError(String error) {
                // Only closes the dialog and shows a toast; the list and its views stay as they
                // are.
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}
