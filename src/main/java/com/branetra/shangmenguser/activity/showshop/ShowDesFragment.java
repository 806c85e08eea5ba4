/*
 * Shows a shop's profile: business hours and week, phone, licence thumbnail, a grid of shop images
 * and a description. setData can be called before or after the view exists. It always stores the
 * profile, but it fills the views only once tvTime is bound, and initView replays a stored profile
 * right after binding. The image list and its adapter are created once in initView and refilled in
 * place by setData. Tapping the licence image opens PicActivity with the licence's og image.
 */
package com.branetra.shangmenguser.activity.showshop;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.PicActivity;
import com.branetra.shangmenguser.adapter.ShopGridAdapter;
import com.branetra.shangmenguser.model.ShowShopInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.view.GridViewForScrollView;

import java.util.ArrayList;

public class ShowDesFragment extends Fragment {

    @InjectView(R.id.tv_time)
    TextView tvTime;
    @InjectView(R.id.tv_mobile)
    TextView tvMobile;
    @InjectView(R.id.img_zz)
    ImageView imgZz;
    @InjectView(R.id.grid_view)
    GridViewForScrollView gridView;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.tv_desc)
    TextView tvDesc;
    ShowShopInfo.Profile profile;
    ArrayList<String> shopLis;
    ShopGridAdapter shopAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_des, null);
        // Binding has to come before initView, which uses gridView and imgZz straight away.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    public void setData(ShowShopInfo.Profile profile) {
        this.profile = profile;
        // tvTime doubles as the check that the views are bound; before onCreateView it is null, so
        // the profile is only kept for initView to apply later.
        if (tvTime != null) {
            tvTime.setText(profile.business_time + "\n" + profile.business_week);
            // A null or empty mobile shows "暂无" instead of a blank.
            if (TextUtils.isEmpty(profile.mobile)) {
                tvMobile.setText("暂无");
            } else {
                tvMobile.setText(profile.mobile);
            }
            //执照可能为空
            if (profile.license != null && !TextUtils.isEmpty(profile.license.xs)) {
                ImgUtils.loadImg(getActivity(), profile.license.xs, imgZz);
            }

            // The list is refilled rather than replaced, because shopAdapter holds this exact list
            // instance.
            shopLis.clear();
            shopLis.addAll(profile.shop_imgs);
            shopAdapter.notifyDataSetChanged();
            // With no shop images, the hint takes the grid's place, and the reverse when there are
            // images.
            if (shopLis.size() > 0) {
                tvHint.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
            } else {
                tvHint.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(profile.description)) {
                tvDesc.setText(profile.description);

            } else {
                tvDesc.setText("暂无信息");
            }
        }
    }

    public void initView() {
        // shopLis and shopAdapter must exist before setData runs on bound views; that is why a
        // stored profile is applied only after they are created.
        shopLis = new ArrayList<>();
        shopAdapter = new ShopGridAdapter(getActivity(), shopLis);
        gridView.setAdapter(shopAdapter);
        if (profile != null) {
            setData(profile);
        }
        imgZz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless a licence exists and its sm value is non-empty.
                if (profile != null && profile.license != null && !TextUtils.isEmpty(profile.license.sm)) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(profile.license.og);
                    Intent intent = new Intent(getActivity(), PicActivity.class);
                    intent.putExtra("index", 0);
                    intent.putStringArrayListExtra("pics", list);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the bound fields makes any later setData only store the profile until the view
        // is created again.
        ButterKnife.reset(this);
    }
}
