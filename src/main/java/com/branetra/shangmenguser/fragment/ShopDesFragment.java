/*
 * Shows a merchant's hours, phone, licence picture and shop photos. Tapping the licence opens it
 * full screen, and tapping the phone opens a call dialog. setData stores the profile and fills the
 * views only once they exist, and onCreateView replays a stored profile, so the two can be called
 * in either order.
 */
package com.branetra.shangmenguser.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.adapter.ShopGridAdapter;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.model.MerchantInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.GridViewForScrollView;

import java.util.ArrayList;

/**
 * 商家详情的店铺描述页：营业时间、电话、营业执照和店铺照片。setData 可能在视图建好之前调用。
 */
public class ShopDesFragment extends Fragment {

    TextView tvTime;
    TextView tvMobile;
    ImageView imgZz;
    GridViewForScrollView gridView;
    TextView tvHint;
    MerchantInfo.Profile profile;
    /**
     * This same list object is handed to ShopGridAdapter, so setData refills it in place and then
     * notifies the adapter instead of replacing it.
     */
    ArrayList<String> shopList = new ArrayList<>();
    ShopGridAdapter shopAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_des, container, false);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        imgZz = (ImageView) view.findViewById(R.id.img_zz);
        gridView = (GridViewForScrollView) view.findViewById(R.id.grid_view);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        shopAdapter = new ShopGridAdapter(getActivity(), shopList);
        gridView.setAdapter(shopAdapter);
        imgZz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail shown in imgZz is loaded from license.xs, but the viewer is given
                // license.og as a one-item list opened at index 0.
                if (profile != null && profile.license != null && !TextUtils.isEmpty(profile.license.og)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(profile.license.og);
                    Intent intent = new Intent(getActivity(), PicActivity.class);
                    intent.putExtra("index", 0);
                    intent.putStringArrayListExtra("pics", list);
                    startActivity(intent);
                }
            }
        });
        tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when a number exists; the number 101 is passed to
                // CallDialog unchanged.
                if (profile != null && !TextUtils.isEmpty(profile.mobile))
                    new CallDialog(getActivity(), profile.mobile, 101).show();
            }
        });
        // Covers the case where setData ran before the views existed and only stored the profile.
        if (profile != null)
            setData(profile);
        return view;
    }

    public void setData(MerchantInfo.Profile profile) {
        this.profile = profile;
        // A null tvTime means onCreateView has not run yet, so only the profile is kept for it to
        // replay.
        if (tvTime == null)
            return;
        // Business time and business week are shown on two lines of the same TextView.
        tvTime.setText(profile.business_time + "\n" + profile.business_week);
        tvMobile.setText(TextUtils.isEmpty(profile.mobile) ? "暂无" : profile.mobile);
        if (profile.license != null && !TextUtils.isEmpty(profile.license.xs))
            ImgUtils.loadImg(getActivity(), profile.license.xs, imgZz);
        // Clearing first keeps repeated setData calls from piling up photos from earlier profiles.
        shopList.clear();
        if (profile.shop_imgs != null)
            shopList.addAll(profile.shop_imgs);
        shopAdapter.notifyDataSetChanged();
        // Exactly one of hint and grid is visible: the hint when there are no shop photos, the
        // grid otherwise.
        tvHint.setVisibility(shopList.size() > 0 ? View.GONE : View.VISIBLE);
        gridView.setVisibility(shopList.size() > 0 ? View.VISIBLE : View.GONE);
    }
}
