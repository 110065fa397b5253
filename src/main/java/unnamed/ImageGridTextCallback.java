/*
 * Adapter callback that writes the count it receives onto the picker's confirm button; for
 * example, a count of 3 gives the label "完成(3)".
 */
package unnamed;

import com.caldenex.circle.activity.ImageGridActivity;
import com.caldenex.circle.adapter.ImageGridAdapter;

public class ImageGridTextCallback implements ImageGridAdapter.TextCallback {

    private final ImageGridActivity activity;

    public ImageGridTextCallback(ImageGridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onListen(int count) {
        activity.button.setText("完成" + "(" + count + ")");
    }

}
