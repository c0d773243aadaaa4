package com.talrera.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talrera.bean.EventTypes;

import de.greenrobot.event.EventBus;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A SurfaceView that plays one live stream with ijkplayer, tuned for low latency. setVideoURI
 * opens the stream, start() plays it as soon as it is prepared, stopPlayback() releases the
 * player but keeps mUri so reLoad() can open it again (callers clear mUri to forget it).
 * The stream marked with setTopStream posts EventTypes.TopCamera when its first frame renders.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "IjkVideoView";

    /** The stream this view plays (or last played); null when none. */
    public Uri mUri;

    private IjkMediaPlayer mPlayer;
    private SurfaceHolder mHolder;
    private boolean mPrepared;
    private boolean mTargetPlaying;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private String mTopStream;

    public IjkVideoView(Context context) {
        super(context);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
        setFocusable(true);
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    /** Marks the top-camera stream: when it renders, EventTypes.TopCamera is posted. */
    public void setTopStream(String url) {
        mTopStream = url;
    }

    /** The listener is looked up at each event, so it may be replaced or cleared from inside onInfo. */
    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void start() {
        mTargetPlaying = true;
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    public void stopPlayback() {
        mTargetPlaying = false;
        release();
    }

    /** Opens and plays mUri again, e.g. after stopPlayback or a reconnect. Nothing happens without mUri. */
    public void reLoad() {
        if (mUri == null) {
            return;
        }
        openVideo();
        start();
    }

    private void openVideo() {
        release();
        if (mUri == null) {
            return;
        }
        final Uri uri = mUri;
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mPrepared = true;
                if (mTargetPlaying) {
                    mp.start();
                }
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && !TextUtils.isEmpty(mTopStream)
                        && mTopStream.equals(uri.toString())) {
                    EventBus.getDefault().post(new EventTypes.TopCamera());
                }
                IMediaPlayer.OnInfoListener listener = mOnInfoListener;
                return listener != null && listener.onInfo(mp, what, extra);
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                Log.w(TAG, "play error " + what + "/" + extra + " on " + uri);
                return true;
            }
        });
        mPlayer = player;
        mPrepared = false;
        try {
            player.setDataSource(getContext(), uri);
            if (mHolder != null) {
                player.setDisplay(mHolder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + uri, e);
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            IjkMediaPlayer player = mPlayer;
            mPlayer = null;
            mPrepared = false;
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        if (mPlayer != null) {
            mPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        if (mPlayer != null) {
            mPlayer.setDisplay(null);
        }
    }

    /** A view recycled off screen gives up its player and resumes the stream when attached again. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlayer == null && mUri != null && mTargetPlaying) {
            openVideo();
        }
    }
}
