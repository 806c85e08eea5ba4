/*
 * Lets the user create a post or edit an existing one, covering category, title, content, phone,
 * address, map location, per-category attributes and up to nine pictures. When a "find" extra is
 * present, its values fill the form and its id is sent on commit. Picking a category loads that
 * category's attributes, which showAttrs renders as rows of a label plus an EditText that holds
 * the attribute in its tag, and commit reads the values back from those rows. Each picture is
 * uploaded as soon as it is chosen; only the string the server returns is kept in pics, which
 * showPics redraws and commit joins.
 */
package com.branetra.shangmenguser.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.MyUrl;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.bdaddress.BaiduMapActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.FindAttrModel;
import com.branetra.shangmenguser.model.FindDetailModel;
import com.branetra.shangmenguser.model.FindModel;
import com.branetra.shangmenguser.model.FindTypeModel;
import com.branetra.shangmenguser.model.PicModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.PicChooser;
import com.branetra.shangmenguser.util.ScreenUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 发布或修改便民服务：分类、标题、内容、分类的属性、电话、位置、图片
 */
public class FindEditAty extends BaseActivity {
    /**
     * Request code for the map picker. onActivityResult checks it only after picChooser has
     * returned null for the result.
     */
    static final int LOCATION = 2;

    @InjectView(R.id.tv_category)
    TextView tvCategory;
    @InjectView(R.id.et_title)
    EditText etTitle;
    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.ll_attrs)
    LinearLayout llAttrs;
    @InjectView(R.id.et_mobile)
    EditText etMobile;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.et_address)
    EditText etAddress;
    @InjectView(R.id.ll_pics)
    LinearLayout llPics;

    /**
     * The post being edited, or null when creating a new one; only when it is set is find_id sent.
     */
    FindModel.Find find;
    /**
     * The category list from the server. It stays null until getTypes succeeds, and while it is
     * null chooseType refetches instead of opening the dialog.
     */
    List<FindTypeModel.FindType> types;
    /**
     * The selected category id. commit requires it, and chooseType compares against it so that
     * picking the same category again does not reload the attributes.
     */
    String categoryId;
    /**
     * Attribute definitions drawn by showAttrs. They are replaced as a whole when the category
     * changes, so values typed for the old category are lost.
     */
    List<FindDetailModel.Attrs> attrs = new ArrayList<>();
    /**
     * Uploaded picture strings in display order. The add button caps them at nine, and commit
     * joins them with commas for the pic parameter.
     */
    ArrayList<String> pics = new ArrayList<>();
    /**
     * Starts as an empty string rather than null, so address_name always has a value to send.
     */
    String addressName = "";
    /**
     * Both stay 0.0 until an edited post or the map picker supplies them, and they are sent as
     * text such as "0.0".
     */
    double latitude, longitude;
    PicChooser picChooser = new PicChooser(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_edit);
        ButterKnife.inject(this);
        find = (FindModel.Find) getIntent().getSerializableExtra("find");
        // The saved login mobile is the default; when a post is being edited, its own mobile
        // overwrites it a few lines below.
        etMobile.setText(MySharedPrefrenceUtil.getMobile(this));
        if (find != null) {
            categoryId = find.category_id;
            tvCategory.setText(find.cat_name);
            etTitle.setText(find.title);
            etContent.setText(find.content);
            etMobile.setText(find.mobile);
            etAddress.setText(find.address);
            // A post's address_name can be null, so it is set to an empty string before it is
            // shown or sent.
            addressName = find.address_name == null ? "" : find.address_name;
            tvLocation.setText(addressName);
            latitude = find.latitude;
            longitude = find.longitude;
            if (find.pic != null) {
                pics.addAll(find.pic);
            }
            if (find.attr != null) {
                attrs.addAll(find.attr);
            }
            // Attributes and pictures are drawn from the post's own values; no attribute request
            // is made unless the category is changed.
            showAttrs();
            showPics();
        }
        // Categories are fetched in both modes so the picker is ready, even when an edited post
        // already has a category.
        getTypes();
    }

    @OnClick({R.id.img_back, R.id.tv_category, R.id.tv_location, R.id.tv_add_pic, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_category:
                chooseType();
                break;
            case R.id.tv_location:
                startActivityForResult(new Intent(this, BaiduMapActivity.class), LOCATION);
                break;
            case R.id.tv_add_pic:
                // Nine is the limit: with 9 pictures already added, a tenth tap only shows the
                // toast.
                if (pics.size() >= 9) {
                    showToast("最多上传9张图片");
                } else {
                    picChooser.choose();
                }
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    public void getTypes() {
        HttpHelper.postString(this, MyUrl.FIND_TYPE, getHashMap(), "find types", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    types = new Gson().fromJson(result, FindTypeModel.class).data;
                }
            }

            @Override
            public void onError(String error) {
                showNetErrorToast();
            }
        });
    }

    void chooseType() {
        // If the earlier fetch failed or has not returned yet, a tap retries it and the user must
        // tap again once it succeeds.
        if (types == null) {
            getTypes();
            return;
        }
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            names[i] = types.get(i).cat_name;
        }
        new AlertDialog.Builder(this).setTitle("选择分类").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FindTypeModel.FindType type = types.get(which);
                // Choosing the current category again does nothing, which keeps the typed
                // attribute values. A new category loads its attributes by attr_cate_id.
                if (!type.id.equals(categoryId)) {
                    categoryId = type.id;
                    tvCategory.setText(type.cat_name);
                    getAttrs(type.attr_cate_id);
                }
            }
        }).show();
    }

    public void getAttrs(String attrCateId) {
        HashMap<String, String> map = getHashMap();
        map.put("attr_cate_id", attrCateId);
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.FIND_ATTR, map, "find attrs", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    List<FindDetailModel.Attrs> data = new Gson().fromJson(result, FindAttrModel.class).data;
                    // Clearing and then calling addAll keeps the same list object. A failed JSON
                    // check leaves the previous attributes in place.
                    attrs.clear();
                    attrs.addAll(data);
                    showAttrs();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /** 每个属性一行：名称、输入框（前缀和后缀作提示） */
    void showAttrs() {
        llAttrs.removeAllViews();
        for (FindDetailModel.Attrs attr : attrs) {
            // Each row holds exactly two children: the label at index 0 and the EditText at index
            // 1, which commit reads with getChildAt(1).
            LinearLayout row = new LinearLayout(this);
            row.setBackgroundColor(0xffffffff);
            row.setPadding(20, 0, 20, 0);
            TextView name = new TextView(this);
            name.setText(attr.attr_name);
            row.addView(name, new LinearLayout.LayoutParams(ScreenUtils.dp2px(80, this), LinearLayout.LayoutParams.WRAP_CONTENT));
            EditText value = new EditText(this);
            // The tag carries the attribute so that commit can recover its id from the view alone.
            value.setTag(attr);
            value.setText(attr.attr_value);
            // For example, with no prefixes, attr_name 面积 and suffix 平方米, the hint reads
            // 请输入面积（平方米）.
            value.setHint((attr.prefixes == null ? "" : attr.prefixes) + "请输入" + attr.attr_name
                    + (attr.suffix == null ? "" : "（" + attr.suffix + "）"));
            row.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            llAttrs.addView(row);
        }
    }

    /** 已上传的图片，点击删除 */
    void showPics() {
        llPics.removeAllViews();
        // pic is final, so each listener removes its own entry by value; if two entries hold equal
        // strings, remove drops the first of them.
        for (final String pic : pics) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setPadding(4, 4, 4, 4);
            ImgUtils.loadImg(this, pic, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pics.remove(pic);
                    // After a removal, every thumbnail is rebuilt from pics rather than removing a
                    // single view, which keeps the views in step with the list.
                    showPics();
                }
            });
            int size = ScreenUtils.dp2px(64, this);
            llPics.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
    }

    void commit() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        // Category, title, content and mobile are checked in that order, and only the first one
        // missing is reported. Address, location, attributes and pictures are optional.
        if (TextUtils.isEmpty(categoryId)) {
            showToast("请选择分类");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            showToast("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入联系电话");
            return;
        }
        List<HashMap<String, String>> values = new ArrayList<>();
        // Values come from the live EditTexts rather than from attrs, so the text the user typed
        // is what gets sent. They are sent as a JSON array of objects, each with an id and an
        // attr_value.
        for (int i = 0; i < llAttrs.getChildCount(); i++) {
            EditText value = (EditText) ((LinearLayout) llAttrs.getChildAt(i)).getChildAt(1);
            HashMap<String, String> attr = new HashMap<>();
            attr.put("id", ((FindDetailModel.Attrs) value.getTag()).id);
            attr.put("attr_value", value.getText().toString().trim());
            values.add(attr);
        }
        HashMap<String, String> map = getHashMap();
        if (find != null) {
            map.put("find_id", find.id);
        }
        map.put("category_id", categoryId);
        map.put("title", title);
        map.put("content", content);
        map.put("mobile", mobile);
        map.put("address", etAddress.getText().toString().trim());
        map.put("address_name", addressName);
        map.put("latitude", latitude + "");
        map.put("longitude", longitude + "");
        // An empty pics list joins to an empty string; two pictures a and b give "a,b".
        map.put("pic", TextUtils.join(",", pics));
        map.put("attr", new Gson().toJson(values));
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.FIND_ADD, map, "find save", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // RESULT_OK tells the caller that a post was saved; a failed check keeps the
                    // form open.
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void savePic(String path) {
        File file = new File(path);
        // A path with no file on disk returns at once, with no toast and no loading dialog.
        if (!file.exists()) {
            return;
        }
        // The upload is built directly with OkHttpUtils as a multipart form, carrying the session
        // id as sessionid and the file under img.
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(MyUrl.FIND_PIC);
        builder.addParams("sessionid", MySharedPrefrenceUtil.getSSId(this));
        builder.addFile("img", file.getName(), file);
        showLoadingDialog();
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disLoadingDialog();
                showNetErrorToast();
            }

            @Override
            public void onResponse(String response, int id) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    PicModel model = new Gson().fromJson(response, PicModel.class);
                    // Only the first returned string is kept; an empty or missing data list adds
                    // nothing.
                    if (model != null && model.data != null && model.data.size() > 0) {
                        pics.add(model.data.get(0));
                        showPics();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // picChooser gets the first look at every result. A non-null path means the result was a
        // picture pick, and that picture is uploaded straight away.
        String picture = picChooser.result(requestCode, resultCode, data);
        if (picture != null) {
            savePic(picture);
        } else if (resultCode == RESULT_OK && requestCode == LOCATION) {
            addressName = data.getStringExtra("name");
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            tvLocation.setText(addressName);
        }
    }
}
