/*
 * Lists coupons for the claim centre, showing the amount, the spending condition, the shop, the
 * end date and the number left. Tapping the 去领取 button passes the row's merchant_id and
 * category_id to the MyClick set through setClick, and does nothing while none is set. Rows reuse
 * convertView and look their views up by id on each bind.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.HomeCounponModel;

import java.util.List;

/**
 * 领券中心：金额、使用条件、店铺、有效期和剩余张数；点击“去领取”进入店铺领取。
 */
public class HomeCounponAdapter extends BaseAdapter {
    List<HomeCounponModel.Counpon> list;
    Context context;
    /**
     * Optional. It is read when a click happens, so setting it late still works.
     */
    MyClick click;

    public HomeCounponAdapter(List<HomeCounponModel.Counpon> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setClick(MyClick click) {
        this.click = click;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_counpon, null);
        }
        // Declared final so the listener captures this row's coupon. For example, money 5,
        // condition 50 and surplus_number 20 show ￥5, 满50元可用 and 剩余20张.
        final HomeCounponModel.Counpon counpon = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + counpon.money);
        ((TextView) convertView.findViewById(R.id.tv_condition)).setText("满" + counpon.condition + "元可用");
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(counpon.nickname);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText("有效期至：" + counpon.end_time);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("剩余" + counpon.surplus_number + "张");
        // The listener is replaced on every bind, so a recycled row acts on its current coupon.
        convertView.findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDetail(counpon.merchant_id, counpon.category_id);
                }
            }
        });
        return convertView;
    }

    public interface MyClick {
        /**
         * id receives merchant_id and shopType receives category_id.
         */
        void onDetail(String id, int shopType);
    }
}
