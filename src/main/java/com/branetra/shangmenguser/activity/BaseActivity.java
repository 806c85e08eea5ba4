/*
 * Base for the app's activities. It pairs MyApplication.addAty in onCreate with removeAty in
 * onDestroy, and builds request parameter maps that carry the stored session id. It also owns one
 * lazily built loading dialog and toast helpers, which subclasses call around their HTTP requests.
 */
package com.branetra.shangmenguser.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;

import java.util.HashMap;

/**
 * 所有页面的基类：请求参数、加载框和提示
 */
public class BaseActivity extends FragmentActivity {

    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addAty(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction, so one still showing from an unfinished
        // request is not left attached to a dead window.
        disLoadingDialog();
        MyApplication.removeAty(this);
        super.onDestroy();
    }

    public BaseActivity getActivity() {
        return this;
    }

    /**
     * 请求参数，已登录时带上 sessionid
     */
    public HashMap<String, String> getHashMap() {
        // Each call builds a new map, so callers can add their own keys without touching other
        // requests. With no stored session id the map starts empty.
        HashMap<String, String> map = new HashMap<>();
        String ssId = MySharedPrefrenceUtil.getSSId(this);
        if (!TextUtils.isEmpty(ssId)) {
            map.put("sessionid", ssId);
        }
        return map;
    }

    public void showLoadingDialog() {
        // The dialog is created on first use and then reused, so repeated show calls never stack
        // dialogs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.TransDialog);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Showing is skipped while the dialog is already up or the activity is finishing, since a
        // dialog cannot be shown over a finishing activity.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void disLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showNetErrorToast() {
        showToast("网络连接失败，请检查网络");
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
