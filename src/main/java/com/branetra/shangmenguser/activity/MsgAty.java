/*
 * Shows a message center with two unread badges, one for system messages and one for order
 * messages, and opens the message list for either kind. The counts are fetched again in every
 * onResume, so they refresh when the user comes back from a list. Tapping a row starts
 * SystemMsgListAty with type 1 for system messages and type 2 for order messages.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.UserMsgData;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

/**
 * 消息中心：系统消息、订单消息两类，各显示未读数
 */
public class MsgAty extends BaseActivity implements View.OnClickListener {
    TextView tvSystemNum;
    TextView tvOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        tvSystemNum = (TextView) findViewById(R.id.tv_system_num);
        tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.ll_system).setOnClickListener(this);
        findViewById(R.id.ll_order).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getStatus();
    }

    /**
     * 未读数：message_num 是全部未读，order_num 是其中的订单消息
     */
    void getStatus() {
        HttpHelper.postString(this, "https://api.example/consumer/app/user/getMsgStatus", getHashMap(), "msg status", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                if (MyJsonUtil.checkJsonFormat(str, getApplicationContext())) {
                    // Gson maps the whole response onto UserMsgData, and its data field holds the
                    // two counts.
                    UserMsgData.UserMsg msg = new Gson().fromJson(str, UserMsgData.class).data;
                    // The system count is derived. With message_num 7 and order_num 3, the system
                    // badge shows 4 and the order badge shows 3.
                    setNum(tvSystemNum, msg.message_num - msg.order_num);
                    setNum(tvOrderNum, msg.order_num);
                }
            }

            @Override
            public void onError(String error) {
                // On failure there is no retry, and both badges keep what they showed before.
                showNetErrorToast();
            }
        });
    }

    /**
     * Only a positive count is shown. Zero, or a negative difference when order_num exceeds
     * message_num, clears the text and hides the badge.
     */
    void setNum(TextView tv, int num) {
        tv.setText(num > 0 ? "" + num : "");
        tv.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_system:
                startActivity(new Intent(this, SystemMsgListAty.class).putExtra("type", 1));
                break;
            case R.id.ll_order:
                startActivity(new Intent(this, SystemMsgListAty.class).putExtra("type", 2));
                break;
        }
    }
}
