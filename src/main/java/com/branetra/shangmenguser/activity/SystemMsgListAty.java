/*
 * Shows one kind of message list, chosen by the int "type" extra: 2 is titled order messages and
 * anything else system messages. Paging works through pull-to-refresh. getList fetches a page,
 * replacing the list for page 1 and appending otherwise. The adapter reports taps through MyClick:
 * detail taps go to openMsg, and delete taps first ask for confirmation in a HintDialog before
 * delete removes the message on the server and then from the local list.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.pulltorefresh_lib.PullToRefreshLayout;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.SystemMsgAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.MsgModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.PullableScrollview;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 一类消息的列表（type 1 系统消息，2 订单消息）：看消息、看消息说的订单、删除
 */
public class SystemMsgListAty extends BaseActivity {
    /**
     * Defaults to 1 when the extra is absent; it is sent as the type parameter of every list
     * request.
     */
    int type;
    /**
     * Last page requested; stepped back when a later page fails.
     */
    int page = 1;
    /**
     * Shared with the adapter and changed in place by getList and delete.
     */
    List<MsgModel.Msg> list;
    SystemMsgAdapter adapter;
    PullToRefreshLayout refreshView;
    PullableScrollview scrollView;
    LinearLayout llNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg_list);
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(type == 2 ? "订单消息" : "系统消息");
        refreshView = (PullToRefreshLayout) findViewById(R.id.refreshView);
        scrollView = (PullableScrollview) findViewById(R.id.scrollView);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = new ArrayList<>();
        adapter = new SystemMsgAdapter(this, list);
        ((ListViewForScrollView) findViewById(R.id.listView)).setAdapter(adapter);
        adapter.setClick(new SystemMsgAdapter.MyClick() {
            @Override
            public void onDetail(MsgModel.Msg msg) {
                openMsg(msg);
            }

            @Override
            public void onDelete(final MsgModel.Msg msg) {
                new HintDialog("温馨提醒", "确定删除这条消息吗？", SystemMsgListAty.this, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        delete(msg);
                    }
                }).show();
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                page = 1;
                getList(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                page += 1;
                getList(page);
            }
        });
        getList(page);
    }

    /**
     * 订单消息打开它说的订单（同推送的 type），网页消息用 MsgWebAty，其余用 MsgDetailAty
     */
    void openMsg(MsgModel.Msg msg) {
        Intent intent;
        // screens holds pairs: a push_type code, then an activity class name relative to the
        // package. For example, push_type "6" opens getPackageName() +
        // ".activity.watershop.WaterOrderDetailAty".
        if (!TextUtils.isEmpty(msg.push_type)) {
            String[] screens = {"3", ".activity.OrderDetailAty", "4", ".activity.AfterDetaliAty",
                    "6", ".activity.watershop.WaterOrderDetailAty", "8", ".activity.selfshop.SelfOrderDetailAty",
                    "9", ".activity.selfshop.SelfAfterDetaliAty"};
            intent = new Intent();
            // The loop steps by 2 over the pairs, comparing only the even entries, which are the
            // codes.
            for (int i = 0; i < screens.length; i += 2) {
                if (screens[i].equals(msg.push_type)) {
                    intent.setClassName(this, getPackageName() + screens[i + 1]);
                }
            }
            // These extras are set before it is known whether a pair matched; if none matched, the
            // intent is replaced below and these extras are dropped.
            intent.putExtra("id", msg.relation_id);
            intent.putExtra("message_id", msg.id);
            // No component means push_type matched no pair. The message then opens in the same
            // screen as in the plain case, keyed by the message id.
            if (intent.getComponent() == null) {
                // An html value of "1" chooses the web screen; any other value, including null,
                // chooses MsgDetailAty.
                intent = new Intent(this, "1".equals(msg.html) ? MsgWebAty.class : MsgDetailAty.class);
                intent.putExtra("id", msg.id);
            }
        } else {
            intent = new Intent(this, "1".equals(msg.html) ? MsgWebAty.class : MsgDetailAty.class);
            intent.putExtra("id", msg.id);
            // In this branch the message is marked read locally and the row redrawn before the
            // screen opens.
            msg.is_read = "1";
            adapter.notifyDataSetChanged();
        }
        startActivity(intent);
    }

    /**
     * pageTemp is the requested page captured by the callbacks. The field page is only changed
     * here on failure, when a later page is rolled back.
     */
    void getList(final int pageTemp) {
        HashMap<String, String> map = getHashMap();
        map.put("type", "" + type);
        map.put("page", "" + pageTemp);
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/message/getMsgList", map, "msg list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                if (!MyJsonUtil.checkJsonFormat(str, getApplicationContext())) {
                    // A rejected response for a later page steps page back, so the next load-more
                    // asks for the same page again. Page 1 stays at 1.
                    if (pageTemp > 1) page = pageTemp - 1;
                    return;
                }
                MsgModel model = new Gson().fromJson(str, MsgModel.class);
                if (pageTemp == 1) {
                    list.clear();
                }
                list.addAll(model.data);
                adapter.notifyDataSetChanged();
                llNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                // Load-more stays allowed while the last page returned any rows; an empty page
                // turns it off.
                scrollView.setCanPullUp(model.data.size() > 0);
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                if (pageTemp > 1) page = pageTemp - 1;
                // On a network error the indicators close with FAIL, whereas onSuccess always uses
                // SUCCEED.
                refreshView.refreshFinish(PullToRefreshLayout.FAIL);
                refreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
            }
        });
    }

    /**
     * msg is captured for the callback. After the server confirms, list.remove drops the first
     * local entry equal to it.
     */
    void delete(final MsgModel.Msg msg) {
        HashMap<String, String> map = getHashMap();
        map.put("message_id", msg.id);
        showLoadingDialog();
        HttpHelper.postString(this, "https://api.example/consumer/app/message/rmMsg", map, "msg delete", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(str, getApplicationContext())) {
                    list.remove(msg);
                    adapter.notifyDataSetChanged();
                    llNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}
