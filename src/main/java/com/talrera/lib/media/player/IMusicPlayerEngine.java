/*
 * Contract for a music player: start playback from a URI, a file path or a resource id, then
 * pause, resume, seek, stop, loop and query it.
 */
package com.talrera.lib.media.player;

import android.net.Uri;

public interface IMusicPlayerEngine {
    void play(Uri uri);

    void play(String path);

    void play(int resId);

    void seekTo(int second);

    void resume();

    boolean isPlaying();

    void stop();

    void pause();

    int getMusicDuration();

    int getCurrentPosition();

    String getMusicPath();

    void setLooping(boolean looping);

    boolean isLooping();
}
