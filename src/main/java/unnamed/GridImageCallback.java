/*
 * Receives bitmaps that BitmapCache loaded for ImageGridAdapter and shows each only in an
 * ImageView still tagged with the URL it was loaded for.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.caldenex.circle.adapter.ImageGridAdapter;
import com.caldenex.circle.util.BitmapCache;

public class GridImageCallback implements BitmapCache.ImageCallback {

    final ImageGridAdapter adapter;

    public GridImageCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
        if (imageView != null && bitmap != null) {
            String url = (String) params[0];
            // If the tag no longer equals params[0], the view now shows another image, so the
            // bitmap is dropped and a mismatch is logged.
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
