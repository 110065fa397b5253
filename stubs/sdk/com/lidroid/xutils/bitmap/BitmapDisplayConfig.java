/*
 * Stand-in for xUtils' BitmapDisplayConfig (com.lidroid.xutils, not served): the images shown while
 * loading and on failure. The app sets them but hands the config to no display call, so it keeps none.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/**
 * Here the setters store nothing, where xUtils keeps the drawable.
 */
public class BitmapDisplayConfig {

    public void setLoadingDrawable(Drawable loadingDrawable) {
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
    }
}
