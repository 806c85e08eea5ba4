/*
 * Supplies one grid cell per PicInfo of a post and loads the small image (sm) into each cell.
 * Tapping a cell builds a list of the full-size images (og) from every entry and opens PicActivity
 * at the tapped index, so the viewer can page through all of the post's pictures. Cells are
 * recycled through a ViewHolder kept in the view tag.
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
import com.branetra.shangmenguser.model.PicInfo;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子动态的多张图片：显示小图，点击按原图全屏查看
 */
public class CirclePicAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept as the caller's own list reference, so getCount and the click handler read its current
     * contents.
     */
    List<PicInfo> list;

    public CirclePicAdapter(Context context, List<PicInfo> list) {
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
            // Inflated with a null parent, so the layout params on the item XML's root are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImgUtils.loadImg(context, list.get(position).sm, holder.imgPic);
        holder.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The og list is rebuilt from the current list on each tap, so the index below
                // lines up with position. For example, tapping the third of four cells opens index
                // 2 of four originals.
                ArrayList<String> imgList = new ArrayList<>();
                for (PicInfo pic : list) {
                    imgList.add(pic.og);
                }
                Intent intent = new Intent(context, PicActivity.class);
                intent.putExtra("index", position);
                intent.putStringArrayListExtra("pics", imgList);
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
