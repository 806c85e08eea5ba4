/*
 * Shows a full-screen popup where the user picks a product's specification and tag options and a
 * quantity, then hands the order parameters to a caller's MyClick. The constructor builds the
 * views and immediately requests the product's variant data from the server. The response fills
 * specList and tagList, which SpecAdapter and ProAdapter display, and keeps the variant and
 * tagVariant lookup tables. Each time an adapter reports a selection, the matching routine runs
 * only once every row has a value, storing the found variant's sort in sort or tag_sort. On
 * commit, every row must be chosen; then sort, tag_sort, product_id and quantity go into params
 * before onCommit runs and the popup closes.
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

public class SelfSpeclPop {
    PopupWindow window;
    ViewHolder holder;
    BaseActivity activity;

    String title;
    String price;
    String path;
    String remain;
    /**
     * Quantity shown in tvCount. The buttons keep it between 1 and max.
     */
    int number = 1;
    /**
     * Upper bound for the plus button. It stays at 999 until a matched variant replaces it with
     * that variant's stock.
     */
    int max = 999;
    String merchant_id;
    List<GoodsSpecModel.GoodsSpec> specList;
    SpecAdapter specAdapter;

    List<GoodsSpecModel.GoodsPro> tagList;
    ProAdapter tagAdapter;

    MyClick click;
    /**
     * Map obtained from the activity once in the constructor and written into on every commit. The
     * same instance is then passed to onCommit.
     */
    HashMap<String, String> params;
    String pId;

    List<GoodsSpecModel.SelectSpec> variant;
    /**
     * Sort of the spec variant matching the full selection. It is null while the selection is
     * partial or matches nothing.
     */
    String sort;

    List<GoodsSpecModel.SelectPro> tagVariant;
    String tag_sort;

    public SelfSpeclPop(BaseActivity activity, String id, String price, String remain, String title, String path, String merchant_id) {
        this.activity = activity;
        this.price = price;
        this.remain = remain;
        this.title = title;
        this.path = path;
        this.merchant_id = merchant_id;
        pId = id;
        params = activity.getHashMap();
        initView();
    }

    void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_spec_nativel, null);
        holder = new ViewHolder(view);

        // An outside touch only dismisses a PopupWindow that has a background, hence the empty
        // BitmapDrawable together with setOutsideTouchable.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setTouchable(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);

        holder.tvPrice.setText(price);
        holder.tvLeft.setText(remain);
        holder.tvName.setText(title);
        ImageLoader.getInstance().displayImage(path, holder.imgHead);

        holder.imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        holder.imgMin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 1 the count does not drop further; the user gets a toast instead.
                if (number > 1) {
                    number--;
                    holder.tvCount.setText("" + number);
                } else {
                    Toast.makeText(activity, "购买数量必须大于0", Toast.LENGTH_SHORT).show();
                }
            }
        });
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once number reaches max, further taps only toast. For example, with stock "3"
                // matched, taps stop at 3.
                if (number < max) {
                    number++;
                    holder.tvCount.setText("" + number);
                } else {
                    Toast.makeText(activity, "超出可购买数量", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks every spec row, then every tag row. The first unselected row names its
                // label in a toast and aborts the commit.
                for (int i = 0; i < specList.size(); i++) {
                    if (TextUtils.isEmpty(specList.get(i).selected)) {
                        activity.showToast("请选择" + specList.get(i).lable);
                        return;
                    }
                }

                for (int i = 0; i < tagList.size(); i++) {
                    String str = tagList.get(i).selected;
                    if (TextUtils.isEmpty(str)) {
                        activity.showToast("请选择" + tagList.get(i).tag_name);
                        return;
                    }
                }
                // Without a listener the commit does nothing and the popup stays open.
                if (click != null) {
                    // A key is only written when a variant matched. An empty sort leaves whatever
                    // params already holds for that key.
                    if (!TextUtils.isEmpty(sort))
                        params.put("sort", sort);
                    MyLog.out("tag = " + tag_sort);
                    if (!TextUtils.isEmpty(tag_sort))
                        params.put("tag_sort", tag_sort);

                    params.put("product_id", pId);
                    params.put("quantity", "" + number);

                    MyLog.out("params =  " + params);

                    click.onCommit(params);
                    window.dismiss();
                }
            }
        });

        // Both lists are created once and shared with their adapters. getData refills them in
        // place with clear and addAll, so the adapters keep seeing the same instances.
        specList = new ArrayList<GoodsSpecModel.GoodsSpec>();
        specAdapter = new SpecAdapter(activity, specList);
        holder.listSpec.setAdapter(specAdapter);
        specAdapter.setClick(new SpecAdapter.SelectClick() {
            @Override
            public void onSelect() {
                // Resets sort first and returns on the first empty row. For example, with colour
                // chosen but size not, no lookup runs and sort stays null.
                sort = null;
                List<Property> list = new ArrayList<>();
                for (int i = 0; i < specList.size(); i++) {
                    GoodsSpecModel.GoodsSpec spec = specList.get(i);
                    if (TextUtils.isEmpty(spec.selected))
                        return;
                    list.add(new Property(spec.sort, spec.selected));
                }
                getSelect(list);
            }
        });

        tagList = new ArrayList<GoodsSpecModel.GoodsPro>();
        tagAdapter = new ProAdapter(activity, tagList);
        // ProAdapter reuses SpecAdapter's SelectClick callback type. Its handler mirrors the spec
        // one but resolves tag_sort.
        tagAdapter.setClick(new SpecAdapter.SelectClick() {
            @Override
            public void onSelect() {
                tag_sort = null;
                List<Property> list = new ArrayList<>();
                for (int i = 0; i < tagList.size(); i++) {
                    GoodsSpecModel.GoodsPro pro = tagList.get(i);
                    if (TextUtils.isEmpty(pro.selected))
                        return;
                    list.add(new Property(pro.sort, pro.selected));
                }
                getTagSort(list);
            }
        });
        holder.listProperty.setAdapter(tagAdapter);
        // Called last, so the lists and adapters exist before the response can arrive.
        getData();
    }

    /**
     * Anchors the popup to the bottom of the window that contains view.
     */
    public void show(View view) {
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void getData() {
        activity.showLoadingDialog();
        // A fresh map from the activity, separate from the params field, carrying product_id and
        // merchant_id for the variant request.
        HashMap<String, String> params = activity.getHashMap();
        params.put("product_id", pId);
        params.put("merchant_id", merchant_id);
        HttpHelper.postString(activity, "https://shop.example/consumer/app/store/productVariant", params, "shop spec", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // The loading dialog is dismissed first in both callbacks. A JSON error after that
                // is only printed, leaving the lists as they were.
                activity.disLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only status 1 counts as success. Any other status shows the server's
                    // message.
                    if (obj.getInt("status") == 1) {
                        GoodsSpecModel data = new Gson().fromJson(obj.getString("data"), GoodsSpecModel.class);
                        specList.clear();
                        specList.addAll(data.property);
                        specAdapter.notifyDataSetChanged();

                        tagList.clear();
                        tagList.addAll(data.tags);
                        tagAdapter.notifyDataSetChanged();
                        // The lookup tables used by getSelect and getTagSort. Until they are set,
                        // those routines find nothing.
                        variant = data.variant;
                        tagVariant = data.tagVariant;
                    } else {
                        activity.showToast(obj.getString("message"));
                    }
                } catch (JSONException e) {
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

    public void setClick(MyClick click) {
        this.click = click;
    }

    // Finds the variant whose properties all match the selection and applies its price, stock and sort
    public void getSelect(List<Property> list) {
        if (variant != null) {
            for (int i = 0; i < variant.size(); i++) {
                GoodsSpecModel.SelectSpec sp = variant.get(i);
                List<GoodsSpecModel.Property> property = sp.property;
                // j counts how many of this variant's properties appear in the selection, compared
                // by both key and value.
                int j = 0;
                for (int k = 0; k < property.size(); k++) {
                    GoodsSpecModel.Property info = property.get(k);
                    boolean have = false;
                    for (int g = 0; g < list.size(); g++) {
                        Property pp = list.get(g);
                        if (pp.key.equals(info.key) && pp.value.equals(info.value)) {
                            have = true;
                            break;
                        }
                    }
                    if (have)
                        j++;
                }
                // A variant matches when every one of its properties was found. For example, a
                // variant with [(color,red),(size,L)] and a selection with the same pairs gives
                // j=2 equal to size 2. The first match in list order wins, and a variant with no
                // properties matches any selection.
                if (j == property.size()) {
                    holder.tvPrice.setText(sp.price);
                    holder.tvLeft.setText(sp.quantity);
                    // Stock becomes the new max. A larger current count is cut down to it, for
                    // example number 5 with quantity "3" becomes 3.
                    max = Integer.valueOf(sp.quantity);
                    if (number > max) {
                        number = max;
                        holder.tvCount.setText("" + number);
                    }
                    sort = sp.sort;
                    return;
                }
            }
        }
    }

    /**
     * Receives the filled params map when the user commits.
     */
    public interface MyClick {
        void onCommit(HashMap<String, String> params);
    }

    /**
     * One chosen key/value pair, built from a row's sort and selected. It is compared with equals
     * against variant property entries.
     */
    public class Property {
        public String key;
        public String value;

        public Property(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Fields are filled by ButterKnife.inject in the constructor from ids in pop_spec_nativel.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.img_close)
        ImageView imgClose;
        @InjectView(R.id.tv_price)
        TextView tvPrice;
        @InjectView(R.id.tv_left)
        TextView tvLeft;
        @InjectView(R.id.img_min)
        ImageView imgMin;
        @InjectView(R.id.tv_count)
        TextView tvCount;
        @InjectView(R.id.img_add)
        ImageView imgAdd;
        @InjectView(R.id.tv_commit)
        TextView tvCommit;
        @InjectView(R.id.img_head)
        RoundImageView imgHead;
        @InjectView(R.id.ll_count)
        LinearLayout llCount;
        @InjectView(R.id.list_spec)
        ListViewForScrollView listSpec;
        @InjectView(R.id.list_property)
        ListViewForScrollView listProperty;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    // Finds the tag variant whose properties all match the selection and stores its sort
    public void getTagSort(List<Property> list) {
        if (tagVariant != null) {
            for (int i = 0; i < tagVariant.size(); i++) {
                GoodsSpecModel.SelectPro sp = tagVariant.get(i);
                List<GoodsSpecModel.Property> property = sp.property;
                int j = 0;
                for (int k = 0; k < property.size(); k++) {
                    GoodsSpecModel.Property info = property.get(k);
                    boolean have = false;
                    for (int g = 0; g < list.size(); g++) {
                        Property pp = list.get(g);
                        if (pp.key.equals(info.key) && pp.value.equals(info.value)) {
                            have = true;
                            break;
                        }
                    }
                    if (have)
                        j++;
                }
                // Same all-properties match as getSelect, but it only records tag_sort and leaves
                // price, stock and count unchanged.
                if (j == property.size()) {
                    tag_sort = sp.sort;
                    return;
                }
            }
        }
    }
}
