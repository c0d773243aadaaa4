package com.talrera.lib.media.recorder;

import java.io.File;

/**
 * Recording events. ALAudioRecordCallback (elvavan recorder package) extends this with a
 * file-less onRecordStop(), so one implementation serves both recorder families.
 */
public interface IAudioRecordCallback {
    void onRecording();

    void onRecordStop(File recordFile);

    void onAudioError(AudioRecorder.ALAudioRecordErroCode error);

    /** Peak amplitude of the last block (0..32767). */
    void onAudioAmplitudeChanged(int ratio);

    /** Seconds recorded so far. */
    void onAudioProgressChanged(int second);

    void onAudioMaxDurationReached();
}
