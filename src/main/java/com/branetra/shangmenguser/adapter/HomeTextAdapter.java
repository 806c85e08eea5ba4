/*
 * Lists a shop's activity notes as rows of an icon plus text. convertView is reused, and the views
 * are looked up by id on each bind.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.HomeShop;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 首页店铺的活动标签：图标 + 文字
 */
public class HomeTextAdapter extends BaseAdapter {
    Context context;
    List<HomeShop.Note> list;

    public HomeTextAdapter(Context context, List<HomeShop.Note> list) {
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
        if (convertView == null) {
            // The row is inflated against parent with attachToRoot false, so it gets its layout
            // params without being attached here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_text, parent, false);
        }
        HomeShop.Note note = list.get(position);
        // The icon is requested again on every bind, so a recycled row loads its own note.icon
        // instead of keeping the previous one.
        ImgUtils.loadImg(context, note.icon, (ImageView) convertView.findViewById(R.id.img_icon));
        ((TextView) convertView.findViewById(R.id.tv_text)).setText(note.text);
        return convertView;
    }
}
