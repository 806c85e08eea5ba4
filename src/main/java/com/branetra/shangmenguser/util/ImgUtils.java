/*
 * Loads an image URL into an ImageView with Glide; the short overload uses the app's default
 * picture, and the same resource is shown while loading and when loading fails.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;
import android.widget.ImageView;

import com.branetra.shangmenguser.R;
import com.bumptech.glide.Glide;

/**
 * 加载网络图片
 */
public class ImgUtils {

    public static void loadImg(Context context, String url, ImageView imageView) {
        loadImg(context, url, R.mipmap.ic_img_default, imageView);
    }

    public static void loadImg(Context context, String url, int placeholder, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
