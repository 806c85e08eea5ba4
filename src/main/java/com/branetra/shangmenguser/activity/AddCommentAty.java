/*
 * Lets the user rate one order: the merchant with stars and tags, the delivery man as well on
 * delivered orders, and each goods item with a score, text and uploaded pictures. onCreate reads
 * order_id, builds the views, then fetches the tag choices and the order detail in parallel; the
 * detail fills the goods list and decides which rating sections show. Adding a picture goes
 * through permissions, a camera or gallery choice, onActivityResult, compression and an upload,
 * whose returned string is put into the goods item's image list. Commit turns the visible sections
 * and the goods list into one form post and closes with RESULT_OK on success.
 */
package com.branetra.shangmenguser.activity;

import am.widget.wraplayout.WrapLayout;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.adapter.CommentGoodsAdapter;
import com.branetra.shangmenguser.adapter.CommentGridAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.dialog.ChoosePicDialog;
import com.branetra.shangmenguser.model.CommentGoods;
import com.branetra.shangmenguser.model.MrakModel;
import com.branetra.shangmenguser.model.PicModel;
import com.branetra.shangmenguser.model.SelectMark;
import com.branetra.shangmenguser.model.OrderDetailModel;
import com.branetra.shangmenguser.util.BitmapUtil;
import com.branetra.shangmenguser.util.FileUtil;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MyLog;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.PermissionUtil;
import com.branetra.shangmenguser.view.ListViewForScrollView;
import com.branetra.shangmenguser.view.MyRatingBar;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价商家订单（order_id）：商家星级和标签、配送员星级和标签（外卖配送）、每个商品的星级、内容和图片
 */
public class AddCommentAty extends BaseActivity {

    /** The endpoints, which the self-run store's and the water order's screens of the same job replace. */
    protected String detailUrl = "https://api.example/consumer/app/order/getOrderDetail";
    protected String commentUrl = "https://api.example/consumer/app/order/saveComment";

    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.list_goods)
    ListViewForScrollView listGoods;
    @InjectView(R.id.warp_shop)
    WrapLayout warpShop;
    @InjectView(R.id.star_shop)
    MyRatingBar starShop;
    @InjectView(R.id.warp_man)
    WrapLayout warpMan;
    @InjectView(R.id.star_man)
    MyRatingBar starMan;
    @InjectView(R.id.ll_man)
    protected LinearLayout llMan;
    @InjectView(R.id.ll_shop)
    protected LinearLayout llShop;
    /**
     * Shared with the adapter, so getDetail refills this same list and then notifies the adapter
     * rather than replacing it.
     */
    protected CommentGoodsAdapter goodsAdapter;
    protected List<CommentGoods> goodsList;
    String order_id;
    /**
     * 外卖配送订单另外评价配送员
     */
    protected boolean hasDiliver;
    OrderDetailModel.OrderDetail detail;
    /**
     * The image list of the goods item whose add button was tapped last; savePic writes the
     * uploaded result into it.
     */
    ArrayList<String> list;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    public static int IMG_ITEM_CAMERA=1;
    public static int IMG_ITEM_PICTURE=2;
    CommentGridAdapter adapter;
    /**
     * The slot in list that the next uploaded picture fills.
     */
    int selPostion;
    /**
     * One entry per tag chip, in the order getMark added them; onClick sends the titles of those
     * marked select.
     */
    List<SelectMark> shopMarks;
    List<SelectMark> manMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment);
        // Injection must come before initView, which uses the bound rating bars and list.
        ButterKnife.inject(this);
        order_id=getIntent().getStringExtra("order_id");
        // initView creates goodsList, the adapter and both mark lists before the two requests
        // start, because their callbacks write into them.
        initView();
        getMark();
        getDetail(order_id);
    }


    public void initView(){
        // Both bars start at five stars and accept only whole values, so an untouched bar submits
        // a score of 5.
        starShop.setCanClick(true);
        starShop.setStarMark(5);
        starShop.setIntegerMark(true);

        starMan.setCanClick(true);
        starMan.setStarMark(5);
        starMan.setIntegerMark(true);

        goodsList=new ArrayList<>();
        goodsAdapter=new CommentGoodsAdapter(this,goodsList);
        listGoods.setAdapter(goodsAdapter);
        // The adapter reports which goods item's grid wants a picture; its list, slot and adapter
        // are kept in fields until the upload returns.
        goodsAdapter.setClick(new CommentGoodsAdapter.MyClick() {
            @Override
            public void onAdd(CommentGridAdapter gridAdapter, ArrayList<String> imgList, int child) {
                list=imgList;
                selPostion=child;

                adapter=gridAdapter;
                checkPermisson();
            }
        });

        shopMarks=new ArrayList<>();
        manMarks=new ArrayList<>();
    }

    @OnClick({R.id.img_back,R.id.tv_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_commit:
                // The int cast drops any fraction; with integer marks the bar already holds whole
                // values.
                int shop_score=(int) starShop.getStarMark();
                JSONArray shopTags = new JSONArray();
                for (int i=0;i<shopMarks.size();i++){
                    if (shopMarks.get(i).select){
                        shopTags.put(shopMarks.get(i).title);
                    }
                }
                int man_score=(int) starMan.getStarMark();

                JSONArray manTags = new JSONArray();
                for (int i=0;i<manMarks.size();i++){
                    if (manMarks.get(i).select){
                        manTags.put(manMarks.get(i).title);
                    }
                }
                // Only the sections shown are sent: a hidden shop section sends service_tags and
                // service_score as empty strings, and without a delivery-man section its keys are left out.
                boolean rateShop = llShop.getVisibility() == View.VISIBLE;
                if (hasDiliver) {
                    // Example: four shop stars with one tag chosen and five delivery stars give
                    // service_score "4", deliveryman_score "5" and each tag list as a JSON array
                    // string.
                    commit(rateShop?shopTags.toString():"",rateShop?""+shop_score:"",manTags.toString(),""+man_score);
                }
                else {
                    // Empty delivery values make commit skip the deliveryman keys entirely.
                    commit(rateShop?shopTags.toString():"",rateShop?""+shop_score:"","","");
                }

                break;
        }
    }

    /**
     * Loads the order so the goods list and the visibility of the two rating sections match it.
     */
    protected void getDetail(String id){
        showLoadingDialog();
        HashMap<String ,String >map=getHashMap();
        map.put("order_id",id);
        HttpHelper.postString(this, detailUrl, map, "order detail", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // Only a response accepted by checkJsonFormat is parsed; otherwise the screen
                // stays as it was.
                if (MyJsonUtil.checkJsonFormat(result,getApplicationContext())){
                    detail=new Gson().fromJson(result, OrderDetailModel.class).data;
                    if (detail!=null){
                        // Cleared first so a repeated response does not duplicate goods rows.
                        goodsList.clear();
                        for (OrderDetailModel.Goods goods:detail.list){
                            goodsList.add(new CommentGoods(goods.product_id,goods.order_product_id,goods.icon,goods.name));
                        }
                        goodsAdapter.notifyDataSetChanged();
                        // An expense_type of 1 marks a delivered order; only then is the
                        // delivery-man section shown and its values sent.
                        hasDiliver=detail.expense_type==1;
                        llMan.setVisibility(hasDiliver?View.VISIBLE:View.GONE);
                        // Setting the shop section visible here is what lets onClick send the shop
                        // score and tags.
                        llShop.setVisibility(View.VISIBLE);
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
     * Fetches the tag choices and builds one toggleable chip per tag, merchant tags into warpShop
     * and delivery-man tags into warpMan.
     */
    public void getMark(){
        showLoadingDialog();
        HashMap<String,String >map=getHashMap();
        HttpHelper.postString(this, "https://shop-api.example/consumer/app/home/getCommentTags", map, "get mark", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                if (MyJsonUtil.checkJsonFormat(result,getApplicationContext())){
                    MrakModel.Data data=new Gson().fromJson(result,MrakModel.class).data;
                    if (data!=null){
                        LayoutInflater inflater=LayoutInflater.from(getApplicationContext());
                        // Old chips are removed before new ones are inflated, so the layout
                        // mirrors this response.
                        warpShop.removeAllViews();
                        for (int j=0;j<data.merchant.size();j++){
                            View hot_view=inflater.inflate(R.layout.item_comment_mark,null);
                            final TextView adapter_text=hot_view.findViewById(R.id.tv_title);
                            // The same SelectMark object goes into shopMarks and into the chip's
                            // click listener, so toggling a chip changes what onClick later sends.
                            final SelectMark mark=new SelectMark(data.merchant.get(j),false);
                            shopMarks.add(mark);
                            // The chip's view id is its index within its own group.
                            adapter_text.setId(j);
                            adapter_text.setText(data.merchant.get(j));
                            adapter_text.setBackgroundResource(R.drawable.bg_red_radios);
                            adapter_text.setTextColor(getResources().getColor(R.color.text_red));
                            // Each tap flips select and swaps between the filled and the outlined
                            // look, so the chip's style always shows its state.
                            adapter_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mark.select=!mark.select;
                                    if (mark.select){
                                        adapter_text.setBackgroundResource(R.drawable.bg_btn_red);
                                        adapter_text.setTextColor(getResources().getColor(R.color.white));
                                    }
                                    else {
                                        adapter_text.setBackgroundResource(R.drawable.bg_red_radios);
                                        adapter_text.setTextColor(getResources().getColor(R.color.text_red));
                                    }



                                }
                            });
                            warpShop.addView(hot_view);

                        }

                        warpMan.removeAllViews();
                        // Same chip building for delivery-man tags, recorded in manMarks.
                        for (int j=0;j<data.deliveryman.size();j++){
                            View hot_view=inflater.inflate(R.layout.item_comment_mark,null);
                            final TextView adapter_text=hot_view.findViewById(R.id.tv_title);
                            final SelectMark mark=new SelectMark(data.deliveryman.get(j),false);
                            manMarks.add(mark);
                            adapter_text.setId(j);
                            adapter_text.setText(data.deliveryman.get(j));
                            adapter_text.setBackgroundResource(R.drawable.bg_red_radios);
                            adapter_text.setTextColor(getResources().getColor(R.color.text_red));
                            adapter_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mark.select=!mark.select;
                                    if (mark.select){
                                        adapter_text.setBackgroundResource(R.drawable.bg_btn_red);
                                        adapter_text.setTextColor(getResources().getColor(R.color.white));
                                    }
                                    else {
                                        adapter_text.setBackgroundResource(R.drawable.bg_red_radios);
                                        adapter_text.setTextColor(getResources().getColor(R.color.text_red));
                                    }



                                }
                            });
                            warpMan.addView(hot_view);
                        }

                    }

                }
            }

            @Override
            public void onError(String error) {
                disLoadingDialog();

            }
        });


    }


    /**
     * Builds the comment form: order, session, shop tags and score, optional delivery-man tags and
     * score, and the goods reviews under product.
     */
    public void commit(String serviceTag,String serviceScore,String diliverTag,String diliverService){
        HashMap<String,String >map=getHashMap();
        map.put("order_id",order_id);
        map.put("sessionid", MySharedPrefrenceUtil.getSSId(this));
        map.put("service_tags",serviceTag);
        map.put("service_score",serviceScore);
        // Empty delivery values leave their keys out instead of sending blank fields.
        if (!TextUtils.isEmpty(diliverTag))map.put("deliveryman_tags",diliverTag);
        if (!TextUtils.isEmpty(diliverService))map.put("deliveryman_score",diliverService);

        // product() also fills an empty review text with the default text in the model, before the
        // request is sent.
        map.put("product",product());


        showLoadingDialog();
        HttpHelper.postString(commentUrl, map, "add comment", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // On an accepted response the caller is told with RESULT_OK and the page closes.
                if (MyJsonUtil.checkJsonFormatShowToast(result,getApplicationContext())){
                    setResult(RESULT_OK);
                    finish();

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
     * 商品评价以 JSON 数组文本放在表单字段 product 中
     */
    protected String product(){
        // Collects one object per goods item, in list order, keyed by product_id; two items give
        // an array text with two objects.
        JSONArray products = new JSONArray();
        try {
            for (CommentGoods commentGoods:goodsList){
                products.put(goodsComment(commentGoods,"product_id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return products.toString();
    }

    /**
     * One goods' review, the goods named under idKey. An empty review is replaced with a fixed
     * default text. The model is changed too, so a retry sends the same text. imgs carries the
     * strings returned by the upload endpoint, in slot order.
     */
    protected JSONObject goodsComment(CommentGoods commentGoods,String idKey) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("order_product_id",commentGoods.order_product_id);
        // The caller picks the key under which the product id is sent.
        obj.put(idKey,commentGoods.product_id);
        obj.put("score",commentGoods.score);
        if (TextUtils.isEmpty(commentGoods.content))commentGoods.content="\u7528\u6237\u672a\u586b\u5199\u5185\u5bb9";
        obj.put("content",commentGoods.content);
        JSONArray imgArray = new JSONArray();
        // Copied in slot order, so the server sees the pictures in the order shown in the grid.
        for (int j=0;j<commentGoods.list.size();j++){
            imgArray.put(commentGoods.list.get(j));
        }
        obj.put("imgs",imgArray);
        return obj;
    }


    /**
     * Uploads one image file with the session id; a path that does not exist starts no request and
     * shows no dialog.
     */
    public void savePic(String path){
        PostFormBuilder builder= OkHttpUtils.post();
        builder.url("https://shop-api.example/consumer/app/find/upload");
        builder.addParams("sessionid",MySharedPrefrenceUtil.getSSId(this));
        File file=new File(path);
        if (file.exists()){
            builder.addFile("img",file.getName(),file);
            showLoadingDialog();

            builder.build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showNetErrorToast();

                    disLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    disLoadingDialog();
                    if (MyJsonUtil.checkJsonFormat(response,getApplicationContext())){
                      PicModel model= new Gson().fromJson(response,PicModel.class);
                      if (model!=null&&model.data!=null&&model.data.size()>0){
                          // Replaces the slot the user tapped: with list ["a","b"] and selPostion
                          // 1 the result is ["a","new"], while selPostion 2 appends to give
                          // ["a","b","new"].
                          if (list.size()>selPostion){list.remove(selPostion);}
                          list.add(selPostion,model.data.get(0));
                          // Redraws the grid of the goods item that asked for the picture.
                          adapter.notifyDataSetChanged();

                      }
                    }

                }
            });

        }
    }

    /**
     * Set when the camera is chosen, so onActivityResult knows where the photo was written.
     */
    File tempFile;
    public void showChooseDialog() {
        ChoosePicDialog dialog = new ChoosePicDialog(this);
        dialog.show();
        dialog.setOnclick(new ChoosePicDialog.choosePicInterface() {
            @Override
            public void onCamaraClick() {
                Intent getImageByCamera = new Intent(
                        "android.media.action.IMAGE_CAPTURE");
                // A timestamp name gives each photo its own file.
                tempFile = new File(FileUtil.getSDPath(getApplicationContext()) + System.currentTimeMillis() + ".jpg");
                getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The camera writes the full image to tempFile through this uri instead of
                // returning a thumbnail.
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,FileUtil.getUri(tempFile,getApplicationContext()));
                startActivityForResult(getImageByCamera,IMG_ITEM_CAMERA);
            }

            @Override
            public void onPicClick() {
                // Lets the user pick an openable JPEG from another app.
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/jpeg");
                startActivityForResult(getImage, IMG_ITEM_PICTURE);

            }
        });
    }

    /**
     * Opens the picture dialog only when camera and both storage permissions are already granted;
     * otherwise it requests the missing ones with code 101 and returns.
     */
    public void checkPermisson() {
        List<String> needers = new ArrayList<>();
        needers.add(Manifest.permission.CAMERA);
        needers.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        needers.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permisions = PermissionUtil.checkPermisson(this, needers);
        if (permisions.size() > 0) {
            PermissionUtil.requestPerms(this, 101, permisions);
        } else {
            showChooseDialog();


        }
    }
    /**
     * Only RESULT_OK continues; each source yields a local file path that is compressed and then
     * uploaded to the current slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==IMG_ITEM_CAMERA){
                // Without a recorded target file there is no photo to read.
                if (tempFile==null) return;
                String curPath= BitmapUtil.compressImageAndSave(this,tempFile.getPath());
                savePic(curPath);
            }
            else if (requestCode==IMG_ITEM_PICTURE){
                // The returned content uri is turned into a file path before compressing.
                String curPath= BitmapUtil.compressImageAndSave(this,FileUtil.getRealFilePath(this,data.getData()));
                savePic(curPath);

            }
            else if (requestCode==PIC_CROP){
                try {
                    // Decodes the image at cropUriPath and saves it to a file so it can be
                    // uploaded like the other sources.
                    Bitmap bmap= BitmapFactory.decodeStream(getContentResolver().openInputStream(cropUriPath));
                    String curPath=FileUtil.set(bmap,this).getAbsolutePath();
                    savePic(curPath);

                }catch (Exception e){
                    MyLog.out(e);
                }
            }

        }
    }

   /**
    * A request code apart from the camera's 1 and the gallery's 2.
    */
   final int PIC_CROP=1665;
    Uri cropUriPath;
}
