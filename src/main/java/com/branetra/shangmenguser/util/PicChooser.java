/*
 * Lets the user pick one picture, by camera or from the gallery, and turns the activity's result
 * into a compressed file path. choose() first checks camera and storage permissions; if any is
 * missing it only requests them with code 101 and returns, so the caller must call choose() again
 * once they are granted. Otherwise a dialog offers the camera, which writes into tempFile, or a
 * gallery picker. The activity must pass onActivityResult to result(), which matches the request
 * codes and hands the picture's path to BitmapUtil.compressImageAndSave.
 */
package com.branetra.shangmenguser.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.branetra.shangmenguser.dialog.ChoosePicDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择一张图片：相机和存储权限都有时才让用户拍照或从相册选，否则先申请。页面把 onActivityResult 交给
 * result()，得到压缩后的图片路径再上传。
 */
public class PicChooser {
    /**
     * These are the request codes for the two sources. They must differ from any other request
     * code the activity uses, or result() would treat that other result as a picture.
     */
    static final int IMG_CAMERA = 11;
    static final int IMG_PICTURE = 12;

    final Activity activity;
    /** The camera app writes to this file, and result() reads it back. */
    File tempFile;

    public PicChooser(Activity activity) {
        this.activity = activity;
    }

    public void choose() {
        List<String> needers = new ArrayList<>();
        needers.add(Manifest.permission.CAMERA);
        needers.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        needers.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> permisions = PermissionUtil.checkPermisson(activity, needers);
        if (permisions.size() > 0) {
            PermissionUtil.requestPerms(activity, 101, permisions);
            return;
        }
        ChoosePicDialog dialog = new ChoosePicDialog(activity);
        dialog.show();
        dialog.setOnclick(new ChoosePicDialog.choosePicInterface() {
            @Override
            public void onCamaraClick() {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // A fresh file name taken from the current time keeps each photo from overwriting
                // the last one.
                tempFile = new File(FileUtil.getSDPath(activity.getApplicationContext()) + System.currentTimeMillis() + ".jpg");
                getImageByCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUri(tempFile, activity.getApplicationContext()));
                activity.startActivityForResult(getImageByCamera, IMG_CAMERA);
            }

            @Override
            public void onPicClick() {
                Intent getImage = new Intent(Intent.ACTION_GET_CONTENT);
                getImage.addCategory(Intent.CATEGORY_OPENABLE);
                getImage.setType("image/*");
                activity.startActivityForResult(getImage, IMG_PICTURE);
            }
        });
    }

    /** The compressed picture that a result of this chooser brings, or null for any other result. */
    public String result(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns null for either source.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == IMG_CAMERA) {
            if (tempFile == null) {
                return null;
            }
            return BitmapUtil.compressImageAndSave(activity, tempFile.getPath());
        } else if (requestCode == IMG_PICTURE) {
            return BitmapUtil.compressImageAndSave(activity, FileUtil.getRealFilePath(activity, data.getData()));
        }
        return null;
    }
}
