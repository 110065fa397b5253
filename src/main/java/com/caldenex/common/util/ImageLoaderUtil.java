/*
 * Static helpers that share the Universal Image Loader singleton. The singleton is initialised
 * lazily with the default configuration the first time any view is shown, so callers need no setup
 * step. The two methods differ only in the display options passed along.
 */
package com.caldenex.common.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/** Shows images from the web in ImageViews through Universal Image Loader. */
public class ImageLoaderUtil {

    private ImageLoaderUtil() {
    }

    /**
     * The isInited check makes the init happen once per process. Building the configuration from
     * the application context means it does not hold on to the view's activity.
     */
    private static ImageLoader loader(ImageView view) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        return loader;
    }

    public static void displayImage(String url, ImageView view) {
        loader(view).displayImage(url, view);
    }

    /** Shows the image cut to a circle, with defaultRes while it loads and when it can't be had. */
    public static void displayCirTab(String url, ImageView view, int defaultRes) {
        // Options are built anew per call; memory caching is on, and the circular cut is done by
        // the displayer on the bitmap, not by the view.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
        loader(view).displayImage(url, view, options);
    }
}
