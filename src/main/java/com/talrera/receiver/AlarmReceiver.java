/*
 * Each alarm broadcast posts one reminder notification. Its content intent brings the app's launch
 * activity to the front. Because the notification id is fixed, a new reminder replaces one that is
 * still showing instead of stacking.
 */
package com.talrera.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ecigarette.lentil.R;

/**
 * Shows the come-back reminder notification set by MainFragment.showNotification() (alarms at
 * noon after registration, or days ahead for inactive users). Tapping it opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminder";
    /**
     * Fixed id, so each alarm updates the same notification rather than adding another one.
     */
    private static final int NOTIFY_ID = 0x2001;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the system service there is nowhere to post, so the broadcast is dropped
        // silently.
        if (nm == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; an
        // empty intent still lets the PendingIntent be built.
        if (launch == null) {
            launch = new Intent();
        }
        // NEW_TASK is required because a receiver's context is not an activity;
        // RESET_TASK_IF_NEEDED brings an existing task forward in its launch state.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23, and newer releases require every PendingIntent to
        // declare its mutability.
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms and
        // refreshes its intent each time.
        PendingIntent content = PendingIntent.getActivity(context, 0, launch, flags);

        String title = context.getString(R.string.my_app_name);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are mandatory from Android O; recreating an existing channel on every alarm
            // does not reset the importance the user chose.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the reminder once it is tapped.
        builder.setSmallIcon(R.drawable.app_launcher)
                .setContentTitle(title)
                .setContentText("好久不见，快来抓娃娃吧！")
                .setContentIntent(content)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        nm.notify(NOTIFY_ID, builder.build());
    }
}
