/*
 * Confirm button of the multi-image picker. It copies every value of the adapter's map and appends
 * them to the shared Bimp.drr path list, up to the activity's photo limit, then closes the picker.
 */
package unnamed;

import android.view.View;

import com.caldenex.circle.activity.ImageGridActivity;
import com.caldenex.circle.util.Bimp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 图片选择完成按钮的点击监听器
 */
public class ImageGridConfirmListener implements View.OnClickListener {

    final ImageGridActivity activity;

    public ImageGridConfirmListener(ImageGridActivity imageGridActivity) {
        this.activity = imageGridActivity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<Object> list = new ArrayList<Object>();
        Collection<?> c = activity.adapter.map.values();
        Iterator<?> it = c.iterator();
        for (; it.hasNext();) {
            list.add(it.next());
        }

        // When act_bool is set, it is reset and finish() is called here, but the method keeps
        // going, so the selections are still appended.
        if (Bimp.act_bool) {
            Bimp.act_bool = false;
            activity.finish();
        }
        for (int i = 0; i < list.size(); i++) {
            // Items beyond the limit are dropped: with a limit of 9, 7 paths already in drr and 4
            // values in the map, only the first 2 are added.
            if (Bimp.drr.size() < ImageGridActivity.getPhotoNum(activity)) {
                ((List) Bimp.drr).add(list.get(i));
            }

        }
        activity.finish();
    }

}
