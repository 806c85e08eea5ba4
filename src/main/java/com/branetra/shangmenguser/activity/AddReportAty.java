/*
 * Lets the user report a listed service entry. onCreate reads the entry from the intent and fills
 * the reason group with one radio button per REASONS item. commit joins the chosen reason with the
 * optional text and posts it with the entry id. The screen closes on back, or after the server
 * reply passes the JSON check.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.MyUrl;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.FindDetailModel;
import com.branetra.shangmenguser.util.MyJsonUtil;

import java.util.HashMap;

/**
 * 举报便民服务信息：选原因、写说明
 */
public class AddReportAty extends BaseActivity {
    /**
     * Order matters: a reason's index plus one is its radio button id, and commit maps the checked
     * id back through checked - 1.
     */
    static final String[] REASONS = {"虚假信息", "违法违规", "广告骚扰", "其他"};

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rg_reason)
    RadioGroup rgReason;
    @InjectView(R.id.et_content)
    EditText etContent;

    FindDetailModel.Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_report);
        ButterKnife.inject(this);
        // The intent must carry this extra; its title is shown here and its id is sent by commit.
        data = (FindDetailModel.Data) getIntent().getSerializableExtra("data");
        tvTitle.setText("举报：" + data.title);
        for (int i = 0; i < REASONS.length; i++) {
            RadioButton rb = new RadioButton(this);
            rb.setId(i + 1);
            rb.setText(REASONS[i]);
            rgReason.addView(rb);
        }
    }

    @OnClick({R.id.img_back, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    void commit() {
        int checked = rgReason.getCheckedRadioButtonId();
        // getCheckedRadioButtonId gives -1 when nothing is checked, and the generated ids start at
        // 1, so any value of 0 or below means no choice.
        if (checked <= 0) {
            showToast("请选择举报原因");
            return;
        }
        String content = etContent.getText().toString().trim();
        HashMap<String, String> map = getHashMap();
        map.put("find_id", data.id);
        // For example, id 3 with the text "abc" sends "广告骚扰：abc"; blank text sends the reason
        // alone.
        map.put("content", REASONS[checked - 1] + (TextUtils.isEmpty(content) ? "" : "：" + content));
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.FIND_REPORT, map, "find report", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    finish();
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
