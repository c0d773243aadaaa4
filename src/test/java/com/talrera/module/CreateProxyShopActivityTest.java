/*
 * Covers creating a franchise store from a shop account. The tests load the levels and ways of
 * activation, pick a coupon on a separate screen, check the form's input rules and pay with a
 * six-digit pay password typed into a dialog. loaded blocks until both lists are filled, fill sets
 * the name and phone, and submit presses commit and enters the password box by box. Results are
 * checked through toasts, the store list on the home screen and the account balance the test
 * backend keeps by phone.
 */
package com.talrera.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.coupon.CouponUseActivity;
import com.talrera.module.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.talrera.module.ProxyFragmentTest.row;
import static com.talrera.module.ProxyFragmentTest.rows;
import static com.talrera.module.ProxyFragmentTest.tap;
import static com.talrera.module.ProxyFragmentTest.text;
import static org.junit.Assert.assertEquals;

/** A franchise store is created, its activation paid less a 抵货券 with the pay password from the 豆豆 balance. */
@RunWith(LentilTestRunner.class)
public class CreateProxyShopActivityTest extends AppTest {

    /**
     * One box per digit of the pay password, in the order submit fills them.
     */
    private static final int[] PAY_BOXES = {R.id.tv_pay_num_1, R.id.tv_pay_num_2, R.id.tv_pay_num_3,
            R.id.tv_pay_num_4, R.id.tv_pay_num_5, R.id.tv_pay_num_6};

    /** The screen with its levels and ways of activation loaded. */
    private static CreateProxyShopActivity loaded(CreateProxyShopActivity shop) {
        RecyclerView levels = shop.findViewById(R.id.rv), ways = shop.findViewById(R.id.rv_active);
        // Both lists load from the backend; two levels and two ways of activation must be present
        // before any row is clicked.
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 2 && rows(ways) == 2);
        return shop;
    }

    private static void fill(CreateProxyShopActivity shop, String name, String phone) {
        ((EditText) shop.findViewById(R.id.input_name)).setText(name);
        ((EditText) shop.findViewById(R.id.input_phone_number)).setText(phone);
    }

    /** Submits and types the pay password into the dialog that asks for it. */
    private static void submit(CreateProxyShopActivity shop, String payPassword) {
        shop.findViewById(R.id.tv_commit).performClick();
        // The pay password dialog is the latest dialog shown after commit.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each box gets one character, so payPassword needs at least six characters or substring
        // throws.
        for (int i = 0; i < 6; i++) ((EditText) dialog.findViewById(PAY_BOXES[i])).setText(payPassword.substring(i, i + 1));
        dialog.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void createStore() {
        loginAs(SHOP_PHONE);
        waitFor(() -> App.getconfig != null);
        // Home is opened at position 1, where rl_setting starts the store creation screen.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("pos", 1)).setup();
        home.get().findViewById(R.id.rl_setting).performClick();
        CreateProxyShopActivity shop = loaded(Robolectric.buildActivity(CreateProxyShopActivity.class, nextStarted(home.get())).setup().get());
        assertEquals("进行中", text(shop.getWindow().getDecorView(), R.id.tv_state));   // the 旗舰店 promotion
        RecyclerView levels = shop.findViewById(R.id.rv), ways = shop.findViewById(R.id.rv_active);
        row(levels, 1).performClick();   // 标准店
        // Choosing the standard store level reloads the ways of activation; the first one then
        // deducts 1000 豆豆, and two coupons are usable.
        waitFor(() -> text(row(ways, 0), R.id.rb_select).equals("扣除1000豆豆"));
        waitFor(() -> text(shop.getWindow().getDecorView(), R.id.tv_usable).equals("2张可用"));
        shop.findViewById(R.id.cv_2).performClick();   // the 抵货券 of this level
        Intent pick = nextStarted(shop);
        CouponUseActivity coupons = Robolectric.buildActivity(CouponUseActivity.class, pick).setup().get();
        RecyclerView list = coupons.findViewById(R.id.rv);
        waitFor(() -> rows(list) == 2);
        row(list, 1).performClick();   // 开店抵货券, 300
        // Robolectric does not pass results between separately built activities, so the coupon
        // screen's result intent is delivered to the store screen by hand.
        Shadows.shadowOf(shop).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(coupons).getResultIntent());
        assertEquals("已抵用300.00", text(shop.getWindow().getDecorView(), R.id.tv_usable));
        fill(shop, "周小店", "13844440001");
        tap(shop.findViewById(R.id.cb_xieyi));
        submit(shop, PAY_PASSWORD);
        waitFor(shop::isFinishing);
        assertEquals("创建成功", lastToast());
        // The 1000 deducted, less the 300 coupon, comes off the balance: 3560.00 − (1000 − 300) =
        // 2860.00.
        assertEquals("2860.00", backend.accountsByPhone.get(SHOP_PHONE).get("elec_amount").getAsString());

        home.pause().resume();
        RecyclerView stores = home.get().findViewById(R.id.rv);
        // Resuming the home screen reloads the store list, where the new store comes first of
        // seven.
        waitFor(() -> rows(stores) == 7);
        assertEquals("周小店", text(row(stores, 0), R.id.name));
    }

    @Test
    public void inputChecks() {
        loginAs(SHOP_PHONE);
        CreateProxyShopActivity shop = loaded(Robolectric.buildActivity(CreateProxyShopActivity.class).setup().get());
        // The checks run in order, agreement, then name, then phone, and each one stops the submit
        // with its own toast.
        shop.findViewById(R.id.tv_commit).performClick();
        assertEquals("请先阅读并同意会员注册协议", lastToast());
        tap(shop.findViewById(R.id.cb_xieyi));
        shop.findViewById(R.id.tv_commit).performClick();
        assertEquals("姓名不能为空", lastToast());
        fill(shop, "周小店", "");
        shop.findViewById(R.id.tv_commit).performClick();
        assertEquals("手机号码不能为空", lastToast());
    }

    @Test
    public void paymentRefused() {
        loginAs(SHOP_PHONE);
        CreateProxyShopActivity shop = loaded(Robolectric.buildActivity(CreateProxyShopActivity.class).setup().get());
        fill(shop, "周小店", "13844440001");
        tap(shop.findViewById(R.id.cb_xieyi));
        submit(shop, "111111");
        // The backend rejects the password asynchronously, so the test waits for the toast.
        waitFor(() -> "支付密码错误".equals(lastToast()));
        tap(row(shop.findViewById(R.id.rv_active), 1));   // 30 提货券 for a 旗舰店; the account has 12
        submit(shop, PAY_PASSWORD);
        // The previous error stays on screen until the new answer arrives, so the wait is for the
        // toast to change.
        waitFor(() -> !"支付密码错误".equals(lastToast()));
        assertEquals("提货券余额不足", lastToast());
        // Neither refused payment changed the balance.
        assertEquals("3560.00", backend.accountsByPhone.get(SHOP_PHONE).get("elec_amount").getAsString());
    }
}
