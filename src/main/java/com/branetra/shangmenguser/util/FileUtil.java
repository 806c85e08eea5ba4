/*
 * Finds the app's image folder, turns Uris into file paths, and writes bitmaps or streams into
 * that folder. getRealFilePath tries a plain path first, then the content resolver's data column,
 * and only then copies the stream into a new time-named file. Lookup failures are logged and give
 * null, while set and copyFile pass IOException to the caller.
 */
package com.branetra.shangmenguser.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件的保存与路径
 */
public class FileUtil {

    /**
     * 图片目录，以 "/" 结尾；没有 SD 卡时用缓存目录
     */
    public static String getSDPath(Context context) {
        String path;
        // External storage is used only when mounted; otherwise the private cache dir gets the
        // same subfolder name.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path = Environment.getExternalStorageDirectory().getPath() + "/shangmenguser/";
        } else {
            path = context.getCacheDir().getPath() + "/shangmenguser/";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static Uri getUri(File file, Context context) {
        return Uri.fromFile(file);
    }

    /**
     * content:// 或 file:// 转成文件路径；拿不到路径时把内容复制到图片目录
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is treated as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                // A missing column or a null value falls through to the copy below.
                if (index > -1 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            MyLog.out(e);
        } finally {
            // Closed in finally so the cursor is released on every path, including the early
            // return.
            if (cursor != null) {
                cursor.close();
            }
        }
        try {
            File file = new File(getSDPath(context) + System.currentTimeMillis() + ".jpg");
            // openInputStream can throw or return null; either case ends in the catch below with a
            // null result.
            copy(context.getContentResolver().openInputStream(uri), file);
            return file.getAbsolutePath();
        } catch (Exception e) {
            MyLog.out(e);
            return null;
        }
    }

    /**
     * 保存图片到图片目录
     */
    public static File set(Bitmap bitmap, Context context) throws IOException {
        File file = new File(getSDPath(context) + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality is 90 of 100; the stream is closed in finally even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    public static void copyFile(String src, String dst) throws IOException {
        copy(new FileInputStream(src), new File(dst));
    }

    private static void copy(InputStream in, File dst) throws IOException {
        // Both streams close here, including the caller's input; if the output cannot be opened,
        // the input is still closed.
        try (InputStream input = in; OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
