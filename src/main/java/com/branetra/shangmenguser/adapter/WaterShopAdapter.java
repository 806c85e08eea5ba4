/*
 * Binds WaterShop entries to item_water_shop rows showing name, address and distance, and wires
 * three controls per row to MyClick. img_call passes the shop's store_tel to onCall, img_daohang
 * passes coordinates, name and the tapped view to onMap, and tv_select passes the whole shop to
 * onSelect. Listeners are rebuilt on each bind around that position's shop and check click at tap
 * time. With no MyClick set, all three taps do nothing.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.WaterShop;
import com.branetra.shangmenguser.util.StringUtil;

import java.util.List;

/**
 * 附近水站：名称、地址、距离，电话、导航和选择
 */
public class WaterShopAdapter extends BaseAdapter {
    Context context;
    List<WaterShop> list;
    MyClick click;

    public WaterShopAdapter(Context context, List<WaterShop> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_shop, null);
        }
        final WaterShop shop = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(shop.getShop_name());
        ((TextView) convertView.findViewById(R.id.tv_shop_address)).setText(shop.getAddress_desc());
        ((TextView) convertView.findViewById(R.id.tv_shop_distance)).setText(StringUtil.km2m(shop.getDistance()));
        convertView.findViewById(R.id.img_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // The phone number is read from shop when tapped, not when the row was bound.
                    click.onCall(shop.getStore_tel());
                }
            }
        });
        convertView.findViewById(R.id.img_daohang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // Coordinates are passed on unparsed, as the Strings WaterShop returns; v is
                    // the navigation icon itself.
                    click.onMap(shop.getLatitude(), shop.getLongitude(), shop.getShop_name(), v);
                }
            }
        });
        convertView.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // The entire WaterShop is handed on, so the listener gets every field, not
                    // just the ones shown.
                    click.onSelect(shop);
                }
            }
        });
        return convertView;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onCall(String mobile);

        void onMap(String latitude, String longitude, String title, View view);

        void onSelect(WaterShop data);
    }
}
