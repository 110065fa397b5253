/*
 * Uploads stored readings to the test backend and then runs the full sync that brings them back to
 * an emptied local database. Two blood-pressure rows are uploaded twice to show the server keeps
 * one row per reading time. A weight row is then uploaded, and a sleep day of 96 quarter-hour
 * values is stored before the sync. The sync runs in SyncIntentService, and its end is seen
 * through a TYPE_RELOAD_DATA event, for which the test registers itself on EventBus only around
 * that call.
 */
package com.caldenex.devices;

import android.content.Intent;

import com.caldenex.TestSupport;
import com.caldenex.common.syncdata.SyncBloodPresureDevice;
import com.caldenex.common.syncdata.SyncIntentService;
import com.caldenex.common.syncdata.SyncResultListener;
import com.caldenex.common.syncdata.SyncWeightScaleData;
import com.caldenex.dataBase.greendao.BloodPressureData;
import com.caldenex.dataBase.greendao.BloodPressureDataDao;
import com.caldenex.dataBase.greendao.BraSleepBean;
import com.caldenex.dataBase.greendao.BraSleepDataBean;
import com.caldenex.dataBase.greendao.WeightData;
import com.caldenex.eventbus.FrameWorkEvents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

/** Upload of the stored readings, and the pull-to-refresh sync that brings the server's back (and the nights found in the sleep data). */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private Backend backend;
    private String userid;
    private BloodPressureDataDao bloodDao;
    /**
     * One entry per listener callback, true for success, in arrival order; waits poll its size.
     */
    private final List<Boolean> results = new ArrayList<>();
    /**
     * Types of FrameWorkEvents received while the test is registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = TestSupport.backend();
        userid = TestSupport.login().getUserid();
        bloodDao = TestSupport.dao().getBloodPressureDataDao();
    }

    private SyncResultListener resultListener() {
        return new SyncResultListener() {
            @Override
            public void onSuccess() {
                results.add(true);
            }

            @Override
            public void onFailure() {
                results.add(false);
            }
        };
    }

    /**
     * greenrobot EventBus finds subscribers by this public onEvent method name, so renaming or
     * hiding it stops event delivery and the wait below would never end.
     */
    public void onEvent(FrameWorkEvents event) {
        events.add(event.getType());
    }

    @Test
    public void readingsGoUpOncePerTimeAndComeBackToANewPhone() throws Exception {
        // Two readings at distinct times (1000000 and 2000000 ms) so they are two server rows.
        bloodDao.insert(new BloodPressureData(null, userid, "1", 0L, 1000000L, 130f, 85f, 70f, "dev", "sd"));
        bloodDao.insert(new BloodPressureData(null, userid, "1", 0L, 2000000L, 125f, 80f, 66f, "dev", "sd"));
        SyncBloodPresureDevice upload = new SyncBloodPresureDevice(RuntimeEnvironment.getApplication());
        // The upload starts before the listener is set, and the wait relies on the result still
        // reaching a listener attached afterwards.
        upload.uploadDataInRAM();
        upload.setListener(resultListener());
        TestSupport.waitFor(() -> results.size() == 1);
        // A second upload of the same rows must succeed yet leave two rows on the server.
        SyncBloodPresureDevice again = new SyncBloodPresureDevice(RuntimeEnvironment.getApplication());
        again.uploadDataInRAM();
        again.setListener(resultListener());
        TestSupport.waitFor(() -> results.size() == 2);
        assertEquals(true, results.get(1));
        assertEquals(2, backend.store.where("readings_BloodPressureData", "user", userid).size());

        WeightData weight = new WeightData(null, 0L, 3000000L, userid, "1", 61.5f, 21.3f,
                0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, "dev", "sd");
        TestSupport.dao().getWeightDataDao().insert(weight);
        SyncWeightScaleData weightUpload = new SyncWeightScaleData(RuntimeEnvironment.getApplication());
        weightUpload.uploadDataToServer();
        weightUpload.setListener(resultListener());
        TestSupport.waitFor(() -> results.size() == 3);

        // Emptying local tables makes the sync's downloads the only source of the rows checked
        // below.
        bloodDao.deleteAll();
        TestSupport.dao().getWeightDataDao().deleteAll();
        // 96 values, one per 15 minutes: slots 0–7 and 36–95 are 20, and slots 8–35 alternate 0 on
        // even and 5 on odd indexes.
        StringBuilder day = new StringBuilder();
        for (int i = 0; i < 96; i++) {
            day.append(i == 0 ? "" : ",").append(i < 8 || i >= 36 ? 20 : i % 2 == 0 ? 0 : 5);
        }
        TestSupport.dao().getBrasleepBeanDao()
                .insertOrReplace(new BraSleepBean(userid, day.toString(), 86400000L));
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildService(SyncIntentService.class,
                    new Intent(RuntimeEnvironment.getApplication(), SyncIntentService.class)).create().startCommand(0, 1);
            // The reload event marks the end of the sync; unregistering in finally keeps a failed
            // wait from leaving the test subscribed.
            TestSupport.waitFor(() -> events.contains(FrameWorkEvents.TYPE_RELOAD_DATA));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Ordered by time, so index 0 is the 130/85 reading at 1000000 ms.
        List<BloodPressureData> back = bloodDao.queryBuilder().orderAsc(BloodPressureDataDao.Properties.Datatime).list();
        assertEquals(2, back.size());
        assertEquals(130f, back.get(0).getHigh(), 0);
        assertEquals(2000000L, (long) back.get(1).getDatatime());
        List<WeightData> weights = TestSupport.dao().getWeightDataDao().loadAll();
        assertEquals(1, weights.size());
        assertEquals(61.5f, weights.get(0).getWeight(), 0.001f);
        List<BraSleepDataBean> nights = TestSupport.dao().getBraSleepDataBeanDao().loadAll();
        assertEquals(1, nights.size());
        // The night spans slots 8 to 36 of the day starting at 86400000: start 86400000 + 8 *
        // 900000 (2 h in) and end 86400000 + 36 * 900000 (9 h in). Its 28 slots split into 14
        // zeros and 14 fives, each 14 * 900 = 12600.
        assertEquals(86400000L + 8 * 900000L, (long) nights.get(0).getRs_time());
        assertEquals(86400000L + 36 * 900000L, (long) nights.get(0).getQc_time());
        assertEquals(14 * 900L, (long) nights.get(0).getD_time());
        assertEquals(14 * 900L, (long) nights.get(0).getS_time());
    }
}
