/*
 * Shows the same rows as FindAdapter; its constructor only passes the context and list through.
 */
package com.branetra.shangmenguser.adapter;

import android.content.Context;

import com.branetra.shangmenguser.model.FindModel;

import java.util.List;

/**
 * 用户的便民服务列表，行与便民服务列表的相同
 */
public class UserFindAdapter extends FindAdapter {

    public UserFindAdapter(Context context, List<FindModel.Find> list) {
        super(context, list);
    }
}
