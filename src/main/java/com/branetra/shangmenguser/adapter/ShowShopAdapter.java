/*
 * Binds ShopModel.ShowShop entries to item_show_shop rows, one row per entry, and hands the tapped
 * entry to the MyClick set through setClick. getView reuses a recycled row when one is offered. It
 * rewrites the image, every text and the row's click listener, so nothing from the row's earlier
 * entry remains. The list is held by reference, so changes to it show only after the caller calls
 * notifyDataSetChanged.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.showshopmodel.ShopModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

/**
 * 展示店铺列表：头像、店名、距离、电话、地址；点一行看店铺
 */
public class ShowShopAdapter extends BaseAdapter {
    Context context;
    List<ShopModel.ShowShop> list;
    /**
     * Null until setClick is called; row taps do nothing while it is null.
     */
    MyClick click;

    public ShowShopAdapter(Context context, List<ShopModel.ShowShop> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_show_shop, null);
        }
        final ShopModel.ShowShop shop = list.get(position);
        CircleImagView imgHead = (CircleImagView) convertView.findViewById(R.id.img_head);
        imgHead.setRectAdius(8);
        // With no portrait, loadImg is still called, with null, so the image view is bound on
        // every pass.
        if (shop.portrait != null) {
            ImgUtils.loadImg(context, shop.portrait.sm, imgHead);
        } else {
            ImgUtils.loadImg(context, null, imgHead);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(shop.shop_name);
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(StringUtil.km2m(shop.distance));
        ((TextView) convertView.findViewById(R.id.tv_mobile)).setText(shop.store_tel);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(shop.address);
        // The listener is replaced on each bind and captures this position's shop, so a recycled
        // row reports its current entry. click is read when the row is tapped, not when it is
        // bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDetail(shop);
                }
            }
        });
        return convertView;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onDetail(ShopModel.ShowShop data);
    }
}
