package com.caldenex.devices;

import android.support.v7.widget.RecyclerView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.base.BaseDAO;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.newdevice.activity.DrinkDataActivity;
import com.caldenex.newdevice.widget.TextSelectorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drink history: the cups curve by range, the month groups, and the drinking screen. */
@RunWith(RobolectricTestRunner.class)
public class DrinkHistoryTest {

    @Test
    public void curveByRangeMonthGroupsAndDrinking() throws Exception {
        Clicks.enable();
        TestSupport.backend();
        String userid = TestSupport.login().getUserid();
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            DrinkInfoData drink = new DrinkInfoData();
            drink.setUserid(userid);
            drink.setCup_number(2 + i);
            drink.setDatetime(now - i * day);
            BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getDrinkInfoDataDao().insert(drink);
        }
        DrinkInfoData old = new DrinkInfoData();
        old.setUserid(userid);
        old.setCup_number(6);
        old.setDatetime(now - 70 * day);
        BaseDAO.getInstance(RuntimeEnvironment.getApplication()).getDrinkInfoDataDao().insert(old);

        DrinkDataActivity activity = Robolectric.buildActivity(DrinkDataActivity.class).setup().visible().get();
        TestSupport.idle();
        assertTrue(activity.curveAdapter != null);
        assertEquals(3, activity.displayData.size());
        assertEquals(3, activity.curveView.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        activity.findViewById(R.id.tv_year).performClick();
        TestSupport.idle();
        assertTrue(((TextSelectorView) activity.findViewById(R.id.tv_year)).isSelected());
        assertEquals(2, activity.displayData.size());

        activity.findViewById(R.id.iv_next).performClick();
        TestSupport.idle();
        assertEquals(DrinkActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
