/*
 * Binds feed posts into list rows: author portrait and name, time, text, view count, location,
 * like state and count, attached images and an optional video frame with a cover. Likes, comments,
 * portrait taps and video taps are forwarded to an optional MyClick. A single attached image is
 * handled here instead, by opening PicActivity directly. Multiple images are handed to a nested
 * CirclePicAdapter grid.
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
import com.branetra.shangmenguser.view.CircleImagView;
import com.branetra.shangmenguser.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter {

    /**
     * The constructor takes the list first and the context second, and keeps the caller's list
     * itself.
     */
    List<CircleModel.Circle> list;
    Context context;
    CircleAdapter.MyClick click;

    public CircleAdapter(List<CircleModel.Circle> list, Context context) {
        this.list = list;
        this.context = context;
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
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_circle, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CircleModel.Circle circle = list.get(position);
        // circle.portrait is dereferenced directly, so every post needs a non-null portrait
        // object.
        Glide.with(context).load(circle.portrait.xs).into(holder.imgHead);
        holder.tvName.setText(circle.nickname);
        holder.tvTime.setText(circle.addtime);
        holder.tvContent.setText(circle.content);
        // A browse_number of 15 displays as "浏览15次".
        holder.tvWatch.setText("浏览" + circle.browse_number + "次");
        holder.tvAddress.setText(circle.address);

        // praise 1 shows the liked icon and any other value shows the normal one.
        if (circle.praise == 1) {
            holder.imgLike.setImageResource(R.mipmap.ic_circle_like);
        } else {
            holder.imgLike.setImageResource(R.mipmap.ic_circle_normal);
        }
        // The like listeners pass this holder's icon and count views so that the callback can
        // update them in place.
        final ViewHolder finalHolder = holder;
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onLike(circle, finalHolder.imgLike, finalHolder.tvCount);
                }
            }
        });

        // Tapping the count text triggers the same like callback as tapping the icon.
        holder.tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onLike(circle, finalHolder.imgLike, finalHolder.tvCount);
                }
            }
        });
        holder.tvCount.setText(circle.praise_count + "");

        holder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onComment(circle);
                }
            }
        });

        //头像点击
        holder.imgHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onHead(circle);
                }
            }
        });

        //图片展示
        if (circle.image.size() > 1) {
            holder.imgPic.setVisibility(View.GONE);
            holder.gridPics.setVisibility(View.VISIBLE);
            holder.gridPics.setAdapter(new CirclePicAdapter(context, circle.image));
        } else if (circle.image.size() > 0) {
            holder.imgPic.setVisibility(View.VISIBLE);
            holder.gridPics.setVisibility(View.GONE);
            Glide.with(context).load(circle.image.get(0).sm).into(holder.imgPic);
            holder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects the og entry of every image, here just the one, and opens the
                    // viewer at index 0 with the "index" and "pics" extras.
                    ArrayList<String> imgList = new ArrayList<>();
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

        // The video frame is shown only for a non-empty video value. Its listener is attached
        // either way, but a hidden frame receives no taps.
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

        // The default image is set first so that a recycled row shows the placeholder, not the
        // previous post's cover, while the cover loads.
        holder.imgTop.setImageResource(R.mipmap.ic_img_default);
        ImgUtils.loadImg(context, circle.coverUrl, holder.imgTop);


        return view;
    }

    /**
     * MyClick is checked for null at each tap, so it can be set at any time.
     */
    public void setClick(CircleAdapter.MyClick click) {
        this.click = click;
    }

    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_address)
        TextView tvAddress;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_watch)
        TextView tvWatch;
        @InjectView(R.id.img_like)
        ImageView imgLike;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.img_comment)
        ImageView imgComment;
        @InjectView(R.id.img_pic)
        ImageView imgPic;
        @InjectView(R.id.grid_pics)
        GridViewForScrollView gridPics;
        @InjectView(R.id.img_top)
        ImageView imgTop;
        @InjectView(R.id.fl_video)
        FrameLayout flVideo;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Every callback receives the whole post; onLike also gets the row's like icon and count
     * views.
     */
    public interface MyClick {

        void onPlay(CircleModel.Circle item);

        void onHead(CircleModel.Circle item);

        void onComment(CircleModel.Circle item);

        void onLike(CircleModel.Circle item, ImageView img, TextView tv);

    }
}
