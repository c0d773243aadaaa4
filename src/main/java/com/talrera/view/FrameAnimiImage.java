/*
 * Image view that plays a frame-by-frame animation by swapping in drawable resources listed in an
 * array resource. The constructor reads the frame array, an optional total duration and the frame
 * interval from attributes. startAnimation posts a runnable that shows the next frame and reposts
 * itself, shortening the interval by the time spent setting the frame. With a duration of 0 it
 * loops until cancel or detach; otherwise it stops once the deadline passes, and cancel clears the
 * image.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talrera.voicebroadcast.R;

public class FrameAnimiImage extends AppCompatImageView {

    private int mInterval = 150;
    private long mLeftTime;
    private int[] mFrameList;

    private int Duration = 0;

    public FrameAnimiImage(Context context) {
        this(context, null);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FrameAnimiImage);

        // Attributes are read by index: 0 the frame array, 1 the total duration in ms (0 means
        // endless), 2 the interval in ms (default 100).
        int frameRes = typedArray.getResourceId(0, 0);
        Duration = typedArray.getInt(1, 0);
        mInterval = typedArray.getInt(2, 100);
        typedArray.recycle();

        if (frameRes == 0) {
            mFrameList = new int[0];
            return;
        }

        // A nonzero frameRes must name an array resource. Each entry is the drawable for one frame.
        TypedArray frames = getResources().obtainTypedArray(frameRes);
        mFrameList = new int[frames.length()];

        for (int i = 0; i < frames.length(); i++) {
            mFrameList[i] = frames.getResourceId(i, 0);
        }

        frames.recycle();
    }

    /**
     * Frame counter taken modulo the frame count, so playback wraps; it is never reset, so a
     * restart continues from the next frame.
     */
    private int x = 0;
    private Runnable mRunner = new Runnable() {
        @Override
        public void run() {
            long start = SystemClock.elapsedRealtime();
            setImageResource(mFrameList[x++ % mFrameList.length]);

            long time = SystemClock.elapsedRealtime() - start;

            if (Duration == 0 || mLeftTime - SystemClock.elapsedRealtime() > 0) {
                // Subtracts the time spent setting the frame, e.g. interval 100 with 30 ms spent
                // gives a 70 ms delay; if setting took longer, the next frame posts at once.
                postDelayed(this, time <= mInterval ? mInterval - time : 0);
            } else {
                cancel();
            }
        }
    };

    /**
     * 开始播放动画
     */
    public void startAnimation() {
        // Without frames there is nothing to play.
        if (mFrameList.length == 0) return;
        mLeftTime = SystemClock.elapsedRealtime() + Duration;
        // Removing pending runs first keeps repeated starts from creating two runner chains.
        removeCallbacks(mRunner);
        post(mRunner);
    }

    /**
     * 停止播放动画
     */
    public void cancel() {
        removeCallbacks(mRunner);
        setImageDrawable(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 控制播放的帧间隔时长
     *
     * @param interval 间隔时长，单位毫秒
     */
    public void setInterval(int interval) {
        this.mInterval = interval;
    }

    public void setDuration(int duration) {
        if (duration > 0) {
            Duration = duration;
        } else {
            Duration = 0;
        }

        // Also moves the deadline, so calling this during play restarts the countdown from now; 0
        // or less makes playback endless.
        mLeftTime = SystemClock.elapsedRealtime() + Duration;
    }
}
