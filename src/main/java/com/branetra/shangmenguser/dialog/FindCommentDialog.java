/*
 * Bottom-anchored comment box. When a name is given, the hint reads as a reply to that name.
 * Submitting hands the trimmed text to the MyClick listener and closes; blank input keeps the box
 * open.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.branetra.shangmenguser.R;

/**
 * 评论输入框：name 不为空时是回复 name
 */
public class FindCommentDialog extends Dialog implements View.OnClickListener {

    public interface MyClick {
        void onCommit(String string);
    }

    Activity activity;
    String name;
    MyClick click;
    /**
     * Assigned in onCreate. onClick reads it, so clicks can only come after the first show.
     */
    EditText etContent;

    public FindCommentDialog(Activity activity, String name) {
        super(activity, R.style.TransDialog);
        this.activity = activity;
        this.name = name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_find_comment);
        etContent = (EditText) findViewById(R.id.et_content);
        // With name "A" the hint becomes 回复A：. A null or empty name keeps the layout's own hint.
        if (!TextUtils.isEmpty(name)) {
            etContent.setHint("回复" + name + "：");
        }
        TextView tvCommit = (TextView) findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    /** 在 show() 之后设置，提交时才读取 */
    public void setClick(MyClick click) {
        this.click = click;
    }

    @Override
    public void onClick(View view) {
        // Blank or space-only text shows a toast and returns without dismissing, so the box stays
        // open for editing.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity, "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog closes before the callback, and the listener receives the trimmed text.
        dismiss();
        if (click != null) {
            click.onCommit(content);
        }
    }
}
