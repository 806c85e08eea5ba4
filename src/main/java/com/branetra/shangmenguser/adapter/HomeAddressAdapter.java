/*
 * Lists saved delivery addresses read-only, with a name line and an address line per row. Rows are
 * recycled by reusing convertView, and the views are looked up by id on every bind.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.AddressInfo;

import java.util.List;

/**
 * 首页选择地址：收货地址列表（只读）
 */
public class HomeAddressAdapter extends BaseAdapter {
    Context context;
    List<AddressInfo.Address> list;

    public HomeAddressAdapter(Context context, List<AddressInfo.Address> list) {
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
            // The row is inflated against parent with attachToRoot false, so it gets its layout
            // params without being added to the parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_address, parent, false);
        }
        // The name line joins consignee, a title and _mobile with two spaces between each. Only
        // gender "1" gives 先生; any other value, null included, gives 女士. The address line is
        // address followed directly by street.
        AddressInfo.Address address = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(address.consignee + "  " + ("1".equals(address.gender) ? "先生" : "女士") + "  " + address._mobile);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(address.address + address.street);
        return convertView;
    }
}
