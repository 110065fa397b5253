/*
 * Seeds five blood-pressure readings for the logged-in user, opens the history screen and checks
 * the list, the bar count for each range tab, and which screen each choice in the add dialog
 * starts. The backend and login come first because every inserted row carries the user id that
 * login returns.
 */
package com.caldenex.devices;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.newdevice.activity.BPDataActivity;
import com.caldenex.newdevice.activity.NewHandRecordBPActivity;
import com.caldenex.newdevice.activity.SelectBpAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.caldenex.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The blood-pressure history: bars by range, the month-grouped list, and its add choices. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureHistoryTest {

    @Test
    public void barsRowsAndAddChoices() {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long now = System.currentTimeMillis();
        // Offsets are in days back from now, and systolic is 120 plus the offset, so the rows
        // differ (0 gives 120, 100 gives 220).
        for (int i : new int[]{0, 1, 3, 20, 100}) {
            TestSupport.dao().getBloodPressureDataDao().insert(
                    new BloodPressureData(null, userid, "1", 0L, now - i * 86400000L, 120f + i, 80f, 70f, "", ""));
        }
        BPDataActivity activity = Robolectric.buildActivity(BPDataActivity.class).setup().visible().get();
        TestSupport.idle();
        // All five readings are listed, including the 100-day one, so the list is not cut to the
        // selected range.
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        RecyclerView bars = (RecyclerView) activity.findViewById(R.id.curve_view);
        // Week is the default tab, and only the readings 0, 1 and 3 days back are expected as
        // bars.
        assertEquals(3, bars.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.tv_week).isSelected());

        View month = activity.findViewById(R.id.header).findViewById(R.id.tv_month);
        month.performClick();
        assertTrue(month.isSelected());
        // Month adds the 20-day reading, so four bars.
        assertEquals(4, bars.getAdapter().getItemCount());
        activity.findViewById(R.id.tv_year).performClick();
        // Only a lower bound is checked for the year range.
        assertTrue(bars.getAdapter().getItemCount() >= 2);

        // Each tap on iv_next opens a fresh dialog, so the latest dialog is fetched again before
        // every choice: the right item starts the manual record and the left item starts the
        // device choice.
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_right).performClick();
        assertEquals(NewHandRecordBPActivity.class.getName(), started(activity));
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_left).performClick();
        assertEquals(SelectBpAct.class.getName(), started(activity));
    }
}
