/*
 * Shows a transparent, untitled dialog announcing a reward, first with four share targets and
 * later, after setAmount or setCoupon, with a result panel linking to the balance or coupon list.
 * The activity passes a MyClick listener that receives every share and link tap; the dialog
 * handles only the close image itself. position picks both the title and which link callback
 * fires: 1 leads to onBalance, any other value to onCoupon. holder exists only after onCreate,
 * which runs when the dialog is first shown, so setAmount and setCoupon must be called after show.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;

public class ShopBagRecieveDialog extends Dialog {

    Activity activity;
    MyClick click;
    /**
     * 1 selects the balance path and any other value the coupon path; setAmount and setCoupon
     * overwrite it.
     */
    int position;
    ViewHolder holder;

    public ShopBagRecieveDialog(Activity context, MyClick click, int position) {
        super(context, R.style.TransDialog);
        this.activity = context;
        this.click = click;
        this.position = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_shop_recieve, null);
        holder = new ViewHolder(view);
        this.setContentView(view);

        // Every dialog starts in share mode, with the share row shown and the money panel hidden,
        // whatever position is.
        holder.llShare.setVisibility(View.VISIBLE);
        holder.llMoney.setVisibility(View.GONE);

        if (position == 1) {
            holder.tvTitle.setText("恭喜您获得红包");
        } else {
            holder.tvTitle.setText("恭喜您获得优惠券");
        }

        // Share targets go out as indices 0 to 3 in the order wechat, circle, qq, zone, so the
        // listener's onShare must use the same mapping.
        holder.tvWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onShare(0);
            }
        });
        holder.tvCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onShare(1);
            }
        });
        holder.tvQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onShare(2);
            }
        });
        holder.tvZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onShare(3);
            }
        });
        // position is read at tap time, so a setAmount or setCoupon call made after onCreate
        // decides which callback fires.
        holder.tvBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 1) {
                    click.onBalance();
                } else {
                    click.onCoupon();
                }
            }
        });
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setAttributes(p);
    }

    /**
     * Switches to result mode and shows the amount after a ￥ sign, e.g. "5.00" shows as ￥5.00;
     * position becomes 1 so the link calls onBalance.
     */
    public void setAmount(String amount) {
        holder.llShare.setVisibility(View.GONE);
        holder.llMoney.setVisibility(View.VISIBLE);
        holder.tvMoney.setVisibility(View.VISIBLE);

        holder.tvMoney.setText("￥" + amount);
        holder.tvTitle.setText("红包金额已到账");
        holder.tvDesc.setText("查看我的账户余额，");
        position = 1;
    }

    /**
     * Same switch as setAmount, but the amount line is hidden and position becomes 2, so the link
     * calls onCoupon.
     */
    public void setCoupon() {
        holder.llShare.setVisibility(View.GONE);
        holder.llMoney.setVisibility(View.VISIBLE);
        holder.tvMoney.setVisibility(View.GONE);
        holder.tvTitle.setText("优惠券领取成功");
        holder.tvDesc.setText("查看我的优惠券，");
        position = 2;
    }

    public interface MyClick {
        public void onShare(int position);

        public void onBalance();

        public void onCoupon();
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_wechat)
        TextView tvWechat;
        @InjectView(R.id.tv_circle)
        TextView tvCircle;
        @InjectView(R.id.tv_qq)
        TextView tvQq;
        @InjectView(R.id.tv_zone)
        TextView tvZone;
        @InjectView(R.id.ll_share)
        LinearLayout llShare;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.tv_balance)
        TextView tvBalance;
        @InjectView(R.id.tv_desc)
        TextView tvDesc;
        @InjectView(R.id.ll_money)
        LinearLayout llMoney;
        @InjectView(R.id.img_close)
        ImageView imgClose;

        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }
    }
}
