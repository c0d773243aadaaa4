/*
 * Drives the 订单 tab of the home screen against the test backend's seeded orders. ordersTab logs in
 * and shows the tab, list selects one status page of its view pager, and row finds an order by its
 * number once it is laid out. The tests pay an order, fail to pay one, cancel one, follow its
 * logistics and change its address. Each then checks the order status and the 豆豆 and 提货券 balances
 * the backend holds.
 */
package com.talrera.module.order;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.lib.utils.Md5;
import com.talrera.LentilTestRunner;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.ElectronicCurrencyDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.talrera.module.order.Screens.account;
import static com.talrera.module.order.Screens.call;
import static com.talrera.module.order.Screens.order;
import static com.talrera.module.order.Screens.payPassword;
import static com.talrera.module.order.Screens.row;
import static com.talrera.module.order.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders under the 订单 tab (seeded: an unpaid order of 42.00 in goods of 提货券 only, and a shipped one). */
@RunWith(LentilTestRunner.class)
public class OrderFragmentTest extends AppTest {
    /**
     * Seeded order numbers, found in the lists by the text of their rows.
     */
    private static final String UNPAID = "LT20261210003";
    private static final String SHIPPED = "LT20261201001";

    /** The home page of the shop account with its 订单 tab shown. */
    private static HomeActivity ordersTab() {
        loginAs(SHOP_PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(R.id.ll_home_tabs);
        // Every child of the tab bar is read as a TextView, and the one reading 订单 is tapped.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("订单".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tap(tabs.getChildAt(i));
        }
        return home;
    }

    /** The list of a status tab: 0 全部, 1 待付款, 2 待发货, 3 待收货, 4 已完成. */
    private static RecyclerView list(HomeActivity home, int position) {
        Fragment orders = null;
        // Keeps the last OrderFragment the manager holds; with none, orders stays null and the
        // next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof OrderFragment) orders = f;
        View pager = orders.getView().findViewById(R.id.view_pager);
        ((android.support.v4.view.ViewPager) pager).setCurrentItem(position);
        // Selecting the page first makes the pager create its fragment, which is then found by the
        // tag FragmentPagerAdapter gives it: android:switcher, the pager's id and the position.
        Fragment page = orders.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return page.getView().findViewById(R.id.recycle);
    }

    private static String elec() {
        // Read from the backend on each call, so it reflects the latest change.
        return account(SHOP_PHONE).get("elec_amount").getAsString();
    }

    /** Paid with 提货券, one a yuan (the account given 50 of them), no 豆豆. */
    @Test
    public void payAnUnpaidOrderWithThePayPassword() {
        backend.accountsByPhone.get(SHOP_PHONE).addProperty("thquan_quantity", "50");
        HomeActivity home = ordersTab();
        View unpaid = row(list(home, 1), UNPAID);
        tap(unpaid.findViewById(R.id.btn_pay));
        payPassword(PAY_PASSWORD);
        waitFor(() -> "订单支付成功".equals(lastToast()));
        assertEquals("1", order(SHOP_PHONE, UNPAID).get("status").getAsString());
        // The unpaid order's 42.00 of goods costs 42 of the 50 提货券, leaving 8, while the 豆豆 stay
        // at 3560.00.
        assertEquals("8", account(SHOP_PHONE).get("thquan_quantity").getAsString());
        assertEquals("3560.00", elec());
        // The 待付款 page is fetched again and waited on until the paid order's row is gone from it.
        RecyclerView unpaidList = list(home, 1);
        waitFor(() -> !Screens.shows(unpaidList, UNPAID));
    }

    @Test
    public void wrongPayPasswordLeavesTheOrderUnpaid() {
        HomeActivity home = ordersTab();
        tap(row(list(home, 1), UNPAID).findViewById(R.id.btn_pay));
        // A password the backend refuses, so the order keeps status "0" and nothing is charged.
        payPassword("000000");
        waitFor(() -> "支付密码错误".equals(lastToast()));
        assertEquals("0", order(SHOP_PHONE, UNPAID).get("status").getAsString());
        assertEquals("3560.00", elec());
    }

    /** A paid order (待发货) cancelled gives its 豆豆 back; the 豆豆明细 show the payment and the refund. */
    @Test
    public void cancelAPaidOrder() {
        loginAs(SHOP_PHONE);
        // Commits and pays for one 101 at 129.00 with 豆豆 through the backend, so the order sits
        // under 待发货.
        String paid = Screens.paidOrder(SHOP_PHONE);
        HomeActivity home = ordersTab();
        tap(row(list(home, 2), paid).findViewById(R.id.btn_cancel));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The cancel button first opens a dialog; tapping rl_right on it is what carries out the
        // cancel.
        tap(confirm.findViewById(R.id.rl_right));
        waitFor(() -> "取消订单成功".equals(lastToast()));
        // Status "5" follows the cancel, and 3560.00 again means the 129.00 paid came back in
        // full.
        assertEquals("5", order(SHOP_PHONE, paid).get("status").getAsString());
        assertEquals("3560.00", elec());
        ElectronicCurrencyDetailsActivity records = Robolectric.buildActivity(ElectronicCurrencyDetailsActivity.class,
                new Intent().putExtra("title", "豆豆明细")).setup().get();
        RecyclerView rv = records.findViewById(R.id.rv_record);
        // Each record row is found by its amount and must carry the matching reason text.
        assertTrue(Screens.shows(row(rv, "+129.00"), "订单取消退款"));
        assertTrue(Screens.shows(row(rv, "-129.00"), "订单支付"));
    }

    /** From a shipped order's row to its details and on to the parcel's route, newest step first. */
    @Test
    public void seeAnOrdersLogistics() {
        HomeActivity home = ordersTab();
        // Tab 3 is 待收货, where the shipped order sits; its goods list is nested inside the order's
        // row.
        RecyclerView goods = row(list(home, 3), SHIPPED).findViewById(R.id.rv_doll);
        tap(goods.getChildAt(0));
        // Tapping a goods row starts the details screen, which is then built from that intent.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(home)).setup().get();
        RecyclerView packages = details.findViewById(R.id.rv_commodity);
        tap(row(packages, "派送中").findViewById(R.id.tv_logistics_info));
        Intent it = nextStarted(details);
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, it).setup().get();
        RecyclerView route = logistics.findViewById(R.id.rv_express);
        // Three route steps are expected once the route has loaded.
        waitFor(() -> route.getAdapter().getItemCount() == 3);
        assertEquals("SF1402026120101", ((TextView) logistics.findViewById(R.id.tv_express_no)).getText().toString());
        // row only searches laid-out children, so the list is scrolled until the last step is on
        // screen.
        route.scrollToPosition(2); // the oldest step, at the end of the route
        assertTrue(Screens.shows(row(route, "揽收"), "2026-12-01 18:30:00"));
    }

    /**
     * 修改地址 on an order paid with 提货券: the freight change is shown, then paid in 提货券 with the pay password;
     * a cancel then gives back every 提货券 and no 豆豆.
     */
    @Test
    public void changeTheAddressOfAnOrder() {
        backend.accountsByPhone.get(SHOP_PHONE).addProperty("thquan_quantity", "50");
        loginAs(SHOP_PHONE);
        // Pays the seeded order with 提货券 straight through the backend, sending the pay password as
        // an MD5 hash. This moves it to 待发货 before the screen opens.
        call("Repertory/orderpay", "token", account(SHOP_PHONE).get("token").getAsString(), "order_id", UNPAID,
                "pay_type", "YN", "pay_pwd", Md5.encode(PAY_PASSWORD));
        HomeActivity home = ordersTab();
        String token = account(SHOP_PHONE).get("token").getAsString();
        // A new default address in 浙江省, which the order is moved to below.
        call("Userinfo/addaddress", "token", token, "consignee_name", "李小豆",
                "mobile_number", SHOP_PHONE, "province", "浙江省", "city", "杭州市", "area", "西湖区", "address", "文三路1号", "is_default", "Y");
        // The paid order now shows under tab 2, 待发货, with its change-address button.
        tap(row(list(home, 2), UNPAID).findViewById(R.id.updata_address));
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(home)).setup().get();
        tap(details.findViewById(R.id.rl_empty_address));
        Screens.pickFirstAddress(details);
        TextView freight = details.findViewById(R.id.tv_updata_address_freight);
        // The screen shows the extra freight of 8.00 before it is paid.
        waitFor(() -> "8.00".contentEquals(freight.getText()));
        tap(details.findViewById(R.id.tv_submit));
        payPassword(PAY_PASSWORD);
        waitFor(() -> "修改收货地址成功".equals(lastToast()));
        // 42.00 of goods plus 8.00 freight makes 50.00, and 50 − 42 − 8 leaves no 提货券.
        assertEquals("50.00", order(SHOP_PHONE, UNPAID).get("order_price").getAsString());
        assertEquals("浙江省", order(SHOP_PHONE, UNPAID).getAsJsonObject("addr").get("province").getAsString());
        assertEquals("0", account(SHOP_PHONE).get("thquan_quantity").getAsString());
        assertEquals("3560.00", elec());

        // Cancelling through the backend must return all 50 提货券, for both the goods and the
        // freight, and leave the 豆豆 untouched.
        call("Repertory/ordercancel", "token", token, "order_id", UNPAID);
        assertEquals("50", account(SHOP_PHONE).get("thquan_quantity").getAsString());
        assertEquals("3560.00", elec());
    }

    /** The logistics screen needs the parcel number, carrier and order; without them it closes. */
    @Test
    public void logisticsWithoutAParcelCloses() {
        loginAs(SHOP_PHONE);
        // Only the order number is passed, without a parcel number or carrier.
        Intent it = new Intent(app(), LogisticsActivity.class).putExtra("order_id", SHIPPED);
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, it).setup().get();
        assertTrue(logistics.isFinishing());
        assertEquals(app().getString(R.string.error_data), lastToast());
    }
}
