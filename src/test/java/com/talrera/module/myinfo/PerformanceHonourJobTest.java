/*
 * Checks the performance and honour screens opened from 我的, using the seeded figures plus one
 * order paid during the test.
 */
package com.talrera.module.myinfo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.LentilTestRunner;
import com.talrera.module.achievement_statistic.AchievenmentActivity;
import com.talrera.module.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** This month's performance with the children's rows; the honours by year. */
@RunWith(LentilTestRunner.class)
public class PerformanceHonourJobTest extends WalletJobTest {

    /** The seeded 3200.00 of its own (8650.00 with the team's) and an order of 129.00 paid now. */
    @Test
    public void performanceOfThisMonth() {
        loginAs(SHOP_PHONE);
        // Adds a paid order of 129.00 to this month's performance.
        Screens.paidOrder(SHOP_PHONE);
        AchievenmentActivity perf = start(fromMyInfo(R.id.cl_current_yeji));
        // 8650.00 + 129.00 = 8779.00 on the 我的 tab.
        assertEquals("8779.00", ((TextView) home.findViewById(R.id.tv_current_yeji_num)).getText().toString());
        RecyclerView rv = perf.findViewById(R.id.rv);
        // The list holds two child rows.
        waitFor(() -> rows(rv) == 2);
        // 3200.00 + 129.00 = 3329.00 of the account's own performance.
        assertEquals("3329.00", ((TextView) perf.findViewById(R.id.tv_own_performance)).getText().toString());
        assertEquals("已获得", ((TextView) perf.findViewById(R.id.tv_is_gb_per)).getText().toString());
        assertEquals("2026-10", ((TextView) perf.findViewById(R.id.tv_start_period)).getText().toString());
        assertNotNull(rowOf(rv, "新店主"));
        // Within the 抓娃娃 row, the text 无分红 must appear.
        assertNotNull(find(rowOf(rv, "抓娃娃"), "无分红"));
    }

    @Test
    public void honoursByYear() {
        MoreHonorActivity honours = start(fromMyInfo(R.id.cl_hero));
        RecyclerView rv = honours.findViewById(R.id.recylerview);
        // Two year rows.
        waitFor(() -> rows(rv) == 2);
        View year = rowOf(rv, "2026年");
        assertNotNull(year);
        // Each year row holds its own nested list of medals, and the 2026年 row has two.
        RecyclerView medals = year.findViewById(R.id.recylerview);
        assertEquals(2, rows(medals));
        assertNotNull(rowOf(medals, "2026年第一季度"));
    }
}
