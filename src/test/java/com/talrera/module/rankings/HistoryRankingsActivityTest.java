package com.talrera.module.rankings;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonObject;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.ShadowEventBus;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rankings (from the claw home's rank icon) and another player's dolls page with its likes. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class HistoryRankingsActivityTest extends AppTest {

    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    /** The claw home's fourth icon (app://lookRank) opens the rankings, as the player taps it. */
    private HistoryRankingsActivity openRankings() {
        loginAs(CLAW_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        View icons = home.get().findViewById(R.id.cons_icon);
        waitFor(() -> icons.getVisibility() == View.VISIBLE);
        // the home's popup (the red packet) comes first; its answer must not outlive the test
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        home.get().findViewById(R.id.iv_icon4).performClick();
        Intent next;
        do {
            next = nextStarted(home.get());
        } while (!HistoryRankingsActivity.class.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(HistoryRankingsActivity.class, next).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private UserDollsActivity open(Intent intent) {
        assertEquals(UserDollsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserDollsActivity.class, intent).setup().get();
    }

    @Test
    public void anotherPlayersDollsOpenFromTheRankingAndTakeALike() {
        HistoryRankingsActivity rankings = openRankings();
        // last week's catches: 小扁豆 2, the player himself 1
        RecyclerView list = rankings.findViewById(R.id.rvht_ranking_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("小扁豆", text(list.getChildAt(0), R.id.tv_nick));
        assertEquals(rankings.getString(R.string.catch_count, "2"), text(list.getChildAt(0), R.id.tv_catch_count));
        assertEquals("抓娃娃", text(list.getChildAt(1), R.id.tv_nick));

        list.getChildAt(0).performClick();
        Intent toPage = nextStarted(rankings);
        assertEquals("10001", toPage.getStringExtra(UserDollsActivity.USER_ID));
        UserDollsActivity page = open(toPage);
        RecyclerView dolls = page.findViewById(R.id.rv_rolls);
        waitFor(() -> dolls.getAdapter().getItemCount() == 3); // the header and 2 held dolls
        assertEquals(page.getString(R.string.his_dolls), page.<com.talrera.view.NewTitleBar>findViewById(R.id.titleBar).getCenterText().getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.tv_catch).getVisibility());
        assertEquals("1", text(page.getWindow().getDecorView(), R.id.tv_num_text)); // first in last week's ranking
        TextView like = page.findViewById(R.id.tv_zan);
        assertEquals("人气0", like.getText().toString());

        like.performClick();
        waitFor(() -> "已赞1".equals(like.getText().toString()));

        // the like is kept: the page opened again shows it, and a second tap takes it back
        TextView again = open(toPage).findViewById(R.id.tv_zan);
        waitFor(() -> "已赞1".equals(again.getText().toString()));
        again.performClick();
        waitFor(() -> "人气0".equals(again.getText().toString()));
        assertEquals(0, backend.accountsByPhone.get(SHOP_PHONE).getAsJsonArray("likedBy").size());
    }

    @Test
    public void pastWeeksShowTheirTopThreeAndOpenAPlayersDolls() {
        HistoryRankingsActivity rankings = openRankings();
        ((ViewPager) rankings.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView weeks = rankings.findViewById(R.id.rank_history_two_rcyc);
        waitFor(() -> weeks.getAdapter().getItemCount() == 2 && weeks.getChildCount() == 2);
        View lastWeek = weeks.getChildAt(0), before = weeks.getChildAt(1);
        assertEquals("12月1 - 12月7", text(lastWeek, R.id.item_rank_history_time));
        assertEquals("抓娃娃", text(lastWeek, R.id.tv_nick2));
        assertEquals("", text(lastWeek, R.id.tv_nick3)); // only two players caught anything that week
        assertEquals("11月24 - 11月30", text(before, R.id.item_rank_history_time));
        assertEquals("1 个", text(before, R.id.tv_catch_count1));

        before.findViewById(R.id.his_two_rl1).performClick();
        assertEquals("10001", nextStarted(rankings).getStringExtra(UserDollsActivity.USER_ID));
    }

    /** The headwear dialog (its reward not offered: 404) and the share poster (server under maintenance) closed before their answers. */
    @Test
    public void headwearDialogsClosedBeforeTheirAnswersStayClosed() {
        loginAs(CLAW_PHONE);
        FragmentManager fm = Robolectric.buildActivity(HistoryRankingsActivity.class).setup().get().getSupportFragmentManager();
        HeadwearDialog headwear = HeadwearDialog.newInstance();
        headwear.show(fm, "headwear");
        fm.executePendingTransactions();
        headwear.getView().findViewById(R.id.iv_close).performClick();
        fm.executePendingTransactions();
        waitFor(() -> "当前网络异常，请检查网络！".equals(lastToast()));

        backend.seed.getAsJsonObject("config").addProperty("maintenance", true);
        HeadwearShareDialog share = HeadwearShareDialog.newInstance();
        share.show(fm, "share");
        fm.executePendingTransactions();
        share.dismiss();
        fm.executePendingTransactions();
        waitFor(() -> app().getString(R.string.string_request_failed).equals(lastToast()));
    }

    /** The claw player's poster of last week's place, shown on the rankings screen once its place has come. */
    private static HeadwearShareDialog poster() {
        loginAs(CLAW_PHONE);
        FragmentManager fm = Robolectric.buildActivity(HistoryRankingsActivity.class).setup().get().getSupportFragmentManager();
        HeadwearShareDialog share = HeadwearShareDialog.newInstance();
        share.show(fm, "share");
        fm.executePendingTransactions();
        TextView place = share.getView().findViewById(R.id.rank_share_rank);
        share.getView().findViewById(R.id.rank_share_root).getLayoutParams().height = 400; // the poster's own drawing, which this layout leaves out
        waitFor(() -> place.getText().length() > 0);
        return share;
    }

    /** Nine players caught more that week: the poster reads 第十名, and in plug-in mode its WeChat row hands the share to the host app. */
    @Test
    public void theTenthPlaceAndItsShareToWeChat() {
        for (int i = 0; i < 8; i++) {   // 小扁豆's two catches, under other players
            JsonObject copy = backend.accountsByPhone.get(SHOP_PHONE).deepCopy();
            copy.addProperty("user_id", "2000" + i);
            backend.accountsByPhone.put("1377777000" + i, copy);
        }
        AppConfig.isPlugin = true;
        try {
            HeadwearShareDialog share = poster();
            FragmentManager fm = share.getFragmentManager();
            assertEquals("第十名", text(share.getView(), R.id.rank_share_rank));
            share.getView().findViewById(R.id.ll_wx_pengyouquan).performClick();
            List<Intent> sent = shadowOf(app()).getBroadcastIntents();
            assertEquals("from_wawaji_share_pengyouquan", sent.get(sent.size() - 1).getAction());
            fm.executePendingTransactions();
            assertNull(fm.findFragmentByTag("share"));
        } finally {
            AppConfig.isPlugin = false;
        }
    }

    /** The poster of last week's place, closed as soon as it shows: its share picture is still drawn half a second later. */
    @Test
    public void theRankPosterClosedRightAfterItsAnswerStillDrawsItsPicture() {
        HeadwearShareDialog share = poster();
        ImageView picture = share.getView().findViewById(R.id.headwearshare_img);
        assertEquals("第二名", text(share.getView(), R.id.rank_share_rank)); // 小扁豆 caught 2 that week, the player 1
        share.dismiss();
        idleFor(600);
        assertNotNull(picture.getDrawable());
    }
}
