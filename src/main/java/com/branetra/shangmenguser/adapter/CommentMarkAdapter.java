/*
 * Shows review tag strings as a row of chips and highlights at most one of them, the index kept in
 * select. Calling select(int) stores the index and calls notifyDataSetChanged, so getView repaints
 * every row against the new highlight.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;

import java.util.List;

/**
 * 评价标签，如 "好吃(3)"；select 标出当前筛选的一个（-1 为不筛选）
 */
public class CommentMarkAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    /**
     * Index of the highlighted tag. -1 matches no position, so no tag is highlighted.
     */
    private int select = -1;

    public CommentMarkAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void select(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment_mark, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(list.get(position));
        // An empty string hides its row with GONE, so an empty entry takes no space while the
        // other tags keep their indexes.
        view.setVisibility(list.get(position).length() == 0 ? View.GONE : View.VISIBLE);
        boolean on = position == select;
        // The selected row moves the accent 0xffc5333d from the text to the background. Every
        // other row keeps accent text on 0xfffbe9ea.
        tv.setTextColor(on ? 0xffffffff : 0xffc5333d);
        tv.setBackgroundColor(on ? 0xffc5333d : 0xfffbe9ea);
        return view;
    }
}
