/*
 * Drives the cash wallet screens under Robolectric while logged in as CLAW_PHONE. One test follows
 * a withdrawal through the Alipay bind form and back. The bind form's result is handed to the
 * wallet by hand, a second tap on the same row opens a confirm dialog, and the detail screen built
 * from the next started intent shows the pending record. The other tests check the bind form's
 * empty-field toasts and the coin conversion screen. There, a picked item or a typed amount lowers
 * the cash shown and raises the coin amount by ten coins per yuan.
 */
package com.talrera.module.cash;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The cash wallet binds Alipay, withdraws part of the cash and shows it in the detail; it converts cash to coins. */
@RunWith(LentilTestRunner.class)
public class MyCashActivityTest extends AppTest {

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no such view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The index counts attached child views, not adapter positions, so it matches a row's position
     * only while the list starts at its first row.
     */
    private static View withdrawButton(RecyclerView list, int index) {
        return list.getChildAt(index).findViewById(R.id.bn_withdraw);
    }

    @Test
    public void bindsAlipayAndWithdraws() {
        loginAs(CLAW_PHONE);
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        RecyclerView list = cash.findViewById(R.id.rv_gold);
        // The row is read only once both the balance and the three rows are present; 50.0 is the
        // starting cash that the later 30.0 check subtracts the 20 yuan withdrawal from.
        waitFor(() -> text(cash, R.id.tv_amount).equals("50.0") && list.getChildCount() == 3);
        assertEquals("支付宝红包20元", ((TextView) list.getChildAt(1).findViewById(R.id.tv_wxamount)).getText().toString());

        // With no Alipay account bound, the first tap starts the bind form for a result instead of
        // withdrawing.
        withdrawButton(list, 1).performClick();
        ShadowActivity.IntentForResult bind = Shadows.shadowOf(cash).getNextStartedActivityForResult();
        assertEquals(BindAlipayActivity.class.getName(), bind.intent.getComponent().getClassName());
        // Robolectric records started activities but does not launch them, so the form is built by
        // hand from the captured intent.
        BindAlipayActivity form = Robolectric.buildActivity(BindAlipayActivity.class, bind.intent).setup().get();
        ((EditText) form.findViewById(R.id.et_acount)).setText("pay@example.com");
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        form.findViewById(R.id.bn_commit).performClick();
        // The form finishes itself only after the bind answers, so the toast is checked after this
        // wait.
        waitFor(form::isFinishing);
        assertEquals("绑定成功", lastToast());
        ShadowActivity shadowForm = Shadows.shadowOf(form);
        // Delivers the form's result code and data to the wallet as the system would on return.
        Shadows.shadowOf(cash).receiveResult(bind.intent, shadowForm.getResultCode(), shadowForm.getResultIntent());

        // After binding, the same tap shows a confirmation dialog instead of starting the bind
        // form.
        withdrawButton(list, 1).performClick();
        // Lets the looper run so the dialog exists before getLatestDialog reads it.
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent detailIntent = nextStarted(cash);
        // 50.0 - 20 = 30.0 once the withdrawal is confirmed.
        assertEquals("30.0", text(cash, R.id.tv_amount));
        CashDetailActivity detail = Robolectric.buildActivity(CashDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> detail.findViewById(R.id.tv_title) != null);
        // The detail screen shows the amount with two decimals and the record still awaiting
        // review.
        assertEquals("支付宝红包提现20.00元", text(detail, R.id.tv_title));
        assertEquals("待审核", text(detail, R.id.tv_status));
    }

    @Test
    public void bindNeedsAccountAndName() {
        loginAs(CLAW_PHONE);
        BindAlipayActivity form = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        // With both fields empty, the account check is the one reported.
        form.findViewById(R.id.bn_commit).performClick();
        assertEquals("请输入支付宝账号", lastToast());
        ((EditText) form.findViewById(R.id.et_acount)).setText("pay@example.com");
        idleFor(10); // ButterKnife takes the next click after the looper ran
        form.findViewById(R.id.bn_commit).performClick();
        assertEquals("请输入支付宝账号姓名", lastToast());
    }

    @Test
    public void convertsCashToCoins() {
        loginAs(CLAW_PHONE);
        // Read before any conversion, so later checks can add the expected coins to it.
        long coins = Long.parseLong(App.myAccount.data.amount);
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        cash.findViewById(R.id.bn_exchange).performClick();
        ConvertCoinActivity convert = Robolectric.buildActivity(ConvertCoinActivity.class, nextStarted(cash)).setup().get();
        RecyclerView items = convert.findViewById(R.id.rv_gold);
        waitFor(() -> text(convert, R.id.tv_amount).equals("50.0") && items.getChildCount() == 3);
        // The third offered item is priced in coins as shown here.
        assertEquals("120乐币", ((TextView) items.getChildAt(2).findViewById(R.id.tv_amount)).getText().toString());

        // the first item (1 yuan, 10 coins) is chosen at the start
        convert.findViewById(R.id.bn_commit).performClick();
        // One yuan leaves the cash: 50.0 - 1 = 49.0.
        waitFor(() -> text(convert, R.id.tv_amount).equals("49.0"));
        assertEquals("兑换成功", lastToast());
        // The logged-in account's coin amount has gained the first item's 10 coins.
        assertEquals(String.valueOf(coins + 10), App.myAccount.data.amount);

        // typing an amount drops the chosen item
        EditText typed = convert.findViewById(R.id.et_amount);
        typed.clearFocus(); // (the field may hold the focus from the start, outside touch mode)
        typed.requestFocus();
        typed.setText("3");
        // The tip updates as the text changes: 3 yuan × 10 = 30 coins.
        assertEquals("可得30乐币", text(convert, R.id.tv_tips));
        pause(600); // ButterKnife takes the next click after the looper ran
        convert.findViewById(R.id.bn_commit).performClick();
        // 49.0 - 3 = 46.0, and the coins have now gained 10 + 30 = 40.
        waitFor(() -> text(convert, R.id.tv_amount).equals("46.0"));
        assertEquals(String.valueOf(coins + 40), App.myAccount.data.amount);
    }

    @Test
    public void typedAmountMustBePositive() {
        loginAs(CLAW_PHONE);
        // Built directly, without an intent and without visiting the wallet first.
        ConvertCoinActivity convert = Robolectric.buildActivity(ConvertCoinActivity.class).setup().get();
        RecyclerView items = convert.findViewById(R.id.rv_gold);
        waitFor(() -> items.getChildCount() == 3);
        EditText typed = convert.findViewById(R.id.et_amount);
        typed.clearFocus(); // (the field may hold the focus from the start, outside touch mode)
        typed.requestFocus();
        // The field has focus but no text, so the screen asks for an amount.
        convert.findViewById(R.id.bn_commit).performClick();
        assertEquals("请输入要兑换的乐币数量", lastToast());
        // Zero passes the empty check and fails the positive check; idling first lets the next
        // click register.
        typed.setText("0");
        idleFor(10);
        convert.findViewById(R.id.bn_commit).performClick();
        assertEquals("请输入大于0的金额", lastToast());
    }
}
