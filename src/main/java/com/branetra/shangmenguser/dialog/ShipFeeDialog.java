/*
 * Dialog describing a delivery fee. onCreate binds a ViewHolder, shows the fee from ShipFeeModel
 * and the expected delivery time, and wires two buttons. Rule calls MyClick.onRuleClick and
 * closes; sure only closes. Width is set to 88% of the window.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.ShipFeeModel;
import com.branetra.shangmenguser.util.ScreenUtils;

/**
 * 运费说明：配送费、预计送达时间，"计价规则" 交给 MyClick
 */
public class ShipFeeDialog extends Dialog {
    Activity activity;
    MyClick click;
    ShipFeeModel shipFee;
    String shipTime;

    public ShipFeeDialog(Activity activity, MyClick click, ShipFeeModel shipFee, String shipTime) {
        super(activity, R.style.TransDialog);
        this.activity = activity;
        this.click = click;
        this.shipFee = shipFee;
        this.shipTime = shipTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ship_fee, null);
        setContentView(view);
        ViewHolder holder = new ViewHolder(view);
        // shipFee must be non-null. A shipping_fee of 5 shows 配送费：￥5.
        holder.tvFee.setText("配送费：￥" + shipFee.shipping_fee);
        // An empty or null time clears the line. Otherwise it is wrapped, so "30分钟" gives
        // 预计30分钟送达.
        holder.tvTime.setText(TextUtils.isEmpty(shipTime) ? "" : "预计" + shipTime + "送达");
        holder.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, and the dialog closes either way.
                if (click != null) {
                    click.onRuleClick();
                }
                dismiss();
            }
        });
        holder.tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 88% of the window width, truncated to whole pixels.
        params.width = (int) (ScreenUtils.getWindowWidth(activity) * 0.88);
        getWindow().setAttributes(params);
    }

    /**
     * Fields are filled by ShipFeeDialog$ViewHolder$$ViewInjector when the constructor calls
     * ButterKnife.inject.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_fee)
        TextView tvFee;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_rule)
        TextView tvRule;
        @InjectView(R.id.tv_sure)
        TextView tvSure;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface MyClick {
        void onRuleClick();
    }
}
