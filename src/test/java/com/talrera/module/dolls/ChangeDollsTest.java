/*
 * Robolectric test of replacing an out-of-stock doll. An OrderDolls with storage_status 1 and
 * order id 5001 is passed to ChangeDollsActivity, and the row's change button opens
 * ChangeDollsDialog. The first of its two plans is chosen and confirmed, and then the exchange is
 * sent. heldNames() reads the user's dolls from the backend, so the last check sees the server's
 * state rather than the screen's.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.OrderInfo;
import com.talrera.module.dolls.dollsorder.ChangeDollsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import backend.Backend;
import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exchange of an out-of-stock doll: a plan chosen in the dialog, then the exchange is sent. */
@RunWith(LentilTestRunner.class)
@Config(shadows = {ShadowEventBus.class, ShadowMobclickAgent.class})
public class ChangeDollsTest extends AppTest {


    /** The names of the boxes the user holds. */
    private static String heldNames() {
        // Asks the backend for user 10003's dolls and joins each dollName with a trailing comma.
        // Two dolls A and B give "A,B,", and an empty list gives an empty string.
        Backend.Req req = new Backend.Req("roomController/userdolls");
        req.params.put("userid", "10003");
        StringBuilder names = new StringBuilder();
        JsonObject answer = new JsonParser().parse(backend.call(req)).getAsJsonObject();
        for (JsonElement e : answer.getAsJsonObject("data").getAsJsonArray("list")) {
            names.append(e.getAsJsonObject().get("dollName").getAsString()).append(',');
        }
        return names.toString();
    }

    @Test
    public void anOutOfStockDollIsExchangedForTheChosenPlan() {
        loginAs(CLAW_PHONE);
        OrderInfo.Data.Order.OrderDolls doll = new OrderInfo.Data.Order.OrderDolls();
        doll.doll_id = "101";
        doll.dollname = "招财小熊";
        doll.image1 = "claw/bear.png";
        // One order id in a mutable list. After the change, the chosen plan must carry that same
        // id as its orderId.
        doll.order_ids = new ArrayList<>(Collections.singletonList("5001"));
        doll.storage_status = 1; // out of stock
        ChangeDollsActivity change = Robolectric.buildActivity(ChangeDollsActivity.class,
                new Intent(app(), ChangeDollsActivity.class).putExtra("dolls", doll).putExtra("submitId", "")).setup().get();
        RecyclerView rows = change.findViewById(R.id.rv);
        tapRow(rows, 0); // lays the row out
        // The change button can be clicked only once row 0 has a view holder.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_change_goods).performClick();
        idleFor(10);

        // the plans of 招财小熊: 星空兔 or 20 coins; the first is chosen
        ChangeDollsDialog dialog = (ChangeDollsDialog) change.getSupportFragmentManager().findFragmentByTag("change");
        RecyclerView plans = dialog.getView().findViewById(R.id.recycleView);
        // The plans load asynchronously, and two are expected.
        waitFor(() -> plans.getAdapter().getItemCount() == 2);
        tapRow(plans, 0);
        dialog.getView().findViewById(R.id.ok).performClick();
        idleFor(10);
        // After the confirm, the first row of the activity's list holds the chosen plan, still
        // tied to order 5001.
        OrderInfo.Data.Order.OrderDolls chosen = (OrderInfo.Data.Order.OrderDolls) ((BaseQuickAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("星空兔", chosen.dollname);
        assertEquals("5001", chosen.orderId);

        pause(600); // the send button's double-tap guard reads the wall clock
        click(change, R.id.tv_send);
        waitFor(() -> "换货成功".equals(lastToast()));
        assertTrue(change.isFinishing());
        // The joined names must match exactly, trailing comma included, so both the order and the
        // count of held dolls are checked.
        assertEquals("星空兔,小黄鸭,星空兔,", heldNames());
    }
}
