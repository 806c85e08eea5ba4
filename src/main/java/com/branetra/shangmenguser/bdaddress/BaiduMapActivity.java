/*
 * Lets the user pick a map location. It gets one location fix and centres a flat frame on it. Each
 * tap on the map area then moves a marker there. The map area is treated as a rectangle spanning
 * SPAN degrees each way around the fixed centre. The touch listener turns pixels into degrees, and
 * setPoint turns degrees back into marker pixels. Confirming returns the typed name and the picked
 * latitude and longitude as the activity result. Until the fix arrives the centre is still 0,0, so
 * taps made earlier are measured from there.
 */
package com.branetra.shangmenguser.bdaddress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;

import java.util.Locale;

/**
 * 在地图上选择位置：先定位到当前位置，点地图移动标记，确定后返回 name、latitude、longitude。
 * 地图是一块平面：宽高各跨 SPAN 度，中心是定位到的点。
 */
public class BaiduMapActivity extends BaseActivity {
    /**
     * Height and width of the map area in degrees. With 0.02, each edge lies 0.01 degrees from the
     * centre.
     */
    static final double SPAN = 0.02;
    FrameLayout mapView;
    TextView tvMarker;
    TextView tvPoint;
    EditText etName;
    LocationClient mLocationClient;
    /**
     * Frame centre, set only from a successful fix. Both the touch-to-degree and degree-to-pixel
     * conversions are offsets from it.
     */
    double centerLat, centerLng;
    /**
     * Current pick, written only by setPoint. The confirm check treats both values being 0 as
     * nothing picked.
     */
    double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        mapView = (FrameLayout) findViewById(R.id.map_view);
        tvMarker = (TextView) findViewById(R.id.tv_marker);
        tvPoint = (TextView) findViewById(R.id.tv_point);
        etName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a name made only of spaces is rejected like an empty one.
                String name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入位置名称");
                    return;
                }
                // Both fields start at 0 and only setPoint changes them, so an exact 0,0 is read
                // as no pick yet.
                if (latitude == 0 && longitude == 0) {
                    showToast("请在地图上选择位置");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift picks a point. Views with zero width or height are skipped
                // because their sizes are divisors below.
                if (event.getAction() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
                    // Screen y grows downward, so latitude falls as y grows. Example on a 400x800
                    // view with a tap at x=300, y=200: longitude becomes centerLng + (0.75 - 0.5)
                    // * 0.02 = centerLng + 0.005, and latitude becomes centerLat + (0.5 - 0.25) *
                    // 0.02 = centerLat + 0.005.
                    setPoint(centerLat + (0.5 - event.getY() / v.getHeight()) * SPAN,
                            centerLng + (event.getX() / v.getWidth() - 0.5) * SPAN);
                }
                // Returning true for the first event of a gesture is what lets this view go on to
                // receive its ACTION_UP.
                return true;
            }
        });
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                disLoadingDialog();
                // The loading dialog is dismissed and the client stopped on the first callback,
                // whatever its outcome, so only one fix is ever used.
                mLocationClient.stop();
                int type = location.getLocType();
                // GPS, network and offline fixes are accepted. Any other type shows a toast and
                // leaves the centre and pick unchanged.
                if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                        && type != BDLocation.TypeOffLineLocation) {
                    showToast("定位失败");
                    return;
                }
                centerLat = location.getLatitude();
                centerLng = location.getLongitude();
                // A point equal to the centre puts the marker in the middle of the view, by
                // setPoint's formula.
                setPoint(centerLat, centerLng);
                String street = location.getStreet();
                // The name box is prefilled with district plus street only when a street came
                // back.
                if (!TextUtils.isEmpty(street)) {
                    etName.setText(location.getDistrict() + street);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes come in the bd09ll system, so the returned latitude and longitude are in that
        // system as well.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // Repeats are requested every 10000 ms, but the listener stops the client after the first
        // result.
        option.setScanSpan(10000);
        mLocationClient.setLocOption(option);
        // The loading dialog stays up until the first location callback.
        showLoadingDialog();
        mLocationClient.start();
    }

    /**
     * Stores the pick and shows it to six decimals. Locale.US keeps a dot as the decimal sign. The
     * marker's horizontal centre and its bottom edge are placed at the point, the inverse of the
     * touch mapping. Before layout, while the width is 0, only the text and fields change.
     */
    void setPoint(double lat, double lng) {
        latitude = lat;
        longitude = lng;
        tvPoint.setText(String.format(Locale.US, "%.6f, %.6f", lat, lng));
        if (mapView.getWidth() > 0) {
            tvMarker.setX((float) ((lng - centerLng) / SPAN + 0.5) * mapView.getWidth() - tvMarker.getWidth() / 2f);
            tvMarker.setY((float) (0.5 - (lat - centerLat) / SPAN) * mapView.getHeight() - tvMarker.getHeight());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the client in case the activity closes before any fix arrives.
        mLocationClient.stop();
        super.onDestroy();
    }
}
