/*
 * Covers the live room's parts beyond a single game: chat history kept across entries, the
 * vertical pager that moves between rooms and loads more near the end, and the purchase dialogs
 * offered when coins run short. Each test opens room 1001 through the base class's list helper and
 * checks both the UI and the backend. Payment is checked only as far as an order being created and
 * reported unpaid, through EconomyApi's last order id and wx/queryOrder.
 */
package com.talrera.module.wawajiLive;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.google.gson.JsonParser;
import com.talrera.LentilTestRunner;
import com.talrera.bean.im.Message;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.PurchaseEntity;
import com.talrera.util.verticalviewpager.MyBidirectionalViewPager;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;

import backend.Backend;
import backend.EconomyApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The live room's chat history, its room pager and the offers made when the coins run short. */
@RunWith(LentilTestRunner.class)
public class WaWaLiveRoomExtrasTest extends LiveRoomTestBase {
    /** The payment provider's answer for an order: 600 while unpaid. */
    private static int orderState(String orderNum) {
        // Asks the backend about the order with the current session; the test reads only the code
        // field of the answer.
        Backend.Req req = new Backend.Req("wx/queryOrder");
        req.params.put("sessionId", App.myAccount.data.sid);
        req.params.put("orderNum", orderNum);
        return new JsonParser().parse(backend.call(req)).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void aChatMessageSaidInTheRoomIsShownWhenItIsEnteredAgain() {
        loginAs(CLAW_PHONE);
        connectIm();
        openRoomFromList();
        WaWaLiveRoomActivity activity = room.get();
        ((EditText) activity.findViewById(R.id.et_chat)).setText("加油");
        click(activity, R.id.tv_send);
        waitFor(() -> backend.im().received.stream().anyMatch(x -> x.contains("<body>加油</body>")));
        // The room is destroyed so the next entry builds a new activity. Setting it to null keeps
        // the base class's close from destroying it a second time.
        room.pause().stop().destroy();
        room = null;
        pause(1000); // the list's double-tap guard reads the wall clock

        WaWaFragment again = openRoomFromList();
        BaseQuickAdapter<Message, ?> chat = (BaseQuickAdapter<Message, ?>) ((RecyclerView) again.getView().findViewById(R.id.rv_chat)).getAdapter();
        // The history loaded on entry holds the one message sent before.
        waitFor(() -> chat.getData().size() == 1);
        assertEquals("加油", chat.getData().get(0).body);
    }

    @Test
    public void swipingShowsTheNextRoomsUntilNoneAreLeft() {
        loginAs(CLAW_PHONE);
        openRoomFromList();
        MyBidirectionalViewPager pager = room.get().findViewById(R.id.viewpager);
        // Page 1 is the next room in the list, 1002.
        pager.setCurrentItem(1);
        shown("1002");
        pager.setCurrentItem(2); // five from the end: the next page is asked for
        shown("1003");
        // The toast that appears when the next-page request returns no rooms.
        waitFor(() -> "没有娃娃房间信息".equals(lastToast()));

        // left, the room that ended the list (小黄鸭) opened anew comes first
        room.get().onBackPressed();
        // The controller is torn down only after the activity has finished.
        waitFor(room.get()::isFinishing);
        pause(1000); // the stand-in hears the room left
        room.pause().stop().destroy();
        room = Robolectric.buildActivity(WaWaLiveRoomActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("lentil://room?roomId=3001&dollImage=claw/d301.png"))).setup();
        // The room from the link is shown first when the rooms are opened again.
        shown("3001");
    }

    @Test
    public void holdingTheMachineToBuyThenGivingUpFreesItAndOffersAFlashSale() {
        loginAs(CLAW_PHONE);
        // 30 pays for one game but not for a second.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("amount", "30");
        connectIm();
        WaWaFragment f = openRoomFromList();
        waitFor(() -> f.getView().findViewById(R.id.rl_enter_layout).getVisibility() == View.GONE);
        f.getView().findViewById(R.id.rl_catch_doll).performClick();
        // 30 minus the price of 20 leaves 10.
        waitFor(() -> "10".equals(App.myAccount.data.amount));
        idleFor(1500);
        f.getView().findViewById(R.id.iv_go).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        Dialog lost = ShadowDialog.getLatestDialog();
        pause(600);
        lost.findViewById(R.id.bn_action).performClick(); // play again: 536, hold the machine?
        waitFor(() -> ShadowDialog.getLatestDialog() != lost && ShadowDialog.getLatestDialog() instanceof SuccessFailDialog);
        pause(600);
        ShadowDialog.getLatestDialog().findViewById(R.id.bn_action).performClick(); // buy

        // Buying opens a child fragment of the room page, tagged "baji".
        waitFor(() -> f.getChildFragmentManager().findFragmentByTag("baji") != null);
        DialogFragment baji = (DialogFragment) f.getChildFragmentManager().findFragmentByTag("baji");
        RecyclerView items = baji.getView().findViewById(R.id.rv_buy);
        waitFor(() -> ((BaseQuickAdapter<PurchaseEntity, ?>) items.getAdapter()).getData().size() == 1);
        // Exactly one item is offered, with product id "hold30".
        assertEquals("hold30", ((BaseQuickAdapter<PurchaseEntity, ?>) items.getAdapter()).getData().get(0).getProductId());
        baji.getView().findViewById(R.id.rl_alipay).performClick();
        // lastOrderId stays null until the tap creates an order.
        waitFor(() -> EconomyApi.lastOrderId() != null);
        String holdOrder = EconomyApi.lastOrderId();
        pause(500);
        // While the order is unpaid, the machine stays held.
        assertEquals(600, orderState(holdOrder)); // billing: never paid
        assertEquals("1", machineStatus("1001"));

        baji.getView().findViewById(R.id.v_close).performClick(); // give up
        assertEquals("已取消霸机充值", lastToast());
        // Closing the purchase frees the machine.
        waitFor(() -> "0".equals(machineStatus("1001")));
        // leaving short of coins brings the flash sale of the coin item that covers the price
        waitFor(() -> room.get().getSupportFragmentManager().findFragmentByTag("LiveRoomBuyPurchaseDialog") != null);
        DialogFragment sale = (DialogFragment) room.get().getSupportFragmentManager().findFragmentByTag("LiveRoomBuyPurchaseDialog");
        waitFor(() -> ((TextView) sale.getView().findViewById(R.id.tv_count_down)).getText().toString().startsWith("闪购倒计时"));
        sale.getView().findViewById(R.id.v_alipay).performClick();
        // The sale's own order has a new id, different from the hold order.
        waitFor(() -> !holdOrder.equals(EconomyApi.lastOrderId()));
        pause(500);
        assertEquals(600, orderState(EconomyApi.lastOrderId()));
        // No coins were added, because neither order was paid.
        assertEquals(10, backend.accountsByPhone.get(CLAW_PHONE).get("amount").getAsLong());
        sale.getView().findViewById(R.id.iv_close).performClick();
        idleFor(600);
        // Idling lets the dismissal run before the test waits for the tag to disappear.
        waitFor(() -> room.get().getSupportFragmentManager().findFragmentByTag("LiveRoomBuyPurchaseDialog") == null);
        assertEquals(View.VISIBLE, room.get().findViewById(R.id.rl_shangou).getVisibility()); // the offer stays open from its corner
        assertNotEquals(holdOrder, EconomyApi.lastOrderId());
    }
}
