/*
 * Download callback that moves both outcomes onto the UI thread, where run() does all the view
 * work. onSuccess records the outcome in success before posting, so run() knows which case it is
 * in. A null decode is treated as a failure: the file is deleted and the default image is shown. A
 * good bitmap is stored on the activity and in ImageCache under its path, displayed, and the
 * activity is marked changed.
 */
package unnamed;

import android.graphics.Bitmap;

import com.easemob.EMCallBack;
import com.caldenex.message.activity.ShowBigImage;
import com.caldenex.message.task.LoadLocalBigImgTask;
import com.caldenex.message.utils.ImageCache;

import java.io.File;

/**
 * The downloaded picture is shown and cached; a failed download shows the default image.
 */
public class DownloadCallback implements EMCallBack, Runnable {
    final ShowBigImage activity;
    /**
     * Written on the download's callback thread before runOnUiThread and read only in run(); it
     * stays false on error.
     */
    private boolean success;

    public DownloadCallback(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        success = true;
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(this);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void run() {
        // The dialog is dismissed first, so it closes on both the failure and the success path.
        ShowBigImage.getProgressDialog(activity).dismiss();
        String path = ShowBigImage.getDownloadPath(activity);
        // On error the decode is skipped, and the null result sends control into the failure
        // branch below.
        Bitmap bitmap = success ? LoadLocalBigImgTask.decodeScaledBitmap(path, 640, 960) : null;
        if (bitmap == null) {
            // Removes whatever was written at the path, so a broken file is not decoded again from
            // there later.
            new File(path).delete();
            ShowBigImage.getPhotoView(activity).setImageResource(ShowBigImage.getDefaultImage(activity));
            return;
        }
        ShowBigImage.setBitmap(activity, bitmap);
        ImageCache.getInstance().put(path, bitmap);
        ShowBigImage.getPhotoView(activity).setImageBitmap(bitmap);
        ShowBigImage.setHasChanged(activity, true);
    }
}
