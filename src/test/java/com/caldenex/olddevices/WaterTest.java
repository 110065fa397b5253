/*
 * Tests the drink tracker against both the local DrinkInfoData table and the backend's water
 * table. The first test taps minus and add on DrinkActivity and waits for each upload before the
 * next tap. It then checks that the day keeps a single local row and a single remote row with the
 * final count. The second test seeds three days across two months straight into the table and
 * checks that the history list groups them into one adapter item per month.
 */
package com.caldenex.olddevices;

import android.widget.ListView;

import com.caldenex.R;
import com.caldenex.TestSupport;
import com.caldenex.customView.TitleBar;
import com.caldenex.dataBase.greendao.DrinkInfoData;
import com.caldenex.dataBase.greendao.DrinkInfoDataDao;
import com.caldenex.device.activity.DrinkActivity;
import com.caldenex.device.activity.DrinkHistoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.caldenex.TestSupport.started;
import static com.caldenex.TestSupport.text;
import static org.junit.Assert.assertEquals;

/** The water tracker (one row a day, uploaded on each tap) and its month-grouped history. */
@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    private Backend backend;
    private String userid;

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
    }

    @Test
    public void cupsAreCountedStoredOncePerDayAndUploaded() throws Exception {
        DrinkActivity activity = Robolectric.buildActivity(DrinkActivity.class).setup().get();
        // Minus comes first on an empty day. The final count of 2, from three adds and one later
        // minus, shows it left the count at zero instead of going to -1.
        activity.findViewById(R.id.minus).performClick();
        for (int i = 1; i <= 3; i++) {
            activity.findViewById(R.id.add).performClick();
            // Each tap uploads the count; uploads sent together may land out of order.
            int cups = i;
            // cups copies the loop counter into a variable the lambda can capture. Each wait ends
            // once some remote row for the user holds that count.
            TestSupport.waitFor(() -> backend.store.where("water", "user", userid).stream()
                    .anyMatch(row -> Integer.valueOf(cups).equals(row.get("cup_number"))));
        }
        activity.findViewById(R.id.minus).performClick();
        // The tip's remaining count is 8 minus the 2 cups, which is 6.
        assertEquals("2", text(activity, R.id.result));
        assertEquals("还需要喝6杯水", text(activity, R.id.tv_drink_tip));
        List<DrinkInfoData> rows = TestSupport.dao().getDrinkInfoDataDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(2, (int) rows.get(0).getCup_number());
        // The remote side must also end at one row holding 2. The wait allows for the final minus
        // tap's upload arriving after the local update.
        TestSupport.waitFor(() -> {
            List<Map<String, Object>> water = backend.store.where("water", "user", userid);
            return water.size() == 1 && Integer.valueOf(2).equals(water.get(0).get("cup_number"));
        });

        TitleBar.getRightButton((TitleBar) activity.findViewById(R.id.title_bar)).performClick();
        assertEquals(DrinkHistoryActivity.class.getName(), started(activity));
    }

    @Test
    public void historyGroupsDaysByMonth() {
        DrinkInfoDataDao dao = TestSupport.dao().getDrinkInfoDataDao();
        Calendar day = Calendar.getInstance();
        // The three times share a 9:00 clock time. The set day and the day before fall in one
        // month, and the day five days earlier falls in the month before.
        day.set(2024, Calendar.MARCH, 3, 9, 0);
        long[] times = {day.getTimeInMillis(), day.getTimeInMillis() - 24 * 3600 * 1000L, day.getTimeInMillis() - 5 * 24 * 3600 * 1000L};
        for (long time : times) {
            DrinkInfoData data = new DrinkInfoData();
            data.setUserid(userid);
            data.setCup_number(8);
            data.setDatetime(time);
            data.setAdd_time(0L);
            dao.insert(data);
        }
        DrinkHistoryActivity activity = Robolectric.buildActivity(DrinkHistoryActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_content);
        // One adapter item per month: item 0 is the list of the two days in the set day's month,
        // labelled with that month.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, ((List<?>) list.getAdapter().getItem(0)).size());
        assertEquals("2024年3月", text(list.getAdapter().getView(0, null, list), R.id.tv_month));
    }
}
