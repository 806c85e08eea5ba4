/*
 * Renders saved delivery addresses in a list, one row per entry of the caller's list. Each row
 * shows name, gender title and phone, the area and the street address, a default-address marker
 * and an out-of-range badge. Edit, delete and set-default taps are forwarded to an optional
 * MyClick set through setClick.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.AddressInfo;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

    Context context;
    /**
     * This is the caller's list, not a copy: getCount and getView read it directly, so edits show
     * after notifyDataSetChanged.
     */
    List<AddressInfo.Address> list;
    MyClick click;

    public AddressAdapter(Context context, List<AddressInfo.Address> list) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag instead of looking up its child views
        // again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_address, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AddressInfo.Address address = list.get(position);
        // Gender "1" gives 先生 and any other value, including null, gives 女士; the phone follows
        // after a wide space gap.
        holder.tvName.setText(address.consignee + "  " + ("1".equals(address.gender) ? "先生" : "女士") + "        " + address._mobile);
        holder.tvArea.setText(address._address_str);
        // Address and street are joined with no separator.
        holder.tvAddress.setText(address.address + address.street);

        // is_default "2" marks the default address: its row shows the checked icon and is disabled
        // so it cannot be chosen again.
        if ("2".equals(address.is_default)) {
            holder.imgDefault.setImageResource(R.mipmap.ic_select_true);
            holder.llDefault.setEnabled(false);
        } else {
            holder.imgDefault.setImageResource(R.mipmap.ic_select_false);
            holder.llDefault.setEnabled(true);
        }

        // Listeners are reattached on every bind so that a recycled row reports its current
        // address rather than an earlier one.
        holder.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.onCheck(address.id);
                }
            }
        });

        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onEdit(address);
                }
            }
        });

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDelete(address.id);
                }
            }
        });

        // over_distance "2" shows the badge and switches the text to lighter greys. Both branches
        // set every colour, so recycled rows never keep stale styling.
        if ("2".equals(address.over_distance)) {
            holder.imgOver.setVisibility(View.VISIBLE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_gray_6));
            holder.tvArea.setTextColor(context.getResources().getColor(R.color.text_gray_9));
            holder.tvAddress.setTextColor(context.getResources().getColor(R.color.text_gray_9));
        } else {
            holder.imgOver.setVisibility(View.GONE);
            holder.tvName.setTextColor(context.getResources().getColor(R.color.text_gray_3));
            holder.tvArea.setTextColor(context.getResources().getColor(R.color.text_gray_6));
            holder.tvAddress.setTextColor(context.getResources().getColor(R.color.text_gray_6));
        }

        // The divider shows only under the last row, e.g. with three addresses only position 2 has
        // it.
        if (position == list.size() - 1) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * MyClick is checked for null at click time, so it can be set after the list is bound.
     */
    public void setClick(MyClick click) {
        this.click = click;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_area)
        TextView tvArea;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.img_default)
        ImageView imgDefault;
        @InjectView(R.id.ll_default)
        LinearLayout llDefault;
        @InjectView(R.id.tv_edit)
        TextView tvEdit;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;
        @InjectView(R.id.tv_line)
        TextView tvLine;
        @InjectView(R.id.img_over)
        ImageView imgOver;


        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Edit receives the whole address; delete and set-default receive only its id.
     */
    public interface MyClick {
        void onEdit(AddressInfo.Address address);

        void onDelete(String id);

        void onCheck(String address_id);

    }
}
