/*
 * A screen recorder whose start() spawns exactly one worker thread, which runs record(). The
 * worker builds the encoder, its input surface, the muxer and then the virtual display. It then
 * drains encoded buffers into the muxer until the encoder reports end of stream or a deadline
 * passes. quit() only raises a flag that the loop polls, so stopping is asynchronous. Every
 * callback runs on the worker thread: onStart once setup succeeds, onRecording for each written
 * sample, and onStop once after all resources and the projection are released.
 */
package com.talrera.recordscreen;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Records the screen of a MediaProjection into an mp4 (video only): a VirtualDisplay renders into
 * the encoder's input surface, and a worker thread muxes the encoded stream.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenRecorder {

    public interface Callback {
        /** error is null when the recording ended normally. */
        void onStop(Throwable error);

        void onStart();

        void onRecording(long presentationTimeUs);
    }

    /**
     * Each dequeue waits at most 10 ms, which bounds how long the loop takes to notice quit().
     */
    private static final long TIMEOUT_US = 10000;
    /** How long the end of stream is waited for after quit(). */
    private static final long EOS_WAIT_MS = 2000;

    private final VideoEncodeConfig mConfig;
    private final int mDpi;
    private final MediaProjection mProjection;
    private final String mDstPath;
    /**
     * Set from the caller's thread or the main looper (the projection callback) and read by the
     * worker, hence atomic.
     */
    private final AtomicBoolean mQuit = new AtomicBoolean(false);
    /**
     * Read on the worker thread, so it should be set before start().
     */
    private Callback mCallback;
    private Thread mThread;

    public ScreenRecorder(VideoEncodeConfig config, int dpi, MediaProjection projection, String dstPath) {
        mConfig = config;
        mDpi = dpi;
        mProjection = projection;
        mDstPath = dstPath;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start() {
        // A recorder runs only once: record() stops the projection at its end, so it cannot be
        // reused.
        if (mThread != null) {
            throw new IllegalStateException("already started");
        }
        mThread = new Thread(this::record, "ScreenRecorder");
        mThread.start();
    }

    /** Stops the recording; onStop follows from the worker thread. */
    public void quit() {
        mQuit.set(true);
    }

    private void record() {
        MediaCodec codec = null;
        Surface surface = null;
        VirtualDisplay display = null;
        MediaMuxer muxer = null;
        boolean muxerStarted = false;
        Throwable error = null;
        try {
            MediaFormat format = mConfig.toFormat();
            // An explicit codec name selects that exact component; otherwise any encoder for the
            // MIME type is taken.
            codec = mConfig.codecName != null ? MediaCodec.createByCodecName(mConfig.codecName)
                    : MediaCodec.createEncoderByType(mConfig.mimeType);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // MediaCodec requires the input surface to be created after configure() and before
            // start().
            surface = codec.createInputSurface();
            codec.start();
            // The muxer opens the output file here; a bad path throws into the catch, and the
            // finally releases what was already built.
            muxer = new MediaMuxer(mDstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // The projection may be ended by the system or the user: the recording then ends too.
            mProjection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    quit();
                }
            }, new Handler(Looper.getMainLooper()));
            // From now on the projected screen is rendered into the encoder's input surface at the
            // configured size and dpi.
            display = mProjection.createVirtualDisplay("ScreenRecorder-display", mConfig.width, mConfig.height,
                    mDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            if (mCallback != null) mCallback.onStart();

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            boolean eosSent = false;
            long eosDeadline = 0;
            while (true) {
                // End of stream is signalled only once. For example, quit seen at 1000 ms gives a
                // deadline of 3000 ms for the encoder to answer.
                if (mQuit.get() && !eosSent) {
                    codec.signalEndOfInputStream();
                    eosSent = true;
                    eosDeadline = System.currentTimeMillis() + EOS_WAIT_MS;
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // An encoder that had no new frame may never answer the end of stream.
                    if (eosSent && System.currentTimeMillis() > eosDeadline) {
                        break;
                    }
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The format change arrives before the first data buffer. The track must be
                    // added before muxer.start(), and a muxer cannot add tracks once started.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                    muxerStarted = true;
                } else if (index >= 0) {
                    ByteBuffer data = codec.getOutputBuffer(index);
                    // Codec-config buffers are already carried in the output format, so their size
                    // is zeroed to skip writing while the buffer is still released below.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        info.size = 0;
                    }
                    // Data that arrives before the muxer has started is dropped rather than
                    // written.
                    if (info.size > 0 && muxerStarted && data != null) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        muxer.writeSampleData(track, data, info);
                        if (mCallback != null) mCallback.onRecording(info.presentationTimeUs);
                    }
                    // Every dequeued buffer must be returned; otherwise the encoder runs out of
                    // output buffers and stalls.
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            error = t;
        } finally {
            // The display goes first so nothing renders into the surface while the codec and
            // surface are torn down.
            if (display != null) display.release();
            if (codec != null) {
                try {
                    // stop() can throw in an error state; that is ignored so release() still runs.
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
            }
            if (surface != null) surface.release();
            if (muxer != null) {
                try {
                    if (muxerStarted) muxer.stop();
                } catch (Exception e) {
                    // muxer.stop() can fail, for instance when no sample was written; that failure
                    // is reported only when no earlier error exists.
                    if (error == null) error = e;
                }
                muxer.release();
            }
            // The recorder owns the projection and ends it. Doing so may fire the registered
            // onStop, whose quit() is then harmless.
            mProjection.stop();
        }
        // If no output format ever arrived, the file holds no track, and this is reported as an
        // error instead of a normal stop.
        if (error == null && !muxerStarted) {
            error = new IllegalStateException("nothing was recorded");
        }
        if (mCallback != null) mCallback.onStop(error);
    }
}
