/*
 * Backs a list of water coupons and hands each row's binding to ViewHolder.setData. setData fills
 * the name, money and condition texts. It then picks the background, the countdown, the code
 * button and the marker image from the coupon's numeric status. Tapping the code image gives the
 * coupon's verification code to the adapter's MyClick. That listener is passed into setData at
 * bind time, so rows bound before setClick keep the earlier value until they are bound again, for
 * example after notifyDataSetChanged.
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
import com.branetra.shangmenguser.model.MyWaterCouponModel;

import java.util.List;

public class MyWaterCouponAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference; the adapter only reads these beans.
     */
    List<MyWaterCouponModel.DataBean.ListBean> list;
    public MyWaterCouponAdapter(Context context, List<MyWaterCouponModel.DataBean.ListBean> list) {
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
        ViewHolder holder =null;
        // Inflates and injects only when there is no recycled row; a recycled row supplies its
        // holder from its tag.
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_coupon,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Passes the current click value, which the row's code-button listener keeps until its
        // next bind.
        holder.setData(context, list.get(position),click);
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

        public void setData(Context context, final MyWaterCouponModel.DataBean.ListBean coupon, final MyClick click){
            tvTitle.setText(coupon.getName());
            tvMoney.setText(coupon.getMoney());
            tvTotal.setText(coupon.getCondition());
            // The status string must parse as an integer, or Integer.valueOf throws
            // NumberFormatException. A status other than 1, 2 or 3 matches no case, so a recycled
            // row keeps the background and visibilities set for its previous coupon.
            switch (Integer.valueOf(coupon.getStatus())){
                // Status 1 shows the normal background, the remaining-hours line built from
                // getTime, and the code button, and hides the marker.
                case 1:
                    llContent.setBackgroundResource(R.mipmap.img_bag_normal);
                    tvRemain.setText("剩余时间："+coupon.getTime()+"小时");
                    llTime.setVisibility(View.VISIBLE);
                    imgCode.setVisibility(View.VISIBLE);
                    imgMark.setVisibility(View.GONE);
                    break;
                // Statuses 2 and 3 share the same background and hidden countdown and code button,
                // and differ only in the marker image.
                case 2:
                    llContent.setBackgroundResource(R.mipmap.img_bag_use);
                    llTime.setVisibility(View.GONE);
                    imgCode.setVisibility(View.GONE);
                    imgMark.setVisibility(View.VISIBLE);
                    imgMark.setImageResource(R.mipmap.img_mark_used);
                    break;
                case 3:
                    llContent.setBackgroundResource(R.mipmap.img_bag_use);
                    llTime.setVisibility(View.GONE);
                    imgCode.setVisibility(View.GONE);
                    imgMark.setVisibility(View.VISIBLE);
                    imgMark.setImageResource(R.mipmap.img_mark_invailud);
                    break;
            }
            // Set on every bind so the tap reports the code of the coupon now shown; the click
            // value is the one captured when setData ran.
            imgCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click !=null){
                        click.onCode(coupon.getVerification_code());
                    }
                }
            });

        }
    }
    /**
     * Receives the verification code of the coupon whose code image was tapped.
     */
    public interface MyClick{
        void onCode(String code);
    }
    MyClick click;

    public void setClick(MyClick click) {
        this.click = click;
    }
}
