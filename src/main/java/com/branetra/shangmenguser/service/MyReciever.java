/*
 * Turns an opened JPush notification into a screen. Every broadcast has its extra string logged,
 * but only the notification-opened action goes further: the extra is parsed as JSON, and its type
 * and relation_id pick an activity. Types 3, 4, 6, 8 and 9 open a detail activity with relation_id
 * as the "id" extra. Any other type opens SystemMsgListAty with "type" set to 1.
 */
package com.branetra.shangmenguser.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branetra.shangmenguser.activity.AfterDetaliAty;
import com.branetra.shangmenguser.activity.OrderDetailAty;
import com.branetra.shangmenguser.activity.SystemMsgListAty;
import com.branetra.shangmenguser.activity.selfshop.SelfAfterDetaliAty;
import com.branetra.shangmenguser.activity.selfshop.SelfOrderDetailAty;
import com.branetra.shangmenguser.activity.watershop.WaterOrderDetailAty;
import com.branetra.shangmenguser.util.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MyReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // When no extra is present, the fallback text is not JSON, so an opened notification
        // without one fails to parse and opens nothing.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA,
                "msg no extra ");
        MyLog.out("extra = " + extra);
        boolean flag = JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction());

        try {
            if (flag) {
                Intent aty = null;
                JSONObject object = new JSONObject(extra);
                // getInt and getString throw when a key is missing, so relation_id is required
                // even for the system message fallback; the catch below ends the call without
                // starting any activity.
                int type = object.getInt("type");
                String id = object.getString("relation_id");
                if(type==3){
                    aty = new Intent(context, OrderDetailAty.class);
                    aty.putExtra("id",id);
                }else if(type==4){
                    aty = new Intent(context, AfterDetaliAty.class);
                    aty.putExtra("id",id);
                }else if(type==6){//ウォーター订单详情
                    aty = new Intent(context, WaterOrderDetailAty.class);
                    aty.putExtra("id",id);
                } else if(type==8){//自营订单详情
                    aty = new Intent(context, SelfOrderDetailAty.class);
                    aty.putExtra("id",id);
                } else if(type==9){//自营退货详情
                    aty = new Intent(context, SelfAfterDetaliAty.class);
                    aty.putExtra("id",id);
                }else {
                    aty = new Intent(context, SystemMsgListAty.class);
                    aty.putExtra("type",1);
                }

                // The receiver's context is not an activity, so the new-task flag is needed for
                // startActivity to launch from here.
                aty.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(aty);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
