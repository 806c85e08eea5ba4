/*
 * Fills a list of orders. Each row shows the shop, status text, time, title, amount and head
 * image, plus a set of action buttons and an optional countdown label chosen by the order's
 * expense_type and status. getView reuses rows through ViewHolder tags. It hides the optional
 * views first and then reveals only those the current status needs, so a recycled row does not
 * carry the buttons of its previous order. Button presses go to the MyClick set by setClick, and
 * each listener captures the order of its row when the row is bound. MyCount is a one-second
 * CountDownTimer that rewrites a TextView with the remaining time.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.OrderModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    Context context;
    /**
     * Stored by reference in the constructor, so changes made to the caller's list show up here.
     * The list view only redraws after notifyDataSetChanged.
     */
    public List<OrderModel.Order> list;
    /**
     * May stay null. Every listener checks it before calling, so rows still bind and clicks do
     * nothing until setClick is called.
     */
    MyClick click;
    List<MyCount> myCounts;

    public OrderAdapter(Context context, List<OrderModel.Order> list) {
        this.context = context;
        this.list = list;
        myCounts = new ArrayList<>();
    }

    /**
     * Listeners read this field when clicked, not when bound, so a later setClick also takes
     * effect on rows already on screen.
     */
    public void setClick(MyClick click) {
        this.click = click;
    }

    @Override
    public int getCount() {
        // A null list makes this throw NullPointerException, so the constructor must receive a
        // list, even an empty one.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // ahead of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds child views only when no row is offered for reuse. The holder is kept
        // as the view's tag so a recycled row skips the lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the anonymous listeners below can capture it. Each listener keeps the order it
        // was bound with, not whatever later occupies the row.
        final OrderModel.Order order = list.get(position);
        holder.tvShopName.setText(order.shop_name);
        holder.tvStatus.setText(order.status_desc);
        holder.tvTime.setText(order.addtime);
        holder.tvGoods.setText(order.title);
        // The amount gets a yuan sign in front, and StringUtil.double2Str decides how the number
        // itself is formatted.
        holder.tvAmount.setText("￥" + StringUtil.double2Str(order.reality_amount));
        holder.imgHead.setRectAdius(8);
        ImgUtils.loadImg(context, order.portrait, holder.imgHead);
        // Sets all five optional views to GONE before the status switch, because a recycled row
        // may still show the buttons or countdown of its earlier order. Each case below turns on
        // only what it needs, and a status with no case ends up with none of them.
        holder.tvLeft.setVisibility(View.GONE);
        holder.tvRemain.setVisibility(View.GONE);
        holder.btnLeft.setVisibility(View.GONE);
        holder.btnRight.setVisibility(View.GONE);
        holder.btnSure.setVisibility(View.GONE);
        // expense_type 1 and every other value use separate status tables. Statuses 1, 4, 5, 6 and
        // 7 are handled the same in both, while 2, 3 and 8 differ.
        if (order.expense_type == 1) {
            switch (order.status) {
                // Status 1 shows a payment countdown converted from time_expire by
                // StringUtil.second2Min, and a pay button that passes order.code, not order.id, to
                // onPay.
                case 1:
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvRemain.setVisibility(View.VISIBLE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("付款剩余时间");
                    holder.tvRemain.setText(StringUtil.second2Min(order.time_expire));
                    holder.btnLeft.setText("取消订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onCancell(order.id);
                            }
                        }
                    });
                    holder.btnRight.setText("立即支付");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onPay(order.code);
                            }
                        }
                    });
                    break;
                case 2:
                    // The countdown appears only when expect_take_time is positive. At zero or
                    // below, tvLeft and tvRemain stay GONE from the reset.
                    if (order.expect_take_time > 0) {
                        holder.tvLeft.setVisibility(View.VISIBLE);
                        holder.tvLeft.setText("商家接单剩余时间");
                        holder.tvRemain.setVisibility(View.VISIBLE);
                        holder.tvRemain.setText(StringUtil.second2Min(order.expect_take_time));
                    }

                    holder.btnLeft.setVisibility(View.GONE);
                    holder.btnLeft.setText("取消订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onCancell(order.id);
                            }
                        }
                    });
                    // The right button is labelled as a reminder to hurry and reports the order id
                    // through onCall.
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("催  一  下");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onCall(order.id);
                            }
                        }
                    });
                    break;
                case 3:
                    // Status 3 sends the id to onWatch from the left button (view logistics) and
                    // to onSure from the right button (confirm receipt).
                    holder.btnLeft.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("查看物流");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onWatch(order.id);
                            }
                        }
                    });
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("确认收货");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onSure(order.id);
                            }
                        }
                    });
                    holder.btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onSure(order.id);
                            }
                        }
                    });
                    break;
                case 4:
                    if (order.after_sale == 1 || order.after_sale == 4) {
                        holder.btnLeft.setVisibility(View.GONE);
                    } else {
                        holder.btnLeft.setVisibility(View.GONE);
                    }
                    // For status 4 the right button asks for a review through onComment with the
                    // id. onAfter receives the whole order object rather than just its id.
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("申请售后");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAfter(order);
                            }
                        }
                    });
                    holder.btnRight.setText("立即评价");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onComment(order.id);
                            }
                        }
                    });
                    break;
                case 5:
                    // Status 5 offers delete by id on btnSure and a reorder on the right button,
                    // which passes merchant_id to onAgain instead of the order id.
                    holder.btnSure.setVisibility(View.VISIBLE);
                    holder.btnSure.setText("删除订单");
                    holder.btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.id);
                            }
                        }
                    });

                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("再来一单");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAgain(order.merchant_id);
                            }
                        }
                    });
                    break;
                // Statuses 6, 7 and 8 share one body through case fall-through and show only the
                // delete button.
                case 6:
                case 7:
                case 8:
                    holder.btnSure.setVisibility(View.VISIBLE);
                    holder.btnSure.setText("删除订单");
                    holder.btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.id);
                            }
                        }
                    });
                    break;
            }
        } else {
            // Used for every expense_type other than 1, including zero and negative values.
            switch (order.status) {
                case 1:
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvRemain.setVisibility(View.VISIBLE);
                    holder.btnLeft.setVisibility(View.GONE);
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("付款剩余时间");
                    holder.tvRemain.setText(StringUtil.second2Min(order.time_expire));
                    holder.btnLeft.setText("取消订单");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onCancell(order.id);
                            }
                        }
                    });
                    holder.btnRight.setText("立即支付");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onPay(order.code);
                            }
                        }
                    });
                    break;
                case 2:
                    // Here status 2 binds contact-merchant (onCall) and after-sale (onAfter)
                    // actions instead of the countdown and reminder used for expense_type 1.
                    holder.btnLeft.setText("联系商家");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onCall(order.id);
                            }
                        }
                    });
                    holder.btnRight.setText("申请售后");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAfter(order);
                            }
                        }
                    });
                    break;
                case 3:
                    // Status 3 shows only a text saying the order waits for the customer's
                    // redemption, with no buttons and no countdown.
                    holder.tvLeft.setVisibility(View.VISIBLE);
                    holder.tvLeft.setText("等待您的消费核销中");
                    break;
                case 4:
                    if (order.after_sale == 1 || order.after_sale == 4) {
                        holder.btnLeft.setVisibility(View.GONE);
                    } else {
                        holder.btnLeft.setVisibility(View.GONE);
                    }
                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnLeft.setText("申请售后");
                    holder.btnLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAfter(order);
                            }
                        }
                    });
                    holder.btnRight.setText("立即评价");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onComment(order.id);
                            }
                        }
                    });
                    break;
                case 5:
                    holder.btnSure.setVisibility(View.VISIBLE);
                    holder.btnSure.setText("删除订单");
                    holder.btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.id);
                            }
                        }
                    });

                    holder.btnRight.setVisibility(View.VISIBLE);
                    holder.btnRight.setText("再来一单");
                    holder.btnRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onAgain(order.merchant_id);
                            }
                        }
                    });
                    break;
                // Only 6 and 7 fall through here. Status 8 has no case in this table, so it keeps
                // the all-hidden reset.
                case 6:
                case 7:
                    holder.btnSure.setVisibility(View.VISIBLE);
                    holder.btnSure.setText("删除订单");
                    holder.btnSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (click != null) {
                                click.onDelete(order.id);
                            }
                        }
                    });
                    break;
            }
        }

        // The divider shows only under the final row: with five orders, only position 4 shows
        // tvLine. The GONE branch matters because a view that last held the final row may be
        // reused higher up.
        if (position == list.size() - 1) {
            holder.tvLine.setVisibility(View.VISIBLE);
        } else {
            holder.tvLine.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds one row's child views, bound by ButterKnife from the R.id values in the annotations.
     * The field types must match the views declared in item_order.
     */
    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_shop_name)
        TextView tvShopName;
        @InjectView(R.id.tv_status)
        TextView tvStatus;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.tv_goods)
        TextView tvGoods;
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
        @InjectView(R.id.btn_sure)
        TextView btnSure;
        @InjectView(R.id.tv_line)
        TextView tvLine;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Counts down from times milliseconds, ticking every 1000 ms, and writes the remaining time
     * into textView on each tick. Nothing happens when it finishes.
     */
    class MyCount extends CountDownTimer {
        int times;
        TextView textView;

        public MyCount(int times, TextView textView) {
            // CountDownTimer takes milliseconds, so times is a duration in milliseconds, not
            // seconds.
            super(times, 1000);
            this.times = times;
            MyLog.out("time = " + times);
            this.textView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 65,400 ms left becomes 65 seconds, which second2Min then
            // formats.
            int time = (int) ((millisUntilFinished) / 1000);
            if (textView != null)
                textView.setText(StringUtil.second2Min(time));
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Row actions reported to the host. onAfter takes the whole order, onPay the order code and
     * onAgain the merchant id. The rest take the order id.
     */
    public interface MyClick {
        void onAfter(OrderModel.Order order);

        void onPay(String code);     //立即支付

        void onComment(String oid);   //去评论

        void onWatch(String id);     //查看物流

        void onCall(String id);     //联系商家

        void onCancell(String id);  //取消订单

        void onSure(String id);     //确定收货

        void onDelete(String id);

        void onAgain(String merchant_id);
    }
}
