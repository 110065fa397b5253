/*
 * OkHttp result callback for the weekly health reports. It hands the response's data to the
 * activity through setReportList and works on the list that call returns. An empty list shows the
 * no-data text and hides the list. Otherwise a new WeekReportAdapter is built over the list on
 * every response. A failed request only shows a toast.
 */
package unnamed;

import android.view.View;

import com.squareup.okhttp.Request;
import com.caldenex.message.activity.HealthWeekReportActivity;
import com.caldenex.message.adapter.WeekReportAdapter;
import com.caldenex.message.bean.HealthWeekReportBean;
import com.caldenex.okhttp.callback.ResultCallback;

import java.util.List;

public class HealthWeekReportCallback extends ResultCallback<HealthWeekReportBean> {
    final HealthWeekReportActivity activity;

    public HealthWeekReportCallback(HealthWeekReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        activity.showToast("网络异常，请稍候再试");
    }

    @Override
    public void onResponse(HealthWeekReportBean response) {
        List<HealthWeekReportBean.DataBean> list = HealthWeekReportActivity.setReportList(activity, response.getData());
        // The two views are always switched together, so exactly one of the no-data text and the
        // report list is visible after each response.
        if (list.isEmpty()) {
            activity.tvNonedata.setVisibility(View.VISIBLE);
            activity.rvWeekReport.setVisibility(View.GONE);
        } else {
            activity.tvNonedata.setVisibility(View.GONE);
            activity.rvWeekReport.setVisibility(View.VISIBLE);
            activity.rvWeekReport.setAdapter(new WeekReportAdapter(HealthWeekReportActivity.contextOf(activity), list));
        }
    }
}
