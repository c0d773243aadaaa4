/*
 * Uploads a file, or each file directly inside a directory, named by the intent's data URI. It
 * uses a Qiniu upload from TalreraUploadManager with the App.qiNiuUploadUrl token, and the upload
 * key is "log/" plus the intent's "key" extra. Each upload gets its own DeletFileCallback, which
 * deletes that file once the upload completes and reports the key through App.logRetrofit. Failed
 * uploads leave the file in place.
 */
package com.talrera.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.ecigarette.lentil.R;
import com.talrera.lib.upload.IUploadCallback;
import com.talrera.lib.upload.TalreraUploadManager;
import com.talrera.lib.upload.Type;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.util.LogUtil;

import java.io.File;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadService extends IntentService {
    public UploadService() {
        super("UploadService");
        LogUtil.d("上传服务启动");
    }

    public UploadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Both the data URI and its path are required; a missing file ends the call without
        // uploading.
        if (intent == null || intent.getData() == null) {
            return;
        }
        String filePath = intent.getData().getPath();
        String key = "log/" + intent.getStringExtra("key");
        Log.d("UploadService", "onHandleIntent: 上传");
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Log.d("UploadService", "文件不存在");
            return;
        }
        Type type = new Type("PhotoServlet", "", "imeach");
        String token = App.qiNiuUploadUrl;
        // Files are keyed by their index in listFiles, so a directory of three files uploads as
        // key_0, key_1 and key_2, in the order listFiles returns.
        if (file.isDirectory()) {
            if (file.listFiles() != null) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    TalreraUploadManager.createQiniuUpload(token, type)
                            .upload(key + "_" + i, files[i].getAbsolutePath(), new DeletFileCallback(files[i], key + "_" + i));
                }
            }
        } else if (file.isFile()) {
            TalreraUploadManager.createQiniuUpload(token, type)
                    .upload(key, file.getAbsolutePath(), new DeletFileCallback(file, key));
        }
    }

    /**
     * Holds the exact file and key of one upload, so completion deletes only that file.
     */
    private static class DeletFileCallback implements IUploadCallback {
        private final File file;
        private final String key;

        DeletFileCallback(File file, String key) {
            this.file = file;
            this.key = key;
        }

        @Override
        public void onUploadFail(int errorCode) {
            Log.d("UploadService", "上传失败" + errorCode);
        }

        @Override
        public void onComplete(String respInfo) {
            // Deletion happens before the report and regardless of its outcome; the report reads
            // App.myAccount.data, so an account must be present.
            file.delete();
            LogUtil.e("----上传onComplete----" + key);
            App.logRetrofit.create(DollService.class)
                    .reportLog(App.myAccount.data.user_id,
                            App.app.getString(R.string.my_app_name), "Android",
                            key)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            LogUtil.e("----上传report成功----");
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable e) {
                            LogUtil.e("----上传report失败----");
                        }
                    });

        }
    }
}
