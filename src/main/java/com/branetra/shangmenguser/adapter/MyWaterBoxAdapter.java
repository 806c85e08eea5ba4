/*
 * Backs a list of water-bucket entries. Each row shows a name, a unit price, the number of buckets
 * held and a NumberEditView stepper that is given a minimum of 0 and a maximum of that held
 * number. A step writes the chosen count back into the row's DataBean, redraws the list and hands
 * the bean to the registered OnHandlerListener. getChooseIds and getTotalPrice later read those
 * stored counts. The beans in the shared list are therefore the only state linking the rows to the
 * two totals.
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
import com.branetra.shangmenguser.model.MyWaterBoxBean;
import com.branetra.shangmenguser.util.HUtil;
import com.branetra.shangmenguser.view.NumberEditView;

import java.util.List;

public class MyWaterBoxAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference, so the stepper callbacks change these beans in place, and the caller's
     * list sees the same chosen counts.
     */
    List<MyWaterBoxBean.DataBean> list;
    public MyWaterBoxAdapter(Context context, List<MyWaterBoxBean.DataBean> list) {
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
        ViewHolder holder = null;
        // A recycled row already carries its holder as the tag, so only new rows are inflated and
        // injected.
        if (convertView ==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_water_box,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the stepper callbacks below capture the bean of this position, not of a later
        // reuse of the row.
        final MyWaterBoxBean.DataBean data = list.get(position);
        holder.tvName.setText(data.getBucket_name());
        holder.tvPrice.setText("￥"+data.getOldPrice()+"/个");
        holder.tvYaNumber.setText("已压水桶："+data.getNumber());
        holder.numberEditView.setMinnum(0);
        // getNumber is a string; it must parse as an int or binding the row throws
        // NumberFormatException.
        holder.numberEditView.setMaxnum(Integer.parseInt(data.getNumber()));
        // The stepper is reset from the bean on every bind, because a recycled row still shows the
        // count of the item it displayed before.
        holder.numberEditView.setNum(data.getChooseNumber());
        holder.numberEditView.setNumAddOrCutListener(new NumberEditView.NumAddOrCutListener() {
            @Override
            public void getAddNowNum(int num) {
                // Stores one more than the reported value: a callback with num 2 stores 3.
                data.setChooseNumber(num+1);
                // Rebinding the visible rows makes each stepper re-read its count from the bean
                // through setNum above.
                notifyDataSetChanged();
                if (onHandlerListener != null){
                    onHandlerListener.onEditNumber(data);
                }
            }

            @Override
            public void getcutNowNum(int num) {
                // Stores one less than the reported value: a callback with num 2 stores 1.
                data.setChooseNumber(num-1);
                notifyDataSetChanged();
                if (onHandlerListener != null){
                    onHandlerListener.onEditNumber(data);
                }
            }
        });
        return convertView;
    }
    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_yaNumber)
        TextView tvYaNumber;
        @InjectView(R.id.numberEditView)
        NumberEditView numberEditView;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * For each entry with chosen count n, takes the first n values of its comma-separated ids and
     * joins all of them with commas. For example, "a,b,c" with count 2 followed by "d" with count
     * 1 gives "a,b,d". n must not exceed the number of ids in the entry, or the index into the
     * split array throws.
     */
    public String getChooseIds(){
        String ids = "";
        for (MyWaterBoxBean.DataBean data:list){
            if (data.getChooseNumber()>0){
                for (int i=0;i<data.getChooseNumber();i++){
                    ids += data.getIds().split(",")[i]+",";
                }
            }
        }
        // Drops the trailing comma; when nothing is chosen the result stays an empty string.
        if (ids.length()>0){
            ids = ids.substring(0,ids.length()-1);
        }
        return ids;
    }
    /**
     * Sums getPrice, parsed as a double, times the chosen count over the chosen entries only, so
     * the price strings of unchosen entries are never parsed. For example, price "5.5" with count
     * 2 plus price "3" with count 1 gives 14.0, which HUtil then turns into the returned text.
     */
    public String getTotalPrice(){
        double total = 0;
        for (MyWaterBoxBean.DataBean data:list){
            if (data.getChooseNumber()>0){
                total += Double.parseDouble( data.getPrice())*data.getChooseNumber();
            }
        }
        return HUtil.double2String(total);
    }
    public interface  OnHandlerListener{
        void onEditNumber(MyWaterBoxBean.DataBean data);
    }
    /**
     * Optional; each stepper callback checks it for null when the step happens.
     */
    private OnHandlerListener onHandlerListener;

    public void setOnHandlerListener(OnHandlerListener onHandlerListener) {
        this.onHandlerListener = onHandlerListener;
    }
}
