/*
 * Decodes a local image off the UI thread while a progress bar shows. It then hands the bitmap to
 * ShowBigImage, caches it by path and displays it; a failed decode shows the activity's default
 * image instead. The static decodeScaledBitmap is shared with the thumbnail tasks.
 */
package com.caldenex.message.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.caldenex.message.activity.ShowBigImage;
import com.caldenex.message.utils.ImageCache;
import com.caldenex.message.widget.photoview.PhotoView;

/**
 * 后台按显示尺寸解码本地大图，解码后显示并放入缓存
 */
public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

    private final ShowBigImage activity;
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar progressBar;
    private final int width;
    private final int height;

    public LoadLocalBigImgTask(ShowBigImage activity, String path, PhotoView photoView,
                               ProgressBar progressBar, int width, int height) {
        this.activity = activity;
        this.path = path;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.width = width;
        this.height = height;
    }

    /**
     * 解码时按2的倍数缩小，直到不超过给定的宽高
     */
    public static Bitmap decodeScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, decoding no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample while one more halving would still reach the target on either side;
        // width and height must be positive. A 1000x800 file with a 160x160 target goes from 1 to
        // 2 to 4, then 125 and 100 both fall short, so it decodes at 4 to about 250x200. An
        // unreadable file leaves the sizes at -1, the sample stays 1 and the decode returns null.
        while (options.outWidth / (sampleSize * 2) >= width || options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeScaledBitmap(path, width, height);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.INVISIBLE);
        if (bitmap == null) {
            photoView.setImageResource(ShowBigImage.getDefaultImage(activity));
            return;
        }
        ShowBigImage.setBitmap(activity, bitmap);
        ImageCache.getInstance().put(path, bitmap);
        photoView.setImageBitmap(bitmap);
    }
}
