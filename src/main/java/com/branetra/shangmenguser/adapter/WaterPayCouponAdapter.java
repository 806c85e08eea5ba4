/*
 * Lists the coupons for a water payment in recycled item_water_coupon rows. getView only inflates
 * or reuses a row and hands the coupon and current listener to ViewHolder.setData. setData writes
 * name, amount and condition, then switches the background, remaining-time block, code icon and
 * stamp by the coupon's status. A tap on the code icon passes the coupon's code to the MyClick
 * given to setClick.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.WaterBonusCouponModel;

import java.util.List;

/**
 * 加水付款优惠券
 */

public class WaterPayCouponAdapter extends BaseAdapter {
    Context context;
    List<WaterBonusCouponModel.Coupon> list;
    /**
     * Null until setClick. It is read each time a row binds, so rows bound earlier keep the
     * listener they were given.
     */
    MyClick click;

    public WaterPayCouponAdapter(Context context, List<WaterBonusCouponModel.Coupon> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Passes the listener as it is now; setData captures it in the code-icon handler.
        holder.setData(context, list.get(position), click);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.tv_total)
        TextView tvTotal;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.ll_time)
        LinearLayout llTime;
        @InjectView(R.id.tv_remain)
        TextView tvRemain;
        @InjectView(R.id.img_code)
        ImageView imgCode;
        @InjectView(R.id.img_mark)
        ImageView imgMark;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * status must parse as an integer, or Integer.valueOf throws. Status 1 shows the normal
         * background, the remaining time and the code icon, while 2 and 3 share the used
         * background and differ only in the stamp image. Other values change no background or
         * visibility, so a recycled row keeps what its last coupon set.
         */
        public void setData(Context context, final WaterBonusCouponModel.Coupon coupon, final MyClick click) {
            tvTitle.setText(coupon.name);
            tvMoney.setText(coupon.money);
            tvTotal.setText(coupon.condition);
            switch (Integer.valueOf(coupon.status)) {
                case 1://可用
                    llContent.setBackgroundResource(R.mipmap.img_bag_normal);
                    // For example, a time of 5 shows the remaining-time label, then 5, then the
                    // hours unit.
                    tvRemain.setText("剩余时间：" + coupon.time + "小时");
                    llTime.setVisibility(View.VISIBLE);
                    imgCode.setVisibility(View.VISIBLE);
                    imgMark.setVisibility(View.GONE);
                    break;
                case 2://已使用
                    llContent.setBackgroundResource(R.mipmap.img_bag_use);
                    llTime.setVisibility(View.GONE);
                    imgCode.setVisibility(View.GONE);
                    imgMark.setVisibility(View.VISIBLE);
                    imgMark.setImageResource(R.mipmap.img_mark_used);
                    break;
                case 3://已失效
                    llContent.setBackgroundResource(R.mipmap.img_bag_use);
                    llTime.setVisibility(View.GONE);
                    imgCode.setVisibility(View.GONE);
                    imgMark.setVisibility(View.VISIBLE);
                    imgMark.setImageResource(R.mipmap.img_mark_invailud);
                    break;
            }
            // Attached for every status, but the icon is visible only for status 1, so only usable
            // coupons can be tapped.
            imgCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.onCode(coupon.code);
                    }
                }
            });
        }
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onCode(String code);
    }
}
