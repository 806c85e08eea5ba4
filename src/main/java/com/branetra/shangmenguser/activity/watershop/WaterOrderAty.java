/*
 * Hosts two order lists in one container, switched by a left and a right tab, and marks the tab
 * that is not open when its list has something flagged. showFragment creates each fragment the
 * first time its tab is chosen and afterwards only hides and shows it, while curFragment tracks
 * the visible one so later switches and activity results go to it. type records the open tab (0
 * send, 1 shop), and setPoint combines it with the flags stored by setShowHint.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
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
import com.branetra.shangmenguser.activity.BaseActivity;

public class WaterOrderAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_left)
    TextView tvLeft;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.tv_hint_send)
    TextView tv_hint_send;
    @InjectView(R.id.tv_hint_store)
    TextView tv_hint_store;
    @InjectView(R.id.content_layout)
    FrameLayout contentLayout;
    @InjectView(R.id.ll_right)
    RelativeLayout ll_right;
    @InjectView(R.id.ll_left)
    RelativeLayout ll_left;

    /**
     * Each fragment is created on first use and kept afterwards; curFragment is whichever was
     * shown last and is null until onCreate calls showFragment(0).
     */
    Fragment sendFragment;
    Fragment shopFragment;
    Fragment curFragment;
    boolean hasSend;
    boolean hasStore;
    /**
     * Starts at 0 to match the send fragment that onCreate shows.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);
        showFragment(0);
    }


    /**
     * Stores which lists have something to flag and updates the markers at once.
     */
    public void setShowHint(boolean hasSend,boolean hasStore){
        this.hasSend=hasSend;
        this.hasStore=hasStore;
        setPoint();
    }

    public void setPoint(){
        // A marker shows only for a flagged list whose tab is not open: hasSend true with type 1
        // shows the send marker, with type 0 it is hidden.
        if(hasSend&&type!=0){
            tv_hint_send.setVisibility(View.VISIBLE);
        }else{
            tv_hint_send.setVisibility(View.INVISIBLE);
        }

        if(hasStore&&type!=1){
            tv_hint_store.setVisibility(View.VISIBLE);
        }else{
            tv_hint_store.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.img_back, R.id.tv_left, R.id.tv_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back://返回键
                finish();
                break;
            case R.id.tv_right:
                // The chosen side gets white text and its background drawable; the other side gets
                // red text and color 0, which has zero alpha and so shows nothing.
                tvRight.setTextColor(getResources().getColor(R.color.white));
                tvLeft.setTextColor(getResources().getColor(R.color.text_red));
                ll_right.setBackgroundResource(R.drawable.bg_bank_right);
                ll_left.setBackgroundColor(0x0000);
                showFragment(1);
                type=1;
                break;
            case R.id.tv_left:
                tvLeft.setTextColor(getResources().getColor(R.color.white));
                tvRight.setTextColor(getResources().getColor(R.color.text_red));
                ll_left.setBackgroundResource(R.drawable.bg_bank_left);
                ll_right.setBackgroundColor(0x0000);
                showFragment(0);
                type=0;
                break;
        }
    }

    /**
     * Case 0 adds without hiding on its first call because no fragment is shown yet. Case 1 always
     * hides curFragment, which is set by then since onCreate shows tab 0 first. Any other position
     * commits an empty transaction.
     */
    public void showFragment(int postion) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        switch (postion) {
            case 0:
                if (sendFragment == null) {
                    sendFragment = newFragment(0);
                    ft.add(R.id.content_layout, sendFragment, "");
                }else{
                    ft.hide(curFragment).show(sendFragment);
                }
                curFragment=sendFragment;
                break;
            case 1:
                if (shopFragment == null) {
                    shopFragment = newFragment(1);
                    ft.hide(curFragment).add(R.id.content_layout, shopFragment, "");
                }else{
                    ft.hide(curFragment).show(shopFragment);
                }
                curFragment=shopFragment;
                break;
        }
        ft.commit();
    }

    /** The fragment of a tab: 0 the send orders, 1 the shop orders. */
    protected Fragment newFragment(int postion) {
        return postion == 0 ? new SendWaterFragment() : new ShopWaterFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment currently shown; the hidden one does not receive them.
        curFragment.onActivityResult(requestCode, resultCode, data);
    }
}
