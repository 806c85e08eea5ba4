/*
 * Lists the comments on a service post, each with an avatar, a nickname, a date and the text. Rows
 * are recycled through a ViewHolder kept in the view tag. A comment that replies to another user
 * gets a coloured prefix naming that user, which is built as HTML and rendered with Html.fromHtml.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.FindComment;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

/**
 * 便民服务的评论
 */
public class FindCommentAdapter extends BaseAdapter {
    Context context;
    List<FindComment> list;

    public FindCommentAdapter(Context context, List<FindComment> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindComment model = list.get(position);
        // A null or empty nickname falls back to 暂无昵称.
        holder.tvName.setText(TextUtils.isEmpty(model.nickname) ? "暂无昵称" : model.nickname);
        // With no parent_name the content is shown as plain text. Otherwise it becomes 回复 in grey,
        // then the parent name and a full-width colon in the accent colour, then the content.
        if (TextUtils.isEmpty(model.parent_name)) {
            holder.tvContent.setText(model.content);
        } else {
            // Both user strings pass through htmlEncode, so characters such as < or & show as
            // typed instead of being read as markup. For example, a parent_name of A&B displays as
            // A&B.
            holder.tvContent.setText(Html.fromHtml("<font color ='#666666'>回复</font><font color = '#c5333d'>"
                    + TextUtils.htmlEncode(model.parent_name) + "：</font>"
                    + TextUtils.htmlEncode(String.valueOf(model.content))));
        }
        holder.tvDate.setText(model.addtime);
        // The default avatar is set first. A recycled row then never keeps the previous
        // commenter's picture, and it stays in place when portrait is empty.
        holder.imgHead.setImageResource(R.mipmap.ic_user_default);
        if (!TextUtils.isEmpty(model.portrait)) {
            ImgUtils.loadImg(context, model.portrait, holder.imgHead);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
