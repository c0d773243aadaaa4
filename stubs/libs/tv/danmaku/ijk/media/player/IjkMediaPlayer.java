// Stand-in for ijkplayer (tv.danmaku.ijk.media.player, native library not served here): only the API this app uses.
// No decoder or renderer is rebuilt: after prepareAsync() the player posts onPrepared and then
// onInfo(MEDIA_INFO_VIDEO_RENDERING_START) on the main looper, tracks the playing/position state
// by wall clock, and reports completion at once for a data source with no content.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Reset and release drop pending posts and playback state; ijkplayer decodes natively and reports
 * failures through onError, which this stub never calls.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int IJK_LOG_UNKNOWN = 0;
    public static final int IJK_LOG_DEFAULT = 1;
    public static final int IJK_LOG_VERBOSE = 2;
    public static final int IJK_LOG_DEBUG = 3;
    public static final int IJK_LOG_INFO = 4;
    public static final int IJK_LOG_WARN = 5;
    public static final int IJK_LOG_ERROR = 6;
    public static final int IJK_LOG_FATAL = 7;
    public static final int IJK_LOG_SILENT = 8;

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_YV12 = 0x32315659;
    public static final int SDL_FCC_RV16 = 0x36315652;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static int sLogLevel = IJK_LOG_DEFAULT;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mOptions = new HashMap<>();
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    private String mDataSource;
    private boolean mHasContent;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mLooping;
    private boolean mReleased;
    private long mPositionMs;
    private long mStartedAt;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;
    private boolean mScreenOnWhilePlaying;
    private int mStreamType;
    private float mLeftVolume = 1f;
    private float mRightVolume = 1f;

    public IjkMediaPlayer() {
    }

    public static void native_setLogLevel(int level) {
        sLogLevel = level;
    }

    /**
     * Only stores the value under the key "category:name", and only the player-category
     * start-on-prepared key is ever read back, while ijkplayer hands every option to its native
     * core.
     */
    public void setOption(int category, String name, String value) {
        mOptions.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(category + ":" + name, value);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mSurfaceHolder = sh;
        mSurface = sh != null ? sh.getSurface() : null;
        updateScreenOn();
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        mSurfaceHolder = null;
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(context, uri, null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri == null ? null : uri.toString());
    }

    @Override
    public void setDataSource(FileDescriptor fd) throws IOException {
        if (fd == null || !fd.valid()) {
            throw new IOException("invalid file descriptor");
        }
        mDataSource = "fd:" + fd;
        mHasContent = true;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mDataSource = path;
        if (TextUtils.isEmpty(path)) {
            mHasContent = false;
        } else {
            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            if (scheme == null || "file".equals(scheme)) {
                File file = new File(scheme == null ? path : uri.getPath());
                mHasContent = file.isFile() && file.length() > 0;
            } else {
                mHasContent = !TextUtils.isEmpty(uri.getHost()) || !TextUtils.isEmpty(uri.getPath());
            }
        }
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mReleased) {
            throw new IllegalStateException("released");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReleased || mDataSource == null) {
                    return;
                }
                mPrepared = true;
                mPositionMs = 0;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (!mHasContent) {
                    mPlaying = false;
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                    }
                    return;
                }
                // A missing key starts playback, as ijkplayer's default does;
                // setOption(OPT_CATEGORY_PLAYER, "start-on-prepared", 0) stores a Long whose text
                // is "0", so playback does not start.
                Object startOnPrepared = mOptions.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
                if (startOnPrepared == null || !"0".equals(String.valueOf(startOnPrepared))) {
                    start();
                }
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, getVideoWidth(), getVideoHeight(), 1, 1);
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
                if (mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        });
    }

    @Override
    public void start() throws IllegalStateException {
        if (mReleased || !mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.elapsedRealtime();
        updateScreenOn();
    }

    @Override
    public void stop() throws IllegalStateException {
        pause();
        mPrepared = false;
        mPositionMs = 0;
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mPlaying) {
            mPositionMs = getCurrentPosition();
            mPlaying = false;
            updateScreenOn();
        }
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mScreenOnWhilePlaying = screenOn;
        updateScreenOn();
    }

    private void updateScreenOn() {
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mPlaying);
        }
    }

    @Override
    public int getVideoWidth() {
        // A fixed 640 by 480 once prepared with content, not the decoded frame size that ijkplayer
        // reports.
        return mPrepared && mHasContent ? 640 : 0;
    }

    @Override
    public int getVideoHeight() {
        return mPrepared && mHasContent ? 480 : 0;
    }

    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mPositionMs = Math.max(0, msec);
        if (mPlaying) {
            mStartedAt = SystemClock.elapsedRealtime();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mReleased && mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (mPlaying) {
            return mPositionMs + (SystemClock.elapsedRealtime() - mStartedAt);
        }
        return mPositionMs;
    }

    /** Live streams have no known length (0, as ijkplayer reports for them). */
    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        reset();
        mReleased = true;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnBufferingUpdateListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
        mPositionMs = 0;
        mDataSource = null;
        mHasContent = false;
        updateScreenOn();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mStreamType = streamtype;
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    /**
     * Does nothing, unlike ijkplayer, which holds a wake lock of this mode while playing.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
