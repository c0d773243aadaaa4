/*
 * Drives the order confirm screen end to end against the test backend. Each test fills the cart
 * through backend calls and opens the screen on those cart rows. It then submits and enters the
 * pay password through the Screens helpers. Finally it checks the toast, the next started screen,
 * and the order and balances the backend now holds. Cases cover 豆豆 payment, the quick-pay page,
 * 提货券-only goods, a coupon below its minimum, a missing address and too few 豆豆.
 */
package com.talrera.module.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonObject;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.coupon.CouponUseActivity;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.talrera.module.order.Screens.account;
import static com.talrera.module.order.Screens.call;
import static com.talrera.module.order.Screens.tap;
import static com.talrera.module.order.Screens.order;
import static com.talrera.module.order.Screens.payPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm an order from the cart (or buy now), pick its address, pay with the pay password. */
@RunWith(LentilTestRunner.class)
public class OrderConfirmActivityTest extends AppTest {

    /** The confirm screen as the cart opens it for the rows it checked ("1,2"), for the account logged in. */
    private static OrderConfirmActivity fromCart(String phone, String... goodsSkuQty) {
        // Reads the token of whoever is logged in, so callers must log in first; the phone
        // argument is only used to read the cart back.
        String token = App.myAccount.data.token;
        StringBuilder rids = new StringBuilder();
        // Arguments come in triples of goods id, sku id and quantity; a count that is not a
        // multiple of three makes the index run past the array.
        for (int i = 0; i < goodsSkuQty.length; i += 3) {
            call("Repertory/shopcaradd", "token", token, "goods_id", goodsSkuQty[i], "sku_id", goodsSkuQty[i + 1],
                    "goods_quantity", goodsSkuQty[i + 2]);
        }
        // Every row in the account's cart is taken, including any that were already there, and the
        // rids are joined with commas, e.g. rows 1 and 2 give "1,2".
        for (Object row : account(phone).getAsJsonArray("shopcar")) {
            rids.append(rids.length() > 0 ? "," : "").append(((JsonObject) row).get("rid").getAsString());
        }
        Intent it = new Intent(app(), OrderConfirmActivity.class).putExtra("shopcar_id", rids.toString());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, it).setup().get();
        TextView total = confirm.findViewById(R.id.tv_bottom_total_amount);
        // The total is filled in only once the screen's own request answers, so a blank total
        // means it is still loading.
        waitFor(() -> total.getText().length() > 0);
        return confirm;
    }

    @Test
    public void orderTwoGoodsFromTheCartAndPay() {
        loginAs(SHOP_PHONE);
        OrderConfirmActivity confirm = fromCart(SHOP_PHONE, "101", "10101", "1", "102", "10201", "2");
        TextView total = confirm.findViewById(R.id.tv_bottom_total_amount);
        // 101 at 129.00 plus two of 102 at 45.00 each gives 219.00, with no freight because the
        // goods come to more than 99.00.
        assertTrue(total.getText().toString(), total.getText().toString().contains("219.00"));

        tap(confirm.findViewById(R.id.address_layout));
        // Tapping the address row opened the picker for a result; this answers it with the first
        // saved address.
        Screens.pickFirstAddress(confirm);
        tap(confirm.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        Intent details = nextStarted(confirm);
        assertEquals("提交订单成功", lastToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());

        JsonObject me = account(SHOP_PHONE);
        JsonObject paid = order(SHOP_PHONE, details.getStringExtra("order_id"));
        assertEquals("1", paid.get("status").getAsString());
        // 3560.00 of 豆豆 less the 219.00 paid leaves 3341.00, and the ordered rows leave the cart
        // empty.
        assertEquals("3341.00", me.get("elec_amount").getAsString());
        assertEquals(0, me.getAsJsonArray("shopcar").size());

        OrderDetailsActivity shown = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        TextView consignee = shown.findViewById(R.id.tv_consignee);
        waitFor(() -> "李小豆".contentEquals(consignee.getText()));
    }

    /** Peripherals (6 × 59.00) with too few 豆豆 (300.00) go to the quick-pay page, which is billing: the order stays unpaid. */
    @Test
    public void quickPayPageLeavesTheOrderUnpaid() {
        // addressFor also logs the claw account in through loginAs.
        addressFor(CLAW_PHONE);
        OrderConfirmActivity confirm = fromCart(CLAW_PHONE, "201", "20101", "6");
        tap(confirm.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        waitFor(() -> "提交订单成功".equals(lastToast()));
        Map<String, Intent> started = new HashMap<>();
        // Two screens start, the details and the quick-pay page; every started intent is drained
        // and keyed by class name, so their order does not matter.
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        Intent details = started.get(OrderDetailsActivity.class.getName());
        Intent page = started.get(BaseWebviewActivity.class.getName());
        assertEquals("快捷支付", page.getStringExtra("title"));
        // Status "0" is unpaid, against "1" for the paid orders in the other tests.
        assertEquals("0", order(CLAW_PHONE, details.getStringExtra("order_id")).get("status").getAsString());
        BaseWebviewActivity web = Robolectric.buildActivity(BaseWebviewActivity.class, page).setup().get();
        assertTrue(!web.isFinishing());
    }

    /** 单颗装 (103) takes 提货券 only: 26 of the account's 30 pay it (16.00 and the 10.00 freight), no 豆豆. */
    @Test
    public void voucherGoodsArePaidWithVouchers() {
        loginAs(SHOP_PHONE);
        backend.accountsByPhone.get(SHOP_PHONE).addProperty("thquan_quantity", "30");
        OrderConfirmActivity confirm = fromCart(SHOP_PHONE, "103", "10301", "1");
        TextView vouchers = confirm.findViewById(R.id.tv_pick_up_coupon);
        // 16.00 of goods plus 10.00 freight (the goods are under 99.00) needs 26 提货券 at one a
        // yuan.
        assertEquals("扣除: 26.00", vouchers.getText().toString());
        assertEquals("不支持", ((TextView) confirm.findViewById(R.id.tv_ele_amount)).getText().toString());
        tap(confirm.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        Intent details = nextStarted(confirm);
        assertEquals("1", order(SHOP_PHONE, details.getStringExtra("order_id")).get("status").getAsString());
        // 30 − 26 leaves 4, and the 豆豆 stay at 3560.00.
        assertEquals("4", account(SHOP_PHONE).get("thquan_quantity").getAsString());
        assertEquals("3560.00", account(SHOP_PHONE).get("elec_amount").getAsString());
    }

    /** 全场满减券 (20.00 off from 100.00 of goods), picked for 45.00 of goods, is refused at commit. */
    @Test
    public void aCouponUnderItsMinimumIsRefused() {
        loginAs(SHOP_PHONE);
        OrderConfirmActivity confirm = fromCart(SHOP_PHONE, "102", "10201", "1");
        TextView usable = confirm.findViewById(R.id.tv_usable);
        // Waiting for the usable count makes sure the coupons have loaded before the picker is
        // opened.
        waitFor(() -> "3张可用".contentEquals(usable.getText()));
        tap(confirm.findViewById(R.id.ll_coupon));
        ShadowActivity.IntentForResult asked = shadowOf(confirm).getNextStartedActivityForResult();
        CouponUseActivity picker = Robolectric.buildActivity(CouponUseActivity.class, asked.intent).setup().get();
        RecyclerView coupons = picker.findViewById(R.id.rv);
        tap(Screens.row(coupons, "全场满减券"));
        // The picker's result code and intent are handed back to the confirm screen as if the
        // picker had closed.
        shadowOf(confirm).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        tap(confirm.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        // String.valueOf turns a missing toast into "null", so the check keeps waiting instead of
        // throwing.
        waitFor(() -> String.valueOf(lastToast()).startsWith("未满足优惠券使用条件"));
        assertEquals("3560.00", account(SHOP_PHONE).get("elec_amount").getAsString());
        // A refused commit adds no order and takes no 豆豆.
        assertEquals(3, account(SHOP_PHONE).getAsJsonArray("orders").size());   // the seeded ones only
    }

    private static void addressFor(String phone) {
        call("Userinfo/addaddress", "token", loginAs(phone).data.token, "consignee_name", "张三", "mobile_number", phone,
                "province", "上海市", "city", "上海市", "area", "黄浦区", "address", "南京东路1号");
    }

    @Test
    public void noAddressCantSubmit() {
        loginAs(CLAW_PHONE);
        // No address is added for this account, so the submit is refused with the address toast.
        OrderConfirmActivity confirm = fromCart(CLAW_PHONE, "201", "20101", "6");
        tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("请选择地址", lastToast());
    }

    /** E-cigarettes (3 × 129.00) can't go to the quick-pay page: with too few 豆豆 the order can't be submitted. */
    @Test
    public void tooFewBeansCantSubmit() {
        addressFor(CLAW_PHONE);
        // 3 × 129.00 = 387.00 is more than the 300.00 of 豆豆, and these goods have no quick-pay
        // page to fall back on.
        OrderConfirmActivity confirm = fromCart(CLAW_PHONE, "101", "10101", "3");
        tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("余额不足不能提交", lastToast());
    }
}
