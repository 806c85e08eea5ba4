/*
 * Shows one row per GoodsSpec: its lable as the name and its value list as a wrap of tappable
 * chips, with the chip equal to selected highlighted. Tapping a chip writes that value into the
 * spec's selected field, redraws the list with notifyDataSetChanged, then tells the SelectClick if
 * one is set. The static row helper does the drawing and knows nothing of GoodsSpec. It takes
 * plain strings and a Chosen callback and can be called from other classes in the package.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.GoodsSpecModel;

import java.util.List;

import am.widget.wraplayout.WrapLayout;

/**
 * 规格选择：每行一个规格名和它的可选值，点选的值写入 selected 并通知 SelectClick
 */
public class SpecAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsSpecModel.GoodsSpec> list;
    private SelectClick click;

    public SpecAdapter(Context context, List<GoodsSpecModel.GoodsSpec> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(SelectClick click) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsSpecModel.GoodsSpec spec = list.get(position);
        // The anonymous Chosen changes the spec object held in the list, so the choice lives in
        // the model and is redrawn correctly when rows are recycled.
        return row(context, convertView, spec.lable, spec.value, spec.selected, new Chosen() {
            @Override
            public void choose(String value) {
                spec.selected = value;
                // spec.selected is set before the listener runs, so onSelect can read each spec's
                // current choice from the list.
                notifyDataSetChanged();
                if (click != null)
                    click.onSelect();
            }
        });
    }

    interface Chosen {
        void choose(String value);
    }

    /**
     * 一行：名称和可选值，选中的值为红底白字
     */
    static View row(Context context, View convertView, String name, List<String> values, String selected, final Chosen chosen) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spec, null);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        WrapLayout wrap = (WrapLayout) convertView.findViewById(R.id.wrap_values);
        // A recycled row still holds the previous spec's chips; clearing them first keeps chips
        // from piling up.
        wrap.removeAllViews();
        if (values != null)
            for (final String value : values) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_spec_value, wrap, false);
                tv.setText(value);
                // Comparison uses equals on the string, so a null selected highlights no chip.
                // With values ["S","M"] and selected "M", only the second chip gets the red
                // background and white text.
                boolean on = value.equals(selected);
                tv.setSelected(on);
                tv.setTextColor(on ? 0xffffffff : 0xff333333);
                tv.setBackgroundColor(on ? 0xffc5333d : 0xffeeeeee);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen.choose(value);
                    }
                });
                wrap.addView(tv);
            }
        return convertView;
    }

    public interface SelectClick {
        void onSelect();
    }
}
