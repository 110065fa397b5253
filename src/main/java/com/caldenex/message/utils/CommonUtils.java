/*
 * Reports whether external storage is currently mounted, by comparing the state string to
 * MEDIA_MOUNTED.
 */
package com.caldenex.message.utils;

import android.os.Environment;

public class CommonUtils {

    /**
     * 检测Sdcard是否存在
     */
    public static boolean isExitsSdcard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
