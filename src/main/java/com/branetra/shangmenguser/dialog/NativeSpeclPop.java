/*
 * Shows a full-screen popup, anchored to the bottom, where the user picks a product's spec and tag
 * options and a quantity, then hands the request parameters to a listener. Construction inflates
 * the layout and immediately requests the product's variant data. The response fills two option
 * lists that the adapters also hold. Each time an adapter reports a selection, the chosen
 * key/value pairs are rebuilt. Once every group has a value, the matching variant sets sort or
 * tag_sort; for specs it also sets the shown price, stock and quantity cap. Commit only proceeds
 * after every group is chosen and a listener was set through setClick.
 */
package com.branetra.shangmenguser.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.ProAdapter;
import com.branetra.shangmenguser.adapter.SpecAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.GoodsSpecModel;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.RoundImageView;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeSpeclPop {

    ViewHolder holder;
    PopupWindow window;
    /**
     * Option groups from the server; the adapter holds this same list object, so it is refilled in
     * place rather than replaced.
     */
    List<GoodsSpecModel.GoodsSpec> specList;
    SpecAdapter specAdapter;
    List<GoodsSpecModel.GoodsPro> tagList;
    MyClick click;
    ProAdapter tagAdapter;
    /**
     * Variant combinations with price, stock and sort; null until the first successful response,
     * which makes getSelect a no-op.
     */
    List<GoodsSpecModel.SelectSpec> variant;
    List<GoodsSpecModel.SelectPro> tagVariant;
    /**
     * Sort identifiers of the matched variant and tag variant; null when there is no complete
     * match, and only non-empty values are sent on commit.
     */
    String sort,tag_sort;
    /**
     * Chosen quantity, kept between 1 and max by the buttons; max starts at 999 and is replaced by
     * the matched variant's stock.
     */
    int number = 1,max = 999;
    BaseActivity activity;
    String path, price, remain,title,pId;
    /**
     * Base request map from the activity, filled and passed to the listener as the commit payload.
     */
    HashMap<String, String> params;

    public NativeSpeclPop(BaseActivity activity, String id,String price,String remain,String title,String path) {
        this.activity = activity;
        this.price = price;
        this.remain = remain;
        this.title = title;
        this.path = path;
        this.pId = id;
        params = activity.getHashMap();
        // initView must run after the fields are assigned, since it displays them and getData
        // reads pId.
        initView();
    }

    void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_spec_nativel, null);
        holder = new ViewHolder(view);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A non-null background is what lets setOutsideTouchable dismiss the popup on touches
        // outside its content.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        holder.tvPrice.setText(price);
        holder.tvLeft.setText(remain);
        holder.tvName.setText(title);
        ImageLoader.getInstance().displayImage(path, holder.imgHead);
        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        holder.imgMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrement stops at 1, so this button never takes the quantity below one.
                if(number > 1) {
                    number -- ;
                    holder.tvCount.setText(number + "");
                } else {
                    Toast.makeText(activity,"购买数量必须大于0",Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(number < max) {
                    number ++;
                    holder.tvCount.setText(number + "");
                } else
                    Toast.makeText(activity,"超出可购买数量",Toast.LENGTH_SHORT).show();
            }
        });
        holder.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every spec group and then every tag group must have a selection; the first empty
                // one is named in a toast and the commit stops.
                for(int i = 0; i < specList.size(); i++) {
                    String selected = specList.get(i).selected;
                    if(TextUtils.isEmpty(selected)) {
                        activity.showToast("请选择" + specList.get(i).lable);
                        return;
                    }
                }

                for(int i = 0; i < tagList.size(); i++) {
                    String selected = tagList.get(i).selected;
                    if(TextUtils.isEmpty(selected)) {
                        activity.showToast("请选择" + tagList.get(i).tag_name);
                        return;
                    }
                }

                // Without a listener nothing is sent and the popup stays open.
                if (click != null) {
                    // sort and tag_sort are only added after a full match; product_id and quantity
                    // are always written, so the map carries the current values.
                    if(!TextUtils.isEmpty(sort)) {
                        params.put("sort",sort);
                    }
                    MyLog.out("tag = " + tag_sort);
                    if(!TextUtils.isEmpty(tag_sort)) {
                        params.put("tag_sort",tag_sort);
                    }
                    params.put("product_id", pId);
                    params.put("quantity", number + "");
                    MyLog.out("params =  " + params);
                    click.onCommit(params);
                    window.dismiss();
                }
            }
        });

        specList = new ArrayList<>();
        specAdapter = new SpecAdapter(activity,specList);
        holder.listSpec.setAdapter(specAdapter);
        specAdapter.setClick(new SpecAdapter.SelectClick() {
            @Override
            public void onSelect() {
                // Clearing sort first means an incomplete or unmatched selection leaves no stale
                // variant to commit.
                sort = null;
                // Pairs are built as (group sort, selected value) and later compared with each
                // variant property's key and value; one unselected group returns early so no
                // lookup runs.
                List<Property> selectList = new ArrayList<>();
                for(int i = 0; i < specList.size(); i++) {
                    GoodsSpecModel.GoodsSpec spec = specList.get(i);
                    if(TextUtils.isEmpty(spec.selected)) {
                        return;
                    } else {
                        selectList.add(new Property(spec.sort,spec.selected));
                    }
                }
                getSelect(selectList);
            }
        });

        tagList = new ArrayList<>();
        tagAdapter = new ProAdapter(activity,tagList);
        // Tag groups follow the same rules as spec groups but only resolve tag_sort, leaving
        // price, stock and max untouched.
        tagAdapter.setClick(new SpecAdapter.SelectClick() {
            @Override
            public void onSelect() {
                tag_sort = null;
                List<Property> selectList = new ArrayList<>();
                for(int i = 0; i < tagList.size(); i++) {
                    GoodsSpecModel.GoodsPro spec = tagList.get(i);
                    if(TextUtils.isEmpty(spec.selected)) {
                        return;
                    } else {
                        selectList.add(new Property(spec.sort,spec.selected));
                    }
                }
                getTagSort(selectList);
            }
        });
        holder.listProperty.setAdapter(tagAdapter);
        // Fetching last makes sure the lists and adapters exist before the response fills them.
        getData();
    }

    public void show(View v) {
        // Places the popup at the bottom of the window that contains v.
        window.showAtLocation(v, Gravity.BOTTOM,0,0);
    }

    public void getData() {
        activity.showLoadingDialog();
        // A fresh local map, separate from the params field that forms the commit payload.
        HashMap<String, String> params = activity.getHashMap();
        params.put("product_id", pId);
        HttpHelper.postString(activity, "https://shop.example/consumer/app/product/productVariant", params, "shop spec", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is dismissed before parsing so it also closes when the JSON
                // is malformed.
                activity.disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only status 1 counts as success; any other status shows the server's message
                    // and leaves the lists as they were.
                    if(obj.getInt("status") == 1) {
                        Gson gson = new Gson();
                        GoodsSpecModel spec = gson.fromJson(obj.getString("data"), GoodsSpecModel.class);
                        // Clearing and refilling keeps the adapters' list references valid;
                        // assigning new lists would leave the adapters showing old data.
                        specList.clear();
                        specList.addAll(spec.property);
                        specAdapter.notifyDataSetChanged();
                        tagList.clear();
                        tagList.addAll(spec.tags);
                        tagAdapter.notifyDataSetChanged();
                        variant = spec.variant;
                        tagVariant = spec.tagVariant;
                    } else
                        activity.showToast(obj.getString("message"));
                } catch (JSONException e) {
                    // A malformed response is only logged, and the lists keep their previous
                    // contents.
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(String error) {
                activity.disLoadingDialog();
                activity.showNetErrorToast();
            }
        });
    }

    /**
     * Binds the popup's views by id through ButterKnife; the fields stay null until the
     * constructor has injected them.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.img_close)
        ImageView imgClose;
        @InjectView(R.id.img_head)
        RoundImageView imgHead;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_left)
        TextView tvLeft;
        @InjectView(R.id.list_spec)
        ListViewForScrollView listSpec;
        @InjectView(R.id.list_property)
        ListViewForScrollView listProperty;
        @InjectView(R.id.ll_count)
        LinearLayout llCount;
        @InjectView(R.id.img_min)
        ImageView imgMin;
        @InjectView(R.id.img_add)
        ImageView imgAdd;
        @InjectView(R.id.tv_commit)
        TextView tvCommit;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public void setClick(MyClick click) {
        this.click = click;
    }

    /**
     * Receives the request parameters once commit passes validation, just before the popup is
     * dismissed.
     */
    public interface MyClick {
        void onCommit(HashMap<String, String> map);
    }

    // Finds the variant whose properties are all selected and shows its price and stock
    public void getSelect(List<Property> list) {
        // Before the variant data arrives there is nothing to match, so the selection is ignored.
        if(variant == null)
            return;
        // A variant matches when each of its properties appears in the selection. Example:
        // properties color=red and size=L against selection [(color, red), (size, L)] give count
        // 2, equal to the size, so it matches; the first match wins.
        for(int i = 0; i < variant.size(); i++) {
            GoodsSpecModel.SelectSpec spec = variant.get(i);
            List<GoodsSpecModel.Property> property = spec.property;
            int count = 0;
            for(int j = 0; j < property.size(); j++) {
                GoodsSpecModel.Property p = property.get(j);
                boolean flag = false;
                for(int k = 0; k < list.size(); k++) {
                    Property pro = list.get(k);
                    if(pro.key.equals(p.key) && pro.value.equals(p.value)) {
                        flag = true;
                        break;
                    }
                }
                if(flag) {
                    count++;
                }
            }
            // A variant with no properties matches any selection, because count 0 equals size 0.
            if(count == property.size()) {
                holder.tvPrice.setText(spec.price);
                holder.tvLeft.setText(spec.quantity);
                // Integer.valueOf throws NumberFormatException if the stock text is not a whole
                // number. A quantity above the new stock is lowered, e.g. number 5 with stock 3
                // becomes 3.
                max = Integer.valueOf(spec.quantity);
                if(number > max) {
                    number = max;
                    holder.tvCount.setText(number + "");
                }
                sort = spec.sort;
                return;
            }
        }
    }

    // Finds the tag variant whose properties are all selected
    public void getTagSort(List<Property> list) {
        // Uses the same matching as getSelect, but a match only records the tag variant's sort.
        if(tagVariant == null)
            return;
        for(int i = 0; i < tagVariant.size(); i++) {
            GoodsSpecModel.SelectPro spec = tagVariant.get(i);
            List<GoodsSpecModel.Property> property = spec.property;
            int count = 0;
            for(int j = 0; j < property.size(); j++) {
                GoodsSpecModel.Property p = property.get(j);
                boolean flag = false;
                for(int k = 0; k < list.size(); k++) {
                    Property pro = list.get(k);
                    if(pro.key.equals(p.key) && pro.value.equals(p.value)) {
                        flag = true;
                        break;
                    }
                }
                if(flag) {
                    count++;
                }
            }
            if(count == property.size()) {
                tag_sort = spec.sort;
                return;
            }
        }
    }

    /**
     * Inner (non-static) key/value pair built from a group's sort and its selected value.
     */
    public class Property {
        public String key, value;
        public Property(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
