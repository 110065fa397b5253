/*
 * Main-thread handler for the blood sugar details screen. It takes parsed plan replies or request
 * failures, switches between the plan content and the retry view, and always ends by hiding the
 * progress bar.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldenex.device.activity.SugarDetailsActivity;
import com.caldenex.device.bean.BloodSugarPlanData;
import com.caldenex.device.parser.DetailsParserProvider;

/**
 * Replies of DetailsParserProvider for the blood sugar screen: the plan card by plan status
 * (0 not made, 1 running, else finished), or the tap-to-retry view on failure.
 */
public class SugarDetailsHandler extends Handler {
    final SugarDetailsActivity activity;

    public SugarDetailsHandler(SugarDetailsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DetailsParserProvider.REQUEST_SUCCESS_PLAN:
                // msg.obj must be a BloodSugarPlanData. The plan returned by setPlanData drives
                // every view in this case.
                BloodSugarPlanData plan = SugarDetailsActivity.setPlanData(activity, (BloodSugarPlanData) msg.obj);
                // The content area is shown and the retry view hidden, so a success after a
                // failure replaces the failure view.
                SugarDetailsActivity.getCollectLayout(activity).setVisibility(View.VISIBLE);
                SugarDetailsActivity.getCollectFailView(activity).setVisibility(View.GONE);
                // Exactly one of the three cards shows for status 0, 1 or above 1; a negative
                // status leaves all three hidden.
                SugarDetailsActivity.getUncustomLayout(activity).setVisibility(plan.getStatus() == 0 ? View.VISIBLE : View.GONE);
                SugarDetailsActivity.getCustomLayout(activity).setVisibility(plan.getStatus() == 1 ? View.VISIBLE : View.GONE);
                SugarDetailsActivity.getAgainLayout(activity).setVisibility(plan.getStatus() > 1 ? View.VISIBLE : View.GONE);
                // The user count is concatenated directly into the label, for example 12 gives
                // 已有12人定制.
                SugarDetailsActivity.getUsedNumText(activity).setText("已有" + plan.getUser_num() + "人定制");
                SugarDetailsActivity.getManagerTipText(activity).setText(plan.getTask_content());
                break;
            case DetailsParserProvider.REQUEST_ERROR:
            // Both failure codes share one path: the content area is hidden and the tap-to-retry
            // view is shown.
            case DetailsParserProvider.REQUEST_STATE_ERROR:
                SugarDetailsActivity.getCollectLayout(activity).setVisibility(View.GONE);
                SugarDetailsActivity.getCollectFailView(activity).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // This sits outside the switch, so the spinner stops for every message, including unknown
        // codes.
        SugarDetailsActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
