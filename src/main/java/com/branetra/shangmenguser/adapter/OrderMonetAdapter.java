/*
 * Shows an order's discount entries as pairs of key and value text, with one recycled row for each
 * Activie item. A row is inflated and bound only when nothing is recycled; otherwise the
 * ViewHolder is read back from the row's tag. Both strings are rewritten on every getView call, so
 * a recycled row never keeps the previous entry's text.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.OrderDetailModel;

import java.util.List;

/**
 * 订单详情中的优惠活动：名称和金额
 */
public class OrderMonetAdapter extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    List<OrderDetailModel.Activie> list;

    public OrderMonetAdapter(Context context, List<OrderDetailModel.Activie> list) {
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
        // Once a holder is created it lives in the row's tag. Every later bind of that row reuses
        // the same two TextViews.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_money, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderDetailModel.Activie activie = list.get(position);
        holder.tvKey.setText(activie.key);
        holder.tvValue.setText(activie.value);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_key)
        TextView tvKey;
        @InjectView(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
