/*
 * Handler for the multi-image picker that reacts only to code 0, showing a toast with the
 * activity's maximum photo count; all other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.caldenex.circle.activity.ImageGridActivity;

/**
 * 多选图片handler
 */
public class ImageGridHandler extends Handler {

    private final ImageGridActivity activity;

    public ImageGridHandler(ImageGridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(activity,
                        "最多选择" + ImageGridActivity.getPhotoNum(activity) + "张图片", 1).show();
                break;

            default:
                break;
        }
    }
}
