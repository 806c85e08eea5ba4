/*
 * Shows a payment-success screen whose second action depends on the "from" extra: a positive value
 * leads to the ticket list, any other value to the order list. The home action clears the activity
 * stack via MyApplication.clearAty before opening MainActivity.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.MainActivity;

public class WaterOrderSuccessAty extends BaseActivity {


    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_success)
    TextView tvSuccess;
    @InjectView(R.id.tv_order)
    TextView tvOrder;
    @InjectView(R.id.tv_home)
    TextView tvHome;

    /**
     * Defaults to 0 when the extra is absent, which selects the order-list path.
     */
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ButterKnife.inject(this);
        from = getIntent().getIntExtra("from", 0);
        // The message says the payment succeeded, and the spaces around each button label pad the
        // text on the button.
        tvSuccess.setText("支付成功！");
        if (from > 0) {
            tvOrder.setText("    查看水票    ");
        } else {
            tvOrder.setText("    查看订单    ");
        }
    }


    @OnClick({R.id.img_back, R.id.tv_home, R.id.tv_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_home:
                MyApplication.clearAty();
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.tv_order:
                if (from > 0) {
                    startActivity(new Intent(this, MyTicketAty.class));
                } else {
                    startActivity(new Intent(this, WaterOrderAty.class));
                }
                // The caller receives RESULT_OK only on this path; the back button finishes with
                // the default result.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
