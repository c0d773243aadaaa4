/*
 * Tests the 豆豆 wallet end to end against the test backend, all signed in as the shop account.
 * openWallet goes through the 我的 tab via fromMyInfo and waits for the seeded balance and five
 * records. The recharge test leaves the order unpaid until test code pays it through BeansApi,
 * then checks that the QR screen closes and the balance grows. The transfer test checks both
 * accounts' balances after a transfer. The remaining tests open the recharge, transfer and details
 * screens directly to check input errors and the record filter.
 */
package com.talrera.module.myinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.LentilTestRunner;
import com.talrera.module.ElectronicCurrencyTransferActivity;
import com.talrera.module.ElectronicRechargeActivity;
import com.talrera.module.RechargeQRCodeActivity;
import com.talrera.module.myinfo.Electronic.ElectronicActivity;
import com.talrera.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.BeansApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The 豆豆 wallet: balance and records, recharge by QR code (billing: stays unpaid), transfer. */
@RunWith(LentilTestRunner.class)
public class ElectronicJobTest extends WalletJobTest {

    /**
     * Every wallet test that starts here sees the seeded state: a balance of 3560.00 and five
     * records.
     */
    private ElectronicActivity openWallet() {
        ElectronicActivity wallet = start(fromMyInfo(R.id.cl_electronic));
        RecyclerView list = wallet.findViewById(R.id.recycleView);
        // The balance and the rows arrive from the backend asynchronously, so both are polled
        // together before any test touches the screen.
        waitFor(() -> "3560.00".contentEquals(((TextView) wallet.findViewById(R.id.tv_amount)).getText()) && rows(list) == 5);
        return wallet;
    }

    @Test
    public void rechargeShowsQrCodeAndStaysUnpaid() {
        ElectronicActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_recharge).performClick();
        // The recharge screen is not started by Robolectric itself, so the intent the wallet fired
        // is built into an activity by hand.
        ElectronicRechargeActivity recharge = start(nextStarted(wallet));
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("200");
        recharge.findViewById(R.id.tv_commit).performClick();
        Intent qrIntent = nextStarted(recharge);
        // rech_no names the recharge order on the backend and is used below to pay it from test
        // code.
        String rechNo = qrIntent.getStringExtra("rech_no");
        RechargeQRCodeActivity qr = start(qrIntent);
        assertEquals("充值：200豆豆", ((TextView) qr.findViewById(R.id.tv_recharge_num)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable());
        assertNotNull(((ImageView) qr.findViewById(R.id.iv_barcode)).getDrawable());
        // Each round lets 5000 ms pass and then drains pending work, giving the QR screen three
        // chances to check the still-unpaid order.
        for (int i = 0; i < 3; i++) {
            idleFor(5000);
            waitFor(() -> true);
        }
        // While unpaid, the screen must stay open and the balance must not move.
        assertFalse(qr.isFinishing());
        assertEquals("3560.00", balance(SHOP_PHONE, "elec_amount"));

        // only the payment side (test code here) marks it paid; the next check closes the screen
        assertTrue(BeansApi.payRecharge(backend, rechNo));
        // One more 5000 ms interval is needed for the screen's next check to see the payment.
        idleFor(5000);
        waitFor(qr::isFinishing);
        // 3560.00 + 200 = 3760.00.
        assertEquals("3760.00", balance(SHOP_PHONE, "elec_amount"));
    }

    @Test
    public void transferMovesBeansToAnotherAccount() {
        ElectronicActivity wallet = openWallet();
        wallet.findViewById(R.id.tv_transfer).performClick();
        ElectronicCurrencyTransferActivity transfer = start(nextStarted(wallet));
        // The transfer screen shows the balance it was handed by the wallet.
        assertEquals("豆豆余额3560.00", ((TextView) transfer.findViewById(R.id.Electroniccurrencybalance)).getText().toString());
        ((EditText) transfer.findViewById(R.id.input_phonenumber)).setText(CLAW_PHONE);
        ((EditText) transfer.findViewById(R.id.input_rmb)).setText("100.50");
        transfer.findViewById(R.id.tv_commit).performClick();
        // Committing opens the six-box pay password dialog, and the transfer only goes through
        // after it is confirmed.
        enterPayPassword(PAY_PASSWORD);
        waitFor(transfer::isFinishing);
        assertEquals("转让成功", lastToast());
        // 3560.00 − 100.50 = 3459.50 for the sender, and 400.50 for CLAW_PHONE, which means it
        // held 300.00 before.
        assertEquals("3459.50", balance(SHOP_PHONE, "elec_amount"));
        assertEquals("400.50", balance(CLAW_PHONE, "elec_amount"));
    }

    @Test
    public void rechargeAndTransferInputChecks() {
        loginAs(SHOP_PHONE);
        // Built directly, with no intent extras, so only the screen's own input checks run.
        ElectronicRechargeActivity recharge = Robolectric.buildActivity(ElectronicRechargeActivity.class).setup().get();
        recharge.findViewById(R.id.tv_commit).performClick();
        // An empty amount and an amount of 0 give different messages.
        assertEquals("请输入充值数量", lastToast());
        ((EditText) recharge.findViewById(R.id.et_amount)).setText("0");
        recharge.findViewById(R.id.tv_commit).performClick();
        assertEquals("充值数量须大于0", lastToast());

        // The balance extra is passed by hand, standing in for what the wallet would send.
        ElectronicCurrencyTransferActivity transfer = Robolectric.buildActivity(ElectronicCurrencyTransferActivity.class,
                new Intent().putExtra("amount", "3560.00")).setup().get();
        transfer.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入对方手机号", lastToast());
        ((EditText) transfer.findViewById(R.id.input_phonenumber)).setText(CLAW_PHONE);
        transfer.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入转让数量", lastToast());
        ((EditText) transfer.findViewById(R.id.input_rmb)).setText("5000");
        transfer.findViewById(R.id.tv_commit).performClick();
        // A wrong password is refused first, so the same screen is committed again with the right
        // one.
        enterPayPassword("111111");
        waitFor(() -> "支付密码错误".equals(lastToast()));
        transfer.findViewById(R.id.tv_commit).performClick();
        enterPayPassword(PAY_PASSWORD);
        // 5000 exceeds the 3560.00 balance, so even with the right password the backend refuses it
        // and the screen stays open.
        waitFor(() -> "豆豆余额不足".equals(lastToast()));
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void recordsFilterByType() {
        loginAs(SHOP_PHONE);
        ElectronicCurrencyDetailsActivity details = Robolectric.buildActivity(ElectronicCurrencyDetailsActivity.class,
                new Intent().putExtra("title", "豆豆明细")).setup().get();
        RecyclerView rv = details.findViewById(R.id.rv_record);
        // At least five rows means the unfiltered records have loaded.
        waitFor(() -> rows(rv) >= 5);
        TitleBar bar = details.findViewById(R.id.titleBar);
        find(bar, "筛选").performClick();
        // The filter list lives in the dialog that the 筛选 tap opens, not in the activity.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        rowOf(options, "转入").performClick();
        // After filtering by 转入, at most two rows remain, one of them shows 转入, and no 充值 row is
        // left.
        waitFor(() -> rows(rv) <= 2 && find(rv, "转入") != null);
        assertEquals(null, find(rv, "充值"));
    }
}
