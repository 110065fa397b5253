/*
 * Applies the provider's result messages to the blood-pressure detail activity's views through
 * that activity's static accessors, on the thread whose Looper the no-argument Handler constructor
 * picks up. A plan result keeps the plan, shows the collect layout and picks one of three plan
 * layouts from its status. A tip result sets text. Either error code swaps the collect layout for
 * the failure view.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.caldenex.device.activity.BloodPressureDetailActivity;
import com.caldenex.device.bean.BloodPresurePlanData;
import com.caldenex.device.parser.DetailsParserProvider;

/**
 * Replies of DetailsParserProvider for the blood pressure screen: the plan card by plan status
 * (0 not made, 1 running, else finished), the tip text, or the tap-to-retry view on failure.
 */
public class BloodPressureHandler extends Handler {
    final BloodPressureDetailActivity activity;

    public BloodPressureHandler(BloodPressureDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DetailsParserProvider.REQUEST_SUCCESS_PLAN:
                // Everything below reads the plan that setPlanData returns, not msg.obj directly.
                BloodPresurePlanData plan = BloodPressureDetailActivity.setPlanData(activity, (BloodPresurePlanData) msg.obj);
                BloodPressureDetailActivity.getCollectLayout(activity).setVisibility(View.VISIBLE);
                BloodPressureDetailActivity.getCollectFailView(activity).setVisibility(View.GONE);
                // The three visibility lines never overlap: status 0 shows only the uncustom
                // layout, 1 only the custom layout, and 2 or more only the again layout. A
                // negative status hides all three.
                BloodPressureDetailActivity.getUncustomLayout(activity).setVisibility(plan.getStatus() == 0 ? View.VISIBLE : View.GONE);
                BloodPressureDetailActivity.getCustomLayout(activity).setVisibility(plan.getStatus() == 1 ? View.VISIBLE : View.GONE);
                BloodPressureDetailActivity.getAgainLayout(activity).setVisibility(plan.getStatus() > 1 ? View.VISIBLE : View.GONE);
                BloodPressureDetailActivity.getUsedNumView(activity).setText("已有" + plan.getUser_num() + "人定制");
                BloodPressureDetailActivity.getManagerTipView(activity).setText(plan.getTask_content());
                break;
            case DetailsParserProvider.REQUEST_BP_TIP:
                BloodPressureDetailActivity.getBpTipView(activity).setText((String) msg.obj);
                break;
            case DetailsParserProvider.REQUEST_ERROR:
            // Both error codes share one branch, so the screen shows the same failure view for a
            // request error and for a non-200 state.
            case DetailsParserProvider.REQUEST_STATE_ERROR:
                BloodPressureDetailActivity.getCollectLayout(activity).setVisibility(View.GONE);
                BloodPressureDetailActivity.getCollectFailView(activity).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // This sits outside the switch, so the spinner stops for every message code, including
        // ones the switch does not handle.
        BloodPressureDetailActivity.getRefreshProgressBar(activity).setVisibility(View.GONE);
    }
}
