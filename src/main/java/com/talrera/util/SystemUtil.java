/*
 * Returns the device model, a device id and the Wi-Fi MAC address; the id and MAC lookups catch
 * exceptions and give an empty string instead of null when nothing can be read.
 */
package com.talrera.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device identifiers sent with login and activation.
 */
public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The IMEI when readable, else the Android id, else "". */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw without phone-state permission; the catch leaves id null so
            // the fallback runs.
            if (tm != null) id = tm.getDeviceId();
        } catch (Exception ignored) {
            // no permission
        }
        // An empty IMEI also falls back to the Android id.
        if (TextUtils.isEmpty(id)) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }
        return id == null ? "" : id;
    }

    @SuppressLint("HardwareIds")
    public static String getLocalMacAddressFromWifiInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service or connection info, a null address or any exception all give
            // an empty string.
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
