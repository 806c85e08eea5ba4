/*
 * Backs a list of water tickets. Each row shows the ticket's name, its total bought, its remaining
 * count and, when one is given, an icon loaded through Universal Image Loader with the app-wide
 * display options. The buy button passes the row's bean to the adapter's OnHandlerListener. The
 * click handler reads that listener only when the button is tapped, so a listener set after the
 * rows are bound still receives the taps.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.MyWaterTicketBean;
import com.branetra.shangmenguser.view.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyWaterTicketAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference; the adapter only reads these beans.
     */
    List<MyWaterTicketBean.DataBean> list;
    public MyWaterTicketAdapter(Context context, List<MyWaterTicketBean.DataBean> list) {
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
        ViewHolder holder =null;
        // Inflates and injects only when there is no recycled row; a recycled row supplies its
        // holder from its tag.
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_water_ticket,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the buy listener captures the bean of this position.
        final MyWaterTicketBean.DataBean data = list.get(position);
        holder.ivName.setText(data.getName());
        holder.ivBuyNumber.setText("已购  "+data.getTotal_number());
        holder.ivSurplusNumber.setText("剩余  "+data.getNumber());
        holder.ivLogo.setRectAdius(8.0F);
        // A null or empty icon skips loading, so a recycled row keeps whatever image its logo
        // showed before.
        if (!TextUtils.isEmpty(data.getIcon())){
            ImageLoader.getInstance().displayImage(data.getIcon(), holder.ivLogo, MyApplication.getOptions());
        }
        // Replaced on every bind so a tap on a recycled row reports the bean now shown.
        holder.btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandlerListener != null){
                    onHandlerListener.onBuy(data);
                }
            }
        });
        return convertView;
    }
    /**
     * An inner class rather than static, so each holder also keeps a reference to its adapter.
     */
    class ViewHolder {
        @InjectView(R.id.iv_logo)
        CircleImagView ivLogo;
        @InjectView(R.id.iv_name)
        TextView ivName;
        @InjectView(R.id.iv_buyNumber)
        TextView ivBuyNumber;
        @InjectView(R.id.iv_surplusNumber)
        TextView ivSurplusNumber;
        @InjectView(R.id.btn_buy)
        ImageView btnBuy;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    public interface  OnHandlerListener{
        void onBuy(MyWaterTicketBean.DataBean  data);
    }
    /**
     * Optional; the buy button's click handler checks it for null at tap time.
     */
    private OnHandlerListener onHandlerListener;

    public void setOnHandlerListener(OnHandlerListener onHandlerListener) {
        this.onHandlerListener = onHandlerListener;
    }
}
