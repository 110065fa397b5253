/*
 * Lists album folders for picking images. Each row shows the folder's name, its image count and
 * its first image. The image is loaded through a BitmapCache owned by this adapter, with
 * BucketImageCallback as the completion callback.
 */
package com.caldenex.circle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldenex.R;
import com.caldenex.circle.bean.ImageBucket;
import com.caldenex.circle.util.BitmapCache;

import java.util.List;

import unnamed.BucketImageCallback;

/**
 * 相册文件夹：第一张图、名称和张数
 */
public class ImageBucketAdapter extends BaseAdapter {

    public final String logTag = getClass().getSimpleName();
    private final Activity activity;
    private final List<ImageBucket> buckets;
    /**
     * One cache per adapter, so thumbnails are shared only among rows of this list.
     */
    private final BitmapCache cache = new BitmapCache();
    private final BitmapCache.ImageCallback callback = new BucketImageCallback(this);

    public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
        this.activity = activity;
        this.buckets = buckets;
    }

    @Override
    public int getCount() {
        return buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
        }
        ImageBucket bucket = buckets.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.count)).setText(bucket.count + "");
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        if (bucket.imageList != null && bucket.imageList.size() > 0) {
            cache.displayBmp(image, bucket.imageList.get(0).imagePath, callback);
        } else {
            // Clears a recycled row's image so an empty folder does not show the previous folder's
            // picture.
            image.setImageBitmap(null);
        }
        return convertView;
    }
}
