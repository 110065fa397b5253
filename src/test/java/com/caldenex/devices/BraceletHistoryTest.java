/*
 * Seeds step days, one stored night and one day of 96 sleep values, then opens the bracelet
 * screen. It checks the step fragment's list and chart data and the sleep fragment's list and day
 * label. It also checks that switching tabs shows one fragment and hides the other, and that
 * coming back to steps leaves the row count unchanged instead of doubled. The fragment manager's
 * order is relied on: index 0 is the step fragment and index 1 the sleep fragment.
 */
package com.caldenex.devices;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.BraStepBean;
import com.caldenex.newdevice.activity.BraceletDataActivity;
import com.caldenex.newdevice.fragment.BraceletSleepFragment;
import com.caldenex.newdevice.fragment.BraceletStepFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.caldenex.TestSupport.midnight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bracelet history: step days with their chart, and the sleep tab. */
@RunWith(RobolectricTestRunner.class)
public class BraceletHistoryTest {

    /**
     * Reads the item count of the fragment's recycler view, so the fragment's view must already
     * exist; call it only after the activity is set up and idled.
     */
    private static int rows(Fragment fragment) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void stepsAndSleepAreShownAndRefreshedWithoutDoubles() {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        BaseDAO dao = TestSupport.dao();
        // Step days at midnight today, two days back and forty days back; the count is 8000 plus
        // the offset, so rows differ (8000, 8002, 8040).
        for (int daysBack : new int[]{0, 2, 40}) {
            BraStepBean step = new BraStepBean();
            step.setXywy_userid(userid);
            step.setDatetime(midnight(daysBack));
            step.setStep_number(8000L + daysBack);
            step.setHot(300f);
            step.setMill(5f);
            dao.getBraStepBeanDao().insertOrReplace(step);
        }
        BraSleepDataBean night = new BraSleepDataBean();
        night.setXywy_userid(userid);
        // The night starts an hour before midnight(1) and ends seven hours after midnight(0);
        // d_time is 3*3600 = 10800 and s_time is 4*3600+1800 = 16200.
        night.setRs_time(midnight(1) - 3600000L);
        night.setQc_time(midnight(0) + 7 * 3600000L);
        night.setD_time(3 * 3600L);
        night.setS_time(4 * 3600L + 1800L);
        dao.getBraSleepDataBeanDao().insert(night);
        // Builds 96 comma-separated values: a leading 0, then i % 20 for i from 1 to 95, giving
        // 0,1,...,19,0,1,...
        StringBuilder values = new StringBuilder("0");
        for (int i = 1; i < 96; i++) {
            values.append(',').append(i % 20);
        }
        dao.getBrasleepBeanDao().insertOrReplace(new BraSleepBean(userid, values.toString(), midnight(0)));

        BraceletDataActivity activity = Robolectric.buildActivity(BraceletDataActivity.class).setup().visible().get();
        TestSupport.idle();
        BraceletStepFragment steps = (BraceletStepFragment) activity.getSupportFragmentManager().getFragments().get(0);
        BraceletSleepFragment sleep = (BraceletSleepFragment) activity.getSupportFragmentManager().getFragments().get(1);
        // All three step days are listed, even the 40-day one, while the chart's stepBeans hold
        // only two.
        assertEquals(3, rows(steps));
        assertTrue(steps.stepCurveAdapter != null);
        assertEquals(2, steps.stepBeans.size());

        // Switching to the sleep tab must hide the step fragment and show the single stored night.
        activity.findViewById(R.id.tv_tab_sleep).performClick();
        TestSupport.idle();
        assertTrue(sleep.isVisible());
        assertFalse(steps.isVisible());
        assertEquals(1, rows(sleep));
        assertTrue(TestSupport.text(sleep.getView(), R.id.tv_sleep_day).endsWith("睡眠"));

        // Returning to steps must still show 3 rows, not 6, so reloading on re-show must not
        // append to the old list.
        activity.findViewById(R.id.tv_tab_step).performClick();
        TestSupport.idle();
        assertTrue(steps.isVisible());
        assertEquals(3, rows(steps));
    }
}
