/*
 * Shows one message's time, title and body, fetched by its id. onCreate reads the "id" extra, and
 * getDetail then posts it as message_id. When the reply's status is 1, the callback fills the
 * three text views from the "data" object; otherwise it toasts the server's message. The loading
 * dialog opened before the request is closed in both the success and error callbacks.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_content)
    TextView tvContent;

    /**
     * Message id from the launching Intent's "id" extra; it is null if the extra is absent, and it
     * is sent as is.
     */
    String message_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_detail);
        ButterKnife.inject(this);

        // Must be read before getDetail, which puts this value into the request map.
        message_id=getIntent().getStringExtra("id");
        tvName.setText("消息详情");
        getDetail();

    }

    void getDetail(){
        showLoadingDialog();
        HashMap<String,String> map=getHashMap();
        map.put("message_id",message_id);
        HttpHelper.postString(this, "https://api.example/consumer/app/message/getInfo", map, "msg detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                try {
                    JSONObject object=new JSONObject(result);
                    // Only status 1 counts as success. getInt throws JSONException if the key is
                    // missing, and the catch below leaves every view unchanged in that case.
                    if (object.getInt("status")==1){
                        JSONObject data=object.getJSONObject("data");

                        tvTime.setText(data.getString("addtime"));
                        tvTitle.setText(data.getString("title"));
                        tvContent.setText(data.getString("content"));
                    }else{
                        showToast(object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
