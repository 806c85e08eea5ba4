/*
 * Lists ticket packages as item_water_ticket rows with name, price and a check image, and keeps
 * one selected package in the adapter. A row tap records that package and reports it, with the
 * row's check image, to MyClick.onSelect. It then calls notifyDataSetChanged so each visible row
 * redraws its mark from selected. At the start nothing is selected, so every row shows
 * ic_select_false.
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
import com.branetra.shangmenguser.model.WaterTicketDetailModel;

import java.util.List;

/**
 * 水票套餐：张数、价格和选中标记，点一行选中它
 */
public class WaterTicketDetailAdapter extends BaseAdapter {
    Context context;
    List<WaterTicketDetailModel.DataBean.TicketsBean> list;
    MyClick click;
    /** The package tapped last; its row shows the mark, whichever view it is bound to. */
    WaterTicketDetailModel.DataBean.TicketsBean selected;

    public WaterTicketDetailAdapter(Context context, List<WaterTicketDetailModel.DataBean.TicketsBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_ticket, null);
        }
        final WaterTicketDetailModel.DataBean.TicketsBean ticket = list.get(position);
        final ImageView img = (ImageView) convertView.findViewById(R.id.img_select);
        // Comparison is by reference, so only the same object from the list is marked; an equal
        // package from a new list is not.
        img.setImageResource(ticket == selected ? R.mipmap.ic_select_true : R.mipmap.ic_select_false);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(ticket.getName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + ticket.getPrice());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no MyClick set, a tap changes nothing, not even the selection.
                if (click != null) {
                    selected = ticket;
                    click.onSelect(ticket, img);
                    // Redrawing afterwards moves the mark: the old row shows false and the tapped
                    // row shows true.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onSelect(WaterTicketDetailModel.DataBean.TicketsBean data, ImageView img);
    }
}
