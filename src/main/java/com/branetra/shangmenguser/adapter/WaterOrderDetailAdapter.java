/*
 * Shows the products of one water order, one item_water_order_goods row per ProductBean, with
 * name, price, quantity and image, and no click handling.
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
import com.branetra.shangmenguser.model.WaterOrderDetailModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 送水订单的商品：图片、名称、单价和数量
 */
public class WaterOrderDetailAdapter extends BaseAdapter {
    Context context;
    List<WaterOrderDetailModel.DataBean.ProductBean> list;

    /**
     * The list is kept by reference; null is allowed and shows nothing.
     */
    public WaterOrderDetailAdapter(Context context, List<WaterOrderDetailModel.DataBean.ProductBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is never asked for a position.
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_order_goods, null);
        }
        // Price is prefixed with ￥ and quantity with x, so a price of 18 and a quantity of 2 read
        // ￥18 and x2.
        WaterOrderDetailModel.DataBean.ProductBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + item.getPrice());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText("x" + item.getQuantity());
        // getIcon() must not be null here, since its sm field is read directly.
        ImgUtils.loadImg(context, item.getIcon().sm, (ImageView) convertView.findViewById(R.id.img_head));
        return convertView;
    }
}
