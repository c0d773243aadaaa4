/*
 * Tests the pickup voucher screens reached from the my-info page, built on WalletJobTest's
 * helpers. openTransfer waits for a balance of 12 and three records, then opens the transfer
 * screen. Each test fills that screen in, confirms with the pay password, and checks the toast and
 * the backend balances of both accounts.
 */
package com.talrera.module.myinfo.Electronic;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.LentilTestRunner;
import com.talrera.module.myinfo.WalletJobTest;
import com.talrera.module.myinfo.userdolls.ThquanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 提货券: balance and records; transfer to a suggested phone with the pay password. */
@RunWith(LentilTestRunner.class)
public class ThquanJobTest extends WalletJobTest {

    private ThquanTransferActivity openTransfer() {
        ThquanActivity vouchers = start(fromMyInfo(R.id.cl_tihuo));
        RecyclerView list = vouchers.findViewById(R.id.recycleView);
        // Both the balance text and the three record rows must have loaded before the transfer
        // button is used.
        waitFor(() -> "12".contentEquals(((TextView) vouchers.findViewById(R.id.tv_amount)).getText()) && rows(list) == 3);
        vouchers.findViewById(R.id.tv_transfer).performClick();
        ThquanTransferActivity transfer = start(nextStarted(vouchers));
        // The transfer screen shows the same balance of 12.
        assertEquals("提货券余额12", ((TextView) transfer.findViewById(R.id.Electroniccurrencybalance)).getText().toString());
        return transfer;
    }

    @Test
    public void transferToASuggestedPhone() {
        ThquanTransferActivity transfer = openTransfer();
        EditText phone = transfer.findViewById(R.id.input_phonenumber);
        phone.setText("1390");
        // Typing a phone prefix opens a suggestion popup; the wait covers the popup, its adapter
        // and exactly one matching row.
        waitFor(() -> transfer.popupWindow != null && transfer.rv.getAdapter() != null && rows(transfer.rv) == 1);
        // Picking the suggested row fills in the claw account's full phone.
        rowOf(transfer.rv, "抓娃娃").performClick();
        assertEquals(CLAW_PHONE, phone.getText().toString());
        ((EditText) transfer.findViewById(R.id.input_rmb)).setText("5");
        transfer.findViewById(R.id.tv_commit).performClick();
        enterPayPassword(PAY_PASSWORD);
        waitFor(transfer::isFinishing);
        assertEquals("转让成功", lastToast());
        // The sender goes from 12 to 12 − 5 = 7 and the receiver ends at 5.
        assertEquals("7", balance(SHOP_PHONE, "thquan_quantity"));
        assertEquals("5", balance(CLAW_PHONE, "thquan_quantity"));
    }

    /** Confirming with the amount left empty asks for a whole number and transfers nothing. */
    @Test
    public void transferWithoutAnAmountIsRefused() {
        ThquanTransferActivity transfer = openTransfer();
        ((EditText) transfer.findViewById(R.id.input_phonenumber)).setText(CLAW_PHONE);
        transfer.findViewById(R.id.tv_commit).performClick();
        enterPayPassword(PAY_PASSWORD);
        // The empty amount is refused at once, without a wait, so no transfer request is made.
        assertEquals("请输入整数数量", lastToast());
        assertFalse(transfer.isFinishing());
        assertEquals("12", balance(SHOP_PHONE, "thquan_quantity"));
    }

    @Test
    public void transferBeyondTheBalanceIsRefused() {
        ThquanTransferActivity transfer = openTransfer();
        ((EditText) transfer.findViewById(R.id.input_phonenumber)).setText(CLAW_PHONE);
        ((EditText) transfer.findViewById(R.id.input_rmb)).setText("13");
        transfer.findViewById(R.id.tv_commit).performClick();
        enterPayPassword(PAY_PASSWORD);
        // This refusal comes asynchronously from the backend, hence the wait.
        waitFor(() -> "提货券余额不足".equals(lastToast()));
        assertFalse(transfer.isFinishing());
        // The sender's balance is unchanged at 12.
        assertEquals("12", balance(SHOP_PHONE, "thquan_quantity"));
    }
}
