package com.talrera.lib.media.player;

/** Playback events of a MusicPlayer. */
public interface IMusicPlayerCallback {
    void onMusicPlay();

    void onMusicPause();

    void onMusicStop();

    void onMusicError();

    /** Seconds played (or left, for a countdown request). */
    void onMusicProgressChanged(int second);
}
