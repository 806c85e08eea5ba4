package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.FindModel;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 用户的便民服务列表
 */
public class UserFindAdapter extends BaseAdapter {
    Context context;
    List<FindModel.Find> list;

    public UserFindAdapter(Context context, List<FindModel.Find> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_find, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FindModel.Find find = list.get(position);
        holder.tvTitle.setText(find.title);
        holder.tvContent.setText(find.content);
        holder.tvTime.setText(find.addtime);
        holder.tvRead.setText("浏览" + find.read_number + "次");
        holder.tvAddress.setText(find.address);
        if (find.pic != null && find.pic.size() > 0) {
            holder.imgPic.setVisibility(View.VISIBLE);
            ImgUtils.loadImg(context, find.pic.get(0), holder.imgPic);
        } else {
            holder.imgPic.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.img_pic)
        ImageView imgPic;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_content)
        TextView tvContent;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_read)
        TextView tvRead;
        @InjectView(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
