package com.talrera.lib.upload;

/** Result of an upload, delivered on the main thread. */
public interface IUploadCallback {
    /** HTTP status of the failed request, or -1 when the request did not complete. */
    void onUploadFail(int errorCode);

    /** The key under which the server stored the file (appended to App.LOADIMAGE_URL to view it). */
    void onComplete(String key);
}
