/*
 * Shows a list of tickets with each ticket's image, name, condition and amount. Each row's
 * background, bottom text and use button depend on the ticket's status. Taps go to the MyClick set
 * by setClick: the use button hands over the verification code, and the whole row hands over the
 * merchant id, category id and ticket. With no MyClick set, taps do nothing.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.TicketModel;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

public class TicketAdapter extends BaseAdapter {
    Context context;
    List<TicketModel.Ticket> list;
    MyClick click;

    /**
     * list is held by reference and must not be null, because getCount and getItem use it without
     * a check.
     */
    public TicketAdapter(Context context, List<TicketModel.Ticket> list) {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final TicketModel.Ticket ticket = list.get(position);
        // The button is hidden first so a recycled row that showed a status 1 ticket does not keep
        // it; only status 1 shows it again.
        viewHolder.tvUse.setVisibility(View.GONE);
        // Status 1 shows the remaining time from hour2Wrap; statuses 2 and 3 share the used
        // background but have their own text. Any other status sets neither the background nor the
        // bottom text.
        switch (ticket.status) {
            case 1:
                viewHolder.llContent.setBackgroundResource(R.mipmap.img_ticket_normal);
                viewHolder.tvBottom.setText("剩余时间：" + StringUtil.hour2Wrap(ticket.time));
                viewHolder.tvUse.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.llContent.setBackgroundResource(R.mipmap.img_ticket_use);
                viewHolder.tvBottom.setText("已使用");
                break;
            case 3:
                viewHolder.llContent.setBackgroundResource(R.mipmap.img_ticket_use);
                viewHolder.tvBottom.setText("已过期");
                break;
        }
        // Without s_icon the image view is cleared so a recycled row shows no earlier image.
        if (ticket.s_icon != null) {
            Glide.with(context).load(ticket.s_icon.xs).into(viewHolder.imgHead);
        } else {
            Glide.with(context).load((String) null).into(viewHolder.imgHead);
        }
        viewHolder.tvTitle.setText(ticket.s_name);
        viewHolder.tvTotal.setText(ticket.condition);
        viewHolder.tvMoney.setText(ticket.money);
        // Listeners are replaced on each bind so the captured ticket is the one this row now
        // shows.
        viewHolder.tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onCode(ticket.verification_code);
                }
            }
        });
        // A tap on the use button is handled by that button's own listener and does not reach this
        // row listener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click != null) {
                    click.onMerchant(ticket.merchant_id, ticket.s_category_id, ticket);
                }
            }
        });

        return convertView;
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    public interface MyClick {
        void onCode(String code);

        void onMerchant(String merchant_id, int s_category_id, TicketModel.Ticket ticket);
    }

    /**
     * Holds the row's views, bound once by ButterKnife when the row is inflated.
     */
    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_money)
        TextView tvMoney;
        @InjectView(R.id.tv_total)
        TextView tvTotal;
        @InjectView(R.id.tv_bottom)
        TextView tvBottom;
        @InjectView(R.id.tv_use)
        TextView tvUse;
        @InjectView(R.id.ll_content)
        LinearLayout llContent;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
