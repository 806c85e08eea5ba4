/*
 * Shows shop pictures as grid thumbnails from a list of image urls, and opens PicActivity when one
 * is tapped. Each thumbnail is loaded through ImgUtils with ic_img_default passed as its default
 * image. The tap hands over the whole url list together with the tapped index.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.ArrayList;

/**
 * 店铺照片缩略图，点击打开大图浏览
 */
public class ShopGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, because getCount calls size() on it without a check. It is declared as an
     * ArrayList because putStringArrayListExtra requires one.
     */
    private ArrayList<String> list;

    public ShopGridAdapter(Context context, ArrayList<String> list) {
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

    /**
     * position is final so the click listener captures the index the row was bound for. The
     * listener is replaced on every bind.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_grid, null);
        ImageView img = (ImageView) convertView.findViewById(R.id.img_pic);
        ImgUtils.loadImg(context, list.get(position), R.mipmap.ic_img_default, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "index" and "pics" are the extra keys PicActivity reads. Tapping the third
                // picture of five passes index 2, and pics holds all five urls.
                Intent intent = new Intent(context, PicActivity.class);
                intent.putExtra("index", position);
                intent.putStringArrayListExtra("pics", list);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
