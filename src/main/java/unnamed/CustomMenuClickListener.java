/*
 * Each tap builds a new PopMenus from this bean's menu items and keeps it in activity.popMenus,
 * replacing the previous one.
 */
package unnamed;

import android.view.View;

import com.caldenex.message.activity.ZHMemberActivity;
import com.caldenex.message.bean.ZHBottomBean;
import com.caldenex.message.widget.PopMenus;

/**
 * A bottom menu button: shows its items above it.
 */
public class CustomMenuClickListener implements View.OnClickListener {
    final ZHMemberActivity activity;
    final ZHBottomBean.DataBean.BottomBean bottomBean;

    public CustomMenuClickListener(ZHMemberActivity activity, ZHBottomBean.DataBean.BottomBean bottomBean) {
        this.activity = activity;
        this.bottomBean = bottomBean;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's width goes to PopMenus, and the view itself anchors showAtLocation.
        activity.popMenus = new PopMenus(activity, bottomBean.getMenu(), v.getWidth());
        activity.popMenus.showAtLocation(v);
    }
}
