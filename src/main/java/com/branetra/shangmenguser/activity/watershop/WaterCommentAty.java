package com.branetra.shangmenguser.activity.watershop;

import android.view.View;

import com.branetra.shangmenguser.activity.AddCommentAty;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.CommentGoods;
import com.branetra.shangmenguser.model.WaterOrderDetailModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment screen for one water order. It loads the tag choices and the order detail, shows either
 * the delivery-man section or the shop section, uploads photos for the goods row, and posts a
 * single comment. All but the order detail and the goods it sends is the merchant order's review
 * screen.
 */
public class WaterCommentAty extends AddCommentAty {
    WaterOrderDetailModel.DataBean detail;

    public WaterCommentAty() {
        commentUrl = "https://shop-api.example/consumer/app/water/saveWaterOrderComment";
    }

    /**
     * Sets hasDiliver only when expense_type is "1". It decides which of the two rating sections
     * the commit sends.
     */
    @Override
    protected void getDetail(String id){
        showLoadingDialog();
        HashMap<String ,String >map=getHashMap();
        map.put("order_id",id);
        // A fixed value the request sends with every detail lookup.
        map.put("code","0");
        HttpHelper.postString(this, "https://shop-api.example/consumer/app/water/getWaterOrderDetail", map, "order detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(result,getApplicationContext())){
                    detail=new Gson().fromJson(result, WaterOrderDetailModel.class).getData();
                    if (detail!=null){
                        // Clearing first keeps exactly one item in goodsList. commit reads index
                        // 0.
                        goodsList.clear();
                        goodsList.add(new CommentGoods(detail.getWater().getWater_id(),detail.getWater().getId(),detail.getWater().getIcon().sm,detail.getWater().getName()));
                        goodsAdapter.notifyDataSetChanged();

                        // expense_type must be non-null. "1" selects the delivery-man section and
                        // any other value selects the shop section.
                        if (detail.getExpense_type().equals("1")){
                            hasDiliver=true;
                            llMan.setVisibility(View.VISIBLE);
                            llShop.setVisibility(View.GONE);

                        }
                        else {
                            llMan.setVisibility(View.GONE);
                            llShop.setVisibility(View.VISIBLE);
                        }
                    }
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
     * The product object travels as a JSON string inside a form field, not as a JSON body.
     */
    @Override
    protected String product(){
       // Requires goodsList to hold the item loaded by getDetail. Only the first item is sent.
       CommentGoods commentGoods = goodsList.get(0);
        JSONObject obj = new JSONObject();
        try {
            obj = goodsComment(commentGoods,"water_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
