/*
 * Supplies ListView rows for a list of circle comments, each showing the author's name, date,
 * avatar and content. Content is shown as a reply when the comment names a parent. getView reuses
 * rows through a ViewHolder stored in the view's tag and fills the row from the list entry at that
 * position. It also wires the comment icon to the MyClick listener set through setClick. The
 * adapter keeps the caller's list object itself rather than a copy, so changes to that list appear
 * after the view is told to refresh.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.CircleDetailModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

/**
 * 圈子评论
 */
public class CircleCommentAdapter extends BaseAdapter {
    Context context;
    List<CircleDetailModel.Comment> list;

    public CircleCommentAdapter(Context context, List<CircleDetailModel.Comment> list) {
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
        final ViewHolder holder;
        if (convertView == null) {
            // Only a brand-new row is inflated and given a holder; storing the holder in the tag
            // lets later calls for a recycled row skip the id lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CircleDetailModel.Comment model = list.get(position);
        // TextUtils.isEmpty covers both null and "", so either one shows the fallback name.
        if (TextUtils.isEmpty(model.nickname)) {
            holder.tvName.setText("暂无昵称");
        } else {
            holder.tvName.setText(model.nickname);
        }
        // Without a parent_name the content is plain text. With one, it gets a grey reply prefix
        // and the parent name in red; the user text is escaped before the markup is parsed.
        if (TextUtils.isEmpty(model.parent_name)) {
            holder.tvContent.setText(model.content);
        } else {
            String result = "<font color ='#666666'>回复</font><font color = '#c5333d'>"+ TextUtils.htmlEncode(model.parent_name)+"：</font>"+
                    TextUtils.htmlEncode(String.valueOf(model.content));
            holder.tvContent.setText(Html.fromHtml(result));
        }
        holder.tvDate.setText(model.addtime);
        // model.portrait must not be null here. Both branches call loadImg, so every bind hands
        // the image view to ImgUtils; with no small portrait the URL passed is null.
        if (!TextUtils.isEmpty(model.portrait.xs)) {
            ImgUtils.loadImg(context, model.portrait.xs, holder.imgHead);
        } else {
            ImgUtils.loadImg(context, null, holder.imgHead);
        }
        // The listener is set again on every bind, so a recycled row reports the comment it shows
        // now and not the one it was first built for.
        holder.imgComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // The listener is optional; until setClick is called, taps on the icon do
                    // nothing.
                    click.onComment(model);
                }
            }
        });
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
        @InjectView(R.id.img_comment)
        ImageView imgComment;
        @InjectView(R.id.tv_line)
        TextView tvLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Set by setClick and read when the icon is tapped, so it can be set or replaced after rows
     * are already on screen.
     */
    MyClick click;

    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * Receives the whole comment model of the tapped row, so the caller can tell which comment to
     * answer.
     */
    public interface MyClick {
        void onComment(CircleDetailModel.Comment model);
    }
}
