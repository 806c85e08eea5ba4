/*
 * Renders one CommentModel per row: a head image with a default placeholder, the nickname, a
 * five-character star string, the time, the content, an optional merchant reply and a strip of
 * square thumbnails built at bind time. Each thumbnail opens PicActivity at its own index over
 * that comment's full image list. Rows reuse convertView but look views up with findViewById on
 * every bind.
 */
package com.branetra.shangmenguser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.model.CommentModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条用户评价：头像、昵称、星级、时间、内容、图片（点开看大图）和商家回复
 */
public class CommentContentAdapter extends BaseAdapter {

    private Context context;
    private List<CommentModel> list;

    public CommentContentAdapter(Context context, List<CommentModel> list) {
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
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_content, null);
        CommentModel comment = list.get(position);
        ImgUtils.loadImg(context, comment.portrait, R.mipmap.ic_user_default, (ImageView) convertView.findViewById(R.id.img_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(comment.nickname);
        // The score is rounded to the nearest whole number. A score of 3.5 rounds to 4 and gives
        // ★★★★☆, a score of 5 or more shows five filled stars, and 0 or less shows none.
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++)
            stars.append(i < Math.round(comment.score) ? "★" : "☆");
        ((TextView) convertView.findViewById(R.id.tv_star)).setText(stars);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(comment.addtime);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(comment.content);
        TextView reply = (TextView) convertView.findViewById(R.id.tv_reply);
        reply.setVisibility(TextUtils.isEmpty(comment.reply) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, and visibility alone decides whether the
        // reply shows.
        reply.setText("商家回复：" + comment.reply);
        LinearLayout pics = (LinearLayout) convertView.findViewById(R.id.ll_pics);
        // A reused row still holds the previous comment's thumbnails, so they are removed before
        // this comment's are added.
        pics.removeAllViews();
        // A fresh list per bind, so each click listener keeps its own comment's images after the
        // row is reused. A null imgs list yields no thumbnails.
        final ArrayList<String> imgs = new ArrayList<>();
        if (comment.imgs != null)
            imgs.addAll(comment.imgs);
        // Converts 64 dp to pixels, for example 128 px at density 2.0. The right margin is an
        // eighth of that, 16 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < imgs.size(); i++) {
            final int index = i;
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 8;
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImgUtils.loadImg(context, imgs.get(i), R.mipmap.ic_img_default, img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicActivity.class);
                    intent.putExtra("index", index);
                    intent.putStringArrayListExtra("pics", imgs);
                    context.startActivity(intent);
                }
            });
            pics.addView(img);
        }
        // The strip collapses when the comment has no images.
        pics.setVisibility(imgs.size() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
