/*
 * Shows one point-mall order received as the "order" Serializable extra from the order list. When
 * the extra is present, initView fills the status, title, unit points, quantity, total points and
 * delivery contact from it; without it the views keep their layout contents. getDetail posts an
 * order id and fills the same views from a JSON reply whose status is 1, or shows the reply's
 * message.
 */
package com.branetra.shangmenguser.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.PointOrderModel;
import com.branetra.shangmenguser.view.CircleImagView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOrderDetailAty extends BaseActivity {

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_status)
    TextView tvStatus;
    @InjectView(R.id.img_head)
    CircleImagView imgHead;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_count)
    TextView tvCount;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Stays null when the extra is missing, in which case initView is skipped.
     */
    PointOrderModel.PointOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_order_detail);
        ButterKnife.inject(this);
        order = (PointOrderModel.PointOrder) getIntent().getSerializableExtra("order");
        if (order != null){
            initView();
        }
    }

    public void initView(){

        imgHead.setRectAdius(8);
        tvStatus.setText(order.status);
        tvTitle.setText(order.title);
        // Unit and total amounts get the 分 suffix and the count an "x" prefix, so a quantity of 3
        // shows as x3.
        tvPrice.setText(order.one_integral + "分");
        tvCount.setText("x" + order.number);
        tvTotal.setText("合计：" + order.integral + "分");
        // address_param must be non-null here; name and mobile share one line, separated by
        // spaces.
        tvName.setText(order.address_param.name+"        " + order.address_param.mobile);
        tvAddress.setText(order.address_param.address);
    }
    /**
     * Sends the id along with the base parameters from getHashMap; a reply whose status is 1 has
     * its data object's fields written into the views, and any other status shows message as a
     * toast.
     */
    void getDetail(String id){
        showLoadingDialog();
        HashMap hashMap = getHashMap();
        hashMap.put("id",id);
        HttpHelper.postString(this, "https://shop.example/consumer/app/mall/getOrderDetail", hashMap, "mall detail",
                new HttpHelper.HttpResult() {
                    @Override
                    public void onSuccess(String result) {
                        disLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getInt throws JSONException when status is missing or not a number,
                            // which lands in the catch with only a stack trace and no toast.
                            if (obj.getInt("status") == 1){
                                JSONObject data = obj.getJSONObject("data");
                                tvStatus.setText(data.getString("status"));
                                tvTitle.setText(data.getString("title"));
                                // Here the unit line uses integral and the total uses amount,
                                // whereas initView uses one_integral and integral.
                                tvPrice.setText(data.getString("integral") + "分");
                                tvCount.setText("x"+data.getString("number"));
                                tvTotal.setText("合计："+data.getString("amount")+"分");
                                tvName.setText(data.getString("status"));
                                tvAddress.setText(data.getString("status"));

                            }else {
                                showToast(obj.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A network failure shows the generic error toast and closes the loading
                        // dialog, leaving the views unchanged.
                        showNetErrorToast();
                        disLoadingDialog();
                    }
                });
    }
    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
