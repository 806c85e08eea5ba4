/*
 * Lets the user pick an address and hands it back to the caller as a RESULT_OK intent with "name",
 * "latitude" and "longitude" extras. onCreate binds the views, builds the saved-address list and
 * configures a Baidu location client. onResume then checks location permission and starts
 * locating, and for a logged-in user fetches saved addresses over HTTP. Location results are
 * stored in address, latitude and longitude and reach the UI through handler messages 1 and 2. The
 * returned address can be a saved one, the current location, one from the edit screen (request 1)
 * or one picked on the map (request 2).
 */
package com.branetra.shangmenguser.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.HomeAddressAdapter;
import com.branetra.shangmenguser.bdaddress.BaiduMapActivity;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.HintDialog;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.PermissionUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页选择地址
 */
public class HomeAddressAty extends BaseActivity {


    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.tv_current)
    TextView tvCurrent;
    @InjectView(R.id.tv_no_data)
    TextView tvNoData;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.ll_no_data)
    LinearLayout llNoData;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.list_address)
    ListView listAddress;

    /**
     * Backing list shared with addressAdapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same instance.
     */
    List<AddressInfo.Address> list;
    HomeAddressAdapter addressAdapter;
    /**
     * Text and coordinates of the last usable fix; they stay null and 0.0 until one arrives, and
     * tv_current returns whatever they hold at that moment.
     */
    String address;
    double latitude;
    double longitude;
    LocationClient mLocationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        ButterKnife.inject(this);
        // initView needs the bound views, so it must follow inject. initLocation only builds the
        // client; locating starts later, from onResume through checkDenied.
        initView();
        initLocation();
    }

    public void initView() {
        tvNoData.setText("暂无收货地址");
        list = new ArrayList<>();
        addressAdapter = new HomeAddressAdapter(this, list);
        listAddress.setAdapter(addressAdapter);
        listAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, which matches the rows because the adapter wraps
                // this same list.
                AddressInfo.Address address = list.get(position);
                // The result uses the same three keys as the current-location and sub-screen
                // branches, so the caller reads every kind of pick the same way.
                Intent intent = new Intent();
                intent.putExtra("name", address.address);
                intent.putExtra("latitude", Double.valueOf(address.latitude));
                intent.putExtra("longitude", Double.valueOf(address.longitude));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from system settings after granting permission
        // retries locating; the saved list is also reloaded each time, or hidden when logged out.
        checkDenied();
        if (MySharedPrefrenceUtil.isLogin(this)) {
            llAddress.setVisibility(View.VISIBLE);
            getAddress();
        } else {
            llAddress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops periodic location requests that may still be running, for example after fixes that
        // never reached the stop() in the success branch.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.tv_edit, R.id.tv_location, R.id.tv_refresh, R.id.tv_address, R.id.tv_current})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_edit://编辑
                // Request code 1 routes the edit screen's result to the branch in onActivityResult
                // that reads an "address" extra.
                if (MySharedPrefrenceUtil.isLogin(this)) {
                    Intent intent = new Intent(this, AddressAty.class);
                    intent.putExtra("from", 1);
                    startActivityForResult(intent, 1);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.tv_location:
                checkDenied();
                break;
            case R.id.tv_refresh:
                getAddress();
                // latitude stays 0.0 until a fix succeeds, so refresh also retries locating only
                // while no position has been obtained; after a fix at, say, 30.5, only the list
                // reloads.
                if (latitude == 0) {
                    checkDenied();
                }
                break;
            case R.id.tv_address:
                startActivityForResult(new Intent(this, BaiduMapActivity.class), 2);
                break;
            case R.id.tv_current:
                // Returns the last fix unchanged; before any fix this is a null name with 0.0,
                // 0.0.
                Intent intent = new Intent();
                intent.putExtra("name", address);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result, such as the user backing out of the sub-screen, leaves this screen
        // open.
        if (RESULT_OK == resultCode) {
            Intent intent = new Intent();
            if (requestCode == 1) {
                AddressInfo.Address address = (AddressInfo.Address) data.getSerializableExtra("address");
                // If request 1 comes back without an "address" extra, the result is still
                // RESULT_OK but carries no extras.
                if (address != null) {
                    intent.putExtra("name", address.address);
                    intent.putExtra("latitude", Double.valueOf(address.latitude));
                    intent.putExtra("longitude", Double.valueOf(address.longitude));
                }

            } else if (requestCode == 2) {
                // Map results are forwarded key for key, with 0.0 for a missing coordinate.
                intent.putExtra("name", data.getStringExtra("name"));
                intent.putExtra("latitude", data.getDoubleExtra("latitude", 0.0));
                intent.putExtra("longitude", data.getDoubleExtra("longitude", 0.0));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 获取收货地址
     */
    public void getAddress() {
        // For logged-out users no request is sent, so the panels keep their current visibility.
        if (MySharedPrefrenceUtil.isLogin(this)) {
            showLoadingDialog();
            HashMap<String, String> params = getHashMap();


            HttpHelper.postString(this, "https://api.example/consumer/app/user/getAddress", params, "address list", new HttpHelper.HttpResult() {
                @Override
                public void onSuccess(String result) {
                    // A reply first resets the panels. The list is replaced only when MyJsonUtil
                    // accepts the JSON; otherwise the old entries stay shown.
                    disLoadingDialog();
                    llNetworkError.setVisibility(View.GONE);
                    llNoData.setVisibility(View.GONE);
                    llAddress.setVisibility(View.VISIBLE);
                    if (MyJsonUtil.checkJsonFormat(result, getApplicationContext())) {
                        AddressInfo info = new Gson().fromJson(result, AddressInfo.class);
                        list.clear();
                        list.addAll(info.data);
                        addressAdapter.notifyDataSetChanged();
                        // An empty data array shows the no-data panel in place of an empty list.
                        if (list.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                    }

                }

                @Override
                public void onError(String error) {
                    // On error the list and the no-data panel are hidden and only the
                    // network-error panel is shown.
                    disLoadingDialog();
                    llNetworkError.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    llAddress.setVisibility(View.GONE);
                }
            });
        }
    }

    public void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Dismisses the dialog shown by getLocation on every callback, whether or not the
                // fix is usable.
                disLoadingDialog();
                int type = bdLocation.getLocType();
                // Only GPS, network and offline fixes count. Any other type code is reported as a
                // failure, and the client is left running to try again.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation) {
                    handler.sendEmptyMessage(2);
                    return;
                }
                HomeAddressAty.this.latitude = bdLocation.getLatitude();
                HomeAddressAty.this.longitude = bdLocation.getLongitude();
                // A fix without street text still updates the coordinates but reports failure and
                // keeps requesting. Only a fix with a street joins district and street into
                // address and stops the client.
                if (!TextUtils.isEmpty(bdLocation.getStreet())) {
                    address = bdLocation.getDistrict() + bdLocation.getStreet();
                    // UI changes go through handler messages rather than touching tvCurrent from
                    // the listener.
                    handler.sendEmptyMessage(1);
                    mLocationClient.stop();
                } else {
                    handler.sendEmptyMessage(2);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // With a 10000 ms span the client repeats its request every 10 s until stop() runs in the
        // success branch or in onDestroy.
        option.setScanSpan(10000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocationClient.setLocOption(option);
    }

    /**
     * Each call shows the loading dialog and starts the client; the listener dismisses the dialog
     * when a result arrives.
     */
    public void getLocation() {
        showLoadingDialog();
        tvCurrent.setText("定位中...");
        mLocationClient.start();// 开启定位
    }

    /**
     * Message 1 shows the located address text and message 2 shows a retry prompt; other codes are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvCurrent.setText(address);
                    break;
                case 2:
                    tvCurrent.setText("定位失败，请重试");
                    break;
            }
        }
    };

    /**
     * Coarse and fine location are checked together. If PermissionUtil reports them denied, a
     * dialog pointing to settings is shown instead of locating.
     */
    public void checkDenied() {
        List<String> locs = new ArrayList<>();
        locs.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        locs.add(Manifest.permission.ACCESS_FINE_LOCATION);
        if (PermissionUtil.isDenied(this, locs)) {
            showOpenLoc();
        } else {
            getLocation();
        }
    }

    public void showOpenLoc() {
        // Confirming opens this app's details page in system settings, using an older settings
        // screen on SDK 8 and below; FLAG_ACTIVITY_NEW_TASK starts it as a separate task.
        new HintDialog("定位权限被拒绝", "打开GPS定位可以获取更准确的位置信息\n请在 设置-应用权限,开启定位权限", this, new HintDialog.MyClick() {
            @Override
            public void onSureClick() {
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setAction(Intent.ACTION_VIEW);
                    localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(localIntent);
            }
        }).show();
    }
}
