/*
 * Robolectric tests of a box's full picture and of shipping postage, each logged in as the claw
 * account. One test goes from HomeActivity's second tab to a box's WawaDetailsActivity and on to
 * BigPictureShowActivity. It checks the picture URL passed along and that a touch finishes that
 * screen. The other tests open DollsOrderActivity with an empty MyBoxInfoBean and type 2. There,
 * choosing the second courier in ExpressDialog gives ¥18, a cancelled payment leaves the order on
 * the backend, and recreating the activity brings back the open picker.
 */
package com.talrera.module.dolls;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonParser;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.module.app.App;
import com.talrera.module.common.ExpressDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.BigPictureShowActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;

import backend.Backend;
import backend.EconomyApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A box's picture in full (from its details) and the postage of a shipment below the chosen express's free count. */
@RunWith(LentilTestRunner.class)
@Config(shadows = {ShadowEventBus.class, ShadowMobclickAgent.class})
public class BoxPictureAndPostageTest extends AppTest {

    // Only the first test assigns this. JUnit makes a new instance for each test, so it stays null
    // elsewhere and closeHome does nothing there.
    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        // Ends the home activity's lifecycle so it does not outlive the test.
        if (home != null) home.pause().stop().destroy();
    }


    @Test
    public void theBoxPictureOpensInFullAndATouchClosesIt() {
        loginAs(CLAW_PHONE);
        // pos 1 opens home on its second tab, where the held boxes are listed.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("pos", 1)).setup();
        RecyclerView boxes = home.get().findViewById(R.id.recycle);
        RecyclerAdapter<BoxMainInfoBean> boxList = (RecyclerAdapter<BoxMainInfoBean>) boxes.getAdapter();
        // Four boxes are seeded for this account. Row 0 is the box whose picture URL is checked
        // later.
        waitFor(() -> boxList.getDataSize() == 4);
        tapRow(boxes, 0);
        WawaDetailsActivity detail = Robolectric.buildActivity(WawaDetailsActivity.class, nextStarted(home.get())).setup().get();
        // The picture is clicked only once the name shows that the details have loaded.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_wawa_name)).getText().length() > 0);

        detail.findViewById(R.id.iv_wawa).performClick();
        Intent big = nextStarted(detail);
        // The full-picture intent must carry, under "picture_url", the same URL as the first box
        // in the home list.
        assertEquals(boxList.getData().get(0).getPic(), big.getStringExtra("picture_url"));
        BigPictureShowActivity picture = Robolectric.buildActivity(BigPictureShowActivity.class, big).setup().get();
        ImageView shown = picture.findViewById(R.id.iv_big_picture);
        waitFor(() -> shown.getDrawable() != null);
        // One ACTION_DOWN at (10, 10), passed straight to onTouchEvent, is enough to finish the
        // screen.
        picture.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(picture.isFinishing());
    }

    @Test
    public void theChosenExpressSetsThePostageWhichIsOrderedButStaysUnpaid() {
        loginAs(CLAW_PHONE);
        Intent intent = new Intent(app(), DollsOrderActivity.class).putExtra("dolls", new MyBoxInfoBean()).putExtra("type", 2);
        DollsOrderActivity order = Robolectric.buildActivity(DollsOrderActivity.class, intent).setup().get();
        RecyclerView held = order.findViewById(R.id.rv_doll);
        // The screen loads the held boxes itself. Both three rows and a filled phone number are
        // needed before the courier is changed.
        waitFor(() -> ((RecyclerAdapter) held.getAdapter()).getDataSize() == 3
                && ((TextView) order.findViewById(R.id.tv_phone_number)).getText().length() > 0);
        // the express picker: SF instead of the default, 18 a shipment below three boxes
        click(order, R.id.bn_choose_express);
        // ExpressDialog is found by type among the fragments rather than by tag. get() throws if
        // no such dialog was added.
        ExpressDialog express = (ExpressDialog) order.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ExpressDialog).findFirst().get();
        tapRow(express.getView().findViewById(R.id.rv_express), 1);
        express.getView().findViewById(R.id.bn_comfirm).performClick();
        // The total is read after 100 ms of idle time, once the confirm has been applied.
        idleFor(100);
        assertEquals("¥18", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());
        order.findViewById(R.id.tv_order_commit).performClick();
        // The pay dialog is the latest one shown after commit, and its amount must include 18.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) pay.findViewById(R.id.tv_money)).getText().toString().contains("18"));
        pay.findViewById(R.id.iv_weixin_pay).performClick();
        waitFor(() -> "支付取消".equals(lastToast()));

        // the postage order exists, unpaid, and the box is still held
        Backend.Req query = new Backend.Req("wx/queryOrder");
        query.params.put("sessionId", App.myAccount.data.sid);
        query.params.put("orderNum", EconomyApi.lastOrderId());
        assertEquals(600, new JsonParser().parse(backend.call(query)).getAsJsonObject().get("code").getAsInt());
        Backend.Req boxes = new Backend.Req("userController/myBoxList");
        boxes.params.put("sessionId", App.myAccount.data.sid);
        // The backend still lists four boxes for the account, so none left the held list.
        assertEquals(4, new JsonParser().parse(backend.call(boxes)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("boxList").size());
    }

    /** The express picker is open when the order screen is made anew (a rotation): it comes back with its two couriers, the default marked. */
    @Test
    public void theExpressPickerComesBackWhenTheOrderScreenIsRecreated() {
        loginAs(CLAW_PHONE);
        Intent intent = new Intent(app(), DollsOrderActivity.class).putExtra("dolls", new MyBoxInfoBean()).putExtra("type", 2);
        ActivityController<DollsOrderActivity> order = Robolectric.buildActivity(DollsOrderActivity.class, intent).setup();
        RecyclerView held = order.get().findViewById(R.id.rv_doll);
        waitFor(() -> ((RecyclerAdapter) held.getAdapter()).getDataSize() == 3
                && ((TextView) order.get().findViewById(R.id.tv_phone_number)).getText().length() > 0);
        click(order.get(), R.id.bn_choose_express);
        // recreate() rebuilds the activity while the picker is open. From here on every lookup
        // goes through order.get(), which returns the new instance.
        order.recreate();
        ExpressDialog express = (ExpressDialog) order.get().getSupportFragmentManager().getFragments().stream()
                .filter(x -> x instanceof ExpressDialog).findFirst().get();
        assertEquals(2, ((RecyclerView) express.getView().findViewById(R.id.rv_express)).getAdapter().getItemCount());
        // No courier was picked before the recreate, and the restored picker reports type 10.
        assertEquals(10, express.getExpressType());
    }
}
