/*
 * Builds a UMWeb share payload for a link, with a thumbnail, title and description.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.branetra.shangmenguser.R;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 *                          分享
 */
public class ShareUtil {

    /**
     * A non-empty imgUrl is used as a remote thumbnail; otherwise the launcher mipmap is decoded
     * as a fallback. Title and description are set only when non-empty, so empty values leave the
     * UMWeb defaults in place.
     */
    public static UMWeb getNativeImgWeb(String url,String imgUrl,String title,String des,Context context){
        UMWeb web = new UMWeb(url);
        if (!TextUtils.isEmpty(imgUrl)){
            web.setThumb(new UMImage(context,imgUrl));
        }else {
            web.setThumb(new UMImage(context,BitmapFactory.decodeResource(context.getResources(), R.mipmap.city_luncher)));
        }
        if (!TextUtils.isEmpty(title)){
            web.setTitle(title);
        }
        if (!TextUtils.isEmpty(des)){
            web.setDescription(des);
        }
        return web;
    }

}
