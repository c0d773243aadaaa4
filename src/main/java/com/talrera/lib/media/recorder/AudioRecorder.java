/*
 * Records the microphone into an AAC file on its own thread. start() launches record(), which
 * opens AudioRecord, feeds each PCM block to AdtsEncoder writing to mPath, and reports progress,
 * peak amplitude and the duration limit through the callback. stop() only clears the volatile
 * flag. The loop sees it after the current read, then releases the recorder and closes the encoder
 * before onRecordStop.
 */
package com.talrera.lib.media.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsEncoder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Microphone recorder: AudioRecord PCM (24 kHz mono) through AdtsEncoder into an .aac file.
 * Events are reported on the recording thread.
 */
public class AudioRecorder implements IAudioRecorderEngine {

    public enum ALAudioRecordErroCode {
        AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
        AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
        AL_AUDIO_RECORD_TYPE_ERROR_UNKONW,
    }

    private static final int SAMPLE_RATE = 24000;
    private static final int BIT_RATE = 32000;
    private static final int AMPLITUDE_PERIOD_MS = 250;

    private final String mPath;
    private final IAudioRecordCallback mCallback;
    private volatile int mMaxDuration;
    private volatile boolean isRecording;
    private Thread mThread;

    public AudioRecorder(String path, int maxDuration, IAudioRecordCallback callback) {
        mPath = path;
        mMaxDuration = maxDuration;
        mCallback = callback;
    }

    @Override
    public synchronized void start() {
        // A second start() while recording does nothing.
        if (isRecording) {
            return;
        }
        Thread old = mThread;
        // Waits for the previous recording thread so its file is closed first. It skips the wait
        // when called from that thread (callbacks run there), since a thread joining itself never
        // returns.
        if (old != null && old != Thread.currentThread()) {
            try {
                old.join();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and gives up without starting.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // Set before the thread starts so isRecording() is true at once and the loop's first check
        // passes.
        isRecording = true;
        mThread = new Thread(this::record, "AudioRecorder");
        mThread.start();
    }

    @Override
    public void stop() {
        // The thread finishes the read in progress, then cleans up and calls onRecordStop itself.
        isRecording = false;
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public String getFilePath() {
        return mPath;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setMaxDuration(int seconds) {
        mMaxDuration = seconds;
    }

    @Override
    public int getMaxDuration() {
        return mMaxDuration;
    }

    private void record() {
        File file = new File(mPath);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            // FileOutputStream cannot create a file in a directory that does not exist.
            file.getParentFile().mkdirs();
        }
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord audioRecord = null;
        AdtsEncoder encoder = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            encoder = new AdtsEncoder(SAMPLE_RATE, 1, BIT_RATE, new FileOutputStream(file));
            audioRecord.startRecording();
        } catch (Exception e) {
            e.printStackTrace();
            isRecording = false;
            if (audioRecord != null) audioRecord.release();
            // A setup failure ends here with onAudioError, and onRecordStop is not called.
            if (mCallback != null) mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
            return;
        }
        if (mCallback != null) mCallback.onRecording();

        byte[] buffer = new byte[2048];
        // 24000 mono 16-bit samples of 2 bytes each give 48000 bytes per second.
        long bytesPerSecond = SAMPLE_RATE * 2L;
        long total = 0;
        long lastAmplitudeAt = System.currentTimeMillis();
        int peak = 0;
        int reportedSecond = 0;
        boolean error = false;
        try {
            while (isRecording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                // A negative read result is an AudioRecord error code, so the loop ends as an
                // error.
                if (n < 0) {
                    error = true;
                    break;
                }
                encoder.encode(buffer, n);
                total += n;
                for (int i = 0; i + 1 < n; i += 2) {
                    // Little-endian 16-bit sample. For bytes 0x18, 0xFC the value is -1000 as a
                    // short, and its peak is 1000. The i + 1 < n test skips an odd trailing byte.
                    int sample = Math.abs((short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8)));
                    if (sample > peak) peak = sample;
                }
                long now = System.currentTimeMillis();
                // peak holds the loudest sample since the last report, about every 250 ms, and is
                // then reset.
                if (now - lastAmplitudeAt >= AMPLITUDE_PERIOD_MS) {
                    if (mCallback != null) mCallback.onAudioAmplitudeChanged(peak);
                    peak = 0;
                    lastAmplitudeAt = now;
                }
                // For example, total 96000 bytes gives second 2. Each whole second is reported
                // once.
                int second = (int) (total / bytesPerSecond);
                if (second > reportedSecond) {
                    reportedSecond = second;
                    if (mCallback != null) mCallback.onAudioProgressChanged(second);
                    // A limit of 0 or less means no limit. The limit is checked only when a new
                    // second is reported.
                    if (mMaxDuration > 0 && second >= mMaxDuration) {
                        isRecording = false;
                        if (mCallback != null) mCallback.onAudioMaxDurationReached();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        } finally {
            // Runs however the loop ended: stops and frees the recorder and closes the encoder.
            isRecording = false;
            try {
                audioRecord.stop();
            } catch (Exception ignored) {
            }
            audioRecord.release();
            try {
                encoder.close();
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            }
        }
        if (mCallback != null) {
            // The error is reported before onRecordStop, which follows every recording that got
            // past setup.
            if (error) {
                mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
            }
            mCallback.onRecordStop(file);
        }
    }
}
