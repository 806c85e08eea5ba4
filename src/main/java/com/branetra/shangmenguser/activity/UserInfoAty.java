/*
 * Edits the user's profile: nickname, real name, gender and head picture. onCreate binds views
 * with ButterKnife and calls getInfo to fill the fields from the server. save posts the edited
 * values and, on success, stores nickname and real name in shared preferences and closes. Tapping
 * the head row starts PicChooser; its result comes back in onActivityResult and goes to savePic,
 * which uploads the file and shows the returned portrait.
 */
package com.branetra.shangmenguser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.UserInfo;
import com.branetra.shangmenguser.util.ImgUtils;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.branetra.shangmenguser.util.MySharedPrefrenceUtil;
import com.branetra.shangmenguser.util.PicChooser;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料：头像、昵称、真实姓名、性别
 */
public class UserInfoAty extends BaseActivity {
    @InjectView(R.id.img_back)
    ImageView imgBack;
    @InjectView(R.id.img_head)
    ImageView imgHead;
    @InjectView(R.id.edt_nickname)
    EditText edtNickname;
    @InjectView(R.id.edt_realname)
    EditText edtRealname;
    @InjectView(R.id.rb_man)
    RadioButton rbMan;
    @InjectView(R.id.rb_woman)
    RadioButton rbWoman;
    @InjectView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Built with this activity during field setup. choose starts picking, and result turns the
     * later onActivityResult data into a file path or null.
     */
    PicChooser picChooser = new PicChooser(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Must come after setContentView so the ids can be found, and before getInfo, whose
        // callback writes into these fields.
        ButterKnife.inject(this);
        getInfo();
    }

    @OnClick({R.id.img_back, R.id.ll_head, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_head:
                picChooser.choose();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    public void getInfo() {
        showLoadingDialog();
        HttpHelper.postString("https://api.example/consumer/app/user/getInfo", getHashMap(), "user info", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormat(str, getApplicationContext())) {
                    UserInfo.User user = new Gson().fromJson(str, UserInfo.class).data;
                    edtNickname.setText(user.nickname);
                    edtRealname.setText(user.realname);
                    tvMobile.setText(user.mobile);
                    // Gender "1" checks rbMan and "2" checks rbWoman; any other value leaves both
                    // unchecked.
                    rbMan.setChecked("1".equals(user.gender));
                    rbWoman.setChecked("2".equals(user.gender));
                    // The portrait is loaded only when non-empty; otherwise imgHead keeps the
                    // image set by the layout.
                    if (!TextUtils.isEmpty(user.portrait))
                        ImgUtils.loadImg(getApplicationContext(), user.portrait, imgHead);
                }
            }

            @Override
            public void onError(String err) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    public void save() {
        String nickname = edtNickname.getText().toString().trim();
        // Nickname is required, while the real name may be left empty.
        if (TextUtils.isEmpty(nickname)) {
            showToast("请输入昵称");
            return;
        }
        final String realname = edtRealname.getText().toString().trim();
        showLoadingDialog();
        Map<String, String> params = getHashMap();
        params.put("nickname", nickname);
        params.put("realname", realname);
        // rbWoman is checked first. If neither button is checked, gender is sent as an empty
        // string; rbMan alone gives "1".
        params.put("gender", rbWoman.isChecked() ? "2" : rbMan.isChecked() ? "1" : "");
        HttpHelper.postString("https://api.example/consumer/app/user/save", params, "user save", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String str) {
                disLoadingDialog();
                if (MyJsonUtil.checkJsonFormatShowToast(str, getApplicationContext())) {
                    // The nickname is read again from the field when the response arrives, whereas
                    // realname is the final value captured when the request was sent.
                    MySharedPrefrenceUtil.setUserName(getApplicationContext(), edtNickname.getText().toString().trim());
                    MySharedPrefrenceUtil.setTrueName(getApplicationContext(), realname);
                    // The screen closes only after a successful save; on failure it stays open so
                    // the user can retry.
                    finish();
                }
            }

            @Override
            public void onError(String err) {
                disLoadingDialog();
                showNetErrorToast();
            }
        });
    }

    /** 上传头像 */
    public void savePic(String path) {
        File file = new File(path);
        // A path that does not exist is ignored without any message.
        if (!file.exists()) {
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("https://api.example/consumer/app/user/portrait");
        // This upload uses OkHttpUtils directly instead of HttpHelper. It adds the session id
        // itself as "sessionid" and attaches the file under "img" with its own name.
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
                if (MyJsonUtil.checkJsonFormatShowToast(response, getApplicationContext())) {
                    try {
                        // The response's data field is read as the portrait URL, stored in
                        // preferences and shown. If it is missing, getString throws, the exception
                        // is printed, and the head image stays as it was.
                        String portrait = new JSONObject(response).getString("data");
                        MySharedPrefrenceUtil.setHeadImg(getApplicationContext(), portrait);
                        ImgUtils.loadImg(getApplicationContext(), portrait, imgHead);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result passes through picChooser. A null return produces no upload, so
        // results that yield no picture are ignored.
        String picture = picChooser.result(requestCode, resultCode, data);
        if (picture != null) {
            savePic(picture);
        }
    }
}
