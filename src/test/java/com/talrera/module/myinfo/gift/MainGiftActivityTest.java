/*
 * Walks through the gift code flow of MainGiftActivity, with the activity transitions driven by
 * hand. enter types a code and builds the CanExchangeGiftActivity that was started for a result.
 * pick opens the SKU sheet and taps attribute tags. exchange confirms the choice and hands the
 * result back to MainGiftActivity. receive opens GiftConfirmActivity for the listed gift. The
 * tests check the order's cost in 提货券 or 豆豆, the coupon discount, the gift orders already
 * received, and the refusal of a used, repeated or empty code, a missing SKU and a missing
 * address.
 */
package com.talrera.module.myinfo.gift;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.coupon.CouponUseActivity;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;
import com.talrera.module.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gift exchange by gift code, from 我的 → 赠品兑换 (MainGiftActivity). */
@RunWith(LentilTestRunner.class)
public class MainGiftActivityTest extends AppTest {

    /**
     * The account object stored in the backend's map, so adding to it changes what the backend
     * serves.
     */
    private static JsonObject account() {
        return backend.accountsByPhone.get(SHOP_PHONE);
    }

    /**
     * Logs in before building the screen, because the screen reads the session when it starts.
     */
    private static MainGiftActivity gifts() {
        loginAs(SHOP_PHONE);
        return Robolectric.buildActivity(MainGiftActivity.class).setup().get();
    }

    /**
     * Measures and lays out the list at 1080×4000 so that the holder at that position exists; for
     * a position that is not laid out, findViewHolderForAdapterPosition gives null and this
     * throws.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Enters a code and opens the gifts it names (CanExchangeGiftActivity, started for a result). */
    private static CanExchangeGiftActivity enter(MainGiftActivity m, String code) {
        ((EditText) m.findViewById(R.id.et_exchange)).setText(code);
        m.findViewById(R.id.tv_exchange).performClick();
        // Either a start or a toast ends the wait, so a refused code does not hang the test.
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null || lastToast() != null);
        shadowOf(m).getNextStartedActivity(); // the same start, as kept in the list of all starts
        ShadowActivity.IntentForResult next = shadowOf(m).getNextStartedActivityForResult();
        // If nothing was started for a result, the failure message is the toast that explains why.
        assertNotNull(lastToast(), next);
        return Robolectric.buildActivity(CanExchangeGiftActivity.class, next.intent).setup().get();
    }

    /** Opens the first gift's SKU sheet and taps the given value of each attribute row. */
    private static View pick(CanExchangeGiftActivity c, int... values) {
        // Tapping the first gift opens a SelectGiftDialog fragment, and idling lets it attach.
        row(c.findViewById(R.id.recylerview), 0).performClick();
        idleFor(100);
        View sheet = null;
        // If more than one such fragment exists, the last one found wins.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectGiftDialog) sheet = f.getView();
        }
        assertNotNull(sheet);
        RecyclerView attrs = sheet.findViewById(R.id.recycleView);
        // values[i] is the index of the tag tapped in attribute row i; with no values nothing is
        // picked.
        for (int i = 0; i < values.length; i++) {
            ViewGroup tags = row(attrs, i).findViewById(R.id.flowlayout);
            tags.getChildAt(values[i]).performClick();
            idleFor(100);
        }
        return sheet;
    }

    /** 兑换 in the sheet, 确定 in the confirm dialog: the gift goes back to MainGiftActivity. */
    private static void exchange(MainGiftActivity m, CanExchangeGiftActivity c, View sheet) {
        // 兑换 opens the confirm dialog, and rl_right is its confirm button.
        sheet.findViewById(R.id.tv_buy_now).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rl_right).performClick();
        idleFor(100);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // A hand-made intent for CanExchangeGiftActivity carries the result back, as if the
        // started screen had returned it.
        shadowOf(m).receiveResult(new Intent(m, CanExchangeGiftActivity.class), Activity.RESULT_OK, shadowOf(c).getResultIntent());
    }

    /**
     * The same as WalletJobTest's helper, which this class cannot reach because it extends
     * AppTest; pwd must have six characters or substring throws.
     */
    private static void enterPayPassword(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        int[] boxes = {R.id.tv_pay_num_1, R.id.tv_pay_num_2, R.id.tv_pay_num_3, R.id.tv_pay_num_4,
                R.id.tv_pay_num_5, R.id.tv_pay_num_6};
        for (int i = 0; i < 6; i++) ((EditText) d.findViewById(boxes[i])).setText(pwd.substring(i, i + 1));
        d.findViewById(R.id.tv_sure).performClick();
    }

    /** Ticks the listed gift, 领取, and returns the confirm screen once its preview is loaded. */
    private static GiftConfirmActivity receive(MainGiftActivity m) {
        // The first gift is ticked before 领取.
        row(m.findViewById(R.id.recylerview), 0).performClick();
        m.findViewById(R.id.tv_receive).performClick();
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        GiftConfirmActivity g = Robolectric.buildActivity(GiftConfirmActivity.class, nextStarted(m)).setup().get();
        RecyclerView goods = g.findViewById(R.id.rv_goods);
        // The preview is loaded once the goods list holds exactly one entry.
        waitFor(() -> ((BaseQuickAdapter) goods.getAdapter()).getData().size() == 1);
        return g;
    }

    @Test
    public void exchangeAGiftCodeAndSeeTheGiftOrder() {
        MainGiftActivity m = gifts();
        CanExchangeGiftActivity c = enter(m, "GIFT-2026-0001");
        View sheet = pick(c, 0, 1); // 口味:薄荷, 尼古丁:5%
        assertEquals("口味:薄荷;尼古丁:5%", ((TextView) sheet.findViewById(R.id.tv_select_tip)).getText().toString());
        exchange(m, c, sheet);
        // Exchanging the code lists the gift with a quantity of X2.
        assertEquals("X2", ((TextView) row(m.findViewById(R.id.recylerview), 0).findViewById(R.id.purchase_num3)).getText().toString());

        GiftConfirmActivity g = receive(m);
        assertEquals("广东省深圳市福田区福中路88号扁豆大厦", ((TextView) g.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("扣除: 10.00", ((TextView) g.findViewById(R.id.tv_pick_up_coupon)).getText().toString());   // of the 12 提货券
        // sent to 浙江省 instead: its freight is 18.00, more than the 12 提货券, so paid in 豆豆
        Screens.call("Userinfo/addaddress", "token", account().get("token").getAsString(), "consignee_name", "李小豆",
                "mobile_number", SHOP_PHONE, "province", "浙江省", "city", "杭州市", "area", "西湖区", "address", "文三路1号", "is_default", "Y");
        g.findViewById(R.id.address_layout).performClick();
        Screens.pickFirstAddress(g);
        TextView total = g.findViewById(R.id.tv_bottom_total_amount);
        // The new freight, 18.00, reaches the total asynchronously.
        waitFor(() -> total.getText().toString().contains("18.00"));
        g.findViewById(R.id.tv_submit).performClick();
        enterPayPassword(PAY_PASSWORD);
        waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
        Intent details = nextStarted(g);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        String orderId = details.getStringExtra("order_id");
        assertEquals("提交订单成功", lastToast());
        // 3560.00 − 18.00 = 3542.00.
        assertEquals("3542.00", account().get("elec_amount").getAsString()); // the 18.00 freight in 豆豆

        // 已领取 lists the gift order, and its goods open the order
        AlreadyReceiveGiftActivity done = Robolectric.buildActivity(AlreadyReceiveGiftActivity.class).setup().get();
        RecyclerView orders = done.findViewById(R.id.recylerview);
        // Gift orders load asynchronously.
        waitFor(() -> ((BaseQuickAdapter) orders.getAdapter()).getData().size() > 0);
        // Each order row holds its own nested list of goods.
        RecyclerView goods = row(orders, 0).findViewById(R.id.recylerview);
        View line = row(goods, 0);
        assertEquals("扁豆烟弹 三颗装", ((TextView) line.findViewById(R.id.tv_name)).getText().toString());
        line.performClick();
        // The goods line opens the same order that was just created.
        assertEquals(orderId, nextStarted(done).getStringExtra("order_id"));

        // the code is used up
        MainGiftActivity again = Robolectric.buildActivity(MainGiftActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_exchange)).setText("GIFT-2026-0001");
        again.findViewById(R.id.tv_exchange).performClick();
        // Entering the used code again is refused by the backend.
        waitFor(() -> "兑换码已使用".equals(lastToast()));
    }

    /** 烟弹专享券 (10.00 off the gift's 烟弹), picked from 优惠券, is priced in and used by the order. */
    @Test
    public void aPickedCouponIsTakenOffTheGiftOrder() {
        MainGiftActivity m = gifts();
        CanExchangeGiftActivity c = enter(m, "GIFT-2026-0001");
        exchange(m, c, pick(c, 0, 1));
        GiftConfirmActivity g = receive(m);
        TextView total = g.findViewById(R.id.tv_bottom_total_amount);
        waitFor(() -> total.getText().toString().contains("10.00"));   // the freight
        // Row 1 of the goods list is the summary row holding the coupon entry.
        View summary = row(g.findViewById(R.id.rv_goods), 1);
        // The coupon count is awaited so that the tap reaches a loaded picker.
        waitFor(() -> ((TextView) summary.findViewById(R.id.tv_usable)).getText().toString().endsWith("张可用"));
        Screens.tap(summary.findViewById(R.id.ll_coupon));
        ShadowActivity.IntentForResult asked = shadowOf(g).getNextStartedActivityForResult();
        CouponUseActivity picker = Robolectric.buildActivity(CouponUseActivity.class, asked.intent).setup().get();
        Screens.tap(Screens.row(picker.findViewById(R.id.rv), "烟弹专享券"));
        // The picker's result is returned with the same intent that started it.
        shadowOf(g).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The 10.00 coupon cancels the 10.00 freight, leaving 0.00.
        waitFor(() -> !total.getText().toString().contains("10.00"));
        assertTrue(total.getText().toString().contains("0.00"));
        g.findViewById(R.id.tv_submit).performClick();
        enterPayPassword(PAY_PASSWORD);
        waitFor(() -> "提交订单成功".equals(lastToast()));
        JsonObject order = Screens.order(SHOP_PHONE, nextStarted(g).getStringExtra("order_id"));
        // The order keeps the code of the coupon that was picked.
        assertEquals("CP10001002", order.get("coupon_code").getAsString());
        assertEquals("0.00", order.get("order_price").getAsString());
    }

    @Test
    public void theSameCodeTwiceInTheListIsRefused() {
        MainGiftActivity m = gifts();
        // The same code is entered and exchanged twice on one screen.
        for (int i = 0; i < 2; i++) {
            CanExchangeGiftActivity c = enter(m, "GIFT-2026-0001");
            exchange(m, c, pick(c, 0, 0));
        }
        assertEquals("此兑换券已经使用过", lastToast());
        // The second exchange is refused, and the list keeps its single gift.
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) m.findViewById(R.id.recylerview)).getAdapter()).getData().size());
    }

    @Test
    public void anEmptyCodeIsRefused() {
        MainGiftActivity m = gifts();
        // With an empty code, a toast is shown and nothing is started.
        m.findViewById(R.id.tv_exchange).performClick();
        assertEquals("兑换码不能为空", lastToast());
        assertNull(shadowOf(m).getNextStartedActivityForResult());
    }

    @Test
    public void aGiftNeedsItsSku() {
        MainGiftActivity m = gifts();
        CanExchangeGiftActivity c = enter(m, "GIFT-2026-0001");
        // No values are given, so no SKU is chosen before 兑换.
        View sheet = pick(c);
        sheet.findViewById(R.id.tv_buy_now).performClick();
        assertEquals("请先选择商品参数哦", lastToast());
    }

    @Test
    public void anOrderNeedsAnAddress() {
        MainGiftActivity m = gifts();
        // Replacing addresses with an empty array leaves the account with no address to send to.
        account().add("addresses", new JsonArray());
        CanExchangeGiftActivity c = enter(m, "GIFT-2026-0001");
        exchange(m, c, pick(c, 1, 0));
        GiftConfirmActivity g = receive(m);
        g.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择地址", lastToast());
    }
}
