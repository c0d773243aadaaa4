/*
 * Records microphone audio to an AAC (ADTS) file and reports progress through a callback. A
 * MediaRecorder is built and prepared lazily on start; if prepare fails it is released and an init
 * error is reported. While recording, a Handler runs two repeating tasks, one counting seconds and
 * one polling peak amplitude. Stopping explicitly, on a recorder error or on any info event stops
 * and releases the recorder, cancels both tasks and calls onRecordStop, so the next start builds a
 * fresh recorder. release does the same but skips onRecordStop and drops the callback.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;

import com.talrera.lib.media.recorder.AudioRecorder;

import java.io.File;

public class ALAudioRecorder implements ALAudioRecorderEngine {

    public enum ALAudioRecordErroCode {
        /**
         * 初始化失败
         */
        AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
        /**
         * 本地存储不存在
         */
        AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        /**
         * 未知错误
         */
        AL_AUDIO_RECORD_TYPE_ERROR_UNKONW,
    }

    /**
     * Time task period in milliseconds; each tick adds one to the reported second count.
     */
    private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
    /**
     * Amplitude polling period in milliseconds, giving four readings per second.
     */
    private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;

    /**
     * Sentinel for no limit; build skips setMaxDuration while mMaxDuration holds it.
     */
    private final int INVALID_MAX_DURATION = -1;

    /**
     * The first time tick fires after 1000 ms and reports this value, so the callback sees 1 at
     * one second, 2 at two seconds, and so on.
     */
    private final int BEGIN_SECOND = 1;

    private int mMaxDuration = INVALID_MAX_DURATION;

    private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
    private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

    private ALAudioRecordCallback mCallback;

    private MediaRecorder mRecorder;
    private String mPath;
    private String mName;
    /**
     * Absolute path set by the latest build; null until the first start.
     */
    private String outputPath;
    private Context mContext;

    /**
     * Created with no looper argument, so it binds to the constructing thread's looper and both
     * tasks run on that thread.
     */
    private Handler mHandler;

    /**
     * Set in doStart and cleared in doStop and release; a second start while true does nothing.
     */
    private boolean isRecording;

    private int currentRecordTime;

    public ALAudioRecorder(Context context, String path, String name,
                           int maxDuration,
                           ALAudioRecordCallback callback) {
        mPath = path;
        mName = name;
        mContext = context;
        mHandler = new Handler();
        mCallback = callback;
        mMaxDuration = maxDuration;
    }

    /**
     * Leaves mMaxDuration at the sentinel, so there is no limit unless setMaxDuration is called
     * before the next build.
     */
    public ALAudioRecorder(Context context, String path, String name,
                           ALAudioRecordCallback callback) {
        mPath = path;
        mName = name;
        mContext = context;
        mHandler = new Handler();
        mCallback = callback;
    }

    private void build() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        // MediaRecorder takes this limit in milliseconds.
        if (mMaxDuration != INVALID_MAX_DURATION) {
            mRecorder.setMaxDuration(mMaxDuration);
        }

        File dir = new File(mPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The generated name is stored back in mName, so later builds write to the same file
        // instead of a new one.
        if (TextUtils.isEmpty(mName)) {
            mName = OUTPUT_FILE_NAME_PREFIX + System.currentTimeMillis() + OUTPUT_FILE_NAME_SUFFIX;
        }

        File file = new File(dir, mName);
        file.deleteOnExit();
        outputPath = file.getAbsolutePath();
        mRecorder.setOutputFile(file.getAbsolutePath());


        mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
            @Override
            public void onError(MediaRecorder mediaRecorder, int i, int i1) {
                doStop();
                if (mCallback != null) {
                    mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                }
            }
        });

        mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
                // Any info event stops recording; only the max-duration event adds a callback,
                // after doStop has already sent onRecordStop.
                doStop();
                if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    if (mCallback != null) {
                        mCallback.onAudioMaxDurationReached();
                    }
                }
            }
        });

        try {
            mRecorder.prepare();
        } catch (Exception e) {
            // Nulling the recorder makes doStart's second null check return without starting.
            mRecorder.release();
            mRecorder = null;
            if (mCallback != null) {
                mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
            }
        }
    }

    @Override
    public void start() {
        doStart();
    }

    @Override
    public void stop() {
        doStop();
    }

    @Override
    public void release() {
        // Unlike doStop, this sends no onRecordStop and clears the callback, so no later callbacks
        // arrive.
        isRecording = false;

        if (mRecorder != null) {
            try {
                // stop can throw if the recorder never started; the exception is caught so release
                // still runs.
                mRecorder.stop();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }

        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);

        mCallback = null;
    }

    @Override
    public String getFilePath() {
        return outputPath;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setMaxDuration(int maxDuration) {
        // Takes effect only at the next build, because a prepared recorder is already configured.
        mMaxDuration = maxDuration;
    }

    @Override
    public int getMaxDuration() {
        return mMaxDuration;
    }

    private void doStart() {
        if (isRecording) {
            return;
        }

        // A recorder exists only between a successful build and the next stop, so each recording
        // session builds its own.
        if (mRecorder == null) {
            build();
        }

        if (mRecorder == null) {
            return;
        }

        isRecording = true;
        mRecorder.start();

        // Removing pending tasks before posting keeps a leftover task from doubling the tick rate.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);

        currentRecordTime = BEGIN_SECOND;

        mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);
        mHandler.postDelayed(mUpdateAmpTask, UPDATE_AUDIO_AMPLITUDE_PERIOD);
    }

    private void doStop() {
        if (mRecorder == null) {
            return;
        }
        isRecording = false;
        try {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            mRecorder.release();
            mRecorder = null;
        }

        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);

        if (mCallback != null) {
            mCallback.onRecordStop();
        }
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null && mRecorder != null) {
                mCallback.onAudioProgressChanged(currentRecordTime);
            }
            // The counter advances even when no callback is set.
            currentRecordTime++;
            mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
        }
    };

    private Runnable mUpdateAmpTask = new Runnable() {
        @Override
        public void run() {
            if (mCallback != null && mRecorder != null) {
                mCallback.onAudioAmplitudeChanged(mRecorder.getMaxAmplitude());
            }
            mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
        }
    };
}
