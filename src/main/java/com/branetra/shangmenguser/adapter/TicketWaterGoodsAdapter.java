/*
 * Feeds a list view with water items, one row each, filling name, description, price, sales count
 * and picture from each TicketWater, and wiring a buy button to an optional MyClick callback. The
 * caller passes the list in and may register the callback with setClick at any time, because each
 * click reads the field only when it happens.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.TicketWaterModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 有水票的桶装水：图片、名称、说明、单价和买水票按钮
 */
public class TicketWaterGoodsAdapter extends BaseAdapter {
    Context context;
    List<TicketWaterModel.TicketWater> list;
    MyClick click;

    public TicketWaterGoodsAdapter(Context context, List<TicketWaterModel.TicketWater> list) {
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
            // Inflated without a parent, so layout params on the row's root in the XML are not
            // applied; recycled rows skip this and are simply refilled below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_goods, null);
        }
        // Final so the anonymous listener can capture it; a recycled row gets a fresh listener on
        // every call, so a click always buys this position's item, not the row's earlier one.
        final TicketWaterModel.TicketWater water = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(water.name);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(water.description);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + water.price);
        ((TextView) convertView.findViewById(R.id.tv_sale)).setText("已售" + water.sale_quantity);
        ImgUtils.loadImg(context, water.icon, (ImageView) convertView.findViewById(R.id.img_head));
        TextView buy = (TextView) convertView.findViewById(R.id.tv_buy);
        buy.setText("买水票");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, tapping the button does nothing.
                if (click != null) {
                    click.onBuy(water);
                }
            }
        });
        return convertView;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onBuy(TicketWaterModel.TicketWater data);
    }
}
