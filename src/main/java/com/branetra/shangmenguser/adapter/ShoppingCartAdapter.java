/*
 * Fills the rows of the shopping cart pop-up from ShopCar items, and forwards each row's plus and
 * minus taps to ShoppingCart.MyCarClick. The adapter never changes quantities itself; onAdd and
 * onMiu receive the item. The count shown changes only after the caller updates the item and the
 * list redraws.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.ShopCarModel;
import com.branetra.shangmenguser.view.ShoppingCart;

import java.util.List;

/**
 * 购物车弹出框里的商品行：名称和规格、价格、− 数量 +
 */
public class ShoppingCartAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<ShopCarModel.ShopCar> list;
    private ShoppingCart.MyCarClick click;

    public ShoppingCartAdapter(Context context, List<ShopCarModel.ShopCar> list) {
        this.context = context;
        this.list = list;
    }

    public void setClick(ShoppingCart.MyCarClick click) {
        this.click = click;
    }

    /**
     * Only calls notifyDataSetInvalidated and does not empty list, so getCount still reports the
     * list's size.
     */
    public void clear() {
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shopping_cart, null);
        // final so the plus and minus listeners, which are replaced on every bind, capture this
        // row's item. The count is written as quantity + "" so setText receives a String: a
        // quantity of 3 shows "3".
        final ShopCarModel.ShopCar car = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(car.name);
        TextView tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
        tvSpec.setText(car.tags);
        // The spec line is hidden when tags is null or empty, and shown again when a recycled row
        // now has tags.
        tvSpec.setVisibility(TextUtils.isEmpty(car.tags) ? View.GONE : View.VISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + car.price);
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(car.quantity + "");
        convertView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null)
                    click.onAdd(car);
            }
        });
        convertView.findViewById(R.id.tv_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null)
                    click.onMiu(car);
            }
        });
        return convertView;
    }
}
