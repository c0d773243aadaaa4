/*
 * Runs the coin shop, bills list and gold conversion screens for CLAW_PHONE, with EventBus
 * replaced by ShadowEventBus. Every activity opened through the local open helper is recorded and
 * torn down in reverse order after each test, so subscribers from one test do not receive the next
 * test's events. Payment tests pick a shop item, tap a pay method and wait for a MessageDialog
 * child fragment. Where payment should succeed, the test marks the order paid on EconomyApi and
 * posts MsgEvent 2008 with the order id, after which the screen shows the raised balance. myAmount
 * and query ask the backend directly, so checks do not rest on the screen alone.
 */
package com.talrera.module.coin;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.coin.buycoin.BillsActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.GoldConvertActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.EconomyApi;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Coins and VIP, bills, gold conversion and the payment paths. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class BuyCoinTest extends AppTest {

    /** The claw home's buy button opens the coin shop; Alipay leaves the order unpaid and the balance as it was. */
    @Test
    public void aliPayLeavesTheOrderUnpaid() {
        loginAs(CLAW_PHONE);
        // A null intent makes Robolectric build the activity with a default intent.
        HomeActivity home = open(HomeActivity.class, null);
        // The main fragment is found by its tag and used only once its view exists.
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        waitFor(() -> main.getView() != null);
        main.getView().findViewById(R.id.iv_rightwawa_alpha).performClick();
        Intent next = nextStarted(home);
        assertEquals(BuyActivity.class.getName(), next.getComponent().getClassName());
        BuyActivity buy = open(BuyActivity.class, next);
        RecyclerView items = shop(buy);

        pick(items, 1);
        click(buy, R.id.rl_alipay);
        waitFor(() -> cancelDialogShown(buy));
        // The backend's order query answers code 600 for the last order, and the shown and stored
        // balances both stay at 300.
        assertEquals(600, query(EconomyApi.lastOrderId()).get("code").getAsInt());
        assertEquals("300", ((TextView) buy.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("300", myAmount());
    }

    /** WeChat Pay answers unpaid; once the order is paid (by the test), the code's order query shows the new balance. */
    @Test
    public void paidOrderRaisesTheBalance() {
        loginAs(CLAW_PHONE);
        BuyActivity buy = open(BuyActivity.class, null);
        RecyclerView items = shop(buy);
        click(buy, R.id.rl_wxpay);
        // Paying with no item picked only shows the select-coins toast.
        assertEquals(buy.getString(R.string.please_select_lebi), lastToast());

        pick(items, 0);
        click(buy, R.id.rl_wxpay);
        waitFor(() -> cancelDialogShown(buy));
        String order = EconomyApi.lastOrderId();
        // The test pays the order on the backend itself, then posts event 2008 with the order id
        // on the shared bus for the screen to act on.
        EconomyApi.markPaid(order);
        EventBus.getDefault().post(MsgEvent.obtain(2008, order));
        TextView value = buy.findViewById(R.id.tv_value);
        // 300 before and 360 after, so the item at position 0 adds 60 coins.
        waitFor(() -> "360".equals(value.getText().toString()));
        assertEquals("360", myAmount());
    }

    /** A week card is bought after its tip; once paid it runs, and picking it again gets the code's refusal. */
    @Test
    public void weekCardRunsOncePaid() {
        loginAs(CLAW_PHONE);
        // Reset so the week card pick shows the tip dialog that pickCard confirms.
        App.weekCardTip = false;
        BuyActivity buy = open(BuyActivity.class, null);
        shop(buy);
        RecyclerView cards = buy.findViewById(R.id.rv_card);
        pickCard(cards);
        click(buy, R.id.rl_alipay);
        waitFor(() -> cancelDialogShown(buy));
        String order = EconomyApi.lastOrderId();
        EconomyApi.markPaid(order);
        EventBus.getDefault().post(MsgEvent.obtain(2008, order));
        TextView value = buy.findViewById(R.id.tv_value);
        // The balance reaches 400 once the card's order is paid.
        waitFor(() -> "400".equals(value.getText().toString()));
        // Each try picks the card and confirms its tip again, and the wait ends once the last
        // toast is the refusal string.
        waitFor(() -> {
            pickCard(cards);
            return buy.getString(R.string.mot_buy_week_vip).equals(lastToast());
        });
    }

    @Test
    public void billsListTheAccountsRecords() {
        loginAs(CLAW_PHONE);
        BuyActivity buy = open(BuyActivity.class, null);
        shop(buy);
        click(buy, R.id.iv_bill);
        Intent next = nextStarted(buy);
        BillsActivity bills = open(BillsActivity.class, next);
        RecyclerView list = bills.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 4); // a header strip and the three records
        // The item count can be right before rows are laid out, so this also waits for the first
        // record's holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        TextView first = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_series);
        // Position 1 is the first record after the header strip.
        assertEquals("运费支付", first.getText().toString());
    }

    /** Input over the cap is cut to 99990 gold, converted at 10 gold a coin: both balances change. */
    @Test
    public void goldConvertsWithinTheCap() {
        loginAs(CLAW_PHONE);
        GoldConvertActivity gc = open(GoldConvertActivity.class, null);
        TextView total = gc.findViewById(R.id.tv_total);
        // The account starts with 120000 gold.
        waitFor(() -> total.getText().toString().equals("公仔币余额：120000"));
        EditText input = gc.findViewById(R.id.et_gold);
        // The field is rewritten to 99990 as the text is set, and the coin preview shows 99990 /
        // 10 = 9999.
        input.setText("123456");
        assertEquals("99990", input.getText().toString());
        assertEquals("9999", ((TextView) gc.findViewById(R.id.tv_lebi)).getText().toString());
        click(gc, R.id.tv_change);
        // 120000 - 99990 = 20010 gold left after the conversion.
        waitFor(() -> total.getText().toString().equals("公仔币余额：20010"));
        assertEquals(gc.getString(R.string.gold_tip4), lastToast());
        // The input is cleared after a successful conversion.
        assertEquals("", input.getText().toString());
        // The stored coins rise from 300 by the 9999 converted.
        assertEquals(String.valueOf(300 + 9999), myAmount());
    }

    @Test
    public void goldInputChecks() {
        loginAs(CLAW_PHONE);
        GoldConvertActivity gc = open(GoldConvertActivity.class, null);
        TextView total = gc.findViewById(R.id.tv_total);
        waitFor(() -> total.getText().toString().endsWith("120000"));
        EditText input = gc.findViewById(R.id.et_gold);
        // Empty input is refused with gold_tip1.
        click(gc, R.id.tv_change);
        assertEquals(gc.getString(R.string.gold_tip1), lastToast());
        // 9 gold, less than one coin's 10, is refused with gold_tip2.
        input.setText("9");
        click(gc, R.id.tv_change);
        assertEquals(gc.getString(R.string.gold_tip2), lastToast());
        // Changes the stored gold on the backend so a newly opened screen loads 50.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("eco_gold", 50);
        gc = open(GoldConvertActivity.class, null);
        TextView total2 = gc.findViewById(R.id.tv_total);
        waitFor(() -> total2.getText().toString().endsWith("：50"));
        ((EditText) gc.findViewById(R.id.et_gold)).setText("60");
        click(gc, R.id.tv_change);
        assertEquals(gc.getString(R.string.gold_tip3), lastToast());
    }

    /**
     * Controllers of every screen opened through open, in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** Closes the screens, so their event subscribers leave the shared bus. */
    @After
    public void closeScreens() {
        // Walks backwards so the last opened screen is destroyed first.
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
    }

    /** Waits for the coin shop's items and balance. */
    private static RecyclerView shop(BuyActivity buy) {
        RecyclerView items = buy.findViewById(R.id.rv_buy);
        TextView value = buy.findViewById(R.id.tv_value);
        // The shop is ready once three coin items are bound and the balance shows 300, and the
        // card list then holds two cards.
        waitFor(() -> items.getAdapter().getItemCount() == 3 && "300".equals(value.getText().toString()));
        RecyclerView cards = buy.findViewById(R.id.rv_card);
        assertEquals(2, cards.getAdapter().getItemCount());
        return items;
    }

    private static void pick(RecyclerView items, int position) {
        // The row must be laid out before it can be clicked.
        waitFor(() -> items.findViewHolderForAdapterPosition(position) != null);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps the week card and its tip's button. */
    private static void pickCard(RecyclerView cards) {
        pick(cards, 0);
        // The tip is the latest dialog shown after the pick.
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.tv_ok).performClick();
    }

    private static boolean cancelDialogShown(BuyActivity buy) {
        // The MessageDialog is a child of the fragment in R.id.frame, so the activity's own
        // fragment manager would not list it.
        Fragment shop = buy.getSupportFragmentManager().findFragmentById(R.id.frame);
        for (Fragment f : shop.getChildFragmentManager().getFragments()) {
            if (f instanceof MessageDialog) return true;
        }
        return false;
    }

    private static String myAmount() {
        Backend.Req req = new Backend.Req("amountController/myAmount");
        req.params.put("sessionId", App.myAccount.data.sid);
        // The pointcard value is the coin balance compared with the screen's figures.
        return json(backend.call(req)).getAsJsonObject("data").get("pointcard").getAsString();
    }

    private static JsonObject query(String order) {
        Backend.Req req = new Backend.Req("wx/queryOrder");
        req.params.put("sessionId", App.myAccount.data.sid);
        req.params.put("orderNum", order);
        // Returns the whole parsed answer, whose code field the caller checks.
        return json(backend.call(req));
    }

    private static JsonObject json(String s) {
        // Throws if the answer is not a JSON object.
        return new JsonParser().parse(s).getAsJsonObject();
    }
}
