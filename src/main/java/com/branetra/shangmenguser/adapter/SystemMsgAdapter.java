/*
 * Binds MsgModel.Msg entries to item_system_msg rows and routes two gestures to one MyClick: a tap
 * on the row goes to onDetail and a tap on tv_delete goes to onDelete. Both listeners are rebuilt
 * on each getView call around that position's message. click is checked at tap time, so it may be
 * set after the list is shown.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.MsgModel;

import java.util.List;

/**
 * 消息列表：标题、时间、内容、未读点；点一行看消息，删除
 */
public class SystemMsgAdapter extends BaseAdapter {
    Context context;
    List<MsgModel.Msg> list;
    MyClick click;

    public SystemMsgAdapter(Context context, List<MsgModel.Msg> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_msg, null);
        }
        // Below, when html is "1" the content line shows a fixed prompt instead of content; any
        // other value, null included, shows content as is.
        final MsgModel.Msg msg = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(msg.title);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(msg.addtime);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText("1".equals(msg.html) ? "点击查看详情" : msg.content);
        // The unread dot shows only for is_read "0"; "1", null or any other value hides it.
        convertView.findViewById(R.id.tv_dot).setVisibility("0".equals(msg.is_read) ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDetail(msg);
                }
            }
        });
        // Delete has its own listener on tv_delete, so a tap there is handled as a delete, not as
        // a row tap.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onDelete(msg);
                }
            }
        });
        return convertView;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onDetail(MsgModel.Msg msg);

        void onDelete(MsgModel.Msg msg);
    }
}
