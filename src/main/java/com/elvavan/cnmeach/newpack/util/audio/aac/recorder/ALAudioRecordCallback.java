package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import com.talrera.lib.media.recorder.IAudioRecordCallback;

import java.io.File;

/**
 * The same recording events as IAudioRecordCallback, for recorders that report the stop without
 * a file (ALAudioRecorder, AdtsMixRecoder). An implementation also serves as an
 * IAudioRecordCallback: the file-carrying stop is passed to onRecordStop().
 */
public interface ALAudioRecordCallback extends IAudioRecordCallback {

    void onRecordStop();

    @Override
    default void onRecordStop(File recordFile) {
        onRecordStop();
    }
}
