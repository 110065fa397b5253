/*
 * Seeds 25 daily glucose readings, opens the glucose history and checks the list length, that the
 * range tabs are exclusive, and which screen each add-dialog choice starts.
 */
package com.caldenex.devices;

import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodSugarInfoData;
import com.caldenex.newdevice.activity.BSDataActivity;
import com.caldenex.newdevice.activity.BSMeasureActivity;
import com.caldenex.newdevice.activity.NewHandRecordBSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.caldenex.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The glucose history: curve tabs, the paged list and the add dialog's two choices. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseHistoryTest {

    @Test
    public void readingsAreListedAndTheManualRecordOpens() {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long now = System.currentTimeMillis();
        // One reading per day for 25 days; values cycle 4.0 to 8.0 through i % 5, and all share
        // time_step 0.
        for (int i = 0; i < 25; i++) {
            BloodSugarInfoData data = new BloodSugarInfoData();
            data.setXywy_userid(userid);
            data.setDatetime(now - i * 86400000L);
            data.setNumber(4.0f + i % 5);
            data.setTime_step(0);
            TestSupport.dao().getBloodSugarInfoDataDao().insert(data);
        }
        BSDataActivity activity = Robolectric.buildActivity(BSDataActivity.class).setup().visible().get();
        TestSupport.idle();
        // Only 20 of the 25 readings are listed at first.
        assertEquals(20, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.tv_week).isSelected());

        // Selecting year must clear the week selection; only one range tab is selected at a time.
        activity.findViewById(R.id.tv_year).performClick();
        assertTrue(activity.findViewById(R.id.tv_year).isSelected());
        assertFalse(activity.findViewById(R.id.tv_week).isSelected());

        // Each tap on iv_next opens a fresh dialog, so the latest one is fetched again: the right
        // item starts the manual record and the left item starts the measuring screen.
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_right).performClick();
        assertEquals(NewHandRecordBSActivity.class.getName(), started(activity));
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_left).performClick();
        assertEquals(BSMeasureActivity.class.getName(), started(activity));
    }
}
