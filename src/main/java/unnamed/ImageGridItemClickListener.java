/*
 * Item click listener for the image picker grid that ignores which item was tapped and simply asks
 * the activity's adapter to redraw every cell.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.caldenex.circle.activity.ImageGridActivity;

public class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

    private final ImageGridActivity activity;

    public ImageGridItemClickListener(ImageGridActivity gridActivity) {
        this.activity = gridActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.adapter.notifyDataSetChanged();
    }

}
