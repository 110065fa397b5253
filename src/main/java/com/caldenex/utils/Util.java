/*
 * Converts a bitmap into PNG bytes through an in-memory stream, and can recycle the bitmap
 * afterwards.
 */
package com.caldenex.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    private Util() {
    }

    /** The PNG bytes of the bitmap (the thumbnail a WeChat share carries); recycles it when asked. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            // Recycling happens only after the bytes are written to out, so the returned array
            // stays valid.
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
