/*
 * Plays the claw game end to end in WaWaLiveRoomActivity against the test backend and its IM
 * server. Each test logs in, opens the IM channel and enters room 1001 from the doll list, then
 * taps start, moves and catches, and checks the dialogs, coins and machine status that follow. The
 * helpers read state from both sides: from the UI through the room fragment's views and
 * ShadowDialog, and from the backend through its account map, the IM stanzas it received and its
 * enterRoom answer. Wall-clock pauses and looper idling are placed deliberately, because the room
 * works on timers and press guards, and a tap sent too early is silently ignored.
 */
package com.talrera.module.wawajiLive;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.module.appeal.AppealRecordActivity;
import com.talrera.module.appeal.AppealRecordEntity;
import com.talrera.module.coin.buycoin.BillsActivity;
import com.talrera.module.common.AppealDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.ShadowMobclickAgent;
import com.talrera.module.main.HomeActivity;
import com.talrera.LentilTestRunner;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.main.DollGoalNoticeFragment;
import com.talrera.util.ACache;
import com.talrera.view.dialog.BalanceInsufficientDialog;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;

import backend.Backend;

import de.greenrobot.event.ShadowEventBus;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The live room and the claw game. */
@RunWith(LentilTestRunner.class)
@Config(shadows = {ShadowEventBus.class, ShadowMobclickAgent.class})
public class WaWaLiveRoomActivityTest extends LiveRoomTestBase {
    // Opened by only one test, to check the boxes after a win; it is destroyed here, apart from
    // the room that the base class closes.
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // Stays null in the tests that never open it.
        if (home != null) home.pause().stop().destroy();
    }

    // Sends raw DOWN and UP touch events instead of performClick, so the pad's touch handling sees
    // a real press and release, each spaced by a 100 ms wall-clock pause.
    private static void press(WaWaFragment f, int id) {
        View v = f.getView().findViewById(id);
        pause(100); // the pad takes no press within 50 ms (wall clock) of the last tap
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        pause(100);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pause(100);
    }

    // Counts every dialog shown so far in the test. Comparing counts before and after an action
    // detects a new dialog even when the latest one has the same class as the previous one.
    private static int dialogs() {
        return ShadowDialog.getShownDialogs().size();
    }

    // Reads the balance from the backend's account record rather than App.myAccount, so it
    // reflects what the server charged and not the app's cached copy.
    private static long coins() {
        return backend.accountsByPhone.get(CLAW_PHONE).get("amount").getAsLong();
    }

    /** The state of the room a page shows, as the stand-in has it. */
    private static String machineStatus(WaWaFragment f) {
        // Recovers the room id from the label: for example, "房间 1001" with the prefix removed
        // gives "1001", which is then looked up through enterRoom.
        return machineStatus(text(f, R.id.tv_room_num).replace("房间 ", ""));
    }

    /** Taps start once the room's entry animation is over (a start before it is ignored) and the tap went out. */
    private static void start(WaWaFragment f) {
        waitFor(() -> f.getView().findViewById(R.id.rl_enter_layout).getVisibility() == View.GONE);
        // The size of the received list before the tap; once it grows, the start request has left
        // the app, and only then does the test go on.
        int sent = backend.im().received.size();
        f.getView().findViewById(R.id.rl_catch_doll).performClick();
        waitFor(() -> backend.im().received.size() > sent);
    }

    @Test
    public void aRoomFromTheListShowsItsPricePlaysAgainAndGivesUp() {
        loginAs(CLAW_PHONE);
        connectIm();
        WaWaFragment f = openRoomFromList();
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        assertEquals("房间 1001", text(f, R.id.tv_room_num)); // the room tapped
        waitFor(() -> text(f, R.id.tv_count).equals("1人围观"));
        start(f);
        // The starting 300 minus the price of 20 gives 280.
        waitFor(() -> "280".equals(App.myAccount.data.amount));
        // Advances the main looper so that the room's delayed tasks after the start run before any
        // move is pressed.
        idleFor(1500);
        press(f, R.id.iv_up);
        press(f, R.id.iv_right);
        f.getView().findViewById(R.id.iv_go).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        SuccessFailDialog won = (SuccessFailDialog) ShadowDialog.getLatestDialog();
        assertEquals("哇哦，一抓即中", ((TextView) won.findViewById(R.id.iv_result_title)).getText().toString());
        // A win also adds DollGoalNoticeFragment to the room activity.
        waitFor(() -> room.get().getSupportFragmentManager().getFragments().stream().anyMatch(x -> x instanceof DollGoalNoticeFragment));

        won.findViewById(R.id.bn_result).performClick(); // play again
        // The second game charges another 20 on the backend, taking 280 to 260.
        waitFor(() -> coins() == 260);
        idleFor(1500);
        int shown = dialogs();
        f.getView().findViewById(R.id.iv_go).performClick(); // no move: the claw misses
        // The count is compared because the latest dialog is a SuccessFailDialog again, so a class
        // check could not tell the new dialog from the old one.
        waitFor(() -> dialogs() > shown);
        SuccessFailDialog lost = (SuccessFailDialog) ShadowDialog.getLatestDialog();
        assertEquals("加油，就差一点点了", ((TextView) lost.findViewById(R.id.iv_result_title)).getText().toString());
        // After a loss the machine stays held ("1") until the player gives up.
        assertEquals("1", machineStatus(f));
        lost.findViewById(R.id.iv_close).performClick(); // give up
        waitFor(() -> "0".equals(machineStatus(f)));

        // the doll won is in 我的娃娃 (after the four boxes before), the coins of the two games in the bills
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("pos", 1)).setup();
        // HomeActivity opened with pos 1 shows the box list; its adapter is read directly.
        RecyclerAdapter<BoxMainInfoBean> boxes = (RecyclerAdapter<BoxMainInfoBean>) ((RecyclerView) home.get().findViewById(R.id.recycle)).getAdapter();
        // The four boxes held before plus the doll just won makes 5, so the new doll sits at index
        // 4.
        waitFor(() -> boxes.getDataSize() == 5);
        assertEquals("招财小熊", boxes.getData().get(4).getName());
        BillsActivity bills = Robolectric.buildActivity(BillsActivity.class).setup().get();
        RecyclerView list = bills.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 6 && list.findViewHolderForAdapterPosition(1) != null); // a header strip, the two games and the three records before
        // Position 1 is the first record after the header strip, a charge of 20 for a game.
        assertEquals("-20", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_award)).getText().toString());
    }

    /** In the room: 申诉 during a game opens the appeal dialog; the game is lost and its appeal is listed. */
    @Test
    public void anAppealSentDuringAGameIsListedOnceTheGameIsLost() {
        loginAs(CLAW_PHONE);
        connectIm();
        WaWaFragment f = openRoomFromList();
        start(f);
        // The appeal is made during a paid game, after the charge from 300 to 280.
        waitFor(() -> "280".equals(App.myAccount.data.amount));
        f.getView().findViewById(R.id.iv_service).performClick();
        AppealDialog[] appeal = new AppealDialog[1];
        // AppealDialog is a child fragment of the room page. The one-element array carries it out
        // of the lambda, and its view must exist before its rows can be read.
        waitFor(() -> (appeal[0] = (AppealDialog) f.getChildFragmentManager().getFragments().stream()
                .filter(x -> x instanceof AppealDialog).findFirst().orElse(null)) != null && appeal[0].getView() != null);
        RecyclerView reasons = appeal[0].getView().findViewById(R.id.rv_reason);
        waitFor(() -> reasons.getAdapter().getItemCount() == 3);
        tapRow(reasons, 1); // 机器故障
        ((EditText) appeal[0].getView().findViewById(R.id.et_reason)).setText("爪子没有抓紧娃娃就松开了");
        appeal[0].getView().findViewById(R.id.bn_commit).performClick();
        // Committing removes the dialog; the test waits for that before it catches.
        waitFor(() -> !appeal[0].isAdded());

        idleFor(1500);
        f.getView().findViewById(R.id.iv_go).performClick(); // the claw misses
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        RecyclerView rows = Robolectric.buildActivity(AppealRecordActivity.class).setup().get().findViewById(R.id.rv_appeal_record);
        // The record list loads asynchronously and must hold exactly the one appeal.
        waitFor(() -> ((BaseQuickAdapter) rows.getAdapter()).getData().size() == 1);
        assertEquals("招财小熊", ((AppealRecordEntity.AppealRecord) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0)).dollName);
    }

    @Test
    public void theRoomDeepLinkOpensTheLiveRooms() {
        loginAs(CLAW_PHONE);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lentil://room?roomId=1004&dollImage=claw/d102.png"));
        assertEquals(WaWaLiveRoomActivity.class.getName(), app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        room = Robolectric.buildActivity(WaWaLiveRoomActivity.class, link).setup();
        // Waits until the visible page shows room 1004, which proves that roomId was read from the
        // link.
        shown("1004");
    }

    @Test
    public void tooFewCoinsShowTheTopUpDialogAndFreeTheMachine() {
        loginAs(CLAW_PHONE);
        // A balance of 10 is below the price of 20.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("amount", "10");
        connectIm();
        WaWaFragment f = openRoomFromList();
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        start(f);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BalanceInsufficientDialog);
        // Nothing is charged, and the machine is back to free ("0"), so a start the player cannot
        // pay for does not keep the machine.
        assertEquals(10, coins());
        assertEquals("0", machineStatus(f));
    }

    @Test
    public void playingAgainWithTooFewCoinsOffersToHoldTheMachineUntilGivenUp() {
        loginAs(CLAW_PHONE);
        // 30 pays for one game (leaving 10) but not for a second.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("amount", "30");
        connectIm();
        WaWaFragment f = openRoomFromList();
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        start(f);
        waitFor(() -> "10".equals(App.myAccount.data.amount));
        idleFor(1500);
        f.getView().findViewById(R.id.iv_go).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        Dialog lost = ShadowDialog.getLatestDialog();
        pause(600);
        lost.findViewById(R.id.bn_action).performClick(); // play again
        waitFor(() -> ShadowDialog.getLatestDialog() != lost && ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        Dialog hold = ShadowDialog.getLatestDialog();
        // The visible rl_baji section marks this as the variant of the dialog that offers to hold
        // the machine.
        assertEquals(View.VISIBLE, hold.findViewById(R.id.rl_baji).getVisibility());
        assertEquals("1", machineStatus(f));
        pause(600);
        hold.findViewById(R.id.bn_result).performClick(); // give up
        waitFor(() -> "0".equals(machineStatus(f)));
        // Giving up charges nothing: the balance stays at 10.
        assertEquals(10, coins());
    }

    @Test
    public void aResultArrivingTwiceForOneFlowShowsOneDialog() {
        loginAs(CLAW_PHONE);
        connectIm();
        WaWaFragment f = openRoomFromList();
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        start(f);
        waitFor(() -> "280".equals(App.myAccount.data.amount));
        idleFor(1500);
        f.getView().findViewById(R.id.iv_go).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        int shown = dialogs();
        String result = null;
        // Keeps the last Catch request that was sent, which carries the flow of the current game.
        for (String x : backend.im().received) if (x.contains("<req>Catch</req>")) result = x;
        // (?s) lets . match line breaks, so the whole stanza collapses to the digits inside flow;
        // for example "…<flow>42</flow>…" gives "42".
        String flow = result.replaceAll("(?s).*<flow>(\\d+)</flow>.*", "$1");
        // Pushes a second gameResult for the same user, room and flow, as if the result arrived
        // again.
        backend.im().push("10003", "<iq type=\"set\" roomid=\"" + text(f, R.id.tv_room_num).replace("房间 ", "")
                + "\"><query xmlns=\"jabber:iq:doll:gameResult\"><flow>" + flow + "</flow><hit><userid>10003</userid><ret>true</ret><roomid>"
                + text(f, R.id.tv_room_num).replace("房间 ", "") + "</roomid></hit></query></iq>");
        // A wall-clock second for any second dialog to appear; the count must not change.
        pause(1000);
        assertEquals(shown, dialogs());
    }

    @Test
    public void aMoveLeftUnansweredFor7SecondsReconnectsTheImChannel() {
        loginAs(CLAW_PHONE);
        connectIm();
        WaWaFragment f = openRoomFromList();
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        start(f);
        waitFor(() -> "280".equals(App.myAccount.data.amount));
        idleFor(1500);
        // Replaces the machine's operatDoll handler with one that sends no reply.
        backend.im().on("operatDoll", (from, stanza) -> { }); // the machine no longer answers
        // The number of auth stanzas received so far, that is, the IM logins before the move.
        long logins = backend.im().received.stream().filter(x -> x.contains("jabber:iq:auth")).count();
        press(f, R.id.iv_up);
        // 6.5 s of looper time plus 0.5 s of wall clock: short of 7 s, so no new login yet.
        idleFor(6500);
        pause(500);
        assertEquals(logins, backend.im().received.stream().filter(x -> x.contains("jabber:iq:auth")).count());
        // Another 0.6 s brings the total to 7.1 s, past 7 s, after which a new auth stanza must
        // arrive.
        idleFor(600);
        waitFor(() -> backend.im().received.stream().filter(x -> x.contains("jabber:iq:auth")).count() > logins);
    }

    @Test
    public void aReservedTurnComesWhenThePlayerLeavesAndStartsTheGame() throws Exception {
        // another player holds the machine of the first room
        backend.accountsByPhone.get(SHOP_PHONE).addProperty("amount", "100");
        // Logs the second account in directly on the backend, with the MD5 of the password, to get
        // its user_id and sid.
        Backend.Req login = new Backend.Req("Home/login");
        login.params.put("login_id", SHOP_PHONE);
        login.params.put("login_type", "1");
        login.params.put("login_pwd", Md5.encode(PASSWORD));
        JsonObject other = new JsonParser().parse(backend.call(login)).getAsJsonObject().getAsJsonObject("data");
        // A raw socket to the IM port sends auth and then a StartNew gameStart for room 1001. The
        // try block keeps the other player connected for the whole test.
        try (Socket socket = new Socket("127.0.0.1", backend.imPort())) {
            socket.getOutputStream().write(("<iq id=\"o1\" type=\"set\" to=\"mk\"><query xmlns=\"jabber:iq:auth\"><userid>" + other.get("user_id").getAsString()
                    + "</userid><sid>" + other.get("sid").getAsString() + "</sid></query></iq><iq id=\"o2\" type=\"set\" to=\"m1001@doll\" roomid=\"1001\">"
                    + "<query xmlns=\"jabber:iq:doll:gameStart\"><req>StartNew</req></query></iq>").getBytes(StandardCharsets.UTF_8));
            // The other account going from 100 to 80 confirms that its game started and that it
            // holds the machine.
            waitFor(() -> "80".equals(backend.accountsByPhone.get(SHOP_PHONE).get("amount").getAsString()));

            loginAs(CLAW_PHONE);
            connectIm();
            WaWaFragment f = openRoomFromList();
            waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
            assertEquals("1", machineStatus("1001"));
            waitFor(() -> f.getView().findViewById(R.id.rl_enter_layout).getVisibility() == View.GONE);
            // While the machine is held by someone else, this tap reserves a turn instead of
            // starting a game.
            f.getView().findViewById(R.id.rl_catch_doll).performClick(); // reserve
            // The enterRoom answer reports self.ordered as true once the reservation is recorded.
            waitFor(() -> roomSeen("1001").getAsJsonObject("self").get("ordered").getAsBoolean());

            // the player leaves: the turn is offered to this user, who starts it
            Backend.Req leave = new Backend.Req("game/giveupKeep");
            // giveupKeep, sent with the other player's session, releases machine m1001 and so
            // hands the turn on.
            leave.params.put("sessionId", other.get("sid").getAsString());
            leave.params.put("machineId", "m1001");
            backend.call(leave);
            // The dialog that offers the turn is recognised by its rl_play_again view.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rl_play_again) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.rl_play_again).performClick();
            // Accepting the turn starts a paid game: 300 becomes 280.
            waitFor(() -> "280".equals(App.myAccount.data.amount));
        }
    }

    @Test
    public void aChatMessageWithASensitiveWordIsRefused() {
        loginAs(CLAW_PHONE);
        // the list of words the claw home keeps from sys/api/sensitiveWord
        ACache.get(app()).put("save_sensitive_world", "外挂,代充,刷币");
        connectIm();
        // The word list is put into ACache before the room opens, where the claw home would
        // otherwise have stored it.
        WaWaFragment f = openRoomFromList();
        waitFor(() -> text(f, R.id.tv_this_pay).equals("20乐币/次"));
        WaWaLiveRoomActivity activity = room.get();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("谁有外挂");
        click(activity, R.id.tv_send);
        // The refusal happens locally, with a toast.
        assertEquals("聊天内容包含垃圾信息", lastToast());
        ((EditText) activity.findViewById(R.id.et_chat)).setText("加油");
        click(activity, R.id.tv_send);
        waitFor(() -> backend.im().received.stream().anyMatch(x -> x.contains("<body>加油</body>")));
        // Exactly one groupchat stanza went out: the refused message was never sent.
        assertEquals(1, backend.im().received.stream().filter(x -> x.contains("groupchat")).count());
    }
}
