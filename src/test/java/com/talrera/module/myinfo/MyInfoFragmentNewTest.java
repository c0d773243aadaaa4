/*
 * Checks the 我的 tab of HomeActivity for the shop account: the three balances, the level list with
 * every level laid out at once, and two entries that open their screens.
 */
package com.talrera.module.myinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.commission.CommissionActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.talrera.module.cash.Screens.row;
import static com.talrera.module.cash.Screens.tap;
import static com.talrera.module.cash.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 我的 tab shows the account's balances; its header and grid open their screens. */
@RunWith(LentilTestRunner.class)
public class MyInfoFragmentNewTest extends AppTest {

    /**
     * Runs before each test, so the home screen always starts with READ_PHONE_STATE already
     * granted.
     */
    @org.junit.Before
    public void phoneState() {
        grant(android.Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void showsBalancesAndOpensCommission() {
        loginAs(SHOP_PHONE);
        // pos 3 selects the 我的 tab.
        Intent intent = new Intent(app(), HomeActivity.class).putExtra("pos", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The commission balance loads asynchronously, so it is awaited first; the other two
        // balances are read after it.
        waitFor(() -> "1280.50".equals(text(home.getWindow().getDecorView(), R.id.tv_money_num)));
        assertEquals("3560.00", text(home.getWindow().getDecorView(), R.id.tv_electronic_num));
        assertEquals("12.00", text(home.getWindow().getDecorView(), R.id.tv_tihuo_num));
        RecyclerView levels = home.findViewById(R.id.recylerview);   // every level, side by side
        assertTrue(levels.getAdapter().getItemCount() > 1);
        // The number of children equals the number of items, which means no level is left off
        // screen or recycled.
        assertEquals(levels.getAdapter().getItemCount(), levels.getChildCount());
        tap(home.findViewById(R.id.cl_money));
        assertEquals(CommissionActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // the grid holds the account's modules Z04006..Z04012; the last one is 设置
        tap(row((RecyclerView) home.findViewById(R.id.gridRecycler), 6));
        // Position 6 is the seventh cell, counting Z04006 through Z04012.
        assertEquals(SettingsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }
}
