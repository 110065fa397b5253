/*
 * Runnable that calls BraceletConnectActivity.saveSleepDay for the activity it holds whenever it
 * runs.
 */
package unnamed;

import com.caldenex.newdevice.activity.BraceletConnectActivity;

/**
 * The bracelet has no sleep for the day asked: the day is kept as all zeros and the sync goes on.
 */
public class SleepRetryTask implements Runnable {
    final BraceletConnectActivity activity;

    public SleepRetryTask(BraceletConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The static method receives the activity explicitly, so the task keeps a reference to it
        // until it runs.
        BraceletConnectActivity.saveSleepDay(activity);
    }
}
