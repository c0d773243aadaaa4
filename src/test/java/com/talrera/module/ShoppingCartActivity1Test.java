/*
 * UI tests for the shopping cart. Carts are filled through the backend's shopcaradd call, and the
 * backend is then read to check the stored quantities. Cart rows are found by their title in the
 * ViewPager page currently shown, and shown() gives that page's fragment, whose total and buttons
 * the tests use. The tests cover changing a quantity, deleting a row, ticking rows, changing a
 * row's SKU, exceeding the stock, the rule against two suppliers and an empty cart. Cart row ids
 * follow the order of the add calls, so the first add is rid 1.
 */
package com.talrera.module;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.order.OrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The cart per type; quantity, delete, ticks with the supplier rule, stock check, 结算. */
@RunWith(LentilTestRunner.class)
public class ShoppingCartActivity1Test extends AppTest {

    /**
     * Every request carries the logged-in token, so loginAs must run first. kv holds key and value
     * pairs; an odd count makes kv[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static String call(String path, String... kv) {
        Backend.Req req = new Backend.Req(path);
        req.params.put("token", App.myAccount.data.token);
        for (int i = 0; i < kv.length; i += 2) req.params.put(kv[i], kv[i + 1]);
        return backend.call(req);
    }

    private static void add(String goodsId, String skuId, int qty) {
        call("Repertory/shopcaradd", "goods_id", goodsId, "sku_id", skuId, "goods_quantity", "" + qty);
    }

    /** The quantity of cart row rid in the backend (0: no such row). */
    private static int quantity(int rid) {
        // Searches cart types 1 and 2 in turn and returns the first matching rid. A deleted row is
        // found in neither, which gives 0.
        for (int type = 1; type <= 2; type++) {
            for (JsonElement e : new JsonParser().parse(call("Repertory/shopcarsearch", "shopcar_type", "" + type))
                    .getAsJsonObject().getAsJsonArray("data")) {
                if (e.getAsJsonObject().get("rid").getAsInt() == rid) return e.getAsJsonObject().get("goods_quantity").getAsInt();
            }
        }
        return 0;
    }

    private static ShoppingCartActivity1 openCart(int tab, String waitForTitle) {
        ShoppingCartActivity1 a = Robolectric.buildActivity(ShoppingCartActivity1.class).setup().get();
        ViewPager pager = a.findViewById(R.id.view_pager);
        // The pager is moved only when needed, since tab 0 is already current after setup.
        if (tab != pager.getCurrentItem()) pager.setCurrentItem(tab);
        waitFor(() -> row(a, waitForTitle) != null);
        return a;
    }

    /** The cart row (in the shown tab) whose title is this text. */
    static View row(ShoppingCartActivity1 a, String title) {
        // pageAdapter.getItem is given the pager's current position. A page whose view is not
        // created yet gives null rather than an exception.
        View page = a.pageAdapter.getItem(((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem()).getView();
        if (page == null) return null;
        RecyclerView rv = page.findViewById(R.id.rv);
        View t = ProductDetailActivityTest.find(rv, title);
        // findContainingItemView climbs from the title to the root of its list row, so callers can
        // reach that row's buttons.
        return t == null ? null : rv.findContainingItemView(t);
    }

    private static ShoppingCartFragment shown(ShoppingCartActivity1 a) {
        return a.pageAdapter.getItem(((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void changeDeleteTickAndCheckout() {
        loginAs(SHOP_PHONE);
        // These three adds become rows 1, 2 and 3, and the test relies on those ids below.
        add("101", "10101", 1);
        add("102", "10201", 2);
        add("102", "10205", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 0)).setup().get();
        home.findViewById(R.id.rl_setting).performClick(); // the cart icon of the home tab
        ShoppingCartActivity1 a = Robolectric.buildActivity(ShoppingCartActivity1.class, nextStarted(home)).setup().get();
        waitFor(() -> row(a, "扁豆一号 烟杆套装") != null);
        View rod = row(a, "扁豆一号 烟杆套装");
        assertEquals("129.0元", ((TextView) rod.findViewById(R.id.money)).getText().toString());
        assertEquals("颜色:曜石黑", ((TextView) rod.findViewById(R.id.taste)).getText().toString());

        ((ViewGroup) rod.findViewById(R.id.purchase_num3)).getChildAt(2).performClick();
        // The plus tap is checked in the backend. Row 1 (the rod) moves from 1 to 2.
        waitFor(() -> quantity(1) == 2);

        // the second row (cart row 2): both 三颗装 rows share a title, so it is taken by its place in the list
        RecyclerView list = shown(a).getView().findViewById(R.id.rv);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(second, list.findContainingItemView(ProductDetailActivityTest.find(second, "扁豆烟弹 三颗装")));
        second.findViewById(R.id.btnDelete).performClick();
        waitFor(() -> quantity(2) == 0);
        // After the delete, both the stored quantity of row 2 and the list's item count of 2 must
        // agree before the remaining rows are ticked.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        row(a, "扁豆一号 烟杆套装").findViewById(R.id.cb_xieyi).performClick();
        // row() now finds the only remaining 三颗装 row, which is row 3.
        row(a, "扁豆烟弹 三颗装").findViewById(R.id.cb_xieyi).performClick();
        // The total covers only the two ticked rows, including the rod at its new quantity of 2.
        assertEquals("¥300.00元", shown(a).money.getText().toString());
        shown(a).Gotosettlement.performClick();
        Intent next = nextStarted(a);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The ids of the ticked rows are joined with a comma. Row 2, which was deleted, is absent.
        assertEquals("1,3", next.getStringExtra("shopcar_id"));
    }

    @Test
    public void changingTheSkuOfARow() {
        loginAs(SHOP_PHONE);
        add("101", "10101", 2);
        ShoppingCartActivity1 a = openCart(0, "扁豆一号 烟杆套装");
        // Tapping the SKU text of a row opens the SKU dialog as a child fragment of the cart page,
        // not of the activity.
        row(a, "扁豆一号 烟杆套装").findViewById(R.id.taste).performClick();
        ShoppingCartFragment cart = shown(a);
        waitFor(() -> !cart.getChildFragmentManager().getFragments().isEmpty()
                && cart.getChildFragmentManager().getFragments().get(0).getView() != null);
        View dialog = cart.getChildFragmentManager().getFragments().get(0).getView();
        ProductDetailActivityTest.tapValue(dialog, "冰川银");
        // In this mode the dialog's main button reads 确定 instead of a buy label.
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.tv_buy_now)).getText().toString());
        dialog.findViewById(R.id.tv_buy_now).performClick();
        waitFor(() -> row(a, "扁豆一号 烟杆套装") != null
                && "颜色:冰川银".contentEquals(((TextView) row(a, "扁豆一号 烟杆套装").findViewById(R.id.taste)).getText()));
        // The row's quantity of 2 survives the SKU change.
        assertEquals(2, quantity(1));
    }

    @Test
    public void aQuantityAboveTheStockKeepsTheOldQuantityAndTotal() {
        loginAs(SHOP_PHONE);
        add("102", "10203", 3); // 3 in stock
        ShoppingCartActivity1 a = openCart(0, "扁豆烟弹 三颗装");
        row(a, "扁豆烟弹 三颗装").findViewById(R.id.cb_xieyi).performClick();
        // ¥135.00 is 3 units of SKU 10203, which works out to 45 each.
        assertEquals("¥135.00元", shown(a).money.getText().toString());
        ((ViewGroup) row(a, "扁豆烟弹 三颗装").findViewById(R.id.purchase_num3)).getChildAt(2).performClick();
        // The wait ends either on the stock toast or on any change of the total. The asserts that
        // follow then fail clearly if the total changed, instead of the test waiting forever.
        waitFor(() -> (lastToast() != null && lastToast().startsWith("库存不足"))
                || !"¥135.00元".contentEquals(shown(a).money.getText()));
        assertEquals("¥135.00元", shown(a).money.getText().toString());
        // Child 1 of the picker is the number text, which stays at 3.
        assertEquals("3", ((TextView) ((ViewGroup) row(a, "扁豆烟弹 三颗装").findViewById(R.id.purchase_num3)).getChildAt(1)).getText().toString());
        assertEquals(3, quantity(1));
    }

    @Test
    public void goodsOfTwoSuppliersCannotBeTickedTogether() {
        loginAs(SHOP_PHONE);
        add("201", "20101", 1);
        add("203", "20301", 1);
        // Tab 1 holds these two goods, which come from different suppliers.
        ShoppingCartActivity1 a = openCart(1, "防丢挂绳");
        row(a, "便携充电仓").findViewById(R.id.cb_xieyi).performClick();
        row(a, "防丢挂绳").findViewById(R.id.cb_xieyi).performClick();
        // Ticking the second row while the first is ticked is refused with this toast.
        assertEquals("不能选中此商品", lastToast());
        row(a, "便携充电仓").findViewById(R.id.cb_xieyi).performClick(); // untick
        shown(a).yiyue.performClick();
        // yiyue shows this message when the tab holds goods that cannot be paid together, whatever
        // is ticked.
        assertEquals("其中含有不能同时支付的商品", lastToast());
        shown(a).Gotosettlement.performClick(); // nothing ticked: silent
        idleFor(500);
        // No activity was started, so settling with nothing ticked opens no screen.
        assertEquals(null, org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void emptyCartCannotBeSettled() {
        loginAs(SHOP_PHONE);
        ShoppingCartActivity1 a = Robolectric.buildActivity(ShoppingCartActivity1.class).setup().get();
        // data is set once the cart answer arrives, so the tap happens on a loaded, empty cart.
        waitFor(() -> shown(a).data != null);
        shown(a).Gotosettlement.performClick();
        assertEquals("你还未选择", lastToast());
    }
}
