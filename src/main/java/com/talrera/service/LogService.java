/*
 * Appends timestamped log entries to a per-user text file in app-private storage and uploads that
 * user's log directory. writeLog stamps the text and starts this service as a foreground service.
 * onHandleIntent then builds the directory log_<user_id> under the private dir named by TAG and
 * appends to <now_time>_<user_id>.txt. uploadLog points UploadService at the same directory, which
 * uploads each file in it.
 */
package com.talrera.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.talrera.module.app.App;
import com.talrera.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogService extends IntentService {
    public LogService() {
        super("log_oper");
    }

    public LogService(String name) {
        super(name);
    }

    /**
     * writeLog starts this service with startForegroundService, which on Android O and later
     * requires startForeground soon after; the channel and id "1" serve only that. Failures are
     * printed and otherwise ignored.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                NotificationChannel channel = new NotificationChannel("1", "Log_Service",
                        NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(getApplicationContext(), "1")
                        .build();
                startForeground(1, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so appends from concurrent
     * writeLog calls do not interleave.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        String log = intent.getStringExtra(TAG);
        if (TextUtils.isEmpty(log)) {
            return;
        }
        // user_id names both the directory and the file, so nothing is written without an account.
        if (App.myAccount == null || App.myAccount.data == null) {
            LogUtil.d("帐号不存在,创建娃娃机日志文件失败");
            return;
        }

        File file = null;
        try {
            String fileName = "log" + "_" + App.myAccount.data.user_id;
            file = new File(getDir(TAG, MODE_PRIVATE), fileName);
            // file is the per-user directory here; the second isDirectory check catches an mkdirs
            // that failed or a plain file of that name.
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            if (!file.isDirectory()) {
                LogUtil.d("创建娃娃机日志文件失败");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fileName = null;
        try {
            fileName = App.myAccount.data.now_time + "_" + App.myAccount.data.user_id
                    + ".txt"; // 文件名字
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each entry is prefixed with the app version and "##". Append mode keeps earlier
            // entries; writeLog ends each entry with a line break.
            log = App.curVersion + "##" + log;
            File f = new File(file, fileName);
            if (!f.isFile()) {
                f.createNewFile();
            }

            FileOutputStream fout = new FileOutputStream(f, true);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(fout, "UTF-8");
                writer.write(log);
                writer.flush();
                // Closing the writer also closes fout; the finally still closes fout if the writer
                // could not be created or write threw.
                writer.close();
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds timestamp + logc + "\n" and hands it to the service, so the file write happens off
     * the caller's thread.
     */
    public static void writeLog(Context context, Object logc) {
        Intent intent = new Intent(context, LogService.class);
        String time;
        // SimpleDateFormat is not thread-safe and sd is shared, so formatting is serialized on it.
        synchronized (sd) {
            time = sd.format(new Date());
        }
        intent.putExtra(TAG, time + logc + "\n");
        // Below Android O ContextCompat falls back to startService; onCreate pairs the O+ path
        // with startForeground.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Serves both as the intent extra key and as the name of the private directory.
     */
    private static final String TAG = "l_o_g";

    private static SimpleDateFormat sd = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SSS ");

    /**
     * Uploads the user's log directory through UploadService, under the key user_id + "_" + now_time.
     */
    public static void uploadLog(Context context) {
        if (App.myAccount == null || App.myAccount.data == null) {
            return;
        }
        // This is the same directory onHandleIntent writes into. UploadService adds the "log/"
        // prefix to the key passed here and a suffix for each file.
        File dir = new File(context.getDir(TAG, MODE_PRIVATE), "log" + "_" + App.myAccount.data.user_id);
        Intent intent = new Intent(context, UploadService.class);
        intent.setData(Uri.fromFile(dir));
        intent.putExtra("key", App.myAccount.data.user_id + "_" + App.myAccount.data.now_time);
        context.startService(intent);
    }
}
