/*
 * Robolectric test of giving up held dolls. ExchangeGoodActivity swaps 招财小熊 for its preselected
 * first plan, and then ConvertCreaditActivity turns 小黄鸭 into credit after a confirm dialog.
 * heldDolls() parses the user's dolls from the backend into a UserDollsEntity, so each step is
 * checked against the server and the next screen gets the updated list.
 */
package com.talrera.module.dolls;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.shop.ConvertCreaditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;
import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Exchange and conversion: started with a won doll, one is exchanged for another doll and one converted to credit. */
@RunWith(LentilTestRunner.class)
@Config(shadows = {ShadowEventBus.class, ShadowMobclickAgent.class})
public class ExchangeAndCreditTest extends AppTest {

    /** The held dolls, as the screens' starters would pass them. */
    private static UserDollsEntity heldDolls() {
        // Sends the userdolls request for user 10003 and maps its data object with Gson onto
        // UserDollsEntity, the type the screens receive as an extra.
        Backend.Req req = new Backend.Req("roomController/userdolls");
        req.params.put("userid", "10003");
        JsonObject answer = new JsonParser().parse(backend.call(req)).getAsJsonObject();
        return new Gson().fromJson(answer.get("data"), UserDollsEntity.class);
    }

    @Test
    public void aDollIsExchangedAndAnotherConvertedToCredit() {
        loginAs(CLAW_PHONE);
        UserDollsEntity held = heldDolls();
        assertEquals("招财小熊", held.list.get(0).dollName);

        // exchange 招财小熊 by its first plan (preselected): 星空兔
        ExchangeGoodActivity exchange = Robolectric.buildActivity(ExchangeGoodActivity.class,
                new Intent(app(), ExchangeGoodActivity.class).putExtra("doll", held.list.get(0))).setup().get();
        RecyclerView plans = exchange.findViewById(R.id.rv_list);
        // Two plans load, and commit is clicked without tapping one, so the first plan is the one
        // sent.
        waitFor(() -> ((RecyclerAdapter) plans.getAdapter()).getDataSize() == 2);
        click(exchange, R.id.bn_commit);
        waitFor(() -> "换货成功".equals(lastToast()));
        assertTrue(exchange.isFinishing());
        held = heldDolls();
        // The new 星空兔 is expected as the last entry of the reloaded list.
        assertEquals("星空兔", held.list.get(held.list.size() - 1).dollName);

        // convert 小黄鸭 (10 points) to credit
        UserDollsEntity dolls = held;
        ConvertCreaditActivity credit = Robolectric.buildActivity(ConvertCreaditActivity.class,
                new Intent(app(), ConvertCreaditActivity.class).putExtra("dolls", dolls)).setup().get();
        RecyclerView rows = credit.findViewById(R.id.rv_credit);
        // Three rows are expected, the size of the held list after the exchange.
        waitFor(() -> ((RecyclerAdapter) rows.getAdapter()).getDataSize() == 3);
        // An exact tall layout gives the rows view holders so that row 1 can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick(); // 小黄鸭
        click(credit, R.id.tv_convert);
        // rl_right on the latest dialog confirms the conversion.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_right).performClick();
        waitFor(() -> "兑换成功".equals(lastToast()));
        // Credit is read from the backend's account record for the phone, not from the screen.
        assertEquals(10, backend.accountsByPhone.get(CLAW_PHONE).get("credit").getAsInt());
        // Converting one doll leaves two of the three held.
        assertEquals(2, heldDolls().list.size());
    }
}
