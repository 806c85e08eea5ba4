/*
 * Feeds a ListView from a list of ZhengFuModel.ZhengFu entries, one row per entry showing a logo,
 * name, address, read count and phone number. getView inflates item_zf_first once for each
 * reusable row and keeps its views in a ViewHolder stored as the row's tag. It then rebinds them
 * on every call. Taps on the phone text go to the MyClick set through setClick, with that entry's
 * tel.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.ZhengFuModel;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

public class ZhengfuFirstAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference. getCount and getView read it on every call, so changes
     * to it show once the list view refreshes.
     */
    List<ZhengFuModel.ZhengFu> list;
    Context context;
    MyClick click;

    public ZhengfuFirstAdapter(Context context, List<ZhengFuModel.ZhengFu> list) {
        this.context = context;
        this.list=list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zf_first, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZhengFuModel.ZhengFu bean=list.get(position);
        holder.imgHead.setRectAdius(8);
        Glide.with(context).load(bean.logo).into(holder.imgHead);
        holder.tvTitle.setText(bean.name);
        holder.tvAddress.setText(bean.address);
        holder.tvWatch.setText(bean.read_number);
        holder.tvMobile.setText(bean.tel);

        // The listener is replaced on each bind, so a recycled row reports the tel of the entry it
        // now shows. click is read at tap time, so setClick may come before or after binding.
        holder.tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(click!=null)click.onMobile(bean.tel);
            }
        });
        return convertView;
    }

    @SuppressWarnings("ALL")
    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_watch)
        TextView tvWatch;
        @InjectView(R.id.tv_mobile)
        TextView tvMobile;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
      void onMobile(String mobile);
    }
}
