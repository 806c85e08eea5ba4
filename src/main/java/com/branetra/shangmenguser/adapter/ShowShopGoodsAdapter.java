/*
 * Feeds a pinned-section list with a flat list of Goods entries whose type field marks each row.
 * Type 0 is a goods row with image and name, type 1 is a pinned category header, and any other
 * value also gets the header layout. A category count kept by the constructor and addAll feeds
 * getViewTypeCount. Tapping a goods row forwards its entry to OnHandleListener.onClick.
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

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.showshopmodel.Goods;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.CircleImagView;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

public class ShowShopGoodsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    private List<Goods> goodsList;
    private OnHandleListener onHandleListener;
    private int catNum;


    /**
     * goodsList must not be null; for example, types 1, 0, 0, 1, 0 count two categories.
     */
    public ShowShopGoodsAdapter(Context context, List<Goods> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        catNum = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).type == 1)
                catNum++;
        }
    }

    public List<Goods> getAllData() {
        return goodsList;
    }

    /**
     * Keeps storeList itself as the data, counts its type-1 entries afresh and redraws; nothing
     * from the previous list is kept.
     */
    public void addAll(List<Goods> storeList) {
        this.goodsList = storeList;
        catNum = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            if (goodsList.get(i).type == 1)
                catNum++;
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list through getCount returning 0; catNum is left as it was.
     */
    public void clear() {
        this.goodsList = null;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Category count with a floor of two, so one category gives 2 and four give 4.
        return catNum >= 2 ? catNum : 2;
    }

    @Override
    public int getCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList == null ? null : goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Type 1 rows stay pinned at the top of the list while their goods scroll under them.
        return viewType == 1;
    }

    @Override
    public int getItemViewType(int position) {
        return goodsList.get(position).type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        // Only type 0 takes the goods layout; every other type reuses the category layout
        // item_shop_cat.
        if (viewType == 0) {
            GoodsViewHolder viewHolder;
            // Rows are inflated once and their holder is stored as the tag; a recycled row reuses
            // its holder and is fully rebound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_show_shop_goods, null);
                viewHolder = new GoodsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsViewHolder) convertView.getTag();
            }
            viewHolder.setData(goodsList.get(position));
        } else {
            CatViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_shop_cat, null);
                viewHolder = new CatViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CatViewHolder) convertView.getTag();
            }

            viewHolder.setData(goodsList.get(position));
        }
        return convertView;
    }

    class GoodsViewHolder {
        /**
         * 图标
         */
        @InjectView(R.id.item_goods_logo)
        CircleImagView itemGoodsLogo;

        /**
         * 商品名称
         */
        @InjectView(R.id.item_goods_name)
        TextView itemGoodsName;

        /**
         * 外层布局
         */
        @InjectView(R.id.parentView)
        LinearLayout parentView;


        GoodsViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * The corner call and the image load run on every bind, and the whole outer layout, not
         * only the image, takes the tap for this entry.
         */
        private void setData(final Goods data) {

            itemGoodsLogo.setRectAdius(8);
            ImgUtils.loadImg(context, data.icon.sm, itemGoodsLogo);
            itemGoodsName.setText(data.name);
            parentView.setOnClickListener(onClick(data));

        }
    }

    class CatViewHolder {
        @InjectView(R.id.shopGoodsCat_tv_name)
        TextView tvName;

        CatViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Headers show cat_name rather than name.
         */
        private void setData(Goods data) {
            tvName.setText(data.cat_name);
        }
    }

    /**
     * The listener is read when the tap happens, so setOnHandleListener may be called after rows
     * are bound but must come before the first tap.
     */
    private View.OnClickListener onClick(final Goods catAndGoodsInfo) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHandleListener.onClick(catAndGoodsInfo);
            }
        };
    }


    public void setOnHandleListener(OnHandleListener onHandleListener) {
        this.onHandleListener = onHandleListener;
    }

    public interface OnHandleListener {
        void onClick(Goods catAndGoodsInfo);
    }
}
