/*
 * Robolectric tests of the claw account's home and the screens it leads to. Each test logs in as
 * the claw account. Homes are built through openHome(), which keeps the controller in a field.
 * closeHome() waits a second before destroying it, so answers already on their way arrive while
 * the home still exists. The tests cover the silent re-login by stored token, the banner and
 * category pagers, and the red packet and daily sign-in dialogs, each checked against the
 * backend's coin total (300, then 308 or 305). They also cover category boxes, topics and their
 * rooms, a TopicAdapter flash-sale countdown, and the logout that follows when the same user
 * authenticates again on the IM port.
 */
package com.talrera.module.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.module.thematic.ThematicActivity;
import com.talrera.module.wawaList.WaWaListActivity;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.util.ACache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The claw home: silent re-login, banners, categories, the red packet, topics and rooms, the IM kick. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class MainFragmentTest extends AppTest {

    private ActivityController<HomeActivity> home;

    /** The home is closed after each test, as the app closes it (which ends its refresh and IM channel), once the answers on their way have come in. */
    @After
    public void closeHome() {
        // The field is null in tests that built no home, such as the all-dolls and countdown
        // tests.
        if (home == null) return;
        pause(1000);
        home.pause().stop().destroy();
    }

    private HomeActivity openHome(Intent intent) {
        // Replaces any earlier controller in the field, so a home opened before must be closed
        // first, as the sign-in test does.
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return home.get();
    }

    @Test
    public void clawHomeLogsInAgainShowsItsBannersAndCategoriesAndOpensTheRedPacket() {
        loginAs(CLAW_PHONE);
        Intent intent = new Intent(app(), HomeActivity.class).putExtra("from_welcome_activity", true);
        HomeActivity home = openHome(intent);
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");

        // the claw login by the stored token gives the claw settings
        waitFor(() -> "1".equals(App.myAccount.data.st_word_version));
        ViewPager banners = main.getView().findViewById(R.id.vp_banner);
        waitFor(() -> banners.getAdapter().getCount() == 4); // 2 banners, padded for looping
        waitFor(() -> main.getView().findViewById(R.id.cons_icon).getVisibility() == View.VISIBLE);
        ViewPager categories = main.getView().findViewById(R.id.vp);
        waitFor(() -> categories.getAdapter().getCount() == 3);
        // The title of page 1 is the second category's name.
        assertEquals("盲盒", categories.getAdapter().getPageTitle(1));
        waitFor(() -> backend.im().isConnected("10003"));

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog redPacket = ShadowDialog.getLatestDialog();
        // The first dialog to show is the red packet, and opening it grants the coins.
        redPacket.findViewById(R.id.tv_open).performClick();
        TextView money = redPacket.findViewById(R.id.tv_money);
        waitFor(() -> "8币".equals(money.getText().toString()));
        assertEquals(View.VISIBLE, redPacket.findViewById(R.id.rl_open).getVisibility());
        // The red packet's 8 coins take the backend account from 300 to 308.
        assertEquals("308", backend.accountsByPhone.get(CLAW_PHONE).get("amount").getAsString());
    }

    /** The all-dolls screen pages through the categories and loads the first one's boxes. */
    @Test
    public void allDollsShowsTheFirstCategorysBoxes() {
        loginAs(CLAW_PHONE);
        AllDollsActivity all;
        synchronized (backend) { // the categories come after the first frame, as on a device
            all = Robolectric.buildActivity(AllDollsActivity.class).setup().get();
            idleFor(100);
        }
        ViewPager categories = all.findViewById(R.id.vp);
        // AllDollsActivity.isRefresh is static; waiting for it to clear as well as for three pages
        // means the category load has finished.
        waitFor(() -> categories.getAdapter().getCount() == 3 && !AllDollsActivity.isRefresh);
        // The manager's first fragment is taken as the first category's page, which should list
        // two boxes.
        MainWawaFragment hot = (MainWawaFragment) all.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> hot.getView() != null
                && ((BaseQuickAdapter) ((RecyclerView) hot.getView().findViewById(R.id.rv_list)).getAdapter()).getData().size() == 2);
    }

    /** A flash sale's countdown runs each time its row is shown, in this list and in the next start's. */
    @Test
    public void aFlashSaleCountsDownAgainAfterARestart() {
        loginAs(CLAW_PHONE);
        ThematicItemEntity sale = new ThematicItemEntity();
        // spikeTime is in seconds: now plus 2 h and 30 s, which is 7230 s, so the hour field reads
        // 02 whenever the row is bound within the next 30 s.
        sale.spikeTime = System.currentTimeMillis() / 1000 + 2 * 3600 + 30;
        // Each round builds a new host, list and adapter over the same entity, so the countdown
        // must appear in both rounds and not only in the first.
        for (int start = 0; start < 2; start++) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            list.setAdapter(new TopicAdapter(new ArrayList<>(Collections.singletonList(sale))));
            host.setContentView(list);
            tapRow(list, 0);
            assertEquals("02", ((TextView) list.getChildAt(0).findViewById(R.id.tv_count_down_hour)).getText().toString());
        }
    }

    @Test
    public void afterTheRedPacketTheSignInDialogSignsInOnceADay() {
        loginAs(CLAW_PHONE);
        openHome(new Intent(app(), HomeActivity.class).putExtra("from_welcome_activity", true));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_unOpen) != null);
        Dialog redPacket = ShadowDialog.getLatestDialog();
        // Closing the red packet unopened leads on to the sign-in dialog.
        redPacket.findViewById(R.id.iv_close).performClick();

        // today's day of the seven is the first, worth 5 coins
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.view_1) != null);
        Dialog sign = ShadowDialog.getLatestDialog();
        View first = sign.findViewById(R.id.view_1);
        assertEquals("5币", ((TextView) first.findViewById(R.id.tv_sign_content)).getText().toString());
        // The sign mark on day one is hidden because that day is not yet signed.
        assertEquals(View.GONE, first.findViewById(R.id.iv_sign).getVisibility());
        sign.findViewById(R.id.tv_sign).performClick();
        // Signing in replaces the sign-in dialog with a new dialog that has a finish button.
        waitFor(() -> ShadowDialog.getLatestDialog() != sign && ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish) != null);
        assertEquals("签到成功,获得5币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        // Day one's 5 coins take the account from 300 to 305.
        assertEquals("305", backend.accountsByPhone.get(CLAW_PHONE).get("amount").getAsString());

        // signed for today: the home asks no more
        closeHome();
        // The dialog that was latest before the restart is recorded, so the check below can tell
        // whether any new dialog appeared.
        Dialog done = ShadowDialog.getLatestDialog();
        openHome(new Intent(app(), HomeActivity.class).putExtra("from_welcome_activity", true));
        pause(1500); // the home's answers all come in before it closes
        // Passes if no dialog showed after the restart, or if the latest one has no sign button.
        assertTrue(ShadowDialog.getLatestDialog() == done || ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign) == null);
        // The backend counts one signed day, so the restart did not sign a second time.
        assertEquals("1", backend.accountsByPhone.get(CLAW_PHONE).get("claw_sign_days").getAsString());
    }

    @Test
    public void theHomeListsACategorysBoxesAndItsTopicsABoxOpensItsRoomATopicItsDolls() {
        loginAs(CLAW_PHONE);
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        ViewPager categories = main.getView().findViewById(R.id.vp);
        waitFor(() -> categories.getAdapter().getCount() == 3);
        // getItem(0) of the pager's adapter is the first category's fragment.
        MainWawaFragment hot = (MainWawaFragment) ((FragmentPagerAdapter) categories.getAdapter()).getItem(0);
        waitFor(() -> hot.getView() != null);
        RecyclerView boxes = hot.getView().findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter) boxes.getAdapter()).getData().size() == 2); // 热门: 招财小熊, 星空兔
        tapRow(boxes, 1); // 星空兔 has one room: it opens
        Intent room = nextStarted(home);
        assertEquals(WaWaLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room arrives as a Serializable extra, and 1004 is that box's only room.
        assertEquals("1004", ((WaWaListInfo) room.getSerializableExtra("info")).getRoomId());

        RecyclerView topics = main.getView().findViewById(R.id.rv_topic);
        // The topic list must be visible and hold two topics before the first one is tapped.
        waitFor(() -> topics.getVisibility() == View.VISIBLE && topics.getAdapter().getItemCount() == 2);
        tapRow(topics, 0);
        Intent intent = nextStarted(home);
        // The first topic passes id t1, and ThematicActivity is then built from that intent.
        assertEquals("t1", intent.getStringExtra("thematic_type_id"));
        ThematicActivity topic = Robolectric.buildActivity(ThematicActivity.class, intent).setup().get();
        RecyclerView dolls = topic.findViewById(R.id.rv_thematic);
        waitFor(() -> dolls.getAdapter().getItemCount() == 3);
        assertEquals("抓一只带回家", ((TextView) topic.findViewById(R.id.tv_themadic_desc)).getText().toString());

        // The first doll of topic t1 has more than one room, so its room list opens for doll 101
        // and loads three rooms.
        dolls.getChildAt(0).performClick();
        Intent next = nextStarted(topic);
        assertEquals(WaWaListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("doll"));
        WaWaListActivity rooms = Robolectric.buildActivity(WaWaListActivity.class, next).setup().get();
        RecyclerView list = rooms.findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 3);
    }

    @Test
    public void aLoginOfTheSameUserElsewhereKicksThisOneOutToTheLoginScreen() throws Exception {
        // The returned account supplies the sid sent on the second connection.
        Account account = loginAs(CLAW_PHONE);
        HomeActivity home = openHome(new Intent(app(), HomeActivity.class));
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(home, HomeActivity.class);
        // HomeActivity is reported at the top of the task, as in the token expiry test in
        // HomeActivityTest.
        Shadows.shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        waitFor(() -> backend.im().isConnected("10003"));

        try (Socket other = new Socket("127.0.0.1", backend.imPort())) {
            OutputStream out = other.getOutputStream();
            // A second connection authenticates as user 10003 with the same sid on the IM port,
            // which is what makes this home get kicked.
            out.write(("<iq id=\"x1\" type=\"set\" from=\"10003@mk\" to=\"mk\"><query xmlns=\"jabber:iq:auth\"><userid>10003</userid><sid>"
                    + account.data.sid + "</sid></query></iq>").getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The wait stays inside the try, so the second socket remains open until the home has
            // finished.
            waitFor(home::isFinishing);
        }
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        // Any other started intents are skipped to reach the login intent.
        while (next != null && !LoginActivityNew.class.getName().equals(next.getComponent().getClassName())) {
            next = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("您的帐号在别处登录,请仔细检查登录环境!", lastToast());
        assertNull(ACache.get(app()).getAsString("save_my_account_data"));
        // The kick clears both the cached account and the token held in memory.
        assertTrue(App.myAccount.data.token.isEmpty());
    }
}
