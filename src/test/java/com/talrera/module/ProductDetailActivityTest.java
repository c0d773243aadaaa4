/*
 * Robolectric tests for the product detail screen, driven through its views and dialogs. open()
 * logs in as the shop account, starts the screen for one goods id and waits until the product name
 * is shown. showDialog() and dialog() find the SKU dialog among the activity's fragments.
 * tapValue() and find() locate views by their visible text. One test picks a colour and a
 * quantity, adds the item to the cart and checks the cart row. The other checks that a sold-out
 * value cannot be chosen, and that buy-now then sends the chosen SKU to order confirm.
 */
package com.talrera.module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.order.OrderConfirmActivity;
import com.talrera.view.dialog.EventDialog;
import com.talrera.view.dialog.SelectProductDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Product detail, SKU and quantity in SelectProductDialog, add to cart or buy now. */
@RunWith(LentilTestRunner.class)
public class ProductDetailActivityTest extends AppTest {

    /**
     * Waiting for the name text to match means the detail answer has been applied to the screen,
     * so later taps act on a filled screen rather than an empty one.
     */
    private ProductDetailActivity open(String goodsId, String name) {
        loginAs(SHOP_PHONE);
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("goods_id", goodsId)).setup().get();
        waitFor(() -> name.contentEquals(((TextView) a.findViewById(R.id.tv_product_name)).getText()));
        return a;
    }

    private static SelectProductDialog showDialog(ProductDetailActivity a) {
        // The add-to-cart button of the detail screen opens the SKU dialog. The button of the same
        // id inside the dialog does the actual adding.
        a.findViewById(R.id.tv_add_buycar).performClick();
        // The fragment can be added before its view exists, so both must hold before callers read
        // d.getView().
        waitFor(() -> dialog(a) != null && dialog(a).getView() != null);
        return dialog(a);
    }

    /**
     * Scans every fragment and returns the first SelectProductDialog that is still added, or null.
     * A null result is how the first test tells that the dialog closed after adding.
     */
    private static SelectProductDialog dialog(ProductDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectProductDialog && f.isAdded()) return (SelectProductDialog) f;
        }
        return null;
    }

    /** Taps the attribute value shown with this text. */
    static void tapValue(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // The condition is already true, so this call adds nothing beyond what waitFor does on its
        // first check, before the next step runs.
        waitFor(() -> true);
    }

    @Test
    public void pickSkuAndQuantityThenAddToCart() {
        ProductDetailActivity a = open("101", "扁豆一号 烟杆套装");
        waitFor(() -> "买烟杆送烟弹".contentEquals(((TextView) a.findViewById(R.id.tv_activity_des)).getText()));
        // Tapping the promotion banner opens an EventDialog. The wait holds until its view shows
        // the gift product's name.
        a.findViewById(R.id.cl_activity).performClick();
        waitFor(() -> a.getSupportFragmentManager().getFragments().size() > 0
                && find(a.getSupportFragmentManager().getFragments().get(0).getView(), "扁豆烟弹 单颗装") != null);
        // Fragment 0 is taken as the promotion dialog because it is the only fragment shown at
        // this point.
        EventDialog promotion = (EventDialog) a.getSupportFragmentManager().getFragments().get(0);
        assertEquals("购买曜石黑烟杆套装，赠送薄荷烟弹单颗装 2 颗。",
                ((TextView) promotion.getView().findViewById(R.id.tv_activity_title)).getText().toString());
        promotion.dismiss();
        SelectProductDialog d = showDialog(a);
        View root = d.getView();
        assertEquals("颜色:曜石黑", ((TextView) root.findViewById(R.id.tv_select_tip)).getText().toString()); // the default SKU

        tapValue(root, "冰川银");
        NumberPickerView picker = root.findViewById(R.id.purchase_num3);
        ((ViewGroup) picker).getChildAt(2).performClick();
        assertEquals(2, picker.getNumText());
        root.findViewById(R.id.tv_add_buycar).performClick();
        waitFor(() -> "添加成功".equals(lastToast()));
        // The dialog closes only after the add succeeds, so the cart icon is tapped once both
        // waits pass.
        waitFor(() -> dialog(a) == null);
        a.findViewById(R.id.ll_buy_car).performClick(); // on to the cart
        // nextStarted returns the intent the detail screen started. The cart is built from that
        // intent by hand, so it sees the same extras.
        ShoppingCartActivity1 cart = Robolectric.buildActivity(ShoppingCartActivity1.class, nextStarted(a)).setup().get();
        waitFor(() -> ShoppingCartActivity1Test.row(cart, "扁豆一号 烟杆套装") != null);
        View row = ShoppingCartActivity1Test.row(cart, "扁豆一号 烟杆套装");
        assertEquals("颜色:冰川银", ((TextView) row.findViewById(R.id.taste)).getText().toString());
        // 129.0元 is the row price for the 冰川银 SKU. The quantity of 2 chosen in the dialog is
        // checked separately below.
        assertEquals("129.0元", ((TextView) row.findViewById(R.id.money)).getText().toString());
        assertEquals(2, ((NumberPickerView) row.findViewById(R.id.purchase_num3)).getNumText());
    }

    @Test
    public void soldOutValueIsDisabledAndBuyNowOpensOrderConfirm() {
        ProductDetailActivity a = open("102", "扁豆烟弹 三颗装");
        SelectProductDialog d = showDialog(a);
        tapValue(d.getView(), "西瓜");
        tapValue(d.getView(), "5%"); // 西瓜 5% is sold out: the value stays unchosen
        d.getView().findViewById(R.id.tv_buy_now).performClick();
        // With only the flavour chosen, no full SKU is selected, so buy-now shows this toast and
        // starts nothing.
        assertEquals("请先选择商品参数哦", lastToast());
        tapValue(d.getView(), "3%");
        d.getView().findViewById(R.id.tv_buy_now).performClick();
        // Here 西瓜 with 3% resolves to sku 10203 at the default quantity of 1. shopcar_id stays
        // null because buy-now skips the cart.
        Intent next = nextStarted(a);
        assertEquals(OrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10203", next.getStringExtra("sku_id"));
        assertEquals("1", next.getStringExtra("goods_quantity"));
        assertEquals(null, next.getStringExtra("shopcar_id"));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text, or null. A null root also gives null, so callers may pass a view that is not
     * created yet.
     */
    static View find(View v, String text) {
        if (v == null) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
