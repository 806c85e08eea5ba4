/*
 * Lists points-exchange orders. Each row loads the item image through Universal Image Loader,
 * using the shared display options from MyApplication, and shows the title, status, unit points
 * times count, and total points. No holder is kept, so the views are looked up by id on every
 * bind.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.PointOrderModel;
import com.branetra.shangmenguser.view.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分兑换订单：商品图片、名称、状态、单价×数量和合计积分。
 */
public class PountOrderAdapter extends BaseAdapter {
    Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    List<PointOrderModel.PointOrder> list;

    public PountOrderAdapter(Context context, List<PointOrderModel.PointOrder> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_point_order, null);
        }
        // The total is taken from the order and is not computed here. For example, one_integral 50
        // and number 2 show "50分 x2", and integral 100 shows "合计：100分".
        PointOrderModel.PointOrder order = list.get(position);
        CircleImagView imgHead = (CircleImagView) convertView.findViewById(R.id.img_head);
        imgHead.setRectAdius(8);
        // Starting a new display on the same image view on every bind lets a recycled row switch
        // to the current order's picture.
        ImageLoader.getInstance().displayImage(order.icon, imgHead, MyApplication.getOptions());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(order.title);
        ((TextView) convertView.findViewById(R.id.tv_status)).setText(order.status);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText(order.one_integral + "分 x" + order.number);
        ((TextView) convertView.findViewById(R.id.tv_total)).setText("合计：" + order.integral + "分");
        return convertView;
    }
}
