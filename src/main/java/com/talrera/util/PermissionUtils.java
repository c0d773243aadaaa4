/*
 * Reports whether the app's notifications are enabled; a null context is treated as enabled.
 */
package com.talrera.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class PermissionUtils {

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) return true;
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
