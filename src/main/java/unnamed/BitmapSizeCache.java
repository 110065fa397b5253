/*
 * LRU bitmap cache whose entries are weighed by their pixel memory in bytes, so maxSize is a byte
 * budget rather than an entry count.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.caldenex.message.utils.ImageCache;

public class BitmapSizeCache extends LruCache<String, Bitmap>{
    final ImageCache ImageCache;

    public BitmapSizeCache(ImageCache imageCache, int maxSize) {
        super(maxSize);
        ImageCache = imageCache;
    }

    @Override
    protected int sizeOf(String key,Bitmap bitmap) {
        // Row bytes times height: a 100 by 100 ARGB_8888 bitmap has 400 row bytes, giving 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
