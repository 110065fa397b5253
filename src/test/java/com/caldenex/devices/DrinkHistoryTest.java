/*
 * Seeds four drink records for the user, opens the drink history and checks the curve data and
 * list for the default range and for the year range, and that the add button opens the drinking
 * screen.
 */
package com.caldenex.devices;

import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.newdevice.activity.DrinkDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The drink history: the cups curve by range, the month groups, and the drinking screen. */
@RunWith(RobolectricTestRunner.class)
public class DrinkHistoryTest {

    @Test
    public void curveByRangeMonthGroupsAndDrinking() {
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long now = System.currentTimeMillis();
        // Cups are 2 plus the days back for the recent entries (0→2, 1→3, 2→4) and 6 for the entry
        // 70 days back.
        for (int days : new int[]{0, 1, 2, 70}) {
            DrinkInfoData drink = new DrinkInfoData();
            drink.setUserid(userid);
            drink.setCup_number(days == 70 ? 6 : 2 + days);
            drink.setDatetime(now - days * 86400000L);
            TestSupport.dao().getDrinkInfoDataDao().insert(drink);
        }

        DrinkDataActivity activity = Robolectric.buildActivity(DrinkDataActivity.class).setup().visible().get();
        TestSupport.idle();
        assertTrue(activity.curveAdapter != null);
        // Only the three recent days feed the curve, and the four records are shown in two list
        // rows, so the list groups entries rather than showing one per day.
        assertEquals(3, activity.displayData.size());
        assertEquals(3, activity.curveView.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Selecting the year range changes the curve data to two entries.
        activity.findViewById(R.id.tv_year).performClick();
        TestSupport.idle();
        assertTrue(activity.findViewById(R.id.tv_year).isSelected());
        assertEquals(2, activity.displayData.size());

        // Unlike the other histories, iv_next starts DrinkActivity directly, with no choice
        // dialog.
        activity.findViewById(R.id.iv_next).performClick();
        TestSupport.idle();
        assertEquals(DrinkActivity.class.getName(), TestSupport.started(activity));
    }
}
