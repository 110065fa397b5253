/*
 * Closes the full-size image viewer on a tap. onBackPressed is used so that the tap goes through
 * the activity's normal back handling.
 */
package unnamed;

import android.view.View;

import com.caldenex.message.activity.ShowBigImage;
import com.caldenex.message.widget.photoview.PhotoViewAttacher;

/**
 * A tap on the picture closes the viewer.
 */
public class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
    final ShowBigImage activity;

    public PhotoTapListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        activity.onBackPressed();
    }
}
