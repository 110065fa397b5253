/*
 * Runs on the IntentService's worker thread, so it may block. Every kind gets one shared listener
 * before its upload starts, and a latch of six waits for all the replies. The downloads then run
 * in a fixed order, and an error stops the ones after it. The reload event is posted in every
 * case, even with no user.
 */
package com.caldenex.common.syncdata;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.caldenex.eventbus.FrameWorkEvents;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The devices tab's pull-to-refresh: sends the current member's stored readings of each kind to
 * the data server, waits for those uploads, then stores the server's readings (and the nights
 * found in the sleep data) that are not here yet, and posts FrameWorkEvents TYPE_RELOAD_DATA.
 */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no current member, nothing is sent or fetched, but the reload event below still
        // goes out.
        String userid = SyncTask.currentUserid(this);
        if (userid != null) {
            SyncBloodPresureDevice bloodPressure = new SyncBloodPresureDevice(this);
            SyncSugarData sugar = new SyncSugarData(this);
            SyncWeightScaleData weight = new SyncWeightScaleData(this);
            SyncTemputerData temperature = new SyncTemputerData(this);
            SyncBraceletStep steps = new SyncBraceletStep(this);
            SyncBraceletSleep sleep = new SyncBraceletSleep(this);
            // Six counts, one per kind, released by the listener or by the loop below.
            final CountDownLatch uploads = new CountDownLatch(6);
            // The same listener counts down on success and on failure alike, so the latch only
            // waits for replies, not for good ones.
            SyncResultListener done = new SyncResultListener() {
                @Override
                public void onSuccess() {
                    uploads.countDown();
                }

                @Override
                public void onFailure() {
                    uploads.countDown();
                }
            };
            for (SyncTask task : new SyncTask[]{bloodPressure, sugar, weight, temperature, steps, sleep}) {
                task.setListener(done);
            }
            // Weight uses uploadDataToServer; the other five use uploadDataInRAM.
            boolean[] sent = {bloodPressure.uploadDataInRAM(), sugar.uploadDataInRAM(), weight.uploadDataToServer(),
                    temperature.uploadDataInRAM(), steps.uploadDataInRAM(), sleep.uploadDataInRAM()};
            for (boolean one : sent) {
                // false means nothing was queued, so no callback will come; its count is released
                // here, or the wait would always run the full 30 seconds.
                if (!one) {
                    uploads.countDown();
                }
            }
            try {
                // Gives up after 30 seconds and ignores whether the latch reached zero, so the
                // downloads still run while slow uploads are pending.
                uploads.await(30, TimeUnit.SECONDS);
                // Each download blocks on HTTP in turn; the first exception skips the rest and is
                // only logged.
                bloodPressure.download(userid);
                sugar.download(userid);
                weight.download(userid);
                temperature.download(userid);
                steps.download(userid);
                sleep.download(userid);
            } catch (Exception e) {
                Log.e("SyncIntentService", "download failed", e);
            }
        }
        // Posted whether the sync succeeded, failed or was skipped, so screens always reload from
        // the database.
        FrameWorkEvents events = new FrameWorkEvents();
        events.setType(FrameWorkEvents.TYPE_RELOAD_DATA);
        EventBus.getDefault().post(events);
    }
}
