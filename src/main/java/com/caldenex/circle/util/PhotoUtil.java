/*
 * Starts the camera with an output file the app chooses, and turns a picked image's Uri into a
 * file path either directly or through a MediaStore lookup.
 */
package com.caldenex.circle.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照(结果码 2016)和相片 Uri 转路径
 */
public class PhotoUtil {

    /**
     * Request code that the calling activity matches in onActivityResult.
     */
    public static final int TAKE_PHOTO = 2016;

    /**
     * 打开相机，相片写入返回的文件
     */
    public static File getPhotoByTaking(Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the photo into this file, so the caller must keep the returned File to
        // find the photo once the TAKE_PHOTO result arrives.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, TAKE_PHOTO);
        return file;
    }

    public static String getPathByUri(Context context, Uri uri) {
        // file Uris already carry the path; any other scheme is looked up through the content
        // resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            // Stays null when the query returns no cursor or no row.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
