/*
 * Builds shop list rows in one of two layouts, chosen for each shop by its category_id. Category 1
 * gets the detailed item_home_shop row and any other value gets the compact item_show_shop row.
 * getView inflates a fresh row and holder on every call instead of using convertView, so a row
 * never carries views or state from the other layout. The isCollect flag set through setCollect
 * decides how tvEmpty is hidden and is also handed to the compact holder. In both layouts only the
 * last position shows the tvLine divider.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.ShopDetailAty;
import com.branetra.shangmenguser.model.HomeShop;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.MyRatingBar;

import java.util.List;

public class HomeListAdapter extends BaseAdapter {
    Context context;
    List<HomeShop> shopList;
    boolean isCollect;

    public HomeListAdapter(Context context, List<HomeShop> shopList) {
        this.context = context;
        this.shopList = shopList;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    public int getCount() {
        return shopList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        final HomeShop shop = shopList.get(position);
        // Only category_id 1 takes the detailed layout; for example 0 or 2 both fall through to
        // the compact branch.
        if (shop.category_id == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_shop, null);
            ViewHolder holder = new ViewHolder(view);
            // INVISIBLE keeps tvEmpty's space in the layout while GONE removes it, so rows in
            // collect mode keep that room.
            if (isCollect) {
                holder.tvEmpty.setVisibility(View.INVISIBLE);
            } else {
                holder.tvEmpty.setVisibility(View.GONE);
            }
            holder.imgHead.setRectAdius(8);
            // headurl and s_type must not be null for this row. The image comes from the xs size
            // through Glide, while the compact row loads the sm size through ImgUtils.
            Glide.with(context).load(shop.headurl.xs).into(holder.imgHead);
            holder.tvShopName.setText(shop.shop_name);
            HomeShop.Type sType = shop.s_type;
            // Only the exact string "2" shows imgShop; null, an empty string or any other value
            // hides it. The song flag below follows the same rule for imgSend.
            if (!TextUtils.isEmpty(sType.dian) && "2".equals(sType.dian)) {
                holder.imgShop.setVisibility(View.VISIBLE);
            } else {
                holder.imgShop.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(sType.song) && "2".equals(sType.song)) {
                holder.imgSend.setVisibility(View.VISIBLE);
            } else {
                holder.imgSend.setVisibility(View.GONE);
            }
            // Distance and expected arrival time both go through StringUtil converters, and the
            // time text gets the 预计 prefix.
            holder.tvDistance.setText(StringUtil.meter2Km(shop.distance));
            holder.tvTime.setText("预计" + StringUtil.min2hour(shop.expect_arrive_time));
            holder.star.setCanClick(false);
            holder.star.setStarMark(shop.score);
            // For example, sale 35 is shown as 月售35单.
            holder.tvCount.setText("月售" + shop.sale + "单");
            // The notes list appears only when it has at least one entry. The shop's id is sent as
            // the "id" extra whichever note is tapped, because the listener captures the shop and
            // not the note position.
            if (shop.note != null && shop.note.size() > 0) {
                holder.listView.setVisibility(View.VISIBLE);
                holder.listView.setAdapter(new HomeTextAdapter(context, shop.note));
                //点击任意一条进入店铺详情
                holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, ShopDetailAty.class);
                        intent.putExtra("id", shop.id);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.listView.setVisibility(View.GONE);
            }
            // business 1 shows the flConver overlay and hides the send-time text. Any other value
            // hides the overlay and shows business_desc only when it is non-empty.
            if (shop.business == 1) {
                holder.flConver.setVisibility(View.VISIBLE);
                holder.tvSendTime.setVisibility(View.GONE);
            } else {
                holder.flConver.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(shop.business_desc)) {
                    holder.tvSendTime.setVisibility(View.VISIBLE);
                    holder.tvSendTime.setText(shop.business_desc);
                } else {
                    holder.tvSendTime.setVisibility(View.GONE);
                }
            }
            // For example, with 5 shops only position 4 shows tvLine.
            if (position == shopList.size() - 1) {
                holder.tvLine.setVisibility(View.VISIBLE);
            } else {
                holder.tvLine.setVisibility(View.GONE);
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_show_shop, null);
            // The compact row is filled by its holder; last is worked out the same way as in the
            // detailed branch, so the divider rule matches in both layouts.
            ShowViewHolder holder = new ShowViewHolder(view);
            boolean last = false;//最后一条
            if (position == shopList.size() - 1) {
                last = true;
            }
            holder.setData(shop, context, isCollect, last);
        }
        return view;

    }

    /**
     * item_home_shop 的 holder
     */
    static class ViewHolder {
        @InjectView(R.id.tv_empty)
        TextView tvEmpty;
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.img_shop)
        ImageView imgShop;
        @InjectView(R.id.img_send)
        ImageView imgSend;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.star)
        MyRatingBar star;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.listView)
        ListViewForScrollView listView;
        @InjectView(R.id.tv_line)
        TextView tvLine;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_send_time)
        TextView tvSendTime;
        @InjectView(R.id.fl_conver)
        FrameLayout flConver;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * item_show_shop 的 holder
     */
    static class ShowViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_distance)
        TextView tvDistance;
        @InjectView(R.id.tv_mobile)
        TextView tvMobile;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_line)
        TextView tvLine;

        ShowViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Fills the compact row: distance goes through meter2Km, and mobile and address are shown
         * as given. data.headurl must not be null.
         */
        public void setData(HomeShop data, Context context, boolean isCollection, boolean last) {
            imgHead.setRectAdius(8);
            ImgUtils.loadImg(context, data.headurl.sm, imgHead);
            tvTitle.setText(data.shop_name);
            tvDistance.setText(StringUtil.meter2Km(data.distance));
            tvMobile.setText(data.mobile);
            tvAddress.setText(data.address);
            if (last) {
                tvLine.setVisibility(View.VISIBLE);
            } else {
                tvLine.setVisibility(View.GONE);
            }
        }
    }
}
