/*
 * Holds state shared by the whole process in static fields. This covers the list of open
 * activities, image display options built on first use and one OkHttpClient. onCreate sets up the
 * image loader and gives OkHttpUtils that client, so requests sent through OkHttpUtils also pass
 * through its interceptor.
 */
package com.branetra.shangmenguser;

import android.app.Activity;
import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用入口：初始化图片加载，保存打开的页面，提供唯一的 OkHttpClient
 */
public class MyApplication extends Application {

    /**
     * The open activities, added by BaseActivity.onCreate and removed by its onDestroy.
     */
    private static List<Activity> activities = new ArrayList<>();
    private static OkHttpClient client;
    private static DisplayImageOptions options;

    @Override
    public void onCreate() {
        super.onCreate();
        activities.clear();
        // ImageLoader must be initialised here before any screen displays an image through it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // getClient builds the client on this first call if needed.
        OkHttpUtils.initClient(getClient());
    }

    /**
     * The options are built on the first call and then reused. A missing, failed or loading image
     * shows the same default picture.
     */
    public static DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.ic_img_default)
                    .showImageOnFail(R.mipmap.ic_img_default)
                    .showImageForEmptyUri(R.mipmap.ic_img_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return options;
    }

    public static void addAty(Activity activity) {
        activities.add(activity);
    }

    public static void removeAty(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的页面
     */
    public static void clearAty() {
        // The loop runs over a copy, so removals from the list during the loop can't disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * The one client of the app. When the system property shop.server is set (e.g.
     * http://127.0.0.1:8080), every request goes to that server with its own path and query.
     */
    public static synchronized OkHttpClient getClient() {
        // The method is synchronized, so concurrent first calls build only one client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // The property is read on each request, so a change applies without
                            // rebuilding the client. An unset or empty value, or one HttpUrl.parse
                            // rejects, leaves the request unchanged.
                            String server = System.getProperty("shop.server");
                            HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
                            if (base != null) {
                                HttpUrl url = request.url().newBuilder()
                                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                                request = request.newBuilder().url(url).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
        }
        return client;
    }
}
