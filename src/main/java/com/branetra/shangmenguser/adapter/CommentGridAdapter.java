/*
 * Shows up to MAX review pictures in a grid, with one trailing add cell while fewer than MAX are
 * present. getCount, getItem and getView all compare the position with list.size(). Picture cells
 * show the loaded image, and the add cell shows a default image with its add label.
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
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 评价图片：已上传的图片，不满 MAX 张时最后一格为 "添加图片"
 */
public class CommentGridAdapter extends BaseAdapter {
    public static final int MAX = 3;
    Context context;
    List<String> list;

    public CommentGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Adds one extra cell until the list is full. 0 pictures give 1 cell, 2 give 3, and 3 or
        // more give exactly MAX, so pictures beyond MAX are not shown.
        return list.size() < MAX ? list.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position < list.size()) {
            holder.tvAdd.setVisibility(View.GONE);
            ImgUtils.loadImg(context, list.get(position), holder.imgPic);
        } else {
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.imgPic.setImageResource(R.mipmap.ic_img_default);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.img_pic)
        ImageView imgPic;
        @InjectView(R.id.tv_add)
        TextView tvAdd;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
