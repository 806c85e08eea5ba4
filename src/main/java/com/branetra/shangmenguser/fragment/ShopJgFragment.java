/*
 * Lists a merchant's supervision entries, one inflated row each with department, responsible
 * person, complaint phone, supervision text and two portraits, or shows a hint when there are
 * none. setData stores the list and builds rows only once the container exists. onCreateView
 * replays a stored list, so either call may come first.
 */
package com.branetra.shangmenguser.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.model.MerchantInfo;
import com.branetra.shangmenguser.util.ImgUtils;

import java.util.List;

/**
 * 商家详情的经营监管页：监管部门、责任人（头像）、电话和监管信息。setData 可能在视图建好之前调用。
 */
public class ShopJgFragment extends Fragment {

    LinearLayout llList;
    TextView tvHint;
    /**
     * Kept so onCreateView can rebuild the rows if setData arrived before the view did.
     */
    List<MerchantInfo.Supervise> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_jg, container, false);
        llList = (LinearLayout) view.findViewById(R.id.ll_list);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        if (list != null)
            setData(list);
        return view;
    }

    public void setData(List<MerchantInfo.Supervise> list) {
        this.list = list;
        // A null llList means the view is not built yet, so only the list is stored.
        if (llList == null)
            return;
        // Old rows are removed first, so repeated calls replace the list instead of adding to it.
        llList.removeAllViews();
        if (list != null)
            for (MerchantInfo.Supervise s : list) {
                View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_shop_supervise, llList, false);
                ((TextView) item.findViewById(R.id.tv_department)).setText(s.supervise_department);
                ((TextView) item.findViewById(R.id.tv_name)).setText("监管责任人：" + s.supervise_name);
                ((TextView) item.findViewById(R.id.tv_tel)).setText("投诉电话：" + s.supervise_tel);
                ((TextView) item.findViewById(R.id.tv_supervise)).setText(s.supervise);
                // Both portraits fall back to the default user icon.
                ImgUtils.loadImg(getActivity(), s.supervise_man_portrait, R.mipmap.ic_user_default, (ImageView) item.findViewById(R.id.img_man));
                ImgUtils.loadImg(getActivity(), s.supervise_woman_portrait, R.mipmap.ic_user_default, (ImageView) item.findViewById(R.id.img_woman));
                llList.addView(item);
            }
        // The hint depends on the rows actually added, so a null or empty list shows it.
        tvHint.setVisibility(llList.getChildCount() > 0 ? View.GONE : View.VISIBLE);
    }
}
