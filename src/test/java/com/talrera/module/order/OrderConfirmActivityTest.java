package com.talrera.module.order;

import android.content.Intent;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonObject;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static com.talrera.module.order.Screens.account;
import static com.talrera.module.order.Screens.call;
import static com.talrera.module.order.Screens.tap;
import static com.talrera.module.order.Screens.order;
import static com.talrera.module.order.Screens.payPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: confirm an order from the cart (or buy now), pick its address, pay with the pay password. */
@RunWith(LentilTestRunner.class)
public class OrderConfirmActivityTest extends AppTest {

    /** The confirm screen as the cart opens it for the rows it checked ("1,2"), for the account logged in. */
    private static OrderConfirmActivity fromCart(String phone, String... goodsSkuQty) {
        String token = App.myAccount.data.token;
        StringBuilder rids = new StringBuilder();
        for (int i = 0; i < goodsSkuQty.length; i += 3) {
            call("Repertory/shopcaradd", "token", token, "goods_id", goodsSkuQty[i], "sku_id", goodsSkuQty[i + 1],
                    "goods_quantity", goodsSkuQty[i + 2]);
        }
        for (Object row : account(phone).getAsJsonArray("shopcar")) {
            rids.append(rids.length() > 0 ? "," : "").append(((JsonObject) row).get("rid").getAsString());
        }
        Intent it = new Intent(app(), OrderConfirmActivity.class).putExtra("shopcar_id", rids.toString());
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, it).setup().get();
        TextView total = confirm.findViewById(R.id.tv_bottom_total_amount);
        waitFor(() -> total.getText().length() > 0);
        return confirm;
    }

    @Test
    public void orderTwoGoodsFromTheCartAndPay() {
        loginAs(SHOP_PHONE);
        OrderConfirmActivity confirm = fromCart(SHOP_PHONE, "101", "10101", "1", "102", "10201", "2");
        TextView total = confirm.findViewById(R.id.tv_bottom_total_amount);
        assertTrue(total.getText().toString(), total.getText().toString().contains("219.00"));

        tap(confirm.findViewById(R.id.address_layout));
        Screens.pickFirstAddress(confirm);
        tap(confirm.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        Intent details = nextStarted(confirm);
        assertEquals("提交订单成功", lastToast());
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());

        JsonObject me = account(SHOP_PHONE);
        JsonObject paid = order(SHOP_PHONE, details.getStringExtra("order_id"));
        assertEquals("1", paid.get("status").getAsString());
        assertEquals("3341.00", me.get("elec_amount").getAsString());
        assertEquals(0, me.getAsJsonArray("shopcar").size());

        OrderDetailsActivity shown = Robolectric.buildActivity(OrderDetailsActivity.class, details).setup().get();
        TextView consignee = shown.findViewById(R.id.tv_consignee);
        waitFor(() -> "李小豆".contentEquals(consignee.getText()));
    }

    /** Peripherals (6 × 59.00) with too few 豆豆 (300.00) go to the quick-pay page, which is billing: the order stays unpaid. */
    @Test
    public void quickPayPageLeavesTheOrderUnpaid() {
        addressFor(CLAW_PHONE);
        OrderConfirmActivity confirm = fromCart(CLAW_PHONE, "201", "20101", "6");
        tap(confirm.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        waitFor(() -> "提交订单成功".equals(lastToast()));
        Map<String, Intent> started = new HashMap<>();
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(confirm).getNextStartedActivity()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        Intent details = started.get(OrderDetailsActivity.class.getName());
        Intent page = started.get(BaseWebviewActivity.class.getName());
        assertEquals("快捷支付", page.getStringExtra("title"));
        assertEquals("0", order(CLAW_PHONE, details.getStringExtra("order_id")).get("status").getAsString());
        BaseWebviewActivity web = Robolectric.buildActivity(BaseWebviewActivity.class, page).setup().get();
        assertTrue(!web.isFinishing());
    }

    private static void addressFor(String phone) {
        call("Userinfo/addaddress", "token", loginAs(phone).data.token, "consignee_name", "张三", "mobile_number", phone,
                "province", "上海市", "city", "上海市", "area", "黄浦区", "address", "南京东路1号");
    }

    @Test
    public void noAddressCantSubmit() {
        loginAs(CLAW_PHONE);
        OrderConfirmActivity confirm = fromCart(CLAW_PHONE, "201", "20101", "6");
        tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("请选择地址", lastToast());
    }

    /** E-cigarettes (3 × 129.00) can't go to the quick-pay page: with too few 豆豆 the order can't be submitted. */
    @Test
    public void tooFewBeansCantSubmit() {
        addressFor(CLAW_PHONE);
        OrderConfirmActivity confirm = fromCart(CLAW_PHONE, "101", "10101", "3");
        tap(confirm.findViewById(R.id.tv_submit));
        assertEquals("余额不足不能提交", lastToast());
    }
}
