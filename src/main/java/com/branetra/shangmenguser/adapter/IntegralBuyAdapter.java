/*
 * Lists items bought with integral, each row showing an image, a title, the integral value and a
 * quantity with add and subtract controls. The quantity lives in the number field of each
 * IntegeralOrder. Each button changes that field in place, updates the count text and then reports
 * the new value to the MyClick passed to the constructor. This keeps the list entries holding the
 * chosen amounts, even though rows are inflated fresh on every getView call.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.IntegeralOrder;
import com.branetra.shangmenguser.view.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分购买
 */
public class IntegralBuyAdapter extends BaseAdapter {
    Context context;
    List<IntegeralOrder> list;

    public IntegralBuyAdapter(Context context, List<IntegeralOrder> list, MyClick click) {
        this.context = context;
        this.list = list;
        // click must not be null, because both button handlers call it without a check.
        this.click = click;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_buy, null);
        final ViewHolder holder = new ViewHolder(view);
        final IntegeralOrder bean = list.get(position);
        holder.imgHead.setRectAdius(8);
        ImageLoader.getInstance().displayImage(bean.imgurl, holder.imgHead, MyApplication.getOptions());
        // Adding "" turns the int into text; passing the int alone to setText would be read as a
        // string resource id.
        holder.tvCount.setText(bean.number + "");
        holder.tvPrice.setText(bean.integral + "");
        holder.tvName.setText(bean.title);
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read from the bean, not from the text view, so it matches whatever
                // number the row was last bound with.
                int count = bean.number;
                // The bound check stops number at Integer.MAX_VALUE, so adding 1 can never wrap
                // the count to a negative value.
                if (count < Integer.MAX_VALUE) {
                    count += 1;
                    bean.number = count;
                    holder.tvCount.setText(count + "");
                    click.onAddClick(count, holder.tvCount,"id");
                } else {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.tvJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = bean.number;
                // The quantity never drops below 1: for example 2 becomes 1, and a tap at 1 only
                // shows the toast and leaves the bean unchanged.
                if (count > 1) {
                    count -= 1;
                    bean.number = count;
                    holder.tvCount.setText(count + "");
                    click.onMinClick(count, holder.tvCount,"id");
                } else {
                    Toast.makeText(context, "兑换数量必须大于0", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    static class ViewHolder {
        @InjectView(R.id.img_head)
        CircleImagView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_jian)
        TextView tvJian;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.tv_add)
        TextView tvAdd;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    //添加减少
    MyClick click;

    /**
     * Both methods are called after the bean and the count text have already been updated. In both
     * calls the TextView passed is tvCount, whatever the parameter names say.
     */
    public interface MyClick {
        void onAddClick(int count, TextView tvAdd,String id);

        void onMinClick(int count, TextView tvJian,String id);
    }

}
