package com.talrera.lib.media.player;

import android.content.Context;
import android.media.AudioManager;

/**
 * Wraps a player callback: takes the audio focus while playing (so other apps' music pauses) and
 * gives it back on pause, stop or error. Every event is passed on to the wrapped callback.
 */
public class HasMusicControlCallBackFormPlayer implements IMusicPlayerCallback {

    private final AudioManager mAudioManager;
    private final IMusicPlayerCallback mCallback;

    public HasMusicControlCallBackFormPlayer(Context context, IMusicPlayerCallback callback) {
        mAudioManager = context == null ? null
                : (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mCallback = callback;
    }

    private void requestFocus() {
        if (mAudioManager != null) {
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }

    private void abandonFocus() {
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public void onMusicPlay() {
        requestFocus();
        if (mCallback != null) mCallback.onMusicPlay();
    }

    @Override
    public void onMusicPause() {
        abandonFocus();
        if (mCallback != null) mCallback.onMusicPause();
    }

    @Override
    public void onMusicStop() {
        abandonFocus();
        if (mCallback != null) mCallback.onMusicStop();
    }

    @Override
    public void onMusicError() {
        abandonFocus();
        if (mCallback != null) mCallback.onMusicError();
    }

    @Override
    public void onMusicProgressChanged(int second) {
        if (mCallback != null) mCallback.onMusicProgressChanged(second);
    }
}
