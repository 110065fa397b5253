/*
 * Seeds three temperature sessions, opens the temperature history and checks the list and which
 * screen each add-dialog choice starts.
 */
package com.caldenex.devices;

import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.TemperatureData;
import com.caldenex.newdevice.activity.NewHandRecordTemperatureActivity;
import com.caldenex.newdevice.activity.TemperatureDataActivity;
import com.caldenex.newdevice.activity.TemperatureMeasureAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.caldenex.TestSupport.started;
import static org.junit.Assert.assertEquals;

/** The temperature history: its sessions, and the add dialog's measuring and fever-alarm choices. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureHistoryTest {

    @Test
    public void sessionsAndAddChoices() {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long now = System.currentTimeMillis();
        // One session per day back, each lasting 60 s from start, with values 36.5 + i and 36.6 +
        // i.
        for (int i = 0; i < 3; i++) {
            long start = now - i * 86400000L;
            TestSupport.dao().getTemperatureDataDao().insert(
                    new TemperatureData(null, userid, 36.5f + i, 36.6f + i, 0L, start, start + 60000, "", "", ""));
        }
        TemperatureDataActivity activity = Robolectric.buildActivity(TemperatureDataActivity.class).setup().visible().get();
        TestSupport.idle();
        // Each session is one row.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The right choice opens the manual temperature screen that holds the fever-alarm
        // threshold, and the left opens the measuring screen; the latest dialog is fetched again
        // after each tap.
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_right).performClick();
        assertEquals(NewHandRecordTemperatureActivity.class.getName(), started(activity));
        activity.findViewById(R.id.iv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_record_left).performClick();
        assertEquals(TemperatureMeasureAct.class.getName(), started(activity));
    }
}
