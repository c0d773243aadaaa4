package com.talrera.lib.media.player;

/**
 * A callback that leaves other apps' music alone: MusicPlayer uses it as is, without wrapping it
 * in HasMusicControlCallBackFormPlayer. Override the events you need.
 */
public class NoMusicControlCallBackFormPlayer implements IMusicPlayerCallback {
    @Override
    public void onMusicPlay() {
    }

    @Override
    public void onMusicPause() {
    }

    @Override
    public void onMusicStop() {
    }

    @Override
    public void onMusicError() {
    }

    @Override
    public void onMusicProgressChanged(int second) {
    }
}
