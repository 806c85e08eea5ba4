/*
 * Binds WaterModel.Water entries to item_water_goods rows, the layout TicketWaterGoodsAdapter also
 * uses, and sends taps on tv_buy to MyClick.onBuy with that row's water. Rows are reused when
 * offered. Each bind rewrites the texts, the image and the buy listener, so a recycled row shows
 * only its new entry.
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
import com.branetra.shangmenguser.model.WaterModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 桶装水列表：图片、名称、水桶、价格、销量和订水按钮
 */
public class WaterGoodsAdapter extends BaseAdapter {
    Context context;
    List<WaterModel.Water> list;
    MyClick click;

    public WaterGoodsAdapter(Context context, List<WaterModel.Water> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_goods, null);
        }
        // The desc slot shows bucket_name here, where the ticket adapter shows description. Price
        // gets a ￥ prefix and sales an 已售 prefix, so a price of 18 reads ￥18.
        final WaterModel.Water water = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(water.name);
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(water.bucket_name);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + water.price);
        ((TextView) convertView.findViewById(R.id.tv_sale)).setText("已售" + water.sale_quantity);
        ImgUtils.loadImg(context, water.icon, (ImageView) convertView.findViewById(R.id.img_head));
        // Unlike TicketWaterGoodsAdapter, the button text is left as the layout defines it; only
        // the listener is replaced.
        convertView.findViewById(R.id.tv_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        void onBuy(WaterModel.Water data);
    }
}
