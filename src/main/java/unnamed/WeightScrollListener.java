/*
 * Toggles the weight detail screen's back icon while its MultiScroll view scrolls: past 160 dp of
 * vertical scroll the icon is hidden, and otherwise it is shown.
 */
package unnamed;

import android.view.View;

import com.lidroid.xutils.util.LogUtils;
import com.caldenex.customView.TimerView.lib.DensityUtil;
import com.caldenex.newdevice.activity.WeightNineDataActivity;
import com.caldenex.newdevice.widget.MultiScroll;

public class WeightScrollListener implements MultiScroll.OnScrollListener {
    final WeightNineDataActivity activity;

    public WeightScrollListener(WeightNineDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(MultiScroll multiScroll, int i, int i1, int i2, int i3) {
        com.lidroid.xutils.util.LogUtils.e("getscrollY ---"+multiScroll.getScrollY());
        // The 160 dp limit is converted to pixels for the activity's screen, and a scroll exactly
        // at the limit keeps the icon visible.
        if(multiScroll.getScrollY()> DensityUtil.dip2px(activity,160.0F)){
            activity.ivBack.setVisibility(View.GONE);
        }else{
            activity.ivBack.setVisibility(View.VISIBLE);
        }
    }
}
