/*
 * Decodes album thumbnails at about 200x200 on the calling thread, keeps them behind soft
 * references keyed by path, and hands each result to the caller's callback.
 */
package com.caldenex.circle.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 相册缩略图的解码与缓存，结果交给 callback
 */
public class BitmapCache {

    /**
     * Soft references let the VM free thumbnails under memory pressure; a cleared entry is simply
     * decoded again.
     */
    private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public void displayBmp(ImageView iv, String path, ImageCallback callback) {
        // The path is stored as the view's tag so a callback can check whether a recycled view
        // still wants this image.
        iv.setTag(path);
        SoftReference<Bitmap> ref = imageCache.get(path);
        Bitmap bitmap = ref == null ? null : ref.get();
        if (bitmap == null) {
            bitmap = CirImageUtil.compressImageFromFile(path, 200, 200);
            // A failed decode is cached as a reference to null, which the next call treats as a
            // miss and decodes again.
            imageCache.put(path, new SoftReference<Bitmap>(bitmap));
        }
        callback.imageLoad(iv, bitmap, path);
    }
}
