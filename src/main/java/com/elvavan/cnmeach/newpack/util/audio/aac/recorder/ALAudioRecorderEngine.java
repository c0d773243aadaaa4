/*
 * Contract of a recorder: start, stop, release, its file path, whether it is recording, and a
 * maximum duration.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

public interface ALAudioRecorderEngine {
    void start();

    void stop();

    void release();

    String getFilePath();

    boolean isRecording();

    void setMaxDuration(int maxDuration);

    int getMaxDuration();
}
