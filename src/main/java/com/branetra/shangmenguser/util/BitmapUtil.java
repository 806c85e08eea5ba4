/*
 * Shrinks an image file before use: it reads only the bounds, picks a power-of-two sample size,
 * decodes at that size, writes a jpg through FileUtil.set, and falls back to the source path on
 * any failure.
 */
package com.branetra.shangmenguser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片压缩
 */
public class BitmapUtil {

    /**
     * 把图片缩到长边不超过 1280 像素并保存为 jpg，返回新文件的路径；读不出图片时返回原路径
     */
    public static String compressImageAndSave(Context context, String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int size = 1;
        // Integer division doubles size until the long edge fits: 4000 gives 4000, then 2000, then
        // 1000 at size 4, so the result is about 1000 pixels.
        while (Math.max(options.outWidth, options.outHeight) / size > 1280) {
            size *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = size;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file leaves outWidth and outHeight at -1, so size stays 1 and this decode
        // returns null.
        if (bitmap == null) {
            return srcPath;
        }
        try {
            File file = FileUtil.set(bitmap, context);
            return file.getAbsolutePath();
        } catch (Exception e) {
            MyLog.out(e);
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }
}
