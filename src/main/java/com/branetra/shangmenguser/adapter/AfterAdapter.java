/*
 * Fills list rows with after-sale records: order code, status text, shop name and portrait, item
 * title, refund amount and quantity. Recycled rows keep their ViewHolder in the view tag. Two
 * contact buttons hand a phone number to an optional MyClick and do nothing when none is set.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.AfterModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

public class AfterAdapter extends BaseAdapter {

    Context context;
    /**
     * The caller's list is read directly by getCount and getView, so changes show after
     * notifyDataSetChanged.
     */
    List<AfterModel.After> list;
    MyClick click;

    public AfterAdapter(Context context, List<AfterModel.After> list) {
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
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_after, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AfterModel.After after = list.get(position);

        // The corner radius is set on every bind, so recycled rows get it as well.
        holder.imgHead.setRectAdius(8);
        // The image is loaded only when portrait is non-empty; otherwise it is cleared.
        if (!TextUtils.isEmpty(after.portrait))
            ImgUtils.loadImg(context, after.portrait, holder.imgHead);
        else
            ImgUtils.loadImg(context, null, holder.imgHead);
        holder.tvCode.setText(after.code);
        holder.tvStatus.setText(after.status_name);
        holder.tvName.setText(after.shop_name);
        holder.tvGoods.setText(after.title);
        // refund_amount "12.5" and quantity 2 display as "￥12.5" and "X2".
        holder.tvAmount.setText("￥" + after.refund_amount);
        holder.tvCount.setText("X" + after.quantity);

        // Status 2 hides the contact buttons and any other status shows them. Both branches set
        // visibility, so recycled rows don't keep the previous state.
        if (after.status == 2) {
            holder.llBtn.setVisibility(View.GONE);
        } else {
            holder.llBtn.setVisibility(View.VISIBLE);
        }

        // The first button passes service_tel and the second passes store_tel; the callback
        // decides what to do with the number.
        holder.tvPlant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onPlantClcik(after.service_tel);
                }
            }
        });

        holder.tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onShopClick(after.store_tel);
                }
            }
        });

        return view;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_code)
        TextView tvCode;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_goods)
        TextView tvGoods;
        @InjectView(R.id.tv_amount)
        TextView tvAmount;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.ll_btn)
        LinearLayout llBtn;
        @InjectView(R.id.tv_plant)
        TextView tvPlant;
        @InjectView(R.id.tv_shop)
        TextView tvShop;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Implementations must keep the method name onPlantClcik exactly as spelled to override it.
     */
    public interface MyClick {
        void onPlantClcik(String phone);

        void onShopClick(String phone);
    }
}
