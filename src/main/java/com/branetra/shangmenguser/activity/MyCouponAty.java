/*
 * Shows two coupon lists in one container and switches between them with two tab labels. onCreate
 * shows index 0. Clicking the left or right label recolors the labels and backgrounds, then calls
 * showFragment. showFragment creates each fragment on first use; after that it only hides the
 * current fragment and shows the chosen one, so both fragments keep their state.
 */
package com.branetra.shangmenguser.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.fragment.OutCouponFragment;
import com.branetra.shangmenguser.fragment.WaterCouponFragment;

/**
 * 我的优惠券activity
 */
public class MyCouponAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_left)
    TextView tvLeft;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    RelativeLayout ll_right;
    @InjectView(R.id.ll_left)
    RelativeLayout ll_left;
    @InjectView(R.id.tv_hint_send)
    TextView tv_hint_send;
    @InjectView(R.id.tv_hint_store)
    TextView tv_hint_store;
    @InjectView(R.id.content_layout)
    FrameLayout contentLayout;

    /**
     * The fragment now visible; showFragment reads it in order to hide it, so it must be set
     * before index 1 is ever requested.
     */
    Fragment curFragment;
    /**
     * Each is created lazily, at most once, and reused for every later switch.
     */
    Fragment sendFragment, shopFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.inject(this);

        // Must run first, because case 1 below hides curFragment, which stays null until index 0
        // has been shown.
        showFragment(0);

    }

    @OnClick({R.id.img_back, R.id.tv_left, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_left:
                // The selected tab turns white on the left background and the other turns red on a
                // transparent one; the right case mirrors this.
                tvLeft.setTextColor(getResources().getColor(R.color.white));
                tvRight.setTextColor(getResources().getColor(R.color.text_red));
                ll_left.setBackgroundResource(R.drawable.bg_bank_left);
                ll_right.setBackgroundColor(Color.TRANSPARENT);
                showFragment(0);
                break;
            case R.id.tv_right:
                tvRight.setTextColor(getResources().getColor(R.color.white));
                tvLeft.setTextColor(getResources().getColor(R.color.text_red));
                ll_right.setBackgroundResource(R.drawable.bg_bank_right);
                ll_left.setBackgroundColor(Color.TRANSPARENT);
                showFragment(1);
                break;
        }
    }

    /**
     * 显示对应下标的fragment
     */
    public void showFragment(int postion) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();

        switch (postion) {
            case 0:
                if (sendFragment == null) {
                    sendFragment = new WaterCouponFragment();
                    // No hide here, because on the very first call nothing is showing yet.
                    ft.add(R.id.content_layout, sendFragment, "");
                } else {
                    // Clicking the tab that is already selected hides and then shows the same
                    // fragment, so it stays visible.
                    ft.hide(curFragment).show(sendFragment);
                }
                curFragment = sendFragment;
                break;

            case 1:
                if (shopFragment == null) {
                    shopFragment = new OutCouponFragment();
                    ft.hide(curFragment).add(R.id.content_layout, shopFragment, "");
                } else {
                    ft.hide(curFragment).show(shopFragment);
                }
                curFragment = shopFragment;
                break;
        }
        // Any other index commits an empty transaction and leaves curFragment unchanged.
        ft.commit();
    }

}
