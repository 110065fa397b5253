/*
 * Loads the thumbnail of a chat image message off the UI thread, scaled to about 160 by 160. It
 * then shows the thumbnail, caches it by thumbnail path and makes the view open the large image.
 * When the thumbnail file is absent, it starts FetchMessageRunnable on a new thread and produces
 * no bitmap, so the view is left unchanged. The public fields are what the runnable and
 * BigImageClickListener, both given this task, work with.
 */
package com.caldenex.message.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.caldenex.message.utils.ImageCache;

import java.io.File;

import unnamed.BigImageClickListener;
import unnamed.FetchMessageRunnable;

/**
 * 聊天图片消息：显示缩略图，点击看大图；缩略图还没下载时先取消息
 */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

    public Activity activity;
    public EMMessage message;
    public String localPath;
    public String remotePath;
    public Bitmap loadedImage;
    private final ImageView imageView;
    private final String thumbnailPath;

    public LoadImageTask(Activity activity, ImageView imageView, String thumbnailPath, String localPath,
                         String remotePath, EMMessage message) {
        this.activity = activity;
        this.imageView = imageView;
        this.thumbnailPath = thumbnailPath;
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.message = message;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (new File(thumbnailPath).exists()) {
            return LoadLocalBigImgTask.decodeScaledBitmap(thumbnailPath, 160, 160);
        }
        new Thread(new FetchMessageRunnable(this)).start();
        // Null makes onPostExecute skip all work, including setting the click listener.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        if (image != null) {
            loadedImage = image;
            imageView.setImageBitmap(image);
            ImageCache.getInstance().put(thumbnailPath, image);
            imageView.setOnClickListener(new BigImageClickListener(this));
        }
    }
}
