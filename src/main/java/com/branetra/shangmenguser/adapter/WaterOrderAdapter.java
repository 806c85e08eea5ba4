/*
 * Shows water orders in recycled item_water_order rows with product name, quantity, paid amount,
 * status text, time and product icon. Each bind first hides the countdown labels and both action
 * buttons. It then reveals the ones the order's status needs, using one of two switch blocks
 * chosen by whether expense_type is "1". The buttons pass the order code, order id or water id to
 * the MyClick given to setClick, and a divider line shows only under the last row.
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
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.List;

/**
 * 加水订单
 */

public class WaterOrderAdapter extends BaseAdapter {
    Context context;
    /**
     * Public so callers can reach the backing list; it is kept by reference, not copied.
     */
    public List<WaterOrderModel.DataBean.OrderListBean> list;
    /**
     * Null until setClick; every button handler checks it, so taps before then do nothing.
     */
    MyClick click;

    public WaterOrderAdapter(Context context, List<WaterOrderModel.DataBean.OrderListBean> list) {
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
            // Inflates a new row only when none can be reused, and stores its ViewHolder in the
            // tag for later calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_water_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getWater and its icon must be non-null, since title, count and image read through them
        // without checks.
        final WaterOrderModel.DataBean.OrderListBean order = list.get(position);
        holder.tvStatus.setText(order.getStatus_desc());
        holder.tvTime.setText(order.getAddtime());
        holder.tvTitle.setText(order.getWater().getName());
        // Quantity is prefixed with x, so 3 shows as x3; the amount gets a yuan sign in front.
        holder.tvCount.setText("x" + order.getWater().getQuantity());
        holder.tvAmount.setText("￥" + order.getReality_amount());
        holder.imgHead.setRectAdius(8);
        ImgUtils.loadImg(context, order.getWater().getIcon().getSm(), holder.imgHead);

        // Hiding all four action widgets first means each status only turns on what it needs. A
        // status with no case, such as 2, leaves them all hidden, and a recycled row keeps none of
        // the previous order's buttons.
        holder.tvLeft.setVisibility(View.GONE);
        holder.tvRemain.setVisibility(View.GONE);
        holder.btnLeft.setVisibility(View.GONE);
        holder.btnRight.setVisibility(View.GONE);

        // status must parse as an integer, or Integer.valueOf throws NumberFormatException. With
        // expense_type "1" the cases match the other block, except that status 3 shows nothing
        // beyond the reset.
        if ("1".equals(order.getExpense_type())) {
            switch (Integer.valueOf(order.getStatus())) {
                // Unpaid: shows the time left to pay, made from surplus_time by
                // StringUtil.second2Min, and a pay button that passes the order code.
                case 1://未支付
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("付款剩余时间");
                    holder.tvRemain.setVisibility(View.VISIBLE);
                    holder.tvRemain.setText(StringUtil.second2Min(order.getSurplus_time()));
                    holder.btnRight.setText("立即支付");
                    holder.btnRight.setVisibility(View.VISIBLE);
                    // Listeners are replaced on each bind, so a reused button carries the current
                    // order. A button hidden for this status may still hold an older listener, but
                    // a GONE view takes no taps.
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onPay(order.getCode());
                            }
                        }
                    });

                    break;
                case 3://待消费
                    break;
                // Completed: the right button asks for a review and passes the order id.
                case 4://已完成
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("立即评价");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onComment(order.getId());
                            }
                        }
                    });
                    break;
                // Refunded: the left button deletes by order id, and the right button reorders by
                // the product's water id.
                case 5://已退款

                    holder.btnLeft.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("删除订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.getId());
                            }
                        }
                    });

                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("再次订水");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAgain(order.getWater().getWater_id());
                            }
                        }
                    });
                    break;
                // Statuses 6, 7 and 8 share one body through fall-through and only offer deletion.
                case 6://未收货（水站配送中）
                case 7://配送超时
                case 8:
                    holder.btnLeft.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("删除订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.getId());
                            }
                        }
                    });
                    break;
            }
        } else {
            // Same mapping as above, except that status 3 also shows a waiting-for-verification
            // note in tvLeft.
            switch (Integer.valueOf(order.getStatus())) {
                case 1://未支付
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("付款剩余时间");
                    holder.tvRemain.setVisibility(View.VISIBLE);
                    holder.tvRemain.setText(StringUtil.second2Min(order.getSurplus_time()));
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("立即支付");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onPay(order.getCode());
                            }
                        }
                    });

                    break;
                // tvRemain stays hidden from the reset, so only the note shows, without a
                // countdown.
                case 3://待消费
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("等待您的消费核销中");
                    break;
                case 4://已完成
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("立即评价");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onComment(order.getId());
                            }
                        }
                    });
                    break;
                case 5://已退款

                    holder.btnLeft.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("删除订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.getId());
                            }
                        }
                    });

                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("再次订水");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAgain(order.getWater().getWater_id());
                            }
                        }
                    });
                    break;
                case 6://未收货（水站配送中）
                case 7://配送超时
                case 8:
                    holder.btnLeft.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("删除订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.getId());
                            }
                        }
                    });
                    break;
            }
        }
        // The line shows only at the last position: with 3 orders, rows 0 and 1 hide it and row 2
        // shows it.
        if (position == (list.size() - 1)) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Views of one row, filled by ButterKnife.inject from the row passed to the constructor.
     */
    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.tv_amount)
        TextView tvAmount;
        @InjectView(R.id.tv_left)
        TextView tvLeft;
        @InjectView(R.id.tv_remain)
        TextView tvRemain;
        @InjectView(R.id.btn_left)
        TextView btnLeft;
        @InjectView(R.id.btn_right)
        TextView btnRight;
        @InjectView(R.id.tv_line)
        TextView tvLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * Callbacks receive plain strings taken from the order: the id for delete and review, the code
     * for pay and the water id for reorder.
     */
    public interface MyClick {
        void onDelete(String orderId);

        void onPay(String orderCode);

        void onComment(String orderId);

        void onCancell(String shopId);

        void onAgain(String waterId);
    }
}
