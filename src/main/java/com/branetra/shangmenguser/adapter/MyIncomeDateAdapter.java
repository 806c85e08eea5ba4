/*
 * Shows income grouped by day, one row per day with the date and the day's total. Under that, a
 * nested LinearLayout gets one child row per income entry. The outer rows reuse convertView, but
 * the nested entry rows are inflated again on every bind.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.MyIncomeModel;

import java.util.List;

/**
 * 收益明细，按日期分组：日期和当日合计，下面是当日每一笔收益。
 */
public class MyIncomeDateAdapter extends BaseAdapter {
    List<MyIncomeModel.DataBeanX.ListBean> list;
    Context context;

    public MyIncomeDateAdapter(List<MyIncomeModel.DataBeanX.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_income_date, null);
        }
        // The total gets a leading plus sign: 12.5 shows +12.5.
        MyIncomeModel.DataBeanX.ListBean day = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(day.getTime());
        ((TextView) convertView.findViewById(R.id.tv_total)).setText("+" + day.getTotal());
        LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
        // This clearing is required because a recycled row still holds the previous day's entries;
        // without it the entries would pile up.
        llContent.removeAllViews();
        // A null data list leaves the day with only its date and total.
        if (day.getData() != null) {
            for (MyIncomeModel.DataBeanX.ListBean.DataBean income : day.getData()) {
                // One child row is inflated per entry, so a day with 3 entries adds 3 children.
                // Each shows the nickname and content two spaces apart, with the money prefixed by
                // +.
                View row = LayoutInflater.from(context).inflate(R.layout.item_my_income, null);
                ((TextView) row.findViewById(R.id.tv_name)).setText(income.getNickname() + "  " + income.getContent());
                ((TextView) row.findViewById(R.id.tv_money)).setText("+" + income.getMoney());
                llContent.addView(row);
            }
        }
        return convertView;
    }
}
