/*
 * Writes a bitmap as a JPEG into a fixed folder on external storage, creating the folder first;
 * any failure is only printed, and nothing is returned.
 */
package com.caldenex.circle.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 待上传相片的保存目录
 */
public class AlbumFileUtils {

    /**
     * Public and not final, so callers can redirect saves; CirImageUtil.compressBmpToFile also
     * uses it for its time-named files.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/formats/";

    /**
     * 保存为 SDPATH + picName + ".JPEG"
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            new File(SDPATH).mkdirs();
            FileOutputStream out = new FileOutputStream(new File(SDPATH, picName + ".JPEG"));
            // Quality 90 of 100; an existing file with the same name is overwritten, because
            // FileOutputStream truncates it.
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
