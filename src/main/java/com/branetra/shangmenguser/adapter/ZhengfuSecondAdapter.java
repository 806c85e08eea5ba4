/*
 * Feeds a ListView from ZhengFuPart entries in one of three display modes, fixed by the type given
 * to the constructor. Modes 1 and 2 show the llType1 section with a title and a right-hand text:
 * addtime, or a tappable mobile number. Mode 3 shows llType2 with a district name and a nested
 * ZhengfuXianAdapter list. Call and navigation taps from both levels reach the same MyClick, set
 * through setMyclick.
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
import com.branetra.shangmenguser.view.ListViewForScrollView;

import java.util.List;

public class ZhengfuSecondAdapter extends BaseAdapter {


    List<ZhengFuPart> list;
    Context context;
    /**
     * Chooses the switch branch in getView for every row. Values other than 1, 2 or 3 leave both
     * sections hidden.
     */
    int type;
    MyClick myclick;

    public ZhengfuSecondAdapter(Context context, List<ZhengFuPart> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zf_second, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZhengFuPart bean = list.get(position);
        // Both sections are hidden before the switch, so a recycled row never keeps a section
        // shown by an earlier bind.
        holder.llType1.setVisibility(View.GONE);
        holder.llType2.setVisibility(View.GONE);
        switch (type) {
            case 1:
                holder.llType1.setVisibility(View.VISIBLE);

                holder.tvTitle.setText(bean.title);
                holder.tvRight.setText(bean.addtime);
                holder.tvRight.setEnabled(false);
                break;
            case 2:
                holder.llType1.setVisibility(View.VISIBLE);
                holder.tvTitle.setText(bean.title);
                holder.tvRight.setText(bean.mobile);
                holder.tvRight.setEnabled(true);
                holder.tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myclick != null) {
                            myclick.onCall(bean.mobile);
                        }
                    }
                });
                break;
            case 3:
                holder.llType2.setVisibility(View.VISIBLE);
                holder.tvCountry.setText(bean.district_name);
                // A new nested adapter is built on each bind and receives myclick as it is at that
                // moment. setMyclick must therefore be called before rows are bound for taps in
                // the nested list to be reported. A later call only reaches nested lists bound
                // afterwards.
                holder.listView.setAdapter(new ZhengfuXianAdapter(context, bean.address, myclick));
                break;
        }
        // Only the last row shows the divider. With four entries, position 3 equals size minus one
        // and gets VISIBLE, while positions 0 to 2 get GONE.
        if(position==list.size()-1){
            holder.tvLine.setVisibility(View.VISIBLE);
        }else{
            holder.tvLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    @SuppressWarnings("ALL")
    static class ViewHolder {
        @InjectView(R.id.listView)
        ListViewForScrollView listView;
        @InjectView(R.id.ll_type2)
        LinearLayout llType2;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_right)
        TextView tvRight;
        @InjectView(R.id.tv_country)
        TextView tvCountry;
        @InjectView(R.id.ll_type1)
        LinearLayout llType1;
        @InjectView(R.id.tv_line)
        TextView tvLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setMyclick(MyClick myclick) {
        this.myclick = myclick;
    }

    public interface MyClick {
        void onCall(String mobile);

        void onDao(LatLng latLng, String title);
    }
}
