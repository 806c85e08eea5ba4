/*
 * Lists merchants' red packets, each with a name and a claimed count. Tapping the 去领取 button
 * passes the row's merchant_id and category_id to the MyClick set through setClick. With no
 * MyClick set, the button does nothing.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.HomeBounsModel;

import java.util.List;

/**
 * 商家红包：店铺名、已领个数；点击“去领取”进入店铺领取。
 */
public class HomeBounsAdapter extends BaseAdapter {
    List<HomeBounsModel.Bouns> list;
    Context context;
    /**
     * Optional. It is read when a click happens, so setting it after the rows are drawn still
     * takes effect.
     */
    MyClick click;

    public HomeBounsAdapter(List<HomeBounsModel.Bouns> list, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_bouns, null);
        }
        // Declared final so the click listener below captures this row's item. The listener is
        // replaced on every bind, so a recycled row reports its current item. The count reads
        // 已领取3/10个 for receive_number 3 and number 10.
        final HomeBounsModel.Bouns bouns = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bouns.nickname + "红包");
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("已领取" + bouns.receive_number + "/" + bouns.number + "个");
        convertView.findViewById(R.id.tv_get).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDetail(bouns.merchant_id, bouns.category_id);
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
