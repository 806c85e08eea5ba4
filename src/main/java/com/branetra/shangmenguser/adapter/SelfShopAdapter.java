/*
 * Lists self-operated shops with each shop's portrait, name, address and distance. A tap on a row
 * passes that row's ListBean to the MyClick listener. The listener is set after construction
 * through setClick and can be replaced at any time, because each click reads the field when it
 * happens.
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
import com.branetra.shangmenguser.model.SelfShopListModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 自营店列表：头像、店名、地址、距离，点击进入该店
 */
public class SelfShopAdapter extends BaseAdapter {
    Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    List<SelfShopListModel.DataBean.ListBean> list;
    MyClick click;

    public SelfShopAdapter(Context context, List<SelfShopListModel.DataBean.ListBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_self_shop, null);
        }
        final SelfShopListModel.DataBean.ListBean shop = list.get(position);
        // No holder is kept, so the image view and the three text views are looked up by id on
        // every bind.
        ImgUtils.loadImg(context, shop.getPortrait(), (ImageView) convertView.findViewById(R.id.img_head));
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(shop.getNickname());
        ((TextView) convertView.findViewById(R.id.tv_shop_address)).setText(shop.getAddress_desc());
        ((TextView) convertView.findViewById(R.id.tv_shop_distance)).setText(shop.getDistance());
        // The listener is set on the whole row on every bind, so a recycled row reports the shop
        // it now shows rather than the one it held before. Taps are ignored while no listener is
        // set.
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

    /**
     * onDetail receives the ListBean of the tapped shop.
     */
    public interface MyClick {
        void onDetail(SelfShopListModel.DataBean.ListBean data);
    }
}
