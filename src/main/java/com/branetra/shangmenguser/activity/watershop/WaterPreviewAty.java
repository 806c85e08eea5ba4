/*
 * Shows a preview of a single water order, lets the user adjust it, and submits it. onCreate reads
 * water_id from the launching intent, wires the quantity stepper and calls getData, which posts to
 * the preview endpoint and fills the address, product, bucket, ticket and shop views from the
 * response before running setPrice. The fields count, useTicket, shipType, address, coupon, redBag
 * and waterShop hold the user's choices; click handlers and onActivityResult change them, and most
 * of them then call setPrice, which recomputes every displayed amount from data. commit turns the
 * same fields into the submit request and, on success, either opens the payment screen or closes.
 */
package com.branetra.shangmenguser.activity.watershop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.AddressAty;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.activity.HomeAty;
import com.branetra.shangmenguser.activity.PayRedBagAty;
import com.branetra.shangmenguser.activity.WebAty;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.CallDialog;
import com.branetra.shangmenguser.dialog.MapPop;
import com.branetra.shangmenguser.model.AddressInfo;
import com.branetra.shangmenguser.model.RedBagModel;
import com.branetra.shangmenguser.model.WaterBonusCouponModel;
import com.branetra.shangmenguser.model.WaterPreviewModel;
import com.branetra.shangmenguser.model.WaterShop;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.StringUtil;
import com.branetra.shangmenguser.view.NumberEditView;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WaterPreviewAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.tv_to_home)
    TextView tvToHome;
    @InjectView(R.id.tv_to_shop)
    TextView tvToShop;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_address)
    TextView tvAddress;
    @InjectView(R.id.ll_address)
    LinearLayout llAddress;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    @InjectView(R.id.img_right)
    ImageView imgRight;
    @InjectView(R.id.ll_type1)
    LinearLayout llType1;
    @InjectView(R.id.tv_shop_name)
    TextView tvShopName;
    @InjectView(R.id.tv_shop_distance)
    TextView tvShopDistance;
    @InjectView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @InjectView(R.id.img_call)
    ImageView imgCall;
    @InjectView(R.id.img_daohang)
    ImageView imgDaohang;
    @InjectView(R.id.ll_type2)
    LinearLayout llType2;
    @InjectView(R.id.tv_refresh)
    TextView tvRefresh;
    @InjectView(R.id.ll_network_error)
    LinearLayout llNetworkError;
    @InjectView(R.id.tv_water_title)
    TextView tvWaterTitle;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_box_amount)
    TextView tvBoxAmount;
    @InjectView(R.id.tv_box_count)
    TextView tvBoxCount;
    @InjectView(R.id.ll_box)
    LinearLayout llBox;
    @InjectView(R.id.tv_goods_amount)
    TextView tvGoodsAmount;
    @InjectView(R.id.tv_fee)
    TextView tvFee;
    @InjectView(R.id.tv_ticket_count)
    TextView tvTicketCount;
    @InjectView(R.id.img_ticket)
    ImageView imgTicket;
    @InjectView(R.id.tv_coupon)
    TextView tvCoupon;
    @InjectView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @InjectView(R.id.ll_fee)
    LinearLayout llFee;
    @InjectView(R.id.tv_bonus)
    TextView tvBonus;
    @InjectView(R.id.ll_bonus)
    LinearLayout llBonus;
    @InjectView(R.id.edt_remark)
    EditText edtRemark;
    @InjectView(R.id.tv_total)
    TextView tvTotal;
    @InjectView(R.id.tv_cut)
    TextView tvCut;
    @InjectView(R.id.tv_commit)
    TextView tvCommit;
    @InjectView(R.id.tv_box_hint)
    TextView tvBoxHint;
    @InjectView(R.id.numberView)
    NumberEditView numberView;

    /**
     * Item id taken from the launching intent; getData and commit both send it unchanged.
     */
    String water_id;

    /**
     * Shop used for pick-up, calling and navigation. It is set from the preview response and
     * replaced by a shop list result under request code 103.
     */
    WaterShop waterShop;

    /**
     * Preview response body. setPrice and several click handlers read it, so they depend on
     * getData having succeeded at least once.
     */
    WaterPreviewModel.DataBean data;

    /**
     * Ordered quantity, kept at 1 or more by the stepper. It also drives the bucket deposit, the
     * per-item delivery fee and how many tickets are used.
     */
    int count=1;
    /**
     * While true, tickets cover items, and the coupon and red bag are hidden, left out of setPrice
     * and not sent by commit.
     */
    boolean useTicket=false;

    /**
     * Delivery address; commit requires it to have a non-empty id when shipType is 1.
     */
    AddressInfo.Address address;
    /**
     * The coupon and the red bag below are set from request codes 102 and 101 and stay null until
     * a picker returns a value.
     */
    WaterBonusCouponModel.Coupon coupon;
    RedBagModel.RedBag redBag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_preview);
        ButterKnife.inject(this);

        water_id=getIntent().getStringExtra("water_id");

        // The stepper is wired before the request starts; the first price calculation runs only
        // once the preview arrives.
        initView();
        getData();
    }

    /**
     * The stepper's own num argument is ignored. The field count is the single source of the
     * quantity and is pushed back into the view after each change. A decrease is refused at 1, so
     * count never drops below 1; nothing here limits increases.
     */
    public void initView(){
        numberView.setNum(1);
        numberView.setNumAddOrCutListener(new NumberEditView.NumAddOrCutListener() {
            @Override
            public void getAddNowNum(int num) {
                count++;
                numberView.setNum(count);
                setPrice();
            }

            @Override
            public void getcutNowNum(int num) {
                if(count>1){
                    count--;
                    numberView.setNum(count);
                    setPrice();
                }
            }
        });
    }

    /**
     * Sends water_id plus HomeAty's static coordinates, turned into strings by concatenation, and
     * shows a loading dialog that both callbacks dismiss. The refresh button calls this too, so
     * each success overwrites data, address and waterShop, replacing any address or shop picked
     * earlier.
     */
    public void getData(){
        HashMap<String,String> map=getHashMap();
        map.put("water_id",water_id);
        map.put("latitude",HomeAty.latitude+"");
        map.put("longitude",HomeAty.longitude+"");
        showLoadingDialog();
        HttpHelper.postString(this, "https://shop-api.example/consumer/app/water/previewWaterOrder", map, "water preview", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String obj) {
                disLoadingDialog();
                // A success hides the network error layout that onError shows, so a successful
                // retry clears it.
                llNetworkError.setVisibility(View.GONE);
                // When checkJsonFormat rejects the response, the screen is closed here without
                // filling any views.
                if(MyJsonUtil.checkJsonFormat(obj,getActivity())){
                    Gson gson=new Gson();
                    WaterPreviewModel preview=gson.fromJson(obj, WaterPreviewModel.class);
                    data=preview.getData();
                    if(data!=null){
                        address=data.getAddress();
                        // The address block replaces the hint only when the server returned an
                        // address with a non-empty id. Otherwise the hint stays, and commit asks
                        // for an address while in delivery mode.
                        if(address!=null&&!TextUtils.isEmpty(address.id)){//收货地址
                            tvHint.setVisibility(View.GONE);
                            llAddress.setVisibility(View.VISIBLE);

                            // Name line: the consignee, then a title chosen by gender, where "1"
                            // selects 先生 and any other value 女士, then the mobile number, separated
                            // by fixed runs of spaces.
                            tvName.setText(address.consignee+"  "+("1".equals(address.gender)?"先生":"女士")+"        "+address._mobile);
                            tvAddress.setText(address._address_str+address._address);
                        }

                        //基本信息
                        tvWaterTitle.setText(data.getWater().getName());
                        // Unit and bucket prices are shown as received; setPrice then overwrites
                        // the bucket amount with the computed deposit.
                        tvPrice.setText("￥"+data.getWater().getPrice());
                        tvBoxAmount.setText("￥"+data.getBucket().getPrice());
                        tvBoxCount.setText("x"+count);

                        //可用水票
                        if(!TextUtils.isEmpty(data.getTicket().getNumber())&&Integer.valueOf(data.getTicket().getNumber())>0) {
                            // The ticket switch is shown and enabled only when the ticket number
                            // is non-empty and parses above zero. Otherwise it is hidden and
                            // disabled, so useTicket cannot be turned on.
                            tvTicketCount.setText("剩余" + data.getTicket().getNumber() + "张水票可用");
                            imgTicket.setEnabled(true);
                            imgTicket.setVisibility(View.VISIBLE);
                        }else{
                            tvTicketCount.setText("暂无水票可用");
                            imgTicket.setEnabled(false);
                            imgTicket.setVisibility(View.GONE);
                        }

                        //门店
                        waterShop=data.getWaterShop();
                        tvShopName.setText(waterShop.getShop_name());
                        tvShopDistance.setText(StringUtil.km2m(waterShop.getDistance()));
                        tvShopAddress.setText(waterShop.getAddress_desc());

                        // First price calculation. It runs only after data, waterShop and the
                        // ticket views are set, because setPrice reads data and writes the ticket
                        // text.
                        setPrice();
                    }else{
                        // A well-formed response without data shows a toast and closes the screen.
                        showToast("获取预览信息异常");
                        finish();
                    }
                }else{
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
                // Shows the network error layout; the tv_refresh case in onViewClicked runs
                // getData again.
                llNetworkError.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * One handler for all 13 clickable ids; the ids in this annotation must match the cases below.
     * Several branches read data or waterShop, which are set only after getData succeeds.
     */
    @OnClick({R.id.img_back, R.id.tv_to_home, R.id.tv_to_shop, R.id.ll_type1, R.id.ll_type2, R.id.img_call,
    R.id.img_daohang, R.id.img_ticket, R.id.tv_commit, R.id.tv_refresh, R.id.ll_bonus, R.id.ll_coupon, R.id.tv_box_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                commit();
                break;
            case R.id.img_daohang:
                // Navigation needs both shop coordinates as non-empty strings. They are parsed
                // with Double.valueOf into the LatLng given to MapPop, which is shown at the
                // bottom with llType2 as the parent view.
                if (!TextUtils.isEmpty(waterShop.getLatitude()) && !TextUtils.isEmpty(waterShop.getLongitude())) {

                    MapPop mapPop = new MapPop(this, new LatLng(Double.valueOf(waterShop.getLatitude()), Double.valueOf(waterShop.getLongitude())), waterShop.getAddress());

                    mapPop.showAtLocation(llType2, Gravity.BOTTOM, 0, 0);
                } else
                    showToast("门店定位为空");
                break;
            case R.id.tv_to_home:
                // Switching to delivery shows the address and fee rows, highlights this tab, greys
                // the other, and recomputes so the delivery fee is added again.
                shipType=1;
                tvToHome.setTextColor(getResources().getColor(R.color.text_red));
                tvToHome.setBackgroundResource(R.drawable.bg_red_radios);
                tvToShop.setTextColor(getResources().getColor(R.color.text_gray_9));
                tvToShop.setBackgroundResource(R.drawable.bg_gray9_radios);
                llType1.setVisibility(View.VISIBLE);
                llFee.setVisibility(View.VISIBLE);
                llType2.setVisibility(View.GONE);
                setPrice();
                break;
            case R.id.tv_to_shop:
                // Pick-up hides the address and fee rows, and setPrice then skips the delivery fee
                // because shipType is 2.
                shipType=2;
                llType1.setVisibility(View.GONE);
                llFee.setVisibility(View.GONE);
                llType2.setVisibility(View.VISIBLE);
                tvToShop.setTextColor(getResources().getColor(R.color.text_red));
                tvToShop.setBackgroundResource(R.drawable.bg_red_radios);
                tvToHome.setTextColor(getResources().getColor(R.color.text_gray_9));
                tvToHome.setBackgroundResource(R.drawable.bg_gray9_radios);
                setPrice();
                break;
            case R.id.ll_type1:
                // Opens the address picker with from=1 under request code 1; onActivityResult
                // reads the chosen address.
                Intent i=new Intent(this,AddressAty.class);
                i.putExtra("from",1);
                startActivityForResult(i,1);
                break;
            // The shop list result comes back under request code 103 and updates only the shop
            // views, not the prices.
            case R.id.ll_type2:
                //附近门店
                startActivityForResult(new Intent(this,WaterShopListAty.class),103);
                break;
            case R.id.img_call:
                // Calls go through CallDialog with the shop's phone number; an empty number shows
                // a toast instead.
                if (!TextUtils.isEmpty(waterShop.getStore_tel())) {
                    new CallDialog(this, waterShop.getStore_tel(), 101).show();
                } else
                    showToast("门店电话为空");
                break;
            case R.id.img_ticket:
                // Toggles ticket use. Turning it off restores the remaining-ticket text and shows
                // the coupon and red bag rows again. Turning it on hides them, and setPrice writes
                // the used-ticket text. A coupon or red bag chosen earlier is kept and counts
                // again once tickets are off.
                if(useTicket){
                    useTicket=false;

                    tvTicketCount.setText("当前余票"+data.getTicket().getNumber()+"张");
                    imgTicket.setImageResource(R.mipmap.ic_water_ticket_close);

                    //可叠加
                    llBonus.setVisibility(View.VISIBLE);
                    llCoupon.setVisibility(View.VISIBLE);
                }else{
                    useTicket=true;

                    imgTicket.setImageResource(R.mipmap.ic_water_ticket_open);

                    llBonus.setVisibility(View.GONE);
                    llCoupon.setVisibility(View.GONE);
                }
                setPrice();
                break;
            case R.id.tv_refresh:
                getData();
                break;
            case R.id.tv_box_desc:
                Intent web=new Intent(this,WebAty.class);
                web.putExtra("title","压水桶须知");
                web.putExtra("url", "https://shop-api.example/consumer/app/common/getBucketDesc");
                startActivity(web);
                break;
            case R.id.ll_coupon:
                Intent in=new Intent(getApplicationContext(),WaterPayCouponAty.class);
                in.putExtra("from", 1);
                // Both pickers get the goods subtotal as "condition": the unit price times count
                // as a float string. For example, price 12.5 and count 2 give "25.0". Bucket and
                // delivery fees are not included.
                in.putExtra("condition", (Float.valueOf(data.getWater().getPrice()) * count) + "");
                startActivityForResult(in, 102);
                break;
            // Same condition as the coupon picker; the chosen red bag comes back under request
            // code 101.
            case R.id.ll_bonus:
                Intent b=new Intent(getApplicationContext(),PayRedBagAty.class);
                b.putExtra("from", 1);
                b.putExtra("condition", (Float.valueOf(data.getWater().getPrice()) * count) + "");
                startActivityForResult(b, 101);
                break;
        }
    }

    //1 配送到家   2 门店自提
    int shipType=1;


    /**
     * Recomputes the order from data and the current choices: total is the goods subtotal plus the
     * bucket deposit plus the delivery fee, and cut is the ticket value or, without tickets, the
     * red bag plus the coupon. Example: price 10, count 3, 2 tickets in use, bucket number 1 at 5,
     * delivery 2: cut 20, goods 30 plus deposit 10 gives 40, delivery 6 gives 46, payable 26.
     */
    public void setPrice(){
        float total=0;
        float cut=0;

        //计算可用水票
        if(useTicket) {
            // Tickets cover at most the ordered quantity, and each covered item is discounted by
            // the full unit price.
            int ticket=Integer.valueOf(data.getTicket().getNumber());
            int count=this.count-ticket;
            // With more items than tickets, all tickets are used; otherwise only count tickets
            // are. For example, 5 tickets and count 3 use 3 and cut 3 × price.
            if (this.count>ticket) {
                cut+=Float.valueOf(data.getWater().getPrice())*ticket;
                tvTicketCount.setText("当前余票"+ticket+"张，已自动为您使用"+(ticket)+"张");
            }else{
                tvTicketCount.setText("当前余票"+ticket+"张，已自动为您使用"+this.count+"张");
                cut+=(Float.valueOf(data.getWater().getPrice())*this.count);
            }
        }

        //商品总价
        total+=(Float.valueOf(data.getWater().getPrice())*this.count);

        //计算压水桶费用
        int boxNum=Integer.valueOf(data.getBucket().getNumber());
        float boxAmount=0;
        // Only items beyond the bucket number are charged the bucket price. Bucket number 1, count
        // 3 and price 5 give 5 × 2 = 10 and show the bucket hint; a count at or below the number
        // charges ￥0 and hides the hint.
        if(boxNum<this.count){
            boxAmount=Float.valueOf(data.getBucket().getPrice())*(count-boxNum);
            total=total+boxAmount;
            tvBoxAmount.setText("￥"+StringUtil.double2Str(Float.valueOf(data.getBucket().getPrice())*(count-boxNum)));
            tvBoxHint.setVisibility(View.VISIBLE);

        }else{
            tvBoxHint.setVisibility(View.GONE);
            tvBoxAmount.setText("￥0");
        }

        //压水桶数量
        tvBoxCount.setText("x"+count);
        //商品金额
        tvGoodsAmount.setText("￥"+StringUtil.double2Str(total));

        //计算运费
        if(shipType==1){
            // The delivery fee is per item: data's delivery value times count. It is added only
            // for shipType 1; in pick-up the fee row is hidden and its text stays as last set.
            float ship=Float.valueOf(data.getDelivery())*count;
            total+=ship;
            tvFee.setText("￥"+ship);
        }

        //可叠加计算
        if(redBag!=null&&!useTicket){
            // The red bag and coupon stack as fixed amounts and are both skipped while tickets are
            // in use. Their labels are written only when they count.
            tvBonus.setText("-￥"+redBag.money);
            cut+=Float.valueOf(redBag.money);
        }
        if(coupon!=null&&!useTicket){
            tvCoupon.setText("-￥"+coupon.money);
            cut+=Float.valueOf(coupon.money);
        }

        // Both totals are formatted by StringUtil.double2Str, while the fee text above is the raw
        // float string, so a fee of 6 shows as ￥6.0.
        tvTotal.setText("￥"+StringUtil.double2Str(total-cut));
        tvCut.setText("￥"+StringUtil.double2Str(cut));
    }

    /**
     * Handles results by request code: 1 address, 101 red bag, 102 coupon, 103 shop. Only
     * RESULT_OK is read, and each extra replaces its field even when it comes back null. A new
     * address or shop refreshes only its views, while a red bag or coupon also reruns setPrice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode,resultCode,data);

        if(requestCode==1&&resultCode==RESULT_OK){
            address=(AddressInfo.Address)data.getSerializableExtra("address");
            if(address!=null){
                tvHint.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);

                tvName.setText(address.consignee+"  "+("1".equals(address.gender)?"先生":"女士")+"        "+address._mobile);
                tvAddress.setText(address._address_str+address._address);
            }
        }

        if(requestCode==101&&resultCode==RESULT_OK){
            redBag=(RedBagModel.RedBag)data.getSerializableExtra("data");
            if(redBag!=null)
                setPrice();
        }

        if(requestCode==102&&resultCode==RESULT_OK){
            coupon=(WaterBonusCouponModel.Coupon)data.getSerializableExtra("data");
            if(coupon!=null)
                setPrice();
        }

        if(requestCode==103&&resultCode==RESULT_OK){
            //门店变更
            waterShop=(WaterShop)data.getSerializableExtra("data");
            if(waterShop!=null){
                tvShopName.setText(waterShop.getShop_name());
                tvShopDistance.setText(StringUtil.km2m(waterShop.getDistance()));
                tvShopAddress.setText(waterShop.getAddress_desc());
            }
        }

    }

    /**
     * Sends choices, not prices: shipType as expense_type, water_id, count as quantity, and either
     * use_ticket=1, or use_ticket=0 plus any coupon_id and bonus_id.
     */
    public void commit(){
        HashMap<String,String> map=getHashMap();
        // Delivery needs a chosen address with a non-empty id, or it stops with a toast before any
        // request; merchant_id is then sent as "0". Pick-up sends the shop id and address_id "0".
        if(shipType==1){
            if(address==null||TextUtils.isEmpty(address.id)){
                showToast("请选择收货地址");
                return;
            }
            map.put("address_id", address.id);
            map.put("merchant_id","0");
        }else{
            map.put("merchant_id",waterShop.getId());
            map.put("address_id","0");
        }
        map.put("expense_type",shipType+"");
        map.put("water_id",water_id);
        map.put("quantity",count+"");

        if(useTicket)
            map.put("use_ticket","1");
        else{
            map.put("use_ticket","0");
            // Coupon and red bag ids are sent only without tickets and only when non-empty,
            // matching setPrice, which counts them only in that case.
            if(coupon!=null&&!TextUtils.isEmpty(coupon.id)){
                map.put("coupon_id",coupon.id);
            }
            if(redBag!=null&&!TextUtils.isEmpty(redBag.id)){
                map.put("bonus_id",redBag.id);
            }
        }

        showLoadingDialog();
        HttpHelper.postString(this, "https://shop-api.example/consumer/app/water/submitWaterOrder", map, "water commit", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String obj) {
                disLoadingDialog();

                try {
                    JSONObject json=new JSONObject(obj);
                    // Status 1 means success. Any other status shows the server's message and
                    // keeps the screen open so the user can try again.
                    if(json.getInt("status")==1){
                        JSONObject data=json.getJSONObject("data");

                        // A positive amount opens WaterPayAty with the order_code. Zero or less
                        // shows a success toast. The screen closes in both cases.
                        if(data.getDouble("amount")>0){
                            Intent i=new Intent(getActivity(),WaterPayAty.class);
                            i.putExtra("code",data.getString("order_code"));
                            startActivity(i);

                            finish();
                        }else {
                            showToast("购买成功");
                            finish();
                        }

                    }else{
                        showToast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    // Missing keys or malformed JSON land here and show a data error toast; the
                    // loading dialog was already dismissed above.
                    e.printStackTrace();
                    showToast("数据异常");
                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }
}
