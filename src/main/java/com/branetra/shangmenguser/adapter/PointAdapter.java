/*
 * Shows points records by writing each record's title, add time and points into three TextViews of
 * a row. No holder is kept, so every bind looks the three views up again by id.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.IntegralRecordModel;

import java.util.List;

/**
 * 积分明细：来源、时间和增减的积分。
 */
public class PointAdapter extends BaseAdapter {
    Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    List<IntegralRecordModel.IntegralRecord> list;

    public PointAdapter(Context context, List<IntegralRecordModel.IntegralRecord> list) {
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
        // A recycled row keeps its old texts until the three setText calls below overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point, null);
        }
        IntegralRecordModel.IntegralRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(record.title);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(record.addtime);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(record.integral);
        return convertView;
    }
}
