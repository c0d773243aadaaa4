package com.talrera.module.test;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.net.im.IMClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The developer test screen (nothing starts it; it reads no extras). It starts a game on the
 * test machine over HTTP and drives it over the IM channel the claw home keeps open.
 */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class WawajiTest extends AppTest {

    private ActivityController<wawaji> screen;

    @After
    public void close() {
        if (screen != null) screen.pause().stop().destroy();
        IMClient.disconnect();
    }

    @Test
    public void buttonsStartAGameMoveTheClawAndCatch() {
        loginAs(CLAW_PHONE);
        new Thread(IMClient::connectSSL).start(); // as the claw home does
        waitFor(() -> backend.im().isConnected("10003"));

        screen = Robolectric.buildActivity(wawaji.class).setup();
        wawaji w = screen.get();
        waitFor(() -> w.bean != null);
        String flow = w.bean.data.flow;
        waitFor(() -> backend.im().received.stream().anyMatch(s -> s.contains("gameStart") && s.contains("<flow>" + flow + "</flow>")));

        click(w, R.id.shang);
        click(w, R.id.you);
        click(w, R.id.zhua);
        waitFor(() -> ("hit:true-flow:" + flow).equals(lastToast()));
        assertTrue(backend.im().received.stream().anyMatch(s -> s.contains("<req>MoveUp</req>") && s.contains(flow)));
        assertTrue(backend.im().received.stream().anyMatch(s -> s.contains("<req>ButtonRelease</req>")));

        // reopen: a new game with a new flow
        click(w, R.id.reopen);
        waitFor(() -> "重新开始了".equals(lastToast()));
        assertNotEquals(flow, w.bean.data.flow);

        // source: the other camera, and back
        click(w, R.id.source);
        assertTrue(w.video.mUri.toString().endsWith("doll_top.flv"));
        click(w, R.id.source);
        assertTrue(w.video.mUri.toString().endsWith("doll_front.flv"));
    }
}
