/*
 * Lists the goods of an order detail, with one recycled row for each Goods item, and reports taps
 * on each row's after-sale and review links. The list and both visibility flags are read again on
 * every getView call, so a change to a flag only shows once the list view rebuilds its rows. Taps
 * go to the MyClcik listener set through setClcik, which receives the Goods of the tapped row.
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
import com.branetra.shangmenguser.model.OrderDetailModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 订单详情中的商品；setShowAfter / setShowComment 打开每行的售后、评价按钮
 */
public class OrderDetailAdapter extends BaseAdapter {

    Context context;
    /**
     * May be null. getCount treats null as an empty list, while getItem and getView index into the
     * list directly.
     */
    List<OrderDetailModel.Goods> list;
    /**
     * showAfter and showComment both default to false, which hides the after-sale and review links
     * on every row until the flags are set.
     */
    boolean showAfter;
    boolean showComment;
    /**
     * Optional. Taps on either link do nothing while this is null.
     */
    MyClcik clcik;

    public OrderDetailAdapter(Context context, List<OrderDetailModel.Goods> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the flag and does not refresh the list; call notifyDataSetChanged afterwards if
     * rows are already on screen. The same applies to setShowComment.
     */
    public void setShowAfter(boolean showAfter) {
        this.showAfter = showAfter;
    }

    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
    }

    public void setClcik(MyClcik clcik) {
        this.clcik = clcik;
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
        // A row is inflated only when the list view has none to recycle. The holder is stored as
        // the view's tag, so a recycled row skips the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // final so the two click listeners below capture this row's item. The listeners are
        // reassigned on every bind, so a recycled row never reports the goods it showed before.
        final OrderDetailModel.Goods goods = list.get(position);
        ImgUtils.loadImg(context, goods.icon, holder.imgIcon);
        holder.tvName.setText(goods.name);
        holder.tvProperty.setText(goods.property);
        // price and quantity are appended as they are: a price of 12.5 shows as ￥12.5, and a
        // quantity of 3 shows as x3.
        holder.tvPrice.setText("￥" + goods.price);
        holder.tvNumber.setText("x" + goods.quantity);
        // 没有申请过售后的商品才显示售后；未评价的商品才显示评价
        holder.tvAfter.setVisibility(showAfter && goods.after_sale == 0 ? View.VISIBLE : View.GONE);
        // Only an is_comment value of exactly 2 hides the review link. With showComment true,
        // is_comment 0 or 1 shows the link.
        holder.tvComment.setVisibility(showComment && goods.is_comment != 2 ? View.VISIBLE : View.GONE);
        holder.tvAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clcik != null) {
                    clcik.onAfter(goods);
                }
            }
        });
        holder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clcik != null) {
                    clcik.onComment(goods);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the seven views of one goods row. The constructor binds them by id through
     * ButterKnife.
     */
    static class ViewHolder {
        @InjectView(R.id.img_icon)
        ImageView imgIcon;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_property)
        TextView tvProperty;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_number)
        TextView tvNumber;
        @InjectView(R.id.tv_after)
        TextView tvAfter;
        @InjectView(R.id.tv_comment)
        TextView tvComment;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Callback for the two links on each row. Each method receives the Goods of the row that was
     * tapped.
     */
    public interface MyClcik {
        void onComment(OrderDetailModel.Goods goods);

        void onAfter(OrderDetailModel.Goods goods);
    }
}
