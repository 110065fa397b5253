package com.caldenex.common.syncdata;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.caldenex.eventbus.FrameWorkEvents;

import de.greenrobot.event.EventBus;

/**
 * The devices tab's pull-to-refresh: sends the current member's stored readings of each kind to
 * the data server and stores the server's readings that are not here yet, then posts
 * FrameWorkEvents TYPE_RELOAD_DATA.
 */
public class SyncIntentService extends IntentService {

    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String userid = SyncTask.currentUserid(this);
        if (userid != null) {
            SyncBloodPresureDevice bloodPressure = new SyncBloodPresureDevice(this);
            SyncSugarData sugar = new SyncSugarData(this);
            SyncWeightScaleData weight = new SyncWeightScaleData(this);
            SyncTemputerData temperature = new SyncTemputerData(this);
            SyncBraceletStep steps = new SyncBraceletStep(this);
            bloodPressure.uploadDataInRAM();
            sugar.uploadDataInRAM();
            weight.uploadDataToServer();
            temperature.uploadDataInRAM();
            steps.uploadDataInRAM();
            new SyncBraceletSleep(this).uploadDataInRAM();
            try {
                bloodPressure.download(userid);
                sugar.download(userid);
                weight.download(userid);
                temperature.download(userid);
                steps.download(userid);
            } catch (Exception e) {
                Log.e("SyncIntentService", "download failed", e);
            }
        }
        FrameWorkEvents events = new FrameWorkEvents();
        events.setType(FrameWorkEvents.TYPE_RELOAD_DATA);
        EventBus.getDefault().post(events);
    }
}
