/*
 * Lists a goods item's attribute groups using the shared row builder SpecAdapter.row, and records
 * the user's choice in the GoodsPro itself. Choosing a value sets pro.selected, redraws the list,
 * and then notifies the optional SelectClick listener.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.branetra.shangmenguser.model.GoodsSpecModel;

import java.util.List;

/**
 * 属性（口味等）选择，行的样式与 SpecAdapter 相同
 */
public class ProAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsSpecModel.GoodsPro> list;
    /**
     * Optional and set through setClick. It uses the same listener type as SpecAdapter.
     */
    private SpecAdapter.SelectClick click;

    public ProAdapter(Context context, List<GoodsSpecModel.GoodsPro> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(SpecAdapter.SelectClick click) {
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
        final GoodsSpecModel.GoodsPro pro = list.get(position);
        // Passes convertView, tag_name, value and the current selection on to SpecAdapter.row. The
        // Chosen callback closes over this position's pro.
        return SpecAdapter.row(context, convertView, pro.tag_name, pro.value, pro.selected, new SpecAdapter.Chosen() {
            @Override
            public void choose(String value) {
                // The model is updated before notifyDataSetChanged, so the redraw shows the new
                // choice. The listener runs last and therefore sees the updated selection.
                pro.selected = value;
                notifyDataSetChanged();
                if (click != null)
                    click.onSelect();
            }
        });
    }
}
