/*
 * Gesture listener that turns a long press into the PhotoViewAttacher's long-click callback,
 * passing the image view held by the attacher's reference. When no long-click listener is set, a
 * long press does nothing.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.caldenex.message.widget.photoview.PhotoViewAttacher;

public class PhotoLongPressListener2 extends GestureDetector.SimpleOnGestureListener{
    final PhotoViewAttacher PhotoViewAttacher;

    public PhotoLongPressListener2(PhotoViewAttacher photoViewAttacher) {
        PhotoViewAttacher = photoViewAttacher;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (PhotoViewAttacher.getLongClickListener(PhotoViewAttacher) != null) {
            PhotoViewAttacher.getLongClickListener(PhotoViewAttacher).onLongClick((View) PhotoViewAttacher.getImageViewReference(PhotoViewAttacher).get());
        }
    }
}
