/*
 * Click handler for SuagrAddReMarkerActivity that only finishes the activity without setting a
 * result, so the caller receives RESULT_CANCELED.
 */
package unnamed;

import android.view.View;

import com.caldenex.device.activity.SuagrAddReMarkerActivity;

/** 记录详情的“保存”：时段和备注已在各自页面存好，这里只关闭详情。 */
public class SaveRemarkClickListener implements View.OnClickListener {
    final SuagrAddReMarkerActivity activity;

    public SaveRemarkClickListener(SuagrAddReMarkerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
