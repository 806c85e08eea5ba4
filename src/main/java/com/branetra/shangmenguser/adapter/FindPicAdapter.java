/*
 * Shows a service's picture URLs, one image per item. Tapping an image opens PicActivity with the
 * whole list and the tapped index. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.ArrayList;

/**
 * 便民服务的图片，点击全屏查看
 */
public class FindPicAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept as an ArrayList because putStringArrayListExtra takes an ArrayList<String>. This list
     * is what gets passed to PicActivity.
     */
    ArrayList<String> list;

    public FindPicAdapter(Context context, ArrayList<String> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A new listener replaces the old one on every bind. A recycled row therefore opens the
        // picture at its current position, captured through the final parameter, and not the one
        // it was first built for.
        ImgUtils.loadImg(context, list.get(position), holder.imgPic);
        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PicActivity.class);
                // index is the tapped position within pics: tapping the third image sends 2.
                intent.putExtra("index", position);
                intent.putStringArrayListExtra("pics", list);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.img_pic)
        ImageView imgPic;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
