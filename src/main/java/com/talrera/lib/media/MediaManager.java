package com.talrera.lib.media;

import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;

/** Factory for the media engines. */
public class MediaManager {

    /**
     * A microphone recorder writing AAC (ADTS) to filePath; maxDuration in seconds, -1 for no
     * limit. Call start() on the result.
     */
    public static IAudioRecorderEngine createAmrRecoder(String filePath, int maxDuration, IAudioRecordCallback callback) {
        return new AudioRecorder(filePath, maxDuration, callback);
    }
}
