/*
 * Manages the user's saved addresses on one screen that switches between a list and an edit form.
 * getList posts the optional coordinates and refills the shared list that the adapter shows. The
 * adapter's edit, delete and default callbacks lead to showEdit or dealAddress, and a successful
 * dealAddress or save reloads the list. The form keeps its state in editAddress, gender, location
 * and locLat/locLng, which the map picker result also updates, and save validates and posts them.
 * When from is 1, tapping an address within range returns it to the caller.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.AddressAdapter;
import com.branetra.shangmenguser.bdaddress.BaiduMapActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 收货地址：列表、新增、编辑、删除、设为默认
 * from = 1 时点击地址返回 "address"
 */
public class AddressAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_list)
    LinearLayout llList;
    @InjectView(R.id.ll_edit)
    LinearLayout llEdit;
    @InjectView(R.id.edt_name)
    EditText edtName;
    @InjectView(R.id.tv_man)
    TextView tvMan;
    @InjectView(R.id.tv_woman)
    TextView tvWoman;
    @InjectView(R.id.edt_mobile)
    EditText edtMobile;
    @InjectView(R.id.tv_location)
    TextView tvLocation;
    @InjectView(R.id.edt_street)
    EditText edtStreet;

    /**
     * 1 means the screen was opened to pick an address; any other value, including the default 0,
     * only manages addresses.
     */
    int from;
    /**
     * These are passed through to getList only when both are non-empty.
     */
    String latitude, longitude;
    /**
     * The adapter holds this same list, so it is refilled in place with clear and addAll rather
     * than replaced.
     */
    List<AddressInfo.Address> list;
    AddressAdapter adapter;
    //编辑中的地址，新增时为空
    AddressInfo.Address editAddress;
    /**
     * Either "1" or "2"; setGender maps anything else to "2".
     */
    String gender = "1";
    /**
     * The picked place name. save refuses to post while it is empty, and it travels with locLat
     * and locLng.
     */
    String location;
    double locLat, locLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.inject(this);
        // Read once here; the title, the row tap and hideEdit all branch on it.
        from = getIntent().getIntExtra("from", 0);
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        tvTitle.setText(from == 1 ? "选择收货地址" : "收货地址");
        list = new ArrayList<>();
        adapter = new AddressAdapter(this, list);
        adapter.setClick(new AddressAdapter.MyClick() {
            @Override
            public void onEdit(AddressInfo.Address address) {
                showEdit(address);
            }

            @Override
            public void onDelete(final String id) {
                new HintDialog("温馨提醒", "是否删除该地址？", AddressAty.this, new HintDialog.MyClick() {
                    @Override
                    public void onSureClick() {
                        // Runs only after the user confirms in the dialog.
                        dealAddress("https://api.example/consumer/app/user/rmAddress", id);
                    }
                }).show();
            }

            @Override
            public void onCheck(String address_id) {
                dealAddress("https://api.example/consumer/app/user/setAddressDefault", address_id);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Outside pick mode a row tap does nothing; editing and deleting go through the
                // adapter callbacks.
                if (from != 1) {
                    return;
                }
                AddressInfo.Address address = list.get(position);
                // An over_distance of "2" blocks the pick with a toast and keeps the screen open.
                if ("2".equals(address.over_distance)) {
                    showToast("该地址超出配送范围");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Loads the list once on start; later reloads come from dealAddress and save.
        getList();
    }

    void getList() {
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        // Coordinates go out only as a pair; if either is missing, neither is sent.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            map.put("latitude", latitude);
            map.put("longitude", longitude);
        }
        HttpHelper.postString(this, "https://api.example/consumer/app/user/getAddress", map, "address list", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Only a response that passes the JSON check replaces the list; a failed check
                // leaves the old rows on screen.
                if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                    AddressInfo info = new Gson().fromJson(result, AddressInfo.class);
                    list.clear();
                    // Null data still clears the list, so the no-data notice shows.
                    if (info.data != null) {
                        list.addAll(info.data);
                    }
                    adapter.notifyDataSetChanged();
                    llNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /**
     * 删除地址或设为默认，成功后刷新列表
     */
    void dealAddress(String url, String id) {
        // Shared by delete and set-default, which post the same address_id key to different
        // endpoints.
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        map.put("address_id", id);
        HttpHelper.postString(this, url, map, "deal address", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // Reloads from the server instead of editing the local list, so the rows
                    // reflect the server's state after the change.
                    getList();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    void showEdit(AddressInfo.Address address) {
        // A null address means a new entry; save reads editAddress to decide whether to send an
        // id.
        editAddress = address;
        llList.setVisibility(View.GONE);
        llEdit.setVisibility(View.VISIBLE);
        if (address == null) {
            tvTitle.setText("新增收货地址");
            edtName.setText("");
            edtMobile.setText("");
            edtStreet.setText("");
            // Clearing location makes save insist on a fresh map pick for a new address.
            location = null;
            tvLocation.setText("点击选择收货地址");
            setGender("1");
        } else {
            tvTitle.setText("编辑收货地址");
            edtName.setText(address.consignee);
            edtMobile.setText(address.mobile);
            edtStreet.setText(address.street);
            location = address.address;
            // Coordinates are stored as strings and parsed here, so an edit saved without a new
            // pick keeps the old point.
            locLat = Double.valueOf(address.latitude);
            locLng = Double.valueOf(address.longitude);
            tvLocation.setText(location);
            setGender(address.gender);
        }
    }

    void hideEdit() {
        llEdit.setVisibility(View.GONE);
        llList.setVisibility(View.VISIBLE);
        tvTitle.setText(from == 1 ? "选择收货地址" : "收货地址");
    }

    void setGender(String gender) {
        // Example: setGender(null) and setGender("0") both select "2"; only "1" selects "1". The
        // chosen view gets the red background and the other one the gray background.
        this.gender = "1".equals(gender) ? "1" : "2";
        tvMan.setBackgroundResource("1".equals(this.gender) ? R.drawable.bg_red_radios : R.drawable.bg_gray9_radios);
        tvWoman.setBackgroundResource("2".equals(this.gender) ? R.drawable.bg_red_radios : R.drawable.bg_gray9_radios);
    }

    /**
     * Checks run in order and stop at the first failure with its own toast, so nothing is posted
     * until every field is filled.
     */
    void save() {
        String name = edtName.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        String street = edtStreet.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入手机号码");
            return;
        }
        // Only the length is checked: any eleven characters pass.
        if (mobile.length() != 11) {
            showToast("请输入有效的手机号码");
            return;
        }
        if (TextUtils.isEmpty(location)) {
            showToast("请选择收货地址");
            return;
        }
        if (TextUtils.isEmpty(street)) {
            showToast("请输入门牌号");
            return;
        }
        showLoadingDialog();
        HashMap<String, String> map = getHashMap();
        // An id is sent only when editing; a new address is posted without one.
        if (editAddress != null) {
            map.put("id", editAddress.id);
        }
        map.put("consignee", name);
        map.put("gender", gender);
        map.put("mobile", mobile);
        map.put("address", location);
        map.put("street", street);
        // String concatenation turns the doubles into text, for example 30.5 becomes "30.5".
        map.put("latitude", "" + locLat);
        map.put("longitude", "" + locLng);
        HttpHelper.postString(this, "https://api.example/consumer/app/user/saveAddress", map, "save address", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
                    // The form closes before the reload, so the refreshed list is what shows.
                    hideEdit();
                    getList();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_add, R.id.tv_man, R.id.tv_woman, R.id.tv_location, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back first leaves the edit form, and only closes the screen from the list.
                if (llEdit.getVisibility() == View.VISIBLE) {
                    hideEdit();
                } else {
                    finish();
                }
                break;
            case R.id.tv_add:
                showEdit(null);
                break;
            case R.id.tv_man:
                setGender("1");
                break;
            case R.id.tv_woman:
                setGender("2");
                break;
            case R.id.tv_location:
                // Request code 2 is what onActivityResult matches to accept the picked place.
                startActivityForResult(new Intent(this, BaiduMapActivity.class), 2);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the current location untouched.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            location = data.getStringExtra("name");
            // Missing coordinate extras fall back to 0.
            locLat = data.getDoubleExtra("latitude", 0);
            locLng = data.getDoubleExtra("longitude", 0);
            tvLocation.setText(location);
        }
    }
}
