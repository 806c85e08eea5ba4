/*
 * Dialog that offers a shop's coupon and bonus to the user. After the layout is set, each offer's
 * row is shown only when its object exists and is_get is 1, with the shop name and end time filled
 * in. Tapping a row notifies the optional MyClick and then dismisses the dialog. The close icon
 * only dismisses. The dialog is sized to 88% of the window width.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.MerchantInfo;
import com.branetra.shangmenguser.util.ScreenUtils;

public class ShopBagHintDialog extends Dialog {
    Activity activity;
    MyClick click;
    MerchantInfo.Coupon coupon;
    MerchantInfo.Bouns bouns;
    String shopName;

    public ShopBagHintDialog(Activity activity, String shopName, MerchantInfo.Coupon coupon, MerchantInfo.Bouns bouns, MyClick click) {
        // Uses the TransDialog theme. Views are not built until onCreate runs on first show.
        super(activity, R.style.TransDialog);
        this.activity = activity;
        this.click = click;
        this.coupon = coupon;
        this.bouns = bouns;
        this.shopName = shopName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, since window features cannot be requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_shop_hint, null);
        setContentView(view);

        ViewHolder holder = new ViewHolder(view);

        // A null coupon or any is_get other than 1 hides the coupon row.
        if (coupon != null && coupon.is_get == 1) {
            holder.llCoupon.setVisibility(View.VISIBLE);
            holder.tvCouponTitle.setText(shopName + "优惠券");
            holder.tvCouponDate.setText("截止日期：" + coupon.end_time);
        } else {
            holder.llCoupon.setVisibility(View.GONE);
        }

        if (bouns != null && bouns.is_get == 1) {
            holder.rlBouns.setVisibility(View.VISIBLE);
            holder.tvBounsTitle.setText(shopName + "红包");
            holder.tvBounsDate.setText("截止日期：" + bouns.end_time);
        } else {
            holder.rlBouns.setVisibility(View.GONE);
        }

        // Listeners are attached even to hidden rows, but a GONE row receives no taps.
        holder.llCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.onCoupon();
                }
                ShopBagHintDialog.this.dismiss();
            }
        });

        holder.rlBouns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.onBouns();
                }
                ShopBagHintDialog.this.dismiss();
            }
        });

        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopBagHintDialog.this.dismiss();
            }
        });

        // Width is applied after setContentView. For example, a 1080-pixel window gives 1080 ×
        // 0.88 = 950.4, truncated to 950.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getWindowWidth(activity) * 0.88);
        getWindow().setAttributes(params);
    }

    static class ViewHolder {
        @InjectView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @InjectView(R.id.tv_coupon_date)
        TextView tvCouponDate;
        @InjectView(R.id.ll_coupon)
        LinearLayout llCoupon;
        @InjectView(R.id.tv_bouns_title)
        TextView tvBounsTitle;
        @InjectView(R.id.tv_bouns_date)
        TextView tvBounsDate;
        @InjectView(R.id.rl_bouns)
        RelativeLayout rlBouns;
        @InjectView(R.id.img_close)
        ImageView imgClose;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Callbacks for the coupon and bonus rows. Each runs just before the dialog dismisses itself.
     */
    public interface MyClick {
        void onCoupon();

        void onBouns();
    }
}
