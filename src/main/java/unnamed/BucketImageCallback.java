/*
 * Receives bitmaps that BitmapCache loaded for ImageBucketAdapter and puts each into its ImageView
 * only while that view is still tagged with the same URL.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.caldenex.circle.adapter.ImageBucketAdapter;
import com.caldenex.circle.util.BitmapCache;

public class BucketImageCallback implements BitmapCache.ImageCallback {

    final ImageBucketAdapter adapter;

    public BucketImageCallback(ImageBucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            String url = (String) params[0];
            // params[0] holds the URL the load was started for. If the view's tag has since
            // changed to another URL, the bitmap is dropped and logged instead of showing the
            // wrong image.
            if (url != null && url.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.logTag, "callback, bmp not match");
            }
        } else {
            Log.e(adapter.logTag, "callback, bmp null");
        }
    }
}
