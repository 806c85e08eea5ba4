/*
 * Lists the user's own service posts with title, content and time, plus edit and delete buttons.
 * Each button hands the row's FindModel.Find to the MyClick set through setClick, and does nothing
 * while none is set. Rows are recycled through a ButterKnife-bound ViewHolder kept in the view
 * tag.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.FindModel;

import java.util.List;

/**
 * 我发布的便民服务：编辑、删除
 */
public class MyFindAdapter extends BaseAdapter {
    Context context;
    List<FindModel.Find> list;
    /**
     * Optional. It is read when a button is tapped, so it can be set after the list is shown.
     */
    MyClick click;

    public MyFindAdapter(Context context, List<FindModel.Find> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_find, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so both listeners capture this row's item.
        final FindModel.Find find = list.get(position);
        holder.tvTitle.setText(find.title);
        holder.tvContent.setText(find.content);
        holder.tvTime.setText(find.addtime);
        // Both listeners are replaced on every bind. Without that, a recycled row's buttons would
        // still edit or delete the post it first showed.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onEdit(find);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDelete(find);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_edit)
        TextView tvEdit;
        @InjectView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * A later call replaces the earlier callback.
     */
    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * Each method receives the exact list element of the tapped row.
     */
    public interface MyClick {
        void onEdit(FindModel.Find model);

        void onDelete(FindModel.Find model);
    }
}
