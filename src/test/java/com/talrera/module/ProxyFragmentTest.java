/*
 * UI tests for the tab that lists the account's stores, and for the screens it leads to. Small
 * helpers wait for a RecyclerView row, read a TextView's text, count an adapter's data, fetch a
 * pager page's list by its fragment tag and find a title-bar action. The first test opens the home
 * screen on tab 1, then follows a store to its details and on to a replenishment order. The second
 * opens the store list by level, rebuilds it as after a rotation, and then opens the sales
 * statistics.
 */
package com.talrera.module;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.view.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 代理 tab lists the account's stores; a store's details, a replenishment and the sales open. */
@RunWith(LentilTestRunner.class)
public class ProxyFragmentTest extends AppTest {

    static View row(RecyclerView rv, int position) {
        // A view holder exists only once the row is laid out, so the wait also covers rows that
        // are still loading.
        waitFor(() -> rv.getAdapter() != null && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the screen redraw (ButterKnife's debounced clicks also take the next tap only then). */
    static void tap(View v) {
        v.performClick();
        idleFor(100);
    }

    static int rows(RecyclerView rv) {
        // Gives -1 while no adapter is set, so a wait for a count of 0 cannot pass before the list
        // is even built.
        return rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    /** The list of page i of a tabbed screen's pager. */
    static RecyclerView page(FragmentActivity activity, int i) {
        // Tags of the form "android:switcher:<pager id>:<position>" are the names the support
        // FragmentPagerAdapter gives its pages, which lets a page be found by its position.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i) != null);
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i).getView().findViewById(R.id.rv);
    }

    /** The first action button of a screen's title bar. */
    static View titleAction(FragmentActivity activity) {
        TitleBar bar = activity.findViewById(R.id.titlebar);
        // Takes the first child of the first non-empty ViewGroup inside the title bar. If the bar
        // has none, it throws AssertionError, so the test fails right here.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) return ((ViewGroup) v).getChildAt(0);
        }
        throw new AssertionError("no action");
    }

    @Test
    public void storesDetailsAndReplenishment() throws Exception {
        loginAs(SHOP_PHONE);
        // The home screen is only started once the app config has arrived after login.
        waitFor(() -> App.getconfig != null);
        // The extra pos of 1 opens the home screen on this tab.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        RecyclerView rv = home.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7);  // 6 stores + the footer link
        View first = row(rv, 0);
        assertEquals("王记烟行", text(first, R.id.name));   // newest first
        assertEquals(View.GONE, first.findViewById(R.id.btnDelete).getVisibility());   // nothing deletes a store
        first.findViewById(R.id.layout_item).performClick();

        Intent next = nextStarted(home);
        FranchiseStoreDetailsActivity details = Robolectric.buildActivity(FranchiseStoreDetailsActivity.class, next).setup().get();
        // The header carries the count of replenishments in three months. The wait is on that text
        // because it appears only after the details have loaded.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.Replenishment).startsWith("三个月内补货（2）"));
        assertEquals("旗舰店", text(details.getWindow().getDecorView(), R.id.vip));
        RecyclerView orders = details.findViewById(R.id.rv);
        row(orders, 0).performClick();

        BhDetailActivity bh = Robolectric.buildActivity(BhDetailActivity.class, nextStarted(details)).setup().get();
        // BH20260001 is the order number of the first replenishment row. The payment total below
        // is that order's amount.
        waitFor(() -> text(bh.getWindow().getDecorView(), R.id.tv_odd_num).equals("BH20260001"));
        assertEquals("¥2190.00", text(bh.getWindow().getDecorView(), R.id.tv_payment));
    }

    @Test
    public void storeListByLevelAndSales() throws Exception {
        loginAs(SHOP_PHONE);
        waitFor(() -> App.getconfig != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 1)).setup().get();
        home.findViewById(R.id.Franchisestorelist).performClick();
        // The controller is kept rather than only its activity, because recreate() must be called
        // on it later.
        ActivityController<FranchiseStoreListActivity> screen = Robolectric.buildActivity(FranchiseStoreListActivity.class, nextStarted(home)).setup();
        FranchiseStoreListActivity list = screen.get();
        RecyclerView all = page(list, 0), flagship = page(list, 1);
        // There are six stores in all, two of them flagship. The second flagship row is read
        // below.
        waitFor(() -> rows(all) == 6 && rows(flagship) == 2);   // 全部, 旗舰店
        assertEquals("旗舰店", text(row(flagship, 1), R.id.flagship_store));
        screen.recreate();   // a rotation: the pages the system makes again keep their level
        RecyclerView flagshipAgain = page(screen.get(), 1);
        waitFor(() -> rows(flagshipAgain) == 2);
        // recreate() builds a new activity instance. list is read again so the title action and
        // nextStarted act on the live screen.
        list = screen.get();

        titleAction(list).performClick();   // 销售统计
        BhStatisticsActivity stats = Robolectric.buildActivity(BhStatisticsActivity.class, nextStarted(list)).setup().get();
        RecyclerView sold = stats.findViewById(R.id.recycleView);
        // The statistics list holds eight products. Row 0 is the single-pod pack, with 50 sold.
        waitFor(() -> rows(sold) == 8);
        View top = row(sold, 0);
        assertEquals("扁豆烟弹 单颗装", text(top, R.id.tv_name));
        assertEquals("X50", text(top, R.id.tv_num));
        assertTrue(text(top, R.id.tv_parameter).length() > 0);
    }
}
