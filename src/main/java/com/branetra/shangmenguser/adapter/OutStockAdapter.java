/*
 * Lists the ways to handle out-of-stock goods: each row shows a label and a selected or unselected
 * check image. The adapter never changes the selection itself; it passes the tapped Reason to
 * MyClick.onCheck. A row's check image changes only after the listener updates choose and the list
 * redraws.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.OrderParams;

import java.util.List;

/**
 * 缺货处理方式，choose == 2 为选中；点击一行交给 MyClick
 */
public class OutStockAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports no rows.
     */
    List<OrderParams.OrderMerchant.Reason> list;
    Context context;
    /**
     * Set once in the constructor. It may be null, and then taps on rows do nothing.
     */
    MyClick click;

    public OutStockAdapter(List<OrderParams.OrderMerchant.Reason> list, Context context, MyClick click) {
        this.list = list;
        this.context = context;
        this.click = click;
    }

    @Override
    public int getCount() {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_out_stock, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderParams.OrderMerchant.Reason reason = list.get(position);
        holder.tvLabel.setText(reason.label);
        // Only choose == 2 shows ic_select_true. Any other value, such as 0 or 1, shows
        // ic_select_false.
        holder.imgCheck.setImageResource(reason.choose == 2 ? R.mipmap.ic_select_true : R.mipmap.ic_select_false);
        // The listener covers the whole row and is replaced on every bind, so it always passes the
        // Reason now shown at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onCheck(reason);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_label)
        TextView tvLabel;
        @InjectView(R.id.img_check)
        ImageView imgCheck;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public interface MyClick {
        void onCheck(OrderParams.OrderMerchant.Reason reason);
    }
}
