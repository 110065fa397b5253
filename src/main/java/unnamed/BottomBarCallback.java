/*
 * OkHttp result callback for the member page's content and bottom menus. A failed request only
 * shows a toast. A response fills the content, reveals llContent and builds the custom menus.
 */
package unnamed;

import android.view.View;

import com.squareup.okhttp.Request;
import com.caldenex.message.activity.ZHMemberActivity;
import com.caldenex.message.bean.ZHBottomBean;
import com.caldenex.okhttp.callback.ResultCallback;

public class BottomBarCallback extends ResultCallback<ZHBottomBean> {
    final ZHMemberActivity activity;

    public BottomBarCallback(ZHMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络异常，请稍候再试");
    }

    @Override
    public void onResponse(ZHBottomBean response) {
        // response.getData() is read twice here and must be non-null.
        ZHMemberActivity.setContent(activity, response.getData().getContent());
        activity.llContent.setVisibility(View.VISIBLE);
        ZHMemberActivity.setCustomMenus(activity, response.getData().getBottom());
    }
}
