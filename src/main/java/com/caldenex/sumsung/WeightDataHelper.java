/*
 * Writes the app's weights to Samsung Health and reads today's weight back. insertWeight stores
 * one record per measurement. readTodayWeight queries the window from local midnight and reports
 * the newest record through the DailyWeightCallback given at construction. Both work through the
 * one HealthDataStore passed in.
 */
package com.caldenex.sumsung;

import com.caldenex.dataBase.greendao.WeightData;
import com.samsung.android.sdk.healthdata.HealthData;
import com.samsung.android.sdk.healthdata.HealthDataResolver;
import com.samsung.android.sdk.healthdata.HealthDataStore;

import java.util.Calendar;
import java.util.List;

/**
 * Weights in Samsung Health (com.samsung.health.weight): copies the weights the app measures there
 * and reads back today's newest one for the callback.
 */
public class WeightDataHelper {

    public static final String WEIGHT = "com.samsung.health.weight";

    public interface DailyWeightCallback {
        void onDailyWeightRetrieved(String weightDaily);
    }

    private final HealthDataStore store;
    private final DailyWeightCallback callback;

    public WeightDataHelper(HealthDataStore store, DailyWeightCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    public void insertWeight(WeightData data) {
        HealthData record = new HealthData();
        record.putFloat("weight", data.getWeight());
        record.putLong("start_time", data.getDatatime());
        try {
            // A failed insert is only printed, and the caller is not told.
            new HealthDataResolver(store, null).insert(WEIGHT, record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands the newest weight measured since midnight to the callback; nothing when there is none. */
    public void readTodayWeight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTimeInMillis();
        // The window runs 24 hours from local midnight, that is, today in the phone's time zone.
        List<HealthData> weights = new HealthDataResolver(store, null).read(WEIGHT, start, start + 24 * 60 * 60 * 1000L);
        HealthData newest = null;
        for (HealthData d : weights) {
            // The >= lets a later record in the list win a tie of equal start times.
            if (newest == null || d.getLong("start_time") >= newest.getLong("start_time")) {
                newest = d;
            }
        }
        if (newest != null) {
            // The float becomes text through String.valueOf, so 65.5f gives "65.5"; with no record
            // today the callback is never called.
            callback.onDailyWeightRetrieved(String.valueOf(newest.getFloat("weight")));
        }
    }
}
