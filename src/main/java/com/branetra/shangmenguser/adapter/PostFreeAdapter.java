/*
 * Shows a list of post cards whose look depends on status. Status 1 uses the normal background,
 * hides the badge and shows the remaining time. Statuses 2 and 3 use the gray background, show a
 * badge image for used or out of date, and hide the remaining time. Rows are recycled through a
 * ViewHolder stored in the view tag, and title and money are set on every row whatever its status.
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
import com.branetra.shangmenguser.model.PostCardModel;

import java.util.List;

public class PostFreeAdapter extends BaseAdapter {

    Context context;
    /**
     * Stored by reference and must not be null, since getCount calls size on it.
     */
    List<PostCardModel.PostCard> list;

    public PostFreeAdapter(Context context, List<PostCardModel.PostCard> list) {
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
        // The row id equals the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up once per inflated row, and recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_post_free, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PostCardModel.PostCard postCard = list.get(position);
        // Each case sets the visibility of both imgStatus and tvRemain, so a recycled row moving
        // between statuses 1 to 3 never shows the previous row's badge or time.
        switch (postCard.status) {
            case 1:
                holder.imgBg.setImageResource(R.mipmap.ic_post_normal);
                holder.imgStatus.setVisibility(View.GONE);
                holder.tvRemain.setVisibility(View.VISIBLE);
                // time is shown exactly as given after a label meaning remaining time. No
                // conversion happens here.
                holder.tvRemain.setText("剩余时间  " + postCard.time);
                break;
            case 2:
                holder.imgBg.setImageResource(R.mipmap.ic_post_gray);
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.imgStatus.setBackgroundResource(R.mipmap.ic_post_used);
                holder.tvRemain.setVisibility(View.GONE);
                break;
            case 3:
                holder.imgBg.setImageResource(R.mipmap.ic_post_gray);
                holder.imgStatus.setVisibility(View.VISIBLE);
                holder.imgStatus.setBackgroundResource(R.mipmap.ic_post_outdate);
                holder.tvRemain.setVisibility(View.GONE);
                break;
        }

        holder.tvTitle.setText(postCard.name);
        // money is shown as the raw field, with no currency sign added here.
        holder.tvMoney.setText(postCard.money);
        return convertView;
    }

    /**
     * Field types must match the views in item_post_free, because binding casts each found view to
     * the field's type.
     */
    static class ViewHolder {
        @InjectView(R.id.img_bg)
        ImageView imgBg;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.ll_amount)
        LinearLayout llAmount;
        @InjectView(R.id.tv_line)
        TextView tvLine;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_remain)
        TextView tvRemain;
        @InjectView(R.id.img_status)
        ImageView imgStatus;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
