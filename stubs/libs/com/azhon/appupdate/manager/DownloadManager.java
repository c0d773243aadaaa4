// Stand-in for AppUpdate (com.azhon:appupdate, not served here): only the members this app calls.
// The real library downloads the APK and starts the installer; here download() only records the
// request (the update server does not exist in this build).
package com.azhon.appupdate.manager;

import android.content.Context;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager manager;

    private Context context;
    private String apkName = "";
    private String apkUrl = "";
    private String apkVersionName = "";
    private String apkDescription = "";
    private int smallIcon = -1;
    private UpdateConfiguration configuration;
    private boolean downloading;

    public static synchronized DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public void download() {
        if (configuration == null) {
            configuration = new UpdateConfiguration();
        }
        // downloading is set here and never cleared, so isDownloading() stays true after the first
        // call; the real library starts an actual download and its state follows that download.
        downloading = true;
        Log.i(TAG, "download requested: " + apkName + " " + apkVersionName + " from " + apkUrl);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getApkName() {
        return apkName;
    }
}
