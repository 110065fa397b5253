/*
 * Loads the thumbnail of a chat video message in the background, scaled to about 160 by 160. On
 * success it shows the thumbnail, caches it by thumbnail path and sets VideoClickListener. When
 * there is no bitmap, onPostExecute starts FetchMessageTask on the UI thread with this task, whose
 * public message and adapter fields serve that follow-up.
 */
package com.caldenex.message.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.caldenex.message.utils.ImageCache;

import java.io.File;

import unnamed.FetchMessageTask;
import unnamed.VideoClickListener;

/**
 * 聊天视频消息的缩略图；还没下载时取消息后刷新列表
 */
public class LoadVideoImageTask extends AsyncTask<Void, Void, Bitmap> {

    public EMMessage message;
    public BaseAdapter adapter;
    public Bitmap loadedImage;
    private final ImageView imageView;
    private final String thumbnailPath;

    public LoadVideoImageTask(ImageView imageView, String thumbnailPath, EMMessage message, BaseAdapter adapter) {
        this.imageView = imageView;
        this.thumbnailPath = thumbnailPath;
        this.message = message;
        this.adapter = adapter;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (new File(thumbnailPath).exists()) {
            return LoadLocalBigImgTask.decodeScaledBitmap(thumbnailPath, 160, 160);
        }
        // Both a missing file and a failed decode end up starting the fetch.
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap image) {
        if (image != null) {
            loadedImage = image;
            imageView.setImageBitmap(image);
            ImageCache.getInstance().put(thumbnailPath, image);
            imageView.setOnClickListener(new VideoClickListener(this));
        } else {
            new FetchMessageTask(this).execute();
        }
    }
}
