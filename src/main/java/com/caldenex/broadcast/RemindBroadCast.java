/*
 * Receives reminder broadcasts and turns each one into a custom-layout notification, then vibrates
 * the device. Only the REMINDACTION action is handled. The intent's "title" and "message" extras
 * and the current time fill the notification layout. The "aleType" extra decides whether a sound
 * bundled with the app is attached. Tapping the notification opens HomeActivity.
 */
package com.caldenex.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.caldenex.HomeActivity;
import com.caldenex.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RemindBroadCast extends BroadcastReceiver {


    // 解析出来消息提示，并进行通知操作
    public static final String REMINDACTION = "REMINDBROADCAST";
    private Vibrator vibrator;
    /**
     * Static counter shared by every instance of this receiver in the process. It is
     * pre-incremented, so the first reminder gets id 1 and later reminders get new ids instead of
     * replacing earlier notifications.
     */
    static int notificationId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The time shown is when the broadcast arrived, in 24-hour hours and minutes, e.g. 14:05.
        SimpleDateFormat rightNow = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        String datetime = (rightNow.format(date));

        // Broadcasts with any other action are ignored and nothing is posted.
        if (REMINDACTION.equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            String mTitle = intent.getStringExtra("title");
            // Falls back to 0 when the extra is missing, which selects the no-sound branch below.
            Integer aleType = intent.getIntExtra("aleType", 0);
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(context, HomeActivity.class);
            // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TOP brings
            // an existing HomeActivity forward and clears whatever sits above it.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code is a fixed resource int and FLAG_UPDATE_CURRENT is set, so all
            // reminders share one PendingIntent that is updated in place.
            PendingIntent contentIntent = PendingIntent
                    .getActivity(context, R.string.app_name, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);


            RemoteViews remoteView = new RemoteViews(context.getPackageName(),
                    R.layout.notification_layout);
            remoteView.setTextViewText(R.id.tv_notification, message);
            remoteView.setTextViewText(R.id.tv_notiftitl, mTitle);
            remoteView.setTextViewText(R.id.tv_alerTime, datetime);
            Notification notification = new NotificationCompat.Builder(context)
                    .setTicker("健康提醒").build();

            // Plain assignment replaces any flags the builder set, so auto-cancel is the only flag
            // and the notification is dismissed when tapped.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.icon = R.drawable.ic_launcher;
            notification.contentView = remoteView;
            notification.contentIntent = contentIntent;


            // Only type 3 gets the bundled raw "alert" sound; every other type posts without a
            // sound set here.
            if (aleType == 3) {
                Uri uri2 = Uri.parse("android.resource://"
                        + context.getPackageName() + "/" + R.raw.alert);
                notification.sound = uri2;
            }
            mNotificationManager.notify(++notificationId, notification);
            vibrator = (Vibrator) context
                    .getSystemService(Context.VIBRATOR_SERVICE);
            // 通知一下机器捏
            long[] pattern = {15000, 400, 15000, 400};
            // Vibrates for a single 5000 ms stretch.
            vibrator.vibrate(5000);

        }
    }
}
