/*
 * Lists the products of an order preview, with one recycled row for each Product. Each row shows
 * the image, the name, a single line combining property and tags, the unit price and the count. A
 * holder is kept in the row's tag, and every field is rewritten on each bind.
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

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.OrderShopModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 订单预览中的商品：图片、名称、规格、单价和数量
 */
public class PreviewGoodsAdapter extends BaseAdapter {

    Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check.
     */
    List<OrderShopModel.Product> list;

    public PreviewGoodsAdapter(Context context, List<OrderShopModel.Product> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_preview_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderShopModel.Product product = list.get(position);
        // icon may be null. In that case loadImg is still called, with a null url instead of being
        // skipped, and xs is read only when icon exists.
        if (product.icon != null) {
            ImgUtils.loadImg(context, product.icon.xs, holder.imgIcon);
        } else {
            ImgUtils.loadImg(context, null, holder.imgIcon);
        }
        holder.tvName.setText(product.name);
        // Joins property and tags into one line. Property "large" with tags "no ice" gives "large
        // no ice". An empty property with tags "no ice" gives " no ice", which trim turns into "no
        // ice". If both are empty, the text is empty.
        String property = TextUtils.isEmpty(product.property) ? "" : product.property;
        if (!TextUtils.isEmpty(product.tags)) {
            property += " " + product.tags;
        }
        holder.tvProperty.setText(property.trim());
        // goods_price and number are appended as they are: 9.9 and 2 show as ￥9.9 and x2.
        holder.tvPrice.setText("￥" + product.goods_price);
        holder.tvNumber.setText("x" + product.number);
        return convertView;
    }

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

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
