/*
 * Popup showing an address and its coordinates. Navigate builds a geo URI and opens it in any
 * installed app that handles it, otherwise it shows a toast. The popup closes after navigate and
 * after cancel.
 */
package com.branetra.shangmenguser.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;

/**
 * 导航弹出框：显示地址和坐标，"导航"交给手机上的地图应用打开该位置
 */
public class MapPop extends PopupWindow {

    public MapPop(final Activity activity, final LatLng latLng, final String address) {
        // Full width, height wrapping content, and focusable, so the popup takes key and touch
        // focus while shown.
        super(LayoutInflater.from(activity).inflate(R.layout.pop_map, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // A background drawable is set together with setOutsideTouchable, which on older platform
        // versions is needed for an outside touch to close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);
        ((TextView) view.findViewById(R.id.tv_address)).setText(address);
        ((TextView) view.findViewById(R.id.tv_location)).setText(latLng.latitude + ", " + latLng.longitude);
        view.findViewById(R.id.tv_navigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For 39.9, 116.4 with address "Main St" the URI is geo:39.9,116.4?q=Main%20St. A
                // null address gives an empty q.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latLng.latitude + ","
                        + latLng.longitude + "?q=" + Uri.encode(address == null ? "" : address)));
                // resolveActivity checks that some app can open the URI before starting it.
                if (intent.resolveActivity(activity.getPackageManager()) != null)
                    activity.startActivity(intent);
                else
                    android.widget.Toast.makeText(activity, "未安装地图应用", android.widget.Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
