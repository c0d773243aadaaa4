/*
 * Immutable holder of the encoder parameters. ScreenRecorder reads codecName and mimeType to pick
 * an encoder, and width and height to size the virtual display. toFormat() turns the remaining
 * values into the MediaFormat passed to configure().
 */
package com.talrera.recordscreen;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/** Video encoder settings for ScreenRecorder. */
public class VideoEncodeConfig {
    /**
     * The fields are package-private so ScreenRecorder can read them directly.
     */
    final int width;
    final int height;
    final int bitrate;
    final int framerate;
    final int iframeInterval;
    final String codecName;
    final String mimeType;
    /** MediaCodecInfo.CodecCapabilities color format; -1 = surface input. */
    final int colorFormat;
    final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                             String codecName, String mimeType, int colorFormat,
                             MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        // A null MIME type falls back to H.264 ("video/avc").
        this.mimeType = mimeType == null ? MediaFormat.MIMETYPE_VIDEO_AVC : mimeType;
        this.colorFormat = colorFormat;
        this.codecProfileLevel = codecProfileLevel;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // -1 maps to COLOR_FormatSurface, the format needed because ScreenRecorder feeds frames
        // through an input surface.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat == -1
                ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface : colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // MediaFormat reads the key-frame interval in seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // A zero profile or level counts as unset, so both are set together or the encoder keeps
        // its defaults.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            // The literal "level" is the same key as MediaFormat.KEY_LEVEL.
            format.setInteger("level", codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        // Color format and profile/level are not included in the text.
        return "VideoEncodeConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate=" + framerate
                + ", iframeInterval=" + iframeInterval + ", codec=" + codecName + ", mime=" + mimeType + '}';
    }
}
