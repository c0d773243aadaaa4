/*
 * UI tests for bank cards, starting from the withdraw screen. The test account has no card there.
 * addCardForm() waits for the screen to offer adding one and opens the form, and pickBank()
 * chooses a bank from the form's popup list. One test adds a card, edits its bank and number in
 * the card list, and then deletes it. The other shows that a form with no bank chosen is not sent.
 */
package com.talrera.module.cash;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.myinfo.BankCardListActivity;
import com.talrera.module.myinfo.UpdataBankInfoActivity;
import com.talrera.module.myinfo.WriteBankInfoActivity;
import com.talrera.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.talrera.module.cash.Screens.open;
import static com.talrera.module.cash.Screens.row;
import static com.talrera.module.cash.Screens.tap;
import static com.talrera.module.cash.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Add a card from the withdraw screen, then edit and delete it in the card list. */
@RunWith(LentilTestRunner.class)
public class BankCardTest extends AppTest {

    @org.junit.Before
    public void phoneState() {
        // The phone-state permission is granted before each test.
        grant(android.Manifest.permission.READ_PHONE_STATE);
    }

    /** The add-card form, reached from the withdraw screen of an account without cards. */
    private static WriteBankInfoActivity addCardForm(CashViewActivity cash) {
        // The add-card entry is visible only while the account has no card. The wait also covers
        // the cached user info and the config, which the form reads.
        waitFor(() -> cash.findViewById(R.id.ll_bank).getVisibility() == View.VISIBLE
                && ACache.get(app()).getAsString("save_my_user_info_data") != null && App.getconfig != null);
        tap(cash.findViewById(R.id.ll_bank));
        return open(nextStarted(cash));
    }

    /** Picks a bank of getconfig.supporting_banks in the form's drop-down. */
    private static void pickBank(android.app.Activity form, int position) {
        tap(form.findViewById(R.id.tv_bank_name));
        // The bank list is the content of the most recent PopupWindow the app showed. The position
        // indexes getconfig.supporting_banks.
        View pop = org.robolectric.Shadows.shadowOf(app()).getLatestPopupWindow().getContentView();
        row((RecyclerView) pop.findViewById(R.id.recycleView), position).performClick();
    }

    @Test
    public void addEditAndDeleteACard() {
        loginAs(SHOP_PHONE);
        CashViewActivity cash = Robolectric.buildActivity(CashViewActivity.class).setup().get();
        WriteBankInfoActivity form = addCardForm(cash);
        // The card holder's name is filled in from the account, not typed.
        assertEquals("李小豆", text(form.getWindow().getDecorView(), R.id.tv_card_user));
        // Position 0 gives 工商银行, which the withdraw screen then shows.
        pickBank(form, 0);
        ((EditText) form.findViewById(R.id.et_bank_card_num)).setText("6222000033334444");
        tap(form.findViewById(R.id.tv_commit));
        waitFor(form::isFinishing);
        assertEquals("添加成功", lastToast());
        // Once a card exists, cons_bank shows it in place of the add entry.
        waitFor(() -> cash.findViewById(R.id.cons_bank).getVisibility() == View.VISIBLE);
        assertEquals("工商银行", text(cash.getWindow().getDecorView(), R.id.tv_bank_name));

        tap(cash.findViewById(R.id.cons_bank));
        BankCardListActivity list = open(nextStarted(cash));
        RecyclerView rv = list.findViewById(R.id.recycleView);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        tap(row(rv, 0).findViewById(R.id.iv_edit));
        UpdataBankInfoActivity edit = open(nextStarted(list));
        assertEquals("6222000033334444", ((EditText) edit.findViewById(R.id.et_bank_card_num)).getText().toString());
        // Position 2 gives 招商银行, checked in the list below.
        pickBank(edit, 2);
        ((EditText) edit.findViewById(R.id.et_bank_card_num)).setText("6225000055556666");
        tap(edit.findViewById(R.id.tv_commit));
        waitFor(edit::isFinishing);

        // The list is opened again so that it reloads and shows the edited card.
        BankCardListActivity again = open(new android.content.Intent(app(), BankCardListActivity.class));
        RecyclerView rv2 = again.findViewById(R.id.recycleView);
        waitFor(() -> rv2.getAdapter().getItemCount() == 1);
        assertEquals("招商银行", text(row(rv2, 0), R.id.tv_card_name));
        assertEquals("6225000055556666", text(row(rv2, 0), R.id.tv_card_num));
        tap(row(rv2, 0).findViewById(R.id.btnDelete));
        waitFor(() -> "删除成功".equals(lastToast()));
        // The delete takes the only row out of the list, leaving 0.
        assertEquals(0, rv2.getAdapter().getItemCount());
    }

    @Test
    public void noBankPickedSendsNothing() {
        loginAs(SHOP_PHONE);
        WriteBankInfoActivity form = addCardForm(Robolectric.buildActivity(CashViewActivity.class).setup().get());
        ((EditText) form.findViewById(R.id.et_bank_card_num)).setText("6222000033334444");
        tap(form.findViewById(R.id.tv_commit));
        idleFor(500);
        // Without a bank chosen, the form stays open after 500 ms.
        assertFalse(form.isFinishing());
    }
}
