/*
 * Robolectric test that a win in a claw room shows up on the claw home's marquee while the home is
 * still alive beneath the room. The home is built first and its marquee child count is recorded.
 * The bear's room list and a room are then built from started intents, and a game is played
 * through the room's visible WaWaFragment. The marquee must then gain exactly one child naming the
 * doll. Both controllers live in fields so close() can destroy them and wait for the IM connection
 * of user 10003 to drop before the next test.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertTrue;

/** The claw home's marquee: a doll caught in a room, while the home stays below it, runs on the home. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class HomeMarqueeTest extends AppTest {

    private ActivityController<HomeActivity> home;
    private ActivityController<WaWaLiveRoomActivity> room;

    @After
    public void close() {
        if (room != null) room.pause().stop().destroy();
        if (home != null) home.pause().stop().destroy();
        waitFor(() -> !backend.im().isConnected("10003"));
    }

    /**
     * Sends a down touch and then an up touch with real-time gaps between them; the 100 ms pauses
     * stay clear of the pad's 50 ms limit on presses after the last tap.
     */
    private static void press(View v) {
        pause(100); // the pad takes no press within 50 ms (wall clock) of the last tap
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pause(100);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pause(100);
    }

    @Test
    public void aDollCaughtInARoomRunsOnTheHomeMarquee() {
        loginAs(CLAW_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().findFragmentByTag("main");
        ViewFlipper marquee = main.getView().findViewById(R.id.up_marquee);
        // Counting before the game lets the check below look for exactly one new line at index
        // before.
        int before = marquee.getChildCount();
        waitFor(() -> backend.im().isConnected("10003"));

        // a room of the bear, entered from its room list, is played and won
        WaWaListActivity list = Robolectric.buildActivity(WaWaListActivity.class,
                new Intent(app(), WaWaListActivity.class).putExtra("doll", "101")).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 3);
        // Position 1 is scrolled into view before the room item is looked up and clicked, since
        // only laid-out rows can be found.
        rv.scrollToPosition(1);
        waitFor(() -> rv.findViewById(R.id.ll) != null);
        rv.findViewById(R.id.ll).performClick();
        room = Robolectric.buildActivity(WaWaLiveRoomActivity.class, nextStarted(list)).setup();
        WaWaFragment[] f = new WaWaFragment[1];
        waitFor(() -> {
            for (Fragment x : room.get().getSupportFragmentManager().getFragments()) {
                // The live room holds several WaWaFragments; the one with its user-visible hint
                // set is the room on screen.
                if (x instanceof WaWaFragment && x.getUserVisibleHint()) f[0] = (WaWaFragment) x;
            }
            return f[0] != null;
        });
        View game = f[0].getView();
        // The entering overlay must be gone before the catch button is pressed.
        waitFor(() -> game.findViewById(R.id.rl_enter_layout).getVisibility() == View.GONE);
        game.findViewById(R.id.rl_catch_doll).performClick();
        // The amount falling from 300 to 280 shows the play was charged 20 coins and the game
        // started.
        waitFor(() -> backend.accountsByPhone.get(CLAW_PHONE).get("amount").getAsLong() == 280);
        idleFor(1500);
        press(game.findViewById(R.id.iv_up));
        press(game.findViewById(R.id.iv_right));
        // Up and right move the claw, then go ends the round.
        game.findViewById(R.id.iv_go).performClick();

        // Exactly one new child is expected, so the new line sits at index before.
        waitFor(() -> marquee.getChildCount() == before + 1);
        String line = ((TextView) marquee.getChildAt(before).findViewById(R.id.info)).getText().toString();
        assertTrue(line, line.contains("[抓娃娃]") && line.contains("招财小熊"));
    }
}
