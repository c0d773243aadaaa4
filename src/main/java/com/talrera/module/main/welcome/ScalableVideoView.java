/*
 * Plays a video in a TextureView through one MediaPlayer created on first use. The player and the
 * drawing surface can arrive in either order, and whichever comes second attaches the surface to
 * the player. Callers set the source, listeners and prepare, then call start once prepared, and
 * release frees the player. Each reported video size resets the view transform so the picture
 * fills the view with its aspect ratio kept.
 */
package com.talrera.module.main.welcome;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Splash video view: a TextureView driving a MediaPlayer, with the video scaled to fill the view
 * (centre crop).
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * player() creates this and release() sets it back to null, so the next setter or
     * setDataSource builds a fresh player.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Holds a Surface over the TextureView's SurfaceTexture, and is null before the texture is
     * available and after it is destroyed.
     */
    private Surface mSurface;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    private MediaPlayer player() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            // A surface that came first is attached now, while a later surface is attached in
            // onSurfaceTextureAvailable.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
        }
        return mMediaPlayer;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        // Reset returns a reused player to the idle state that setDataSource requires.
        player().reset();
        player().setDataSource(context, uri);
    }

    /**
     * Prepares asynchronously; the listener is called once playback can start.
     */
    public void prepare(MediaPlayer.OnPreparedListener listener) throws IOException {
        // The listener is set before prepareAsync starts, so it is in place when preparing
        // completes.
        player().setOnPreparedListener(listener);
        player().prepareAsync();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player().setOnCompletionListener(listener);
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        player().setOnErrorListener(listener);
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        player().setOnInfoListener(listener);
    }

    /**
     * These controls do nothing before a player exists, rather than creating one.
     */
    public void start() {
        if (mMediaPlayer != null) mMediaPlayer.start();
    }

    public void pause() {
        // Pause is skipped unless the player is playing, so a stopped or idle player is left
        // untouched.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) mMediaPlayer.pause();
    }

    public void stop() {
        if (mMediaPlayer != null) mMediaPlayer.stop();
    }

    public void release() {
        if (mMediaPlayer != null) {
            // Once released, the player is dropped, and any later setter creates a new one.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // True tells the TextureView that it may release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int videoWidth, int videoHeight) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // A zero size means the video or the view is not measured yet, so the transform is left as
        // is and no division by zero occurs.
        if (videoWidth == 0 || videoHeight == 0 || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // The TextureView stretches the video to the view; undo the stretch and scale up by the
        // larger ratio so the video covers the view, cut evenly on both sides.
        float scaleX = (float) videoWidth / viewWidth;
        float scaleY = (float) videoHeight / viewHeight;
        // For a 1080x1920 view and a 1920x1080 video, scaleX is 1.778, scaleY is 0.5625 and cover
        // is 1.778, giving factors 3.16 and 1.0, so the video shows 3413 by 1920 pixels at 16:9.
        float cover = Math.max((float) viewWidth / videoWidth, (float) viewHeight / videoHeight);
        Matrix matrix = new Matrix();
        // Scaling about the view's centre crops the overflow equally from both edges.
        matrix.setScale(scaleX * cover, scaleY * cover, viewWidth / 2f, viewHeight / 2f);
        setTransform(matrix);
    }
}
