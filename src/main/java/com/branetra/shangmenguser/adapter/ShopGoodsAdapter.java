/*
 * Feeds a pinned-section list of shop items in which category rows and goods rows share one flat
 * list. Each entry's getType picks the row layout in getView and decides whether the row stays
 * pinned. The list is held by reference, along with a category count that the constructor and
 * addAll recompute for getViewTypeCount. Goods rows forward add, cut and detail taps to the
 * OnHandleListener, which must be set before the first tap.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.CatAndGoodsInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.NumberEditView;

import de.halfbit.pinnedsection.PinnedSectionListView;

import java.util.List;

/**
 * 商品列表的适配器
 */
public class ShopGoodsAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private Context context;
    private List<CatAndGoodsInfo> goodsList;
    private OnHandleListener onHandleListener;
    /**
     * Count of entries typed CAT, refreshed by the constructor and addAll but not by clear.
     */
    private int catNum;


    /**
     * goodsList must be non-null here, because the loop iterates it at once; for example, entries
     * typed CAT, GOODS, GOODS, CAT give catNum 2.
     */
    public ShopGoodsAdapter(Context context, List<CatAndGoodsInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
        catNum = 0;
        for (CatAndGoodsInfo cat : goodsList) {
            if (cat.getType() == CatAndGoodsInfo.CAT)
                catNum++;
        }
    }

    public List<CatAndGoodsInfo> getAllData() {
        return goodsList;
    }

    /**
     * Replaces the held list with storeList itself instead of appending to it, recounts categories
     * the same way as the constructor, then asks the list to redraw.
     */
    public void addAll(List<CatAndGoodsInfo> storeList) {
        this.goodsList = storeList;
        catNum = 0;
        for (CatAndGoodsInfo cat : goodsList) {
            if (cat.getType() == CatAndGoodsInfo.CAT)
                catNum++;
        }
        notifyDataSetChanged();
    }

    /**
     * After this, getCount and getItem report no data and getAllData returns null until addAll
     * supplies a new list; catNum keeps its old value.
     */
    public void clear() {
        this.goodsList = null;
        notifyDataSetChanged();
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
        // Only category rows pin, so a header stays on top while its goods scroll under it.
        return viewType == CatAndGoodsInfo.CAT;
    }

    @Override
    public int getItemViewType(int position) {
        return goodsList.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // Reports the category count, but never less than two: 3 categories give 3, while 0 or 1
        // give 2.
        return catNum >= 2 ? catNum : 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int viewType = getItemViewType(position);
        if (viewType == CatAndGoodsInfo.GOODS) {
            GoodsViewHolder viewHolder;
            // New rows are inflated and their holder is kept as the tag; a recycled row reuses
            // that holder and is then fully rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_shop_goods_goods, null);
                viewHolder = new GoodsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GoodsViewHolder) convertView.getTag();
            }

            viewHolder.editView.setyellowicon();
            viewHolder.logo.setRectAdius(8);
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
        CircleImagView logo;

        /**
         * 商品名称
         */
        @InjectView(R.id.item_goods_name)
        TextView name;
        /**
         * 价格
         */
        @InjectView(R.id.item_goods_price)
        TextView price;

        /**
         * 选择规格
         */
        @InjectView(R.id.item_goods_select)
        TextView select;

        /**
         * 数量加减控件
         */
        @InjectView(R.id.item_goods_add)
        NumberEditView editView;

        /**
         * 销量
         */
        @InjectView(R.id.item_goods_saleNumber)
        TextView saleNumber;

        /**
         * 原价
         */
        @InjectView(R.id.item_goods_old_price)
        TextView oldPrices;


        GoodsViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        /**
         * Rebinds every widget from data and replaces the click and count listeners on each call,
         * so a recycled row acts on its current item rather than the one it showed before.
         */
        private void setData(final CatAndGoodsInfo data) {
            ImgUtils.loadImg(context, data.getImg_url(), logo);
            name.setText(data.getTitle());
            price.setText(data.getPrices());
            editView.setNum(data.getNum());
            editView.setMinnum(0);

            //设置销售份数
            saleNumber.setText("已售" + data.getSale_num());

            // A missing or empty old price, or one that parses to zero such as "0" or "0.00",
            // hides the field; any other value is shown as ￥ followed by the value, so 25 shows
            // ￥25. Text that Double.valueOf cannot parse throws NumberFormatException.
            if (TextUtils.isEmpty(data.getOld_prices()) || Double.valueOf(data.getOld_prices()) == 0) {
                oldPrices.setVisibility(View.GONE);
                oldPrices.setText("");

            } else {
                oldPrices.setText("￥" + data.getOld_prices());
                oldPrices.setVisibility(View.VISIBLE);
                // Adds the strike-through flag to the paint's existing flags.
                oldPrices.getPaint().setFlags(oldPrices.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Property 2 or tags 2 puts the select button in place of the quantity control; for
            // example, property 2 with tags 1 still shows select.
            boolean isPro = data.getProperty() == 2;
            boolean isTags = data.getTags() == 2;

            if (isPro || isTags) {
                //有商品属性的，显示选择规格按钮
                select.setVisibility(View.VISIBLE);
                editView.setVisibility(View.GONE);
            } else {
                select.setVisibility(View.GONE);
                editView.setVisibility(View.VISIBLE);
            }

            // The select button asks the listener to add with showDialog true and no view, while
            // the plus button below passes false and the quantity control itself.
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHandleListener.add(data, true, null);
                }
            });

            editView.setNumAddOrCutListener(new NumberEditView.NumAddOrCutListener() {
                @Override
                public void getAddNowNum(int nowNum) {
                    onHandleListener.add(data, false, editView);
                }

                @Override
                public void getcutNowNum(int nowNum) {
                    // The shown count is read from data after cut returns and lowered by one when
                    // positive, so 3 shows 2; at 0 the control is left untouched.
                    onHandleListener.cut(data);
                    if (data.getNum() > 0) {
                        editView.setNum(data.getNum() - 1);
                    }
                }
            });

            // Name, image, price and old price all lead to the same detail callback, each through
            // its own listener instance from onClick.
            name.setOnClickListener(onClick(data));
            logo.setOnClickListener(onClick(data));
            price.setOnClickListener(onClick(data));
            oldPrices.setOnClickListener(onClick(data));
        }
    }

    class CatViewHolder {
        @InjectView(R.id.shopGoodsCat_tv_name)
        TextView tvName;

        CatViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        private void setData(CatAndGoodsInfo data) {
            tvName.setText(data.getTitle());
        }
    }

    /**
     * The listener field is read at tap time, so a listener set after binding still receives the
     * captured entry.
     */
    private View.OnClickListener onClick(final CatAndGoodsInfo catAndGoodsInfo) {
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

    /**
     * add carries whether a dialog is wanted and, from the plus button, the quantity view; cut and
     * onClick carry only the entry.
     */
    public interface OnHandleListener {
        void add(CatAndGoodsInfo catAndGoodsInfo, boolean showDialog, View view);

        void cut(CatAndGoodsInfo catAndGoodsInfo);

        void onClick(CatAndGoodsInfo catAndGoodsInfo);
    }
}
