/*
 * Lists a service's attributes as label and value rows. Rows are recycled through a
 * ButterKnife-bound ViewHolder stored in the view tag and read back from it when convertView is
 * reused.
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
import com.branetra.shangmenguser.model.FindDetailModel;

import java.util.List;

/**
 * 便民服务详情的属性：名称和前缀+值+后缀
 */
public class FindDetailAttrAdapter extends BaseAdapter {
    Context context;
    List<FindDetailModel.Attrs> list;

    public FindDetailAttrAdapter(Context context, List<FindDetailModel.Attrs> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_find_attr, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindDetailModel.Attrs attr = list.get(position);
        // A full-width colon follows the label: attr_name Area gives Area：.
        holder.tvName.setText(attr.attr_name + "：");
        // A null prefix or suffix becomes an empty string, so neither adds the text null. For
        // example, prefixes null, attr_value 80 and suffix m² show 80m². attr_value itself is
        // joined as it is.
        holder.tvValue.setText((attr.prefixes == null ? "" : attr.prefixes) + attr.attr_value
                + (attr.suffix == null ? "" : attr.suffix));
        return convertView;
    }

    /**
     * Holds the two text views, so they are looked up once per inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_value)
        TextView tvValue;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
