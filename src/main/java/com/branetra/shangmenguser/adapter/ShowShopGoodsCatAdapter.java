/*
 * Lists category names in a side column and marks one of them as selected. The row whose position
 * equals the select index gets a white background, and every other row gets the bg_f5 color. The
 * list stays empty until addAll supplies data, and select redraws all rows so the highlight moves.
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

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.showshopmodel.Goods;

import java.util.List;

public class ShowShopGoodsCatAdapter extends BaseAdapter {

    private Context context;
    private List<Goods> catList;
    /**
     * Index of the highlighted row; it starts at 0, so the first category is marked before any
     * call to select.
     */
    private int select = 0;

    public ShowShopGoodsCatAdapter(Context context) {
        this.context = context;
    }

    public List<Goods> getAllData() {
        return catList;
    }

    public void addAll(List<Goods> catList) {
        this.catList = catList;
        notifyDataSetChanged();
    }

    public void clear() {
        this.catList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return catList == null ? 0 : catList.size();
    }

    @Override
    public Object getItem(int position) {
        return catList == null ? null : catList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_shop_goods_cat, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Passing the position lets the holder compare it with select; with select 2, row 2 turns
        // white and rows 0, 1 and 3 get bg_f5.
        viewHolder.setData(catList.get(position),position);
        return convertView;
    }

    class ViewHolder {
        @InjectView(R.id.shopGoodsCat_tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }

        private void setData(Goods data,int position) {
            tvName.setText(data.cat_name);
            // Both branches set a color so a recycled row never keeps the highlight of the row it
            // showed before.
            if(position ==select){
                tvName.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else{                tvName.setBackgroundColor(context.getResources().getColor(R.color.bg_f5));

            }
        }
    }

    public void select(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
    public int getSelect() {
        return select;
    }

}
