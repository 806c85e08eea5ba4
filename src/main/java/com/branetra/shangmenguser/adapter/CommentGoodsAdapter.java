/*
 * Edits one CommentGoods per row of a review form. The rating bar and content box write straight
 * back into the shown goods, so the list itself ends up holding the user's input. Each row gets
 * its own CommentGridAdapter over goods.list, and picture-cell taps go to the MyClick set by
 * setClick. Listeners are attached once per inflated row and reach the current goods through
 * holder.goods.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.CommentGoods;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价中的商品：星级、内容和图片直接写进每个 CommentGoods；点图片格子交给 MyClick.onAdd
 */
public class CommentGoodsAdapter extends BaseAdapter {

    Context context;
    List<CommentGoods> list;
    /**
     * Null until setClick is called, and picture taps are ignored while it is null.
     */
    MyClick click;

    public CommentGoodsAdapter(Context context, List<CommentGoods> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(MyClick click) {
        this.click = click;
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
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Added only when the row is first inflated. On reuse, the same watcher writes into
            // whichever goods the holder points to at that moment.
            holder.edtContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (holder.goods != null) {
                        holder.goods.content = s.toString().trim();
                    }
                }
            });
            holder.ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (holder.goods != null) {
                        // The rating is truncated to an int, so 3.5 stars stores 3.
                        holder.goods.score = (int) rating;
                    }
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommentGoods goods = list.get(position);
        // Cleared before setRating and setText because both calls fire the listeners above. With
        // the old goods still attached, a reused row would overwrite the previous item's score and
        // content with this item's values.
        holder.goods = null;
        // An unset score of 0 defaults to five stars and is written into the goods, so the stored
        // value is 5 unless the user changes it.
        if (goods.score == 0) {
            goods.score = 5;
        }
        ImgUtils.loadImg(context, goods.icon, holder.imgIcon);
        holder.tvName.setText(goods.name);
        holder.ratingBar.setRating(goods.score);
        holder.edtContent.setText(goods.content);
        // Reattached only after the views hold this item's values, so from here on user edits go
        // to this item.
        holder.goods = goods;
        // A new grid adapter is built on every bind and shares goods.list, the same list passed to
        // onAdd, so changes made to it show once this grid refreshes.
        final CommentGridAdapter gridAdapter = new CommentGridAdapter(context, goods.list);
        holder.gridPic.setAdapter(gridAdapter);
        holder.gridPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int child, long id) {
                if (click != null) {
                    click.onAdd(gridAdapter, goods.list, child);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.img_icon)
        ImageView imgIcon;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.rating_bar)
        RatingBar ratingBar;
        @InjectView(R.id.edt_content)
        EditText edtContent;
        @InjectView(R.id.grid_pic)
        GridViewForScrollView gridPic;
        CommentGoods goods;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * child is the tapped cell index. On the add cell it equals imgList.size().
     */
    public interface MyClick {
        void onAdd(CommentGridAdapter gridAdapter, ArrayList<String> imgList, int child);
    }
}
