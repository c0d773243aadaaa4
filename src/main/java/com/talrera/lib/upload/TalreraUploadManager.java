/*
 * Builds a multipart POST for one local file and sends it asynchronously through a shared OkHttp
 * client, with results reported on the main thread. upload checks the URL and the file, chooses
 * the key, adds the Type's servlet and bucket fields only when a Type is set, and enqueues the
 * call. In the OkHttp callback, transport and body-read errors become -1, non-2xx responses become
 * their status code, and a successful body becomes a key through parseKey. Instances hold only the
 * URL and Type and never change, so one instance can serve many uploads.
 */
package com.talrera.lib.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files by multipart POST to the upload URL the app was given (App.qiNiuUploadUrl).
 * Form parts: servlet, bucket, key, file. The server answers the stored key, either as plain text
 * or as JSON {"key": "..."}.
 */
public class TalreraUploadManager {

    /**
     * One client is shared by every instance so connections and threads are pooled; the write
     * timeout is the longest because the file body is sent during the write phase.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Every result, success or failure, is posted through this handler, so IUploadCallback methods
     * never run on OkHttp's background threads.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mUploadUrl;
    private final Type mType;

    private TalreraUploadManager(String uploadUrl, Type type) {
        mUploadUrl = uploadUrl;
        mType = type;
    }

    public static TalreraUploadManager createQiniuUpload(String uploadUrl, Type type) {
        return new TalreraUploadManager(uploadUrl, type);
    }

    /**
     * Uploads the file at path under key; a null key lets a random one be chosen (with the Type's
     * extension). The callback runs on the main thread.
     */
    public void upload(String key, String path, final IUploadCallback callback) {
        File file = new File(path);
        // An empty URL, or a path that is missing or a directory, fails with -1 before any network
        // call; the failure is still posted, so it arrives asynchronously like the others.
        if (TextUtils.isEmpty(mUploadUrl) || !file.isFile()) {
            deliverFail(callback, -1);
            return;
        }
        final String uploadKey;
        if (!TextUtils.isEmpty(key)) {
            uploadKey = key;
        } else {
            String ext = mType == null ? "" : mType.ext;
            // Example: with Type ext "amr" the key is the 32 hex characters of a random UUID with
            // its four dashes removed, plus ".amr"; with no Type or an empty ext there is no
            // extension.
            uploadKey = UUID.randomUUID().toString().replace("-", "") + (TextUtils.isEmpty(ext) ? "" : "." + ext);
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", uploadKey);
        // servlet and bucket are sent as empty strings when null, but only when a Type was given
        // at all.
        if (mType != null) {
            form.addFormDataPart("servlet", mType.servlet == null ? "" : mType.servlet)
                    .addFormDataPart("bucket", mType.bucket == null ? "" : mType.bucket);
        }
        // The file part is streamed from disk with a generic binary type; the server receives the
        // local file name here, and the chosen key only in the key field.
        form.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(mUploadUrl).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                deliverFail(callback, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Non-2xx responses report their HTTP status, e.g. 413 or 500, rather than -1.
                    if (!response.isSuccessful()) {
                        deliverFail(callback, response.code());
                        return;
                    }
                    String body;
                    try {
                        // A read error after a successful status still counts as a failure, with
                        // -1.
                        body = response.body() == null ? "" : response.body().string().trim();
                    } catch (IOException e) {
                        e.printStackTrace();
                        deliverFail(callback, -1);
                        return;
                    }
                    // uploadKey is never empty and parseKey returns either it or a non-empty
                    // server value, so onComplete always receives a non-empty key.
                    final String stored = parseKey(body, uploadKey);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onComplete(stored);
                        }
                    });
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // returns.
                    response.close();
                }
            }
        });
    }

    /**
     * Bodies starting with "{" are read as JSON: a non-empty "key" is returned, and a parse error
     * or a missing key falls back. Any other non-empty body is taken verbatim. Example:
     * {"key":"a.png"} gives a.png, b.png gives b.png, and {} or "" gives the fallback.
     */
    private static String parseKey(String body, String fallback) {
        if (body.startsWith("{")) {
            try {
                String key = new JSONObject(body).optString("key");
                if (!TextUtils.isEmpty(key)) {
                    return key;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fallback;
        }
        return TextUtils.isEmpty(body) ? fallback : body;
    }

    /**
     * Static, so it can be called from the OkHttp thread without instance state; a null callback
     * turns the failure into a no-op.
     */
    private static void deliverFail(final IUploadCallback callback, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onUploadFail(code);
            }
        });
    }
}
