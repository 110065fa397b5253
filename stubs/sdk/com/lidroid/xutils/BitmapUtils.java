/*
 * Stand-in for xUtils' BitmapUtils (com.lidroid.xutils, not served): shows a web image in an
 * ImageView by handing it on to Glide, with the configured loading and failure images.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

public class BitmapUtils {

    private final Context context;
    private int loadingImage;
    private int loadFailedImage;
    private DecodeFormat format = DecodeFormat.DEFAULT;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        // Only RGB_565 is kept: any other config, ALPHA_8 included, decodes as ARGB_8888 here,
        // while xUtils decodes with the config given.
        format = config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888;
        return this;
    }

    public void display(ImageView view, String url) {
        Glide.with(context).load(url).asBitmap().format(format)
                .placeholder(loadingImage).error(loadFailedImage).into(view);
    }
}
