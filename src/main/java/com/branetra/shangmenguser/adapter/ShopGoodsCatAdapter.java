/*
 * Holds the category list for a shop's goods page and highlights one selected index. addAll and
 * clear replace the whole list reference and redraw. select stores the index and redraws. getView
 * paints the row at that index white and every other row with bg_f5.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.StoreDetailsInfo;

import java.util.List;

/**
 * 店铺商品左侧的分类列表，选中的一项为白底
 */
public class ShopGoodsCatAdapter extends BaseAdapter {

    private Context context;
    private List<StoreDetailsInfo.CatListBean> catList;
    /**
     * Starts at 0 and is not compared with the list size. An index outside 0 to count−1 highlights
     * no row.
     */
    private int select = 0;

    public ShopGoodsCatAdapter(Context context) {
        this.context = context;
    }

    public List<StoreDetailsInfo.CatListBean> getAllData() {
        return catList;
    }

    public void addAll(List<StoreDetailsInfo.CatListBean> catList) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes to it
        // appear on the next redraw.
        this.catList = catList;
        notifyDataSetChanged();
    }

    public void clear() {
        // With the list set to null, getCount reports zero rows and getView is not asked for any.
        this.catList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return catList == null ? 0 : catList.size();
    }

    @Override
    public Object getItem(int position) {
        return catList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_goods_cat, null);
        TextView tvName = (TextView) convertView.findViewById(R.id.shopGoodsCat_tv_name);
        tvName.setText(catList.get(position).getTitle());
        // The background is reset on every bind, so a recycled row that was once selected turns
        // back to bg_f5.
        tvName.setBackgroundColor(context.getResources().getColor(position == select ? R.color.white : R.color.bg_f5));
        return convertView;
    }

    public void select(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }
}
