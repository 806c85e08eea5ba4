/*
 * Hosts two tab screens, HomeAty and MineAty, inside one ActivityGroup. Each tab's activity is
 * started through the local activity manager under a fixed id, and its window's decor view is
 * placed in the content frame. The two bottom texts switch tabs and mark the active one as
 * selected. Back presses are passed first to the current tab's activity, and a second press within
 * 3000 ms finishes the host.
 */
package com.branetra.shangmenguser.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;

/**
 * 启动页：底部两个标签，首页（HomeAty，默认）与我的（MineAty），两个页面都在本页内运行
 */
public class MainActivity extends ActivityGroup implements View.OnClickListener {
    FrameLayout flContent;
    TextView tvHome;
    TextView tvMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        flContent = (FrameLayout) findViewById(R.id.fl_content);
        tvHome = (TextView) findViewById(R.id.tv_home);
        tvMine = (TextView) findViewById(R.id.tv_mine);
        tvHome.setOnClickListener(this);
        tvMine.setOnClickListener(this);
        showTab("home", HomeAty.class);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the home tab shows the mine tab; only these two views use this
        // listener.
        if (v.getId() == R.id.tv_home) {
            showTab("home", HomeAty.class);
        } else {
            showTab("mine", MineAty.class);
        }
    }

    void showTab(String id, Class<?> screen) {
        // The id given here is also the value that the selected states below compare against, so
        // it must be "home" or "mine".
        View page = getLocalActivityManager().startActivity(id, new Intent(this, screen)).getDecorView();
        // The frame holds one page at a time, so the previous tab's view is removed before the new
        // one is added.
        flContent.removeAllViews();
        flContent.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tvHome.setSelected("home".equals(id));
        tvMine.setSelected("mine".equals(id));
    }

    long backTime;

    /**
     * 返回键交给当前标签页（提示“再次点击退出应用”），3 秒内再按一次退出
     */
    @Override
    public void onBackPressed() {
        // The child's own back handling runs on every press. backTime starts at 0, so the first
        // press only records the time. For example, presses at 10000 and 12500 ms differ by 2500,
        // which is within 3000, so the host finishes.
        getLocalActivityManager().getCurrentActivity().onBackPressed();
        if (System.currentTimeMillis() - backTime <= 3000) {
            finish();
        }
        backTime = System.currentTimeMillis();
    }
}
