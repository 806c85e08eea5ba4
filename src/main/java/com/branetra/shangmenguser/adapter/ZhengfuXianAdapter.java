/*
 * Feeds the nested list inside a mode-3 ZhengfuSecondAdapter row. Each ZhengFuPart.Partment entry
 * gets one row, with its type as heading and a child view for each address below it. Child views
 * are inflated from item_zf_address and added to llAddress by hand on every bind. Taps on a
 * child's phone text call onCall with that tel. Taps on its address call onDao with its
 * coordinates and title. Both go through the MyClick handed in by the constructor.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.ZhengFuPart;

import java.util.List;

public class ZhengfuXianAdapter extends BaseAdapter {
    Context context;
    List<ZhengFuPart.Partment> list;
    /**
     * Fixed at construction and may be null; each tap checks it before calling.
     */
    ZhengfuSecondAdapter.MyClick click;

    public ZhengfuXianAdapter(Context context, List<ZhengFuPart.Partment> list, ZhengfuSecondAdapter.MyClick click) {
        this.context = context;
        this.list = list;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zf_xianju, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZhengFuPart.Partment bean = list.get(position);
        holder.tvName.setText(bean.type);

        // Clearing first is required because a recycled row still holds the children of the entry
        // it showed before. Without it, earlier addresses would stay and the new ones would be
        // appended after them.
        holder.llAddress.removeAllViews();
        for (int i = 0; i < bean.address.size(); i++) {
            View llAddress = LayoutInflater.from(context).inflate(R.layout.item_zf_address, null);
            TextView mobile = (TextView) llAddress.findViewById(R.id.tv_mobile);
            TextView name = (TextView) llAddress.findViewById(R.id.tv_name);
            TextView address = (TextView) llAddress.findViewById(R.id.tv_address);
            // Copied into final locals so each listener keeps the values of its own address. With
            // three addresses, three child views are inflated, and each reports only its own tel,
            // title and LatLng.
            final String mobileStr = bean.address.get(i).tel;
            final String title = bean.address.get(i).title;
            final LatLng latLng=new LatLng(bean.address.get(i).lat,bean.address.get(i).lng);
            name.setText(title);
            mobile.setText(mobileStr);
            address.setText(bean.address.get(i).address);
            mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) click.onCall(mobileStr);
                }
            });

            address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) click.onDao(latLng,title);
                }
            });
            holder.llAddress.addView(llAddress);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.ll_address)
        LinearLayout llAddress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
