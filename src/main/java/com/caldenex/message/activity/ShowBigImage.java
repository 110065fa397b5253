/*
 * Shows one image full-screen in a zoomable PhotoView, picking its source from the launching
 * intent: a local file at "uri" (taken from ImageCache or decoded by a background task), a remote
 * file at "remotepath" downloaded through EMChatManager into the image directory, or the default
 * drawable. The download branch opens a progress dialog and records the target path in
 * localFilePath before it starts. The static accessors at the bottom let code outside the class
 * read or set the private bitmap, path, dialog, view, default image and hasChanged flag. The
 * hasChanged flag decides on back press whether the caller receives RESULT_OK.
 */
package com.caldenex.message.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.caldenex.R;
import com.caldenex.base.BaseActivity;
import com.caldenex.message.task.LoadLocalBigImgTask;
import com.caldenex.message.utils.ImageCache;
import com.caldenex.message.widget.photoview.PhotoView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.DownloadCallback;
import unnamed.PhotoTapListener;
import unnamed.ViewTapListener;

public class ShowBigImage extends BaseActivity {
    private static final String TAG = "ShowBigImage";
    private PhotoView photoView;
    private ProgressDialog progressDialog;
    private int defaultImage = R.drawable.default_avatar;
    private ProgressBar progressBar;
    private Bitmap bitmap;
    private boolean hasChanged = false;
    private String localFilePath;

    @Override
    public int getLayout() {
        return R.layout.activity_show_big_image;
    }

    @Override
    public void initView() {
        photoView = (PhotoView) findViewById(R.id.image);
        progressBar = (ProgressBar) findViewById(R.id.pb_load_local);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Without a "default_image" extra the default avatar drawable stays in use.
        defaultImage = getIntent().getIntExtra("default_image", R.drawable.default_avatar);
        Uri uri = getIntent().getParcelableExtra("uri");
        String remotepath = getIntent().getExtras().getString("remotepath");
        String secret = getIntent().getExtras().getString("secret");
        EMLog.d(TAG, "show big image uri:" + uri + " remotepath:" + remotepath);

        // 本地存在，直接显示本地的图片
        if (uri != null && new File(uri.getPath()).exists()) {
            EMLog.d(TAG, "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The cache is keyed by the file path, so a hit shows the bitmap at once and skips
            // decoding.
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                //加载本地大图
                LoadLocalBigImgTask task = new LoadLocalBigImgTask(ShowBigImage.this, uri.getPath(), photoView, progressBar, 640, 960);
                // On API levels above 10 the task runs on the shared thread pool, so it does not
                // queue behind other AsyncTasks on the default serial executor; older levels use
                // plain execute().
                if (Build.VERSION.SDK_INT > 10) {
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
                } else {
                    task.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }

        } else if (remotepath != null) { // 去服务器下载图片
            EMLog.d(TAG, "download remote image");
            // The header map stays empty when secret is null or empty, so the request then carries
            // no share-secret header.
            Map<String, String> maps = new HashMap<String, String>();
            if (!TextUtils.isEmpty(secret))
                maps.put("share-secret", secret);
            downloadImage(remotepath, maps);
        } else {
            // Reached when no local file exists and no remote path was given.
            photoView.setImageResource(defaultImage);
        }

        photoView.setOnPhotoTapListener(new PhotoTapListener(ShowBigImage.this));

        // 单击图片响应事件
        photoView.setOnViewTapListener(new ViewTapListener(ShowBigImage.this));


    }


    /**
     * download image
     *
     * @param remoteFilePath
     */
    private void downloadImage(String remoteFilePath, Map<String, String> headers) {
        // The dialog is kept in a field so getProgressDialog can return it, and outside touches do
        // not cancel it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("下载图片");
        progressDialog.show();
        // localFilePath is set before the download starts, so getDownloadPath already returns the
        // target while the transfer runs.
        localFilePath = getLocalFilePath(remoteFilePath);
        DownloadCallback callback = new DownloadCallback(ShowBigImage.this);
        EMChatManager.getInstance().downloadFile(remoteFilePath, localFilePath, headers, callback);
    }


    public String getLocalFilePath(String remoteUrl) {
        String localPath;
        if (remoteUrl.contains("/")) {
            localPath = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
            return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + localPath;
        }
        return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
    }

    @Override
    public void onBackPressed() {
        // Without setHasChanged(true) the result is left at its default of RESULT_CANCELED.
        if (hasChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Each static setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static Bitmap setBitmap(ShowBigImage showBigImage, Bitmap bitmap) {
        showBigImage.bitmap = bitmap;
        return bitmap;
    }

    public static String getDownloadPath(ShowBigImage showBigImage) {
        return showBigImage.localFilePath;
    }

    public static boolean setHasChanged(ShowBigImage showBigImage, boolean hasChanged) {
        showBigImage.hasChanged = hasChanged;
        return hasChanged;
    }

    public static Bitmap getBitmap(ShowBigImage showBigImage) {
        return showBigImage.bitmap;
    }

    public static int getDefaultImage(ShowBigImage showBigImage) {
        return showBigImage.defaultImage;
    }

    public static PhotoView getPhotoView(ShowBigImage showBigImage) {
        return showBigImage.photoView;
    }

    public static ProgressDialog getProgressDialog(ShowBigImage showBigImage) {
        return showBigImage.progressDialog;
    }

}
