/*
 * Turns a gesture-detector long press into a call on PhotoViewAttacher's long-click listener,
 * passing the attached ImageView. With no listener set, the press is ignored.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldenex.message.widget.photoview.PhotoViewAttacher;

public class PhotoLongPressListener extends GestureDetector.SimpleOnGestureListener {

    final PhotoViewAttacher attacher;

    public PhotoLongPressListener(PhotoViewAttacher attacher) {
        this.attacher = attacher;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (PhotoViewAttacher.getLongClickListener(attacher) != null) {
            PhotoViewAttacher.getLongClickListener(attacher).onLongClick(attacher.getImageView());
        }
    }
}
