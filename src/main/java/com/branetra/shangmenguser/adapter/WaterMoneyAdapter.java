/*
 * Lists OrderDetailModel.Activie pairs as rows of key and value text in item_water_money, with no
 * click handling.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.OrderDetailModel;

import java.util.List;

/**
 * 订单优惠和押金明细：名称和金额
 */
public class WaterMoneyAdapter extends BaseAdapter {
    Context context;
    List<OrderDetailModel.Activie> list;

    /**
     * The list is kept by reference and may be null.
     */
    public WaterMoneyAdapter(Context context, List<OrderDetailModel.Activie> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getItem or getView for a
        // position.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_money, null);
        }
        // Both texts are set on every bind, so a recycled row keeps nothing from its earlier item.
        OrderDetailModel.Activie item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_key)).setText(item.key);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(item.value);
        return convertView;
    }
}
