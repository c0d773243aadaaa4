/*
 * The caller builds one encoder per output stream, passes PCM to encode() as often as needed and
 * calls close() once at the end; close() also closes the stream that was handed in. encode()
 * spreads each chunk over codec input buffers and drains any ready output after every attempt.
 * close() queues end-of-stream and drains until the codec flags its last buffer. Timestamps come
 * from the count of samples queued so far. writeAdtsHeader() prefixes every output frame.
 */
package com.elvavan.cnmeach.newpack.util.audio.aac.recorder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Encodes 16-bit PCM to AAC-LC with MediaCodec and writes each frame with a 7-byte ADTS header,
 * so the output is a playable .aac stream.
 */
public class AdtsEncoder {

    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    /**
     * These rates are in the order of the ADTS sampling-frequency index, so a rate's position in
     * this array is the index written into the header.
     */
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000,
            22050, 16000, 12000, 11025, 8000, 7350};
    /**
     * Polling timeout in microseconds. close() and the final drain wait ten times this long.
     */
    private static final long TIMEOUT_US = 10000;

    private final MediaCodec mCodec;
    private final OutputStream mOut;
    private final int mSampleRate;
    private final int mChannels;
    /**
     * Reused by every drain() call. dequeueOutputBuffer fills it with the offset, size and flags
     * of the buffer it returns.
     */
    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    /**
     * Counts samples per channel queued so far, not bytes. presentationTimeUs() derives each
     * buffer's timestamp from it.
     */
    private long mSamplesIn;

    public AdtsEncoder(int sampleRate, int channels, int bitRate, OutputStream out) throws IOException {
        mSampleRate = sampleRate;
        mChannels = channels;
        mOut = out;
        MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, channels);
        // The AAC-LC profile here must match the profile value written into each ADTS header.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // Input buffers are sized from this value; encode() never puts more into a buffer than its
        // remaining space.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        mCodec = MediaCodec.createEncoderByType(MIME);
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mCodec.start();
    }

    /** Feeds length bytes of PCM and writes whatever frames are ready. */
    public void encode(byte[] pcm, int length) throws IOException {
        int offset = 0;
        while (offset < length) {
            // If no input buffer frees up within the timeout, nothing is queued on this pass. The
            // drain below empties output so the codec can free input buffers, and the loop tries
            // again.
            int index = mCodec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer in = mCodec.getInputBuffer(index);
                in.clear();
                int n = Math.min(in.remaining(), length - offset);
                in.put(pcm, offset, n);
                // The timestamp is taken before mSamplesIn grows, so it is the time of the chunk's
                // first sample. Example: at 44100 Hz mono, a 4096-byte chunk is 2048 samples, so
                // the next chunk is stamped 2048 * 1000000 / 44100 = 46439 µs.
                mCodec.queueInputBuffer(index, 0, n, presentationTimeUs(), 0);
                // Assumes 2 bytes per sample per channel, which is 16-bit PCM.
                mSamplesIn += n / (2 * mChannels);
                offset += n;
            }
            drain(false);
        }
    }

    /** Ends the stream, writes the last frames and releases the codec and the output stream. */
    public void close() throws IOException {
        try {
            // If no input buffer comes within 100 ms, end-of-stream is never queued and the final
            // drain is skipped. The finally block still releases the codec and closes the stream.
            int index = mCodec.dequeueInputBuffer(TIMEOUT_US * 10);
            if (index >= 0) {
                // End-of-stream goes in as an empty buffer; the codec then sets the end-of-stream
                // flag on its last output buffer.
                mCodec.queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain(true);
            }
        } finally {
            mCodec.stop();
            mCodec.release();
            mOut.close();
        }
    }

    private long presentationTimeUs() {
        return mSamplesIn * 1000000L / mSampleRate;
    }

    private void drain(boolean endOfStream) throws IOException {
        while (true) {
            // During normal encoding the poll does not wait and returns as soon as no output is
            // ready. At end of stream it keeps waiting until the flagged buffer arrives.
            int index = mCodec.dequeueOutputBuffer(mInfo, endOfStream ? TIMEOUT_US * 10 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) return;
                continue;
            }
            if (index < 0) {
                continue; // format or buffers changed
            }
            ByteBuffer out = mCodec.getOutputBuffer(index);
            // The codec-config buffer is skipped because ADTS carries the stream settings in every
            // frame's header instead.
            if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && mInfo.size > 0) {
                byte[] frame = new byte[mInfo.size + 7];
                // The length passed in includes the 7 header bytes, as ADTS frame length requires.
                writeAdtsHeader(frame, frame.length);
                out.position(mInfo.offset);
                out.get(frame, 7, mInfo.size);
                mOut.write(frame);
            }
            // Every dequeued buffer is released, written or not; a buffer that is not released is
            // never handed back for output.
            mCodec.releaseOutputBuffer(index, false);
            if ((mInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                return;
            }
        }
    }

    private void writeAdtsHeader(byte[] packet, int packetLen) {
        int profile = 2; // AAC LC
        // If the sample rate is not in the table, the index falls back to 4, which is 44100 in
        // SAMPLE_RATES.
        int freqIdx = 4;
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == mSampleRate) {
                freqIdx = i;
                break;
            }
        }
        int chanCfg = mChannels;
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF1;
        packet[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCfg >> 2));
        // The 13-bit frame length is spread over three bytes. Example for 378: 378 >> 11 = 0 here,
        // (378 & 0x7FF) >> 3 = 47 in the next byte, and ((378 & 7) << 5) + 0x1F = 95 after that.
        packet[3] = (byte) (((chanCfg & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }
}
