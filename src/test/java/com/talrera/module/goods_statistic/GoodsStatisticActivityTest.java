/*
 * A single test walks from the home screen's account tab (pos 3) through commission and commission
 * details into the receipt statistics, then the month's order list and one order's page, and
 * finally switches month with the date picker. Each screen is built from the intent the previous
 * one started, through open(nextStarted(...)), so the taps must happen in this order. The static
 * helpers find a view by its text, count a BaseQuickAdapter's items and find the month wheel
 * inside the picker dialog. The READ_PHONE_STATE permission is granted before the test runs.
 */
package com.talrera.module.goods_statistic;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.CommissionDetailsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.commission.CommissionActivity;
import com.talrera.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import backend.OrderApi;
import java.util.Calendar;

import static com.talrera.module.cash.Screens.open;
import static com.talrera.module.cash.Screens.row;
import static com.talrera.module.cash.Screens.tap;
import static com.talrera.module.cash.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 我的 → 佣金 → 佣金明细 → 收货统计: the month's goods, its orders, one order's details. */
@RunWith(LentilTestRunner.class)
public class GoodsStatisticActivityTest extends AppTest {

    @org.junit.Before
    public void phoneState() {
        grant(android.Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT collects views whose text contains the string,
     * ignoring case. This returns the first of them and throws IndexOutOfBoundsException when
     * there is none.
     */
    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Counts the adapter's data list rather than getItemCount, so any header or footer rows that
     * BaseQuickAdapter adds are not counted.
     */
    private static int count(RecyclerView rv) {
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    /**
     * Returns the last NumberPicker in child order, searching nested groups too; the test relies
     * on the month wheel coming after any other wheel in the dialog.
     */
    private static NumberPicker monthWheel(ViewGroup g) {
        NumberPicker last = null;
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof NumberPicker) last = (NumberPicker) v;
            else if (v instanceof ViewGroup && monthWheel((ViewGroup) v) != null) last = monthWheel((ViewGroup) v);
        }
        return last;
    }

    /** The seeded receipts of this month and the shipped order LT20261201001 (4 × 薄荷 3%), signed for now. */
    @Test
    public void monthListsItsReceivedGoodsAndOrders() {
        loginAs(SHOP_PHONE);
        // Marking the shipped order as signed for makes its 4 goods count as received this month.
        assertTrue(OrderApi.signFor(backend, "LT20261201001"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app(), HomeActivity.class).putExtra("pos", 3)).setup().get();
        // The cached user info has to be saved before the money tile is tapped.
        waitFor(() -> ACache.get(app()).getAsString("save_my_user_info_data") != null);
        tap(home.findViewById(R.id.cl_money));
        CommissionActivity commission = open(nextStarted(home));
        tap(commission.findViewById(R.id.tv_detail));
        CommissionDetailsActivity details = open(nextStarted(commission));
        RecyclerView bonus = details.findViewById(R.id.rv);
        // Two bonus rows mark the details screen as loaded before its 收货统计 entry is tapped.
        waitFor(() -> bonus.getAdapter() != null && bonus.getAdapter().getItemCount() == 2);
        tap(withText(details.getWindow().getDecorView(), "收货统计"));

        GoodsStatisticActivity stat = open(nextStarted(details));
        RecyclerView goods = stat.findViewById(R.id.rv);
        waitFor(() -> count(goods) == 2);
        assertEquals("x12", text(row(goods, 0), R.id.tv_goodsCount));
        assertEquals("x2", text(row(goods, 1), R.id.tv_goodsCount));

        tap(stat.findViewById(R.id.tv_right_btni));
        ReceivDetailsListAcitivty orders = open(nextStarted(stat));
        RecyclerView rv = orders.findViewById(R.id.rv);
        // The month's three orders are listed first; typing "0102" filters them down to the single
        // order D2026000102.
        waitFor(() -> count(rv) == 3);
        ((EditText) orders.findViewById(R.id.et_serarch)).setText("0102");
        waitFor(() -> count(rv) == 1);
        assertEquals("D2026000102", text(row(rv, 0), R.id.tv_order_no));
        tap(row(rv, 0));
        ReceivDetailsActivity one = open(nextStarted(orders));
        assertEquals("流转单号：D2026000102", text(one.getWindow().getDecorView(), R.id.tv_order_id));
        assertEquals("138****0001", text(one.getWindow().getDecorView(), R.id.tv_mobilephone));
        ((EditText) orders.findViewById(R.id.et_serarch)).setText(""); // the search cleared: the month's orders, each once
        waitFor(() -> count(rv) == 3);

        // another month, chosen on the month wheel: the seeded receipt of 45 days ago, when it is of this year
        Calendar then = Calendar.getInstance();
        // A month has at most 31 days, so 45 days back always falls in an earlier month. If that
        // month is in last year, for example 27 December seen from 10 February, the wheel's 12
        // selects this year's December, which has no receipt, so the expected count is 0.
        then.add(Calendar.DAY_OF_MONTH, -45);
        boolean sameYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        tap(stat.findViewById(R.id.ll_select_month));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Calendar.MONTH counts from 0, so one is added to match the wheel and the title's month
        // number.
        monthWheel((ViewGroup) picker.getWindow().getDecorView()).setValue(then.get(Calendar.MONTH) + 1);
        tap(withText(picker.getWindow().getDecorView(), "确定"));
        waitFor(() -> ((TextView) stat.findViewById(R.id.tv_title)).getText().toString()
                .endsWith((then.get(Calendar.MONTH) + 1) + "月收货统计"));
        idleFor(500);
        waitFor(() -> count(goods) == (sameYear ? 1 : 0));
        // The receipt seeded 45 days back shows a count of x10.
        if (sameYear) assertEquals("x10", text(row(goods, 0), R.id.tv_goodsCount));
    }
}
