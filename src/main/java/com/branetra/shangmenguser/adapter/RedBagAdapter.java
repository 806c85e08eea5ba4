/*
 * Lists red packets with their amount, name, minimum spend and expiry, and picks the row
 * background from each packet's status. A row is inflated only when nothing is recycled. Its views
 * are looked up by id on every bind, since no holder is kept.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.RedBagModel;

import java.util.List;

/**
 * 红包列表：金额、名称、使用条件、有效期；已使用和已过期的红包显示为灰色。
 */
public class RedBagAdapter extends BaseAdapter {
    Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    List<RedBagModel.RedBag> list;

    public RedBagAdapter(Context context, List<RedBagModel.RedBag> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_red_bag, null);
        }
        // money 5 and condition 50, for example, show as "￥5" and "满50元可用".
        RedBagModel.RedBag bag = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_money)).setText("￥" + bag.money);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bag.name);
        ((TextView) convertView.findViewById(R.id.tv_condition)).setText("满" + bag.condition + "元可用");
        ((TextView) convertView.findViewById(R.id.tv_time)).setText("有效期至：" + bag.time);
        // Only a status of "1" gets img_bag_normal; any other value, including null, gets
        // img_bag_use. Calling equals on the literal keeps a null status from throwing.
        convertView.findViewById(R.id.ll_content).setBackgroundResource(
                "1".equals(bag.status) ? R.mipmap.img_bag_normal : R.mipmap.img_bag_use);
        return convertView;
    }
}
