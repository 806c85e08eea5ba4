/*
 * Shows a shop's overall score and the first page of its comments. onCreateView binds the views,
 * attaches an adapter over a shared list and requests page 1. On a successful reply the score line
 * is set, the parsed comments replace the list, and an empty-state hint is shown when none came
 * back.
 */
package com.branetra.shangmenguser.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.branetra.shangmenguser.R;
import com.branetra.shangmenguser.activity.BaseActivity;
import com.branetra.shangmenguser.adapter.CommentContentAdapter;
import com.branetra.shangmenguser.callback.HttpHelper;
import com.branetra.shangmenguser.model.CommentModel;
import com.branetra.shangmenguser.util.MyJsonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家详情的评价页：本店所有商品的评价（前 10 条）和总评分
 */
public class ShopCommentsFragment extends Fragment {

    TextView tvScore;
    ListView listView;
    TextView tvHint;
    /**
     * The adapter holds this same instance, so updates must mutate it in place rather than replace
     * it.
     */
    List<CommentModel> list = new ArrayList<>();
    CommentContentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_comments, container, false);
        tvScore = (TextView) view.findViewById(R.id.tv_score);
        listView = (ListView) view.findViewById(R.id.listView);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        adapter = new CommentContentAdapter(getActivity(), list);
        listView.setAdapter(adapter);
        // The request is sent each time the view is created.
        getComments();
        return view;
    }

    void getComments() {
        // The host must be a BaseActivity whose intent carries the shop id as the "id" extra.
        final BaseActivity activity = (BaseActivity) getActivity();
        HashMap<String, String> params = activity.getHashMap();
        params.put("merchant_id", activity.getIntent().getStringExtra("id"));
        // Only page 1 is ever requested. No paging follows.
        params.put("page", "1");
        HttpHelper.postString(activity, "https://shop.example/consumer/app/product/getCommentList", params, "shop comments", new HttpHelper.HttpResult() {
            @Override
            public void onSuccess(String result) {
                // Parsing happens only when MyJsonUtil.checkJsonFormat accepts the reply.
                if (MyJsonUtil.checkJsonFormat(result, activity)) {
                    try {
                        JSONObject data = new JSONObject(result).getJSONObject("data");
                        // With total_score "4.5" and total_comment "12" this shows 综合评分 4.5
                        // 共12条评价.
                        tvScore.setText("综合评分 " + data.getString("total_score") + "  共" + data.getString("total_comment") + "条评价");
                        List<CommentModel> comments = new Gson().fromJson(data.getJSONArray("list").toString(),
                                new TypeToken<List<CommentModel>>() {
                                }.getType());
                        // Clear then addAll replaces the old contents while keeping the list the
                        // adapter uses.
                        list.clear();
                        list.addAll(comments);
                        adapter.notifyDataSetChanged();
                        // The hint appears only when the reply held no comments.
                        tvHint.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    } catch (JSONException e) {
                        // A JSON error is only printed, and the views keep whatever they showed
                        // before.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Any failure just shows the activity's network-error toast. The list is left
                // unchanged.
                activity.showNetErrorToast();
            }
        });
    }
}
