/*
 * Sends form-encoded POST requests through the shared client from MyApplication and reports the
 * result on the main thread. postString builds the form, logs the request and reply under the
 * given tag, and enqueues the call. Both network callbacks feed deliver, which hops to the main
 * looper and calls onSuccess or onError.
 */
package com.branetra.shangmenguser.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.branetra.shangmenguser.MyApplication;
import com.branetra.shangmenguser.util.MyLog;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求，回调在主线程
 */
public class HttpHelper {

    public interface HttpResult {
        void onSuccess(String result);

        void onError(String error);
    }

    /**
     * The context is not used. This overload only forwards.
     */
    public static void postString(Context context, String url, Map<String, String> params, String tag, HttpResult result) {
        postString(url, params, tag, result);
    }

    public static void postString(final String url, Map<String, String> params, final String tag, final HttpResult result) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty strings. A null map gives an empty form body.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        MyLog.out(tag + " --> " + url + " " + params);
        // The tag travels on the request, so in-flight calls can be matched by it.
        Request request = new Request.Builder().url(url).tag(tag).post(builder.build()).build();
        MyApplication.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.out(tag + " <-- " + e);
                // String.valueOf turns a null exception message into the text "null", so onError
                // never receives null.
                deliver(result, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once, here on the background thread, because a response body
                // can be consumed only once.
                String body = response.body() == null ? "" : response.body().string();
                MyLog.out(tag + " <-- " + response.code() + " " + body);
                // Only 200 counts as success. For example a 500 reply reaches onError as "500 "
                // followed by the body.
                if (response.code() == 200) {
                    deliver(result, true, body);
                } else {
                    deliver(result, false, response.code() + " " + body);
                }
            }
        });
    }

    /**
     * A new main-looper Handler is created per call, so callbacks may touch views. A null result
     * drops the outcome silently.
     */
    private static void deliver(final HttpResult result, final boolean success, final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    return;
                }
                if (success) {
                    result.onSuccess(text);
                } else {
                    result.onError(text);
                }
            }
        });
    }
}
