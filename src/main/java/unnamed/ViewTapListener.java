/*
 * Taps reported by the photo view's attacher go to ShowBigImage.onBackPressed. A tap therefore
 * closes the viewer the way the back key would, wherever it lands.
 */
package unnamed;

import android.view.View;

import com.caldenex.message.activity.ShowBigImage;
import com.caldenex.message.widget.photoview.PhotoViewAttacher;

/**
 * A tap beside the picture closes the viewer.
 */
public class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ShowBigImage activity;

    public ViewTapListener(ShowBigImage activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.onBackPressed();
    }
}
