/*
 * Lists water-bucket return records, showing the bucket and quantity, the refund, the address, the
 * status text and the time. Rows reuse convertView and look their views up by id on each bind.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.WaterBoxRecordBean;

import java.util.List;

/**
 * 退桶记录：水桶、数量、退款、地址、状态和时间
 */
public class MyWaterBoxRecordAdapter extends BaseAdapter {
    Context context;
    List<WaterBoxRecordBean.DataBean> list;

    public MyWaterBoxRecordAdapter(Context context, List<WaterBoxRecordBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, so the adapter can be attached before any records arrive.
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_box_record, null);
        }
        // bucket_name X with number 2 shows "X  x2", and the amount is prefixed with ￥. Each field
        // is set on every bind, which overwrites whatever a recycled row showed.
        WaterBoxRecordBean.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getBucket_name() + "  x" + item.getNumber());
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText("￥" + item.getAmount());
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(item.getAddress());
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(item.getStatus_desc());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(item.getAddtime());
        return convertView;
    }
}
