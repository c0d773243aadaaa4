package com.talrera.lib.http;

/** Download events, delivered on the main thread. */
public abstract class CommonDownloadListener {

    /**
     * The server answered. isRangeSupported: the download resumes a partial file from startPos;
     * totalBytes is the full size, or -1 when unknown.
     */
    public void onStart(boolean isRangeSupported, long startPos, TalreraHeaders headers, long totalBytes) {
    }

    /** Bytes written so far out of totalBytes (-1 when unknown). */
    public void onProgress(long downloaded, long totalBytes) {
    }

    /** The file is complete at filePath. */
    public abstract void onFinish(String filePath);

    public abstract void onDownloadError(Exception exception);
}
