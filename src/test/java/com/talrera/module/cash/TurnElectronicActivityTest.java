/*
 * Checks moving commission into the bean balance on TurnElectronicActivity, reached from
 * CommissionActivity while logged in as SHOP_PHONE. The shared turnScreen helper opens that screen
 * and waits for the starting commission. One test transfers an amount through a confirm dialog,
 * then reopens the screen to see both balances change. The other test walks the amount field
 * through its empty, too-large and zero toasts.
 */
package com.talrera.module.cash;

import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.electronic.TurnElectronicActivity;
import com.talrera.module.myinfo.commission.CommissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.talrera.module.cash.Screens.open;
import static com.talrera.module.cash.Screens.tap;
import static com.talrera.module.cash.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Commission to 豆豆 from the commission screen; both balances change. */
@RunWith(LentilTestRunner.class)
public class TurnElectronicActivityTest extends AppTest {

    @org.junit.Before
    public void phoneState() {
        // Granted before every test here, ahead of any screen being built.
        grant(android.Manifest.permission.READ_PHONE_STATE);
    }

    private static TurnElectronicActivity turnScreen() {
        loginAs(SHOP_PHONE);
        CommissionActivity commission = Robolectric.buildActivity(CommissionActivity.class).setup().get();
        tap(commission.findViewById(R.id.tv_change_dzb));
        TurnElectronicActivity turn = open(nextStarted(commission));
        // 1280.50 is the starting commission; contains allows label text around the figure.
        waitFor(() -> text(turn.getWindow().getDecorView(), R.id.tv_commission_amount).contains("1280.50"));
        return turn;
    }

    @Test
    public void movesCommissionToBeans() {
        TurnElectronicActivity turn = turnScreen();
        // 3560.00 is the bean balance before the transfer.
        assertTrue(text(turn.getWindow().getDecorView(), R.id.tv_ele_amount).contains("3560.00"));
        ((EditText) turn.findViewById(R.id.edi_amount)).setText("80.5");
        // The OK tap opens a confirm dialog, and its right button sends the transfer.
        tap(turn.findViewById(R.id.tv_ok));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_right));
        waitFor(turn::isFinishing);
        assertEquals("转豆豆成功", lastToast());

        // A fresh screen reloads both balances: 1280.50 - 80.5 = 1200.00 commission and 3560.00 +
        // 80.5 = 3640.50 beans.
        TurnElectronicActivity again = open(new android.content.Intent(app(), TurnElectronicActivity.class));
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_commission_amount).contains("1200.00"));
        assertTrue(text(again.getWindow().getDecorView(), R.id.tv_ele_amount).contains("3640.50"));
    }

    @Test
    public void amountChecks() {
        TurnElectronicActivity turn = turnScreen();
        EditText amount = turn.findViewById(R.id.edi_amount);
        tap(turn.findViewById(R.id.tv_ok));
        assertEquals("转出金额不能为空", lastToast());
        // 1300 is more than the 1280.50 available.
        amount.setText("1300");
        tap(turn.findViewById(R.id.tv_ok));
        assertEquals("转出金额不能大于可转余额", lastToast());
        amount.setText("0");
        tap(turn.findViewById(R.id.tv_ok));
        assertEquals("转出金额不能小于等于0", lastToast());
    }
}
