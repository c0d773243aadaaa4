package com.talrera.module.dolls;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.DollsOrderActivity;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My boxes and dolls: the won boxes in the claw home's second tab, a box's details, shipping two for free. */
@RunWith(LentilTestRunner.class)
@Config(shadows = {ShadowEventBus.class, ShadowMobclickAgent.class})
public class MyDollsTest extends AppTest {

    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }


    @Test
    public void theWonBoxesAreListedOpenAndTwoAreShippedFree() throws Exception {
        loginAs(CLAW_PHONE);
        MyContext.announcement = null; // a fresh start of the app
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("pos", 1)).setup();
        HomeActivity activity = home.get();
        RecyclerView boxes = activity.findViewById(R.id.recycle);
        RecyclerAdapter<BoxMainInfoBean> boxList = (RecyclerAdapter<BoxMainInfoBean>) boxes.getAdapter();
        waitFor(() -> boxList.getDataSize() == 4);
        // the bulletins come with the page, and no network toast
        waitFor(() -> MyContext.announcement != null);
        assertEquals("发货通知", MyContext.announcement.get(0).getTitle());
        assertFalse(ShadowToast.showedToast("当前网络异常，请检查网络！"));

        // a box's details
        tapRow(boxes, 0);
        Intent details = nextStarted(activity);
        assertEquals(WawaDetailsActivity.class.getName(), details.getComponent().getClassName());
        WawaDetailsActivity detail = Robolectric.buildActivity(WawaDetailsActivity.class, details).setup().get();
        waitFor(() -> detail.findViewById(R.id.scv).getVisibility() == View.VISIBLE);

        // ship: the first held box is chosen, the user adds the second; two ship free
        activity.findViewById(R.id.bn_commit).performClick();
        Intent orderIntent = nextStarted(activity);
        DollsOrderActivity order = Robolectric.buildActivity(DollsOrderActivity.class, orderIntent).setup().get();
        RecyclerView held = order.findViewById(R.id.rv_doll);
        waitFor(() -> ((RecyclerAdapter) held.getAdapter()).getDataSize() == 3
                && ((TextView) order.findViewById(R.id.tv_phone_number)).getText().length() > 0);
        assertEquals("春节期间快递停运,节后统一发货", ((TextView) order.findViewById(R.id.tv_announce)).getText().toString());
        pause(600); // the list's double-tap guard reads the wall clock
        tapRow(held, 1);
        held.layout(0, 0, 1080, 4000); // rebinds the tapped row
        assertTrue(held.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_doll).isSelected()
                && held.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_doll).isSelected());
        assertEquals("免邮费", ((TextView) order.findViewById(R.id.tv_count)).getText().toString());
        order.findViewById(R.id.tv_order_commit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rl_right).performClick();
        waitFor(() -> "提交成功".equals(lastToast()));
        assertEquals(OrderDetailsActivity.class.getName(), nextStarted(order).getComponent().getClassName());

        // the list reloads: the two shipped boxes have left it
        waitFor(() -> boxList.getDataSize() == 2);
        List<BoxMainInfoBean> left = boxList.getData();
        assertEquals("5003", left.get(0).getOrderId());
    }

    /** A box's details opened by its order id alone (WawaDetailsActivity.start). */
    @Test
    public void aBoxsDetailsOpenFromItsOrderId() {
        loginAs(CLAW_PHONE);
        Intent details = new Intent(app(), WawaDetailsActivity.class).putExtra("orderId", "5002"); // as start(context, orderId) makes it
        WawaDetailsActivity detail = Robolectric.buildActivity(WawaDetailsActivity.class, details).setup().get();
        waitFor(() -> detail.findViewById(R.id.scv).getVisibility() == View.VISIBLE);
        assertEquals("星空兔", ((TextView) detail.findViewById(R.id.tv_wawa_name)).getText().toString());
    }

    @Test
    public void oneBoxIsBelowTheFreeCountAndAsksForThePostage() {
        loginAs(CLAW_PHONE);
        MyContext.announcement = null; // no bulletin for the page: the notice is hidden
        Intent intent = new Intent(app(), DollsOrderActivity.class).putExtra("dolls", new MyBoxInfoBean()).putExtra("type", 2);
        DollsOrderActivity order = Robolectric.buildActivity(DollsOrderActivity.class, intent).setup().get();
        RecyclerView held = order.findViewById(R.id.rv_doll);
        waitFor(() -> ((RecyclerAdapter) held.getAdapter()).getDataSize() == 3
                && ((TextView) order.findViewById(R.id.tv_phone_number)).getText().length() > 0);
        assertEquals(View.GONE, order.findViewById(R.id.tv_announce).getVisibility());
        // only the first box is chosen: 2 ship free, so the postage (billing) is asked for
        order.findViewById(R.id.tv_order_commit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertTrue(((TextView) pay.findViewById(R.id.tv_money)).getText().toString().contains("12"));
    }
}
