/*
 * Decorates an IAudioRecordCallback so that onRecording requests transient music-stream focus
 * before forwarding, and onRecordStop and onAudioError abandon it before forwarding. The
 * amplitude, progress and max-duration events pass straight through. A null context leaves the
 * AudioManager null, so no focus calls happen. A null wrapped callback reduces each event to its
 * focus handling alone.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.media.AudioManager;

import java.io.File;

/**
 * Wraps a recorder callback: takes the audio focus while recording (so other apps' music pauses)
 * and gives it back when the recording ends. Every event is passed on to the wrapped callback.
 */
public class HasMusicControlCallBackFromRecorder implements IAudioRecordCallback {

    private final AudioManager mAudioManager;
    private final IAudioRecordCallback mCallback;

    public HasMusicControlCallBackFromRecorder(Context context, IAudioRecordCallback callback) {
        // The service is looked up through the application context, and only the AudioManager is
        // kept, not the passed context.
        mAudioManager = context == null ? null
                : (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mCallback = callback;
    }

    private void abandonFocus() {
        if (mAudioManager != null) {
            // Uses the same null listener as the request in onRecording, so this releases that
            // request.
            mAudioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onRecording() {
        if (mAudioManager != null) {
            // The result of the request is not checked, so recording and forwarding go ahead
            // whether or not focus was granted.
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (mCallback != null) mCallback.onRecording();
    }

    @Override
    public void onRecordStop(File recordFile) {
        // Focus is released before forwarding, so it is already abandoned when the wrapped
        // callback sees the stop.
        abandonFocus();
        if (mCallback != null) mCallback.onRecordStop(recordFile);
    }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode error) {
        abandonFocus();
        if (mCallback != null) mCallback.onAudioError(error);
    }

    @Override
    public void onAudioAmplitudeChanged(int ratio) {
        if (mCallback != null) mCallback.onAudioAmplitudeChanged(ratio);
    }

    @Override
    public void onAudioProgressChanged(int second) {
        if (mCallback != null) mCallback.onAudioProgressChanged(second);
    }

    @Override
    public void onAudioMaxDurationReached() {
        if (mCallback != null) mCallback.onAudioMaxDurationReached();
    }
}
