/*
 * Drives the app's AAC recorders and music player end to end under Robolectric's microphone and
 * codec shadows. A shared callback writes each event as a string into events and stores the
 * reported file in stopped. The tests poll these with waitFor, because recording runs off the test
 * thread. The first test feeds a 440 Hz tone through a pass-through encoder, checks the event
 * order, file size, header bytes and audio focus, then plays the file back. The other tests end
 * recordings by stop or release, or count seconds on the directory-based recorder.
 */
package com.talrera.lib;

import android.media.AudioManager;
import android.media.MediaFormat;
import android.os.Environment;

import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.ALAudioRecorder;
import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.recorder.AACAudioRecorder;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Voice recording and playback (MusicPlayer on the ijkplayer stand-in). Recording (AACAudioRecorder → AdtsMixRecoder → MediaManager's AudioRecorder → AdtsEncoder)
 * on Robolectric's microphone and codec: the microphone gives a tone, the "AAC encoder" passes
 * its input through in frames.
 */
@RunWith(LentilTestRunner.class)
public class AudioRecordTest extends AppTest {

    /**
     * Event log shared by both kinds of callback; the tests compare its toString form, so the
     * order of events matters.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onRecordStop; a non-null value is the signal that a recording has fully ended.
     */
    private File stopped;

    /**
     * Resets the microphone source and the registered codecs, so one test's tone and pass-through
     * encoder do not carry into the next.
     */
    @After
    public void clear() {
        ShadowAudioRecord.clearSource();
        ShadowMediaCodec.clearCodecs();
    }

    private IAudioRecordCallback callback() {
        return new IAudioRecordCallback() {
            public void onRecording() { events.add("recording"); }
            public void onRecordStop(File f) { events.add("stop"); stopped = f; }
            public void onAudioError(AudioRecorder.ALAudioRecordErroCode e) { events.add("error " + e); }
            public void onAudioAmplitudeChanged(int ratio) { }
            public void onAudioProgressChanged(int second) { events.add("second " + second); }
            public void onAudioMaxDurationReached() { events.add("max"); }
        };
    }

    @Test
    public void oneSecondIsRecordedToAnAacFile() throws Exception {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, new ShadowMediaCodec.CodecConfig(4096, 4096,
                (in, out) -> out.put(in)));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Writes 16-bit samples little-endian, low byte first; the i + 1 bound stops
                // before an odd last byte, so a sample pair never runs past the requested range.
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    // t counts samples across reads, so the sine stays continuous between calls;
                    // at 24000 samples per second a 440 Hz wave repeats about every 54.5 samples,
                    // and the amplitude of 8000 stays well inside the short range.
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * t++ / 24000.0));
                    data[i] = (byte) s;
                    data[i + 1] = (byte) (s >> 8);
                }
                // Reports the whole requested size as read, so the recorder never sees a short
                // read.
                return size;
            }
        });
        File path = new File(Environment.getExternalStorageDirectory(), "VoiceLive/audio_test.aac");
        // A limit of 1 makes the recorder stop itself after one second, which is why max comes
        // before stop in the expected events.
        AACAudioRecorder recorder = new AACAudioRecorder(path.getPath(), 1, callback());
        recorder.start();
        waitFor(() -> stopped != null);
        assertEquals("[recording, second 1, max, stop]", events.toString());
        byte[] aac = Files.readAllBytes(stopped.toPath());
        // The encoder copies its input, and one second of 16-bit samples at the tone's 24000 per
        // second is 48000 bytes, so a longer file holds that audio plus frame headers.
        assertTrue(aac.length > 48000);
        // The recorder took the audio focus while it ran.
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                shadowOf((AudioManager) app().getSystemService(android.content.Context.AUDIO_SERVICE))
                        .getLastAudioFocusRequest().durationHint);
        // 0xFF then 0xF1 is the ADTS sync word followed by MPEG-4, layer 0 and no CRC, so the file
        // starts with a framed AAC header rather than raw samples.
        assertEquals((byte) 0xFF, aac[0]);
        assertEquals((byte) 0xF1, aac[1]);

        // Played back with the app's music player.
        List<String> played = new ArrayList<>();
        MusicPlayer player = new MusicPlayer(app(), new IMusicPlayerCallback() {
            public void onMusicPlay() { played.add("play"); }
            public void onMusicPause() { played.add("pause"); }
            public void onMusicStop() { played.add("stop"); }
            public void onMusicError() { played.add("error"); }
            public void onMusicProgressChanged(int second) { played.add("second " + second); }
        });
        player.play(stopped.getPath());
        waitFor(() -> played.contains("play"));
        // Lets the player run for a second of looper time after it reported play, before it is
        // stopped.
        idleFor(1000);
        player.stop();
        assertEquals("[play, second 1, second 2, stop]", played.toString());
    }

    @Test
    public void stopEndsAnUnlimitedRecording() {
        File path = new File(Environment.getExternalStorageDirectory(), "VoiceLive/audio_test.aac");
        // A limit of -1 leaves the duration open, so only the explicit stop ends the recording and
        // max must never appear.
        AACAudioRecorder recorder = new AACAudioRecorder(path.getPath(), -1, callback());
        recorder.start();
        waitFor(() -> events.contains("recording"));
        recorder.stop();
        waitFor(() -> stopped != null);
        assertEquals(path, stopped);
        assertTrue(events.toString(), !events.contains("max"));
    }

    @Test
    public void releaseEndsARecordingAndReportsItsFile() {
        File path = new File(Environment.getExternalStorageDirectory(), "VoiceLive/audio_test.aac");
        AACAudioRecorder recorder = new AACAudioRecorder(path.getPath(), -1, callback());
        recorder.start();
        waitFor(() -> events.contains("recording"));
        // release, like stop, must still report the file through onRecordStop.
        recorder.release();
        waitFor(() -> stopped != null);
        assertEquals(path, stopped);
    }

    @Test
    public void mediaRecorderSessionCountsSecondsUntilStopped() {
        File dir = new File(Environment.getExternalStorageDirectory(), "VoiceLive/voice");
        ALAudioRecorder recorder = new ALAudioRecorder(app(), dir.getPath(), null, new ALAudioRecordCallback() {
            public void onRecording() { events.add("recording"); }
            public void onRecordStop() { events.add("stop"); }
            public void onAudioError(AudioRecorder.ALAudioRecordErroCode e) { events.add("error " + e); }
            public void onAudioAmplitudeChanged(int ratio) { }
            public void onAudioProgressChanged(int second) { events.add("second " + second); }
            public void onAudioMaxDurationReached() { events.add("max"); }
        });
        recorder.start();
        // Two seconds of looper time produce the two progress events before stop.
        idleFor(2000);
        recorder.stop();
        idleFor(2000);
        assertEquals("[second 1, second 2, stop]", events.toString());
        // The recorder names its own file inside the given directory as audio_ followed by digits;
        // the assertion message shows the actual path if the match fails.
        assertTrue(recorder.getFilePath(), recorder.getFilePath().matches(".*/VoiceLive/voice/audio_\\d+\\.aac"));
    }
}
