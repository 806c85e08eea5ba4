/*
 * A screen for posting a circle entry with text, an address and up to nine pictures. A picture
 * chosen through PicChooser comes back in onActivityResult. savePic then uploads it at once and
 * adds the returned string to pics, and showPics redraws the thumbnail row from pics. commit sends
 * the text, the address and the comma-joined pics. It closes with RESULT_OK only when the server
 * accepts the post.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.MyUrl;
import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.PicModel;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.PicChooser;
import com.branetra.shangmenguser.util.ScreenUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 发布圈子动态：文字、位置、图片
 */
public class AddCircleAty extends BaseActivity {

    @InjectView(R.id.et_content)
    EditText etContent;
    @InjectView(R.id.et_address)
    EditText etAddress;
    @InjectView(R.id.ll_pics)
    LinearLayout llPics;

    /**
     * Upload results in upload order; both the thumbnail row and the image field are built from
     * this list.
     */
    ArrayList<String> pics = new ArrayList<>();
    PicChooser picChooser = new PicChooser(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_circle);
        ButterKnife.inject(this);
    }

    @OnClick({R.id.img_back, R.id.tv_add_pic, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_add_pic:
                // The limit is checked before the chooser opens and counts only finished uploads.
                if (pics.size() >= 9) {
                    showToast("最多上传9张图片");
                } else {
                    picChooser.choose();
                }
                break;
            case R.id.tv_commit:
                commit();
                break;
        }
    }

    void commit() {
        // Text is trimmed, so content made only of spaces counts as empty and nothing is sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        HashMap<String, String> map = getHashMap();
        map.put("content", content);
        map.put("address", etAddress.getText().toString().trim());
        // ["u1","u2"] becomes "u1,u2", and an empty list sends an empty string.
        map.put("image", TextUtils.join(",", pics));
        showLoadingDialog();
        HttpHelper.postString(this, MyUrl.CIRCLE_ADD, map, "circle add", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                disLoadingDialog();
                // When the check fails, the page stays open so the user can send again.
                if (MyJsonUtil.checkJsonFormatShowToast(result, getApplicationContext())) {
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

    /** 已上传的图片，点击删除 */
    void showPics() {
        // Each call rebuilds the whole row from pics. Tapping a thumbnail removes the first equal
        // string from pics and then redraws.
        llPics.removeAllViews();
        for (final String pic : pics) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding is in raw pixels, while the size below is converted from 64dp.
            iv.setPadding(4, 4, 4, 4);
            ImgUtils.loadImg(this, pic, iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pics.remove(pic);
                    showPics();
                }
            });
            int size = ScreenUtils.dp2px(64, this);
            llPics.addView(iv, new LinearLayout.LayoutParams(size, size));
        }
    }

    /**
     * A path with no file behind it returns without a dialog or request.
     */
    public void savePic(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(MyUrl.FIND_PIC);
        builder.addParams("sessionid", MySharedPrefrenceUtil.getSSId(this));
        builder.addFile("img", file.getName(), file);
        showLoadingDialog();
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                disLoadingDialog();
                showNetErrorToast();
            }

            @Override
            public void onResponse(String response, int id) {
                disLoadingDialog();
                // Only the first string in data is kept; an empty or missing list adds nothing.
                if (MyJsonUtil.checkJsonFormat(response, getApplicationContext())) {
                    PicModel model = new Gson().fromJson(response, PicModel.class);
                    if (model != null && model.data != null && model.data.size() > 0) {
                        pics.add(model.data.get(0));
                        showPics();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the chooser yields a path, that file is uploaded at once.
        String picture = picChooser.result(requestCode, resultCode, data);
        if (picture != null) {
            savePic(picture);
        }
    }
}
