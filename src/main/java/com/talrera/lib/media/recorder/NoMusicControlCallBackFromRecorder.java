package com.talrera.lib.media.recorder;

import java.io.File;

/**
 * A recorder callback that leaves other apps' music alone: AACAudioRecorder uses it as is,
 * without wrapping it in HasMusicControlCallBackFromRecorder. Override the events you need.
 */
public class NoMusicControlCallBackFromRecorder implements IAudioRecordCallback {
    @Override
    public void onRecording() {
    }

    @Override
    public void onRecordStop(File recordFile) {
    }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode error) {
    }

    @Override
    public void onAudioAmplitudeChanged(int ratio) {
    }

    @Override
    public void onAudioProgressChanged(int second) {
    }

    @Override
    public void onAudioMaxDurationReached() {
    }
}
