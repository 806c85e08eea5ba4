/*
 * Binds each circle post in a list to a recycled item_user_circle row, filling time, text, browse
 * count, address, like state and count, a cover image, the post's pictures and a video marker.
 * getView reuses the ViewHolder stored in the row's tag and then rebinds every widget, so state
 * left by an earlier post is overwritten. Taps on like, count, comment, video and delete are
 * forwarded to the MyClick given to setClick. A tap on a single picture opens PicActivity
 * directly. The delete icon appears only when the adapter was built with self equal to 1.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.model.CircleModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class UserCircleAdapter extends BaseAdapter {
    Context context;
    List<CircleModel.Circle> list;
    /**
     * Listener for row actions; it stays null until setClick, and every tap handler checks it, so
     * taps before then are ignored.
     */
    MyClick click;
    int self;//是否是自己: 1是自己

    /**
     * The list is held by reference, so changes the caller makes to it show after
     * notifyDataSetChanged without building a new adapter.
     */
    public UserCircleAdapter(List<CircleModel.Circle> list, Context context, int self) {
        this.list = list;
        this.context = context;
        this.self = self;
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
        ViewHolder holder;
        // A null convertView means there is no row to reuse: inflate one and keep its ViewHolder
        // in the tag, so later calls skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_circle, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CircleModel.Circle circle = list.get(position);
        holder.tvTime.setText(circle.addtime);
        holder.tvContent.setText(circle.content);
        holder.tvWatch.setText("浏览" + circle.browse_number + "次");
        holder.tvAddress.setText(circle.address);
        // Only praise equal to 1 shows the liked icon; any other value, including 0, shows the
        // normal one.
        if (circle.praise == 1) {
            holder.imgLike.setImageResource(R.mipmap.ic_circle_like);
        } else {
            holder.imgLike.setImageResource(R.mipmap.ic_circle_normal);
        }

        // Final copy so the anonymous listeners below can read this row's views.
        final ViewHolder clickHolder = holder;

        // The like icon and the count text both call onLike with this row's icon and count views,
        // so the callback can update them in place.
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onLike(circle, clickHolder.imgLike, clickHolder.tvCount);
                }
            }
        });
        holder.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onLike(circle, clickHolder.imgLike, clickHolder.tvCount);
                }
            }
        });
        holder.tvCount.setText("" + circle.praise_count);
        holder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onComment(circle);
                }
            }
        });

        // image must be non-null. More than one picture uses the grid with a fresh
        // CirclePicAdapter, exactly one loads its small version into imgPic, and none hides both.
        if (circle.image.size() > 1) {//多张照片
            holder.imgPic.setVisibility(View.GONE);
            holder.gridPics.setVisibility(View.VISIBLE);
            holder.gridPics.setAdapter(new CirclePicAdapter(context, circle.image));
        } else if (circle.image.size() > 0) {//单张照片
            holder.imgPic.setVisibility(View.VISIBLE);
            holder.gridPics.setVisibility(View.GONE);
            Glide.with(context).load(circle.image.get(0).sm).into(holder.imgPic);
            // Full-size og URLs are collected for the viewer, which opens at index 0; with one
            // picture the list holds one entry.
            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imgList = new ArrayList<String>();
                    for (int i = 0; i < circle.image.size(); i++) {
                        imgList.add(circle.image.get(i).og);
                    }
                    Intent intent = new Intent(context, PicActivity.class);
                    intent.putExtra("index", 0);
                    intent.putStringArrayListExtra("pics", imgList);
                    context.startActivity(intent);
                }
            });
        } else {
            holder.imgPic.setVisibility(View.GONE);
            holder.gridPics.setVisibility(View.GONE);
        }

        // The frame shows only when video is neither null nor empty; its click listener below is
        // set either way, but a hidden frame cannot be tapped.
        if (!TextUtils.isEmpty(circle.video)) {
            holder.flVideo.setVisibility(View.VISIBLE);
        } else {
            holder.flVideo.setVisibility(View.GONE);
        }

        holder.flVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onPlay(circle);
                }
            }
        });
        // Resetting to the default image first keeps a recycled row from showing the previous
        // post's cover while the new one loads.
        holder.imgTop.setImageResource(R.mipmap.ic_img_default);
        ImgUtils.loadImg(context, circle.coverUrl, holder.imgTop);

        // Delete is offered only when self is 1; its listener is attached in both cases.
        if (self == 1) {
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.imgDelete.setVisibility(View.GONE);
        }
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDelete(circle);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views, found once by ButterKnife.inject when the row is inflated.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.grid_pics)
        GridViewForScrollView gridPics;
        @InjectView(R.id.tv_watch)
        TextView tvWatch;
        @InjectView(R.id.img_like)
        ImageView imgLike;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.img_comment)
        ImageView imgComment;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.img_top)
        ImageView imgTop;
        @InjectView(R.id.fl_video)
        FrameLayout flVideo;
        @InjectView(R.id.img_pic)
        ImageView imgPic;
        @InjectView(R.id.img_delete)
        ImageView imgDelete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Handlers read this field at tap time, so rows already on screen use the new listener.
     */
    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        /**
         * view and textView are the tapped row's like icon and count text.
         */
        void onLike(CircleModel.Circle circle, ImageView view, TextView textView);

        void onComment(CircleModel.Circle circle);

        void onPlay(CircleModel.Circle circle);

        void onDelete(CircleModel.Circle circle);
    }
}
