package com.talrera.lib.media.recorder;

public interface IAudioRecorderEngine {
    void start();

    void stop();

    void release();

    String getFilePath();

    boolean isRecording();

    /** In seconds; -1 or 0 means no limit. */
    void setMaxDuration(int seconds);

    int getMaxDuration();
}
