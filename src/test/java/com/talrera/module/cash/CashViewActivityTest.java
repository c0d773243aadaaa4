/*
 * UI tests for withdrawing commission. addCard() registers a card through the backend with bank id
 * 2, which the withdraw screen shows as 建设银行. cashView() opens the withdraw screen from the
 * commission screen and waits until the card and the 1280.50 balance appear. The tests cover a
 * withdrawal of 100 and the record it leaves, the amount checks done before any password is asked,
 * a wrong pay password, and an amount over the quota.
 */
package com.talrera.module.cash;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.myinfo.commission.CommissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static com.talrera.module.cash.Screens.enterPayPassword;
import static com.talrera.module.cash.Screens.open;
import static com.talrera.module.cash.Screens.row;
import static com.talrera.module.cash.Screens.tap;
import static com.talrera.module.cash.Screens.text;
import static org.junit.Assert.assertEquals;

/** Withdraw commission to a bank card with the pay password; the code's checks and the quota answer. */
@RunWith(LentilTestRunner.class)
public class CashViewActivityTest extends AppTest {

    @org.junit.Before
    public void phoneState() {
        grant(android.Manifest.permission.READ_PHONE_STATE);
    }

    private static void addCard(String token) {
        Backend.Req req = new Backend.Req("Userinfo/addbank");
        req.params.put("token", token);
        req.params.put("banks_name_id", "2");
        req.params.put("bank_account_no", "6217000011112222");
        req.params.put("bank_account_name", "李小豆");
        backend.call(req);
    }

    /** Opens the withdraw screen from the commission screen, once balance and card are shown. */
    private static CashViewActivity cashView(CommissionActivity commission) {
        tap(commission.findViewById(R.id.tv_withdraw));
        CashViewActivity cash = open(nextStarted(commission));
        waitFor(() -> text(cash.getWindow().getDecorView(), R.id.tv_bank_name).equals("建设银行")
                && text(cash.getWindow().getDecorView(), R.id.tv_can_cash).contains("1280.50"));
        return cash;
    }

    @Test
    public void withdrawsPartOfTheCommission() {
        // loginAs returns the account, whose token addCard needs before any screen opens.
        addCard(loginAs(SHOP_PHONE).data.token);
        ActivityController<CommissionActivity> c = Robolectric.buildActivity(CommissionActivity.class).setup();
        CommissionActivity commission = c.get();
        waitFor(() -> text(commission.getWindow().getDecorView(), R.id.tv_amount).equals("1280.50"));
        CashViewActivity cash = cashView(commission);
        ((EditText) cash.findViewById(R.id.edi_num)).setText("100");
        tap(cash.findViewById(R.id.tv_button_cash));
        enterPayPassword(PAY_PASSWORD);
        waitFor(cash::isFinishing);
        assertEquals("提现成功", lastToast());

        // Pausing and resuming makes the commission screen show the new balance, 1280.50 - 100 =
        // 1180.50.
        c.pause().resume();
        waitFor(() -> text(commission.getWindow().getDecorView(), R.id.tv_amount).equals("1180.50"));
        tap(commission.findViewById(R.id.tv_more_record));
        CashRecordActivity records = open(nextStarted(commission));
        RecyclerView rv = records.findViewById(R.id.rv_record);
        // The newest record is first. It is the 100 just withdrawn, shown as -100.00.
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        assertEquals("提现", text(row(rv, 0), R.id.tv_no));
        assertEquals("-100.00", text(row(rv, 0), R.id.tv_amount));
    }

    @Test
    public void amountChecksStopBeforeThePassword() {
        addCard(loginAs(SHOP_PHONE).data.token);
        CashViewActivity cash = cashView(Robolectric.buildActivity(CommissionActivity.class).setup().get());
        EditText num = cash.findViewById(R.id.edi_num);
        tap(cash.findViewById(R.id.tv_button_cash));
        assertEquals("提现金额不能为空", lastToast());
        // 1280.51 is one cent above the 1280.50 that can be withdrawn.
        num.setText("1280.51");
        tap(cash.findViewById(R.id.tv_button_cash));
        assertEquals("提现金额不能大于可提现金额", lastToast());
        num.setText("0");
        tap(cash.findViewById(R.id.tv_button_cash));
        assertEquals("提现金额不能小于等于0", lastToast());
        // The latest dialog has no password digit view, which shows that none of the three checks
        // reached the password dialog.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_num_1));
    }

    @Test
    public void wrongPayPasswordGetsTheServersMessage() {
        addCard(loginAs(SHOP_PHONE).data.token);
        CashViewActivity cash = cashView(Robolectric.buildActivity(CommissionActivity.class).setup().get());
        ((EditText) cash.findViewById(R.id.edi_num)).setText("100");
        tap(cash.findViewById(R.id.tv_button_cash));
        // "111111" is not PAY_PASSWORD. The message checked is the server's answer.
        enterPayPassword("111111");
        waitFor(() -> "支付密码错误".equals(lastToast()));
    }

    @Test
    public void overTheQuotaLeadsToVerification() {
        addCard(loginAs(SHOP_PHONE).data.token);
        CashViewActivity cash = cashView(Robolectric.buildActivity(CommissionActivity.class).setup().get());
        ((EditText) cash.findViewById(R.id.edi_num)).setText("1200");
        tap(cash.findViewById(R.id.tv_button_cash));
        // The password dialog is kept so the wait below can tell a newer dialog apart from it.
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        enterPayPassword(PAY_PASSWORD);
        // the exceed-quota dialog (the loading dialog comes and goes before it)
        waitFor(() -> ShadowDialog.getLatestDialog() != pwd && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Intent next = nextStarted(cash);
        // Confirming the quota dialog starts VerifiedActivity.
        assertEquals(VerifiedActivity.class.getName(), next.getComponent().getClassName());
    }
}
