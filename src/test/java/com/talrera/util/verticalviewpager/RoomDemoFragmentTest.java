package com.talrera.util.verticalviewpager;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talrera.AppTest;
import com.talrera.LentilTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room demo page (nothing hosts it): it plays the stream it is given and drops its preview at the first frame. */
@RunWith(LentilTestRunner.class)
public class RoomDemoFragmentTest extends AppTest {

    @Test
    public void playsItsStreamAndHidesThePreviewOnTheFirstFrame() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomDemoFragment demo = new RoomDemoFragment();
        String stream = backend.baseUrl() + "live/1001/front.flv";
        demo.setRes(stream);
        // setRes comes before commitNow, which attaches the fragment synchronously. The next line
        // expects the video view to hold that URI already.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, demo).commitNow();
        assertEquals(stream, demo.videoView.mUri.toString());
        assertEquals(View.VISIBLE, demo.iv_preview.getVisibility());
        // Only after the main looper has run is the player expected to be playing and the preview
        // hidden.
        idleFor(100);
        assertTrue(demo.videoView.isPlaying());
        assertEquals(View.GONE, demo.iv_preview.getVisibility());
    }
}
