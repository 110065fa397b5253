/*
 * Process-wide bitmap cache keyed by file path, created on the first getInstance under the class
 * lock. put and get pass straight to BitmapSizeCache.
 */
package com.caldenex.message.utils;

import android.graphics.Bitmap;

import unnamed.BitmapSizeCache;

/**
 * 聊天图片的内存缓存，按路径保存，总量为可用内存的八分之一
 */
public class ImageCache {

    private static ImageCache imageCache;
    private final BitmapSizeCache cache;

    private ImageCache() {
        // The limit passed is one eighth of Runtime.maxMemory, which is in bytes.
        cache = new BitmapSizeCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
    }

    public static synchronized ImageCache getInstance() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    public Bitmap put(String key, Bitmap value) {
        return cache.put(key, value);
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }
}
