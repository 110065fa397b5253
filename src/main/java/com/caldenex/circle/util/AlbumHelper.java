/*
 * Builds a cached list of photo folders from the device's MediaStore images. A single shared
 * instance is set up with init, then getImagesBucketList either reuses the last scan or rescans
 * when asked to refresh. Each scan groups rows by bucket id into ImageBucket objects that hold the
 * image paths and a count.
 */
package com.caldenex.circle.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.caldenex.circle.bean.ImageBucket;
import com.caldenex.circle.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从 MediaStore 读出相片，按所在文件夹分组
 */
public class AlbumHelper {

    /**
     * Lazily created by the synchronized getHelper, so every caller shares one cache and one
     * context.
     */
    private static AlbumHelper instance;
    private Context context;
    /**
     * Keyed by bucket id; insertion order keeps the folders in the order the cursor first reached
     * them.
     */
    private final LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    private boolean hasBuildImagesBucketList = false;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must run before the first getImagesBucketList; otherwise the scan dereferences a null
     * context and throws NullPointerException.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * refresh 为 false 时用上次读出的结果
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        // A new list each time, so callers cannot reorder or drop entries in the cache; the
        // ImageBucket objects inside are still the cached ones.
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    private void buildImagesBucketList() {
        // Cleared first so that a refresh rebuilds from scratch and does not append to the old
        // buckets.
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, null);
        // A null cursor leaves the map empty and the flag false, so the next call tries the query
        // again.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // The indexes follow the columns array: 1 is the bucket id, 2 its display name, 3 the
            // file path.
            String bucketId = cursor.getString(1);
            ImageBucket bucket = bucketList.get(bucketId);
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = cursor.getString(2);
                bucket.imageList = new ArrayList<ImageItem>();
                bucketList.put(bucketId, bucket);
            }
            ImageItem item = new ImageItem();
            item.imagePath = cursor.getString(3);
            bucket.imageList.add(item);
            // count grows together with imageList, so it always equals the number of paths
            // collected for the bucket.
            bucket.count++;
        }
        cursor.close();
        hasBuildImagesBucketList = true;
    }
}
