/*
 * Runs a screen recording through ScreenCapture on Robolectric's codec and muxer, with the consent
 * result built by hand. consent puts a Binder that wraps a proxy IMediaProjection into the extra
 * where the system puts its token, so the recorder gets a projection without the system. After
 * stop, the recording must be a dated mp4 in the external cache and be passed to UploadService,
 * and the projection must be stopped. Without consent, no service is started.
 */
package com.talrera.lib;

import android.app.Activity;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.IInterface;

import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.recordscreen.ScreenCapture;
import com.talrera.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screen recording (ScreenCapture → ScreenRecorder) on Robolectric's codec and muxer, with the
 * user's consent standing in as the projection token the system puts in the consent result.
 */
@RunWith(LentilTestRunner.class)
public class ScreenCaptureTest extends AppTest {

    /**
     * Set by the proxy's stop method; the test reads it to confirm the projection was released.
     */
    private final AtomicBoolean projectionStopped = new AtomicBoolean();

    /** The consent result: an intent carrying the system's projection token. */
    private Intent consent() {
        Binder token = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMediaProjection.class}, (proxy, method, args) -> {
                    // asBinder returns the token and stop sets the flag. Every other call returns
                    // true for boolean, 0 for int and null otherwise, so primitive returns never
                    // unbox a null.
                    switch (method.getName()) {
                        case "asBinder": return token;
                        case "stop": projectionStopped.set(true); return null;
                        default:
                            Class<?> r = method.getReturnType();
                            return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
                    }
                });
        // Attaching the proxy under the interface's name makes queryLocalInterface return it, so
        // IMediaProjection.Stub.asInterface on the token hands back this object without IPC.
        token.attachInterface((IInterface) projection, IMediaProjection.class.getName());
        Intent data = new Intent();
        data.putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return data;
    }

    @Test
    public void recordingEndsInAnUpload() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScreenCapture capture = new ScreenCapture(activity);
        capture.startRecord(Activity.RESULT_OK, consent(), "1024");
        idleFor(500);
        capture.stopRecorder("1024");
        // Expected name for id "1024": the current date as yyyy-MM-dd, a dash, the id, then .mp4.
        String name = new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "-1024.mp4";
        Intent[] upload = new Intent[1];
        // getNextStartedService removes each intent it returns, so the loop skips any other
        // started services until the UploadService intent appears.
        waitFor(() -> (upload[0] = shadowOf(activity).getNextStartedService()) != null
                && upload[0].getComponent().getClassName().equals(UploadService.class.getName()));
        assertEquals(UploadService.class.getName(), upload[0].getComponent().getClassName());
        assertEquals(name, upload[0].getStringExtra("key"));
        File file = new File(upload[0].getData().getPath());
        assertEquals(new File(activity.getExternalCacheDir(), name), file);
        assertTrue(file.isFile());
        assertTrue("projection released", projectionStopped.get());
    }

    @Test
    public void noConsentNoRecording() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A cancelled result with no data must not start a recording; three seconds of idle leave
        // time for any upload to have been started.
        new ScreenCapture(activity).startRecord(Activity.RESULT_CANCELED, null, "1024");
        idleFor(3000);
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
