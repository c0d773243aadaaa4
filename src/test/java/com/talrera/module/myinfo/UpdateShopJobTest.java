/*
 * Checks the shop upgrade panel from the 我的 tab's upgrade entry. With the seeded balance of
 * 3560.00 the 5000.00 upgrade is refused. In the second test a recharge paid from test code tops
 * up the balance, and a chosen 抵货券 lowers the amount deducted. The coupon result is carried back
 * to the upgrade screen by hand before the password is entered.
 */
package com.talrera.module.myinfo;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.google.gson.JsonParser;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.coupon.CouponUseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import backend.BeansApi;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upgrade panel from upgradedetail; an upgrade the 豆豆 can't pay; one paid from the 豆豆 with a 抵货券. */
@RunWith(LentilTestRunner.class)
public class UpdateShopJobTest extends WalletJobTest {

    /**
     * Reads a TextView's text; it throws a ClassCastException if the id is not a TextView.
     */
    private static String text(UpdateShopActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeTheBalanceCannotPay() {
        UpdateShopActivity upd = start(fromMyInfo(R.id.tv_update));
        // The normal layout is shown only once upgradedetail has been loaded.
        waitFor(() -> upd.findViewById(R.id.cl_normal_layout).getVisibility() == View.VISIBLE);
        assertEquals("目前等级为标准店，可升级为旗舰店，完成升级流程即可立即升级", text(upd, R.id.tv_update_tip));
        assertEquals("扣除豆豆 5000.00", text(upd, R.id.tv_deduct_num));
        assertEquals("当前豆豆：3560.00", text(upd, R.id.tv_current_num));
        upd.findViewById(R.id.tv_sure).performClick();
        // 5000.00 exceeds 3560.00, so the upgrade is refused before any password is asked for.
        assertEquals("余额不足", lastToast());
        // The level stays at "2".
        assertEquals("2", balance(SHOP_PHONE, "user_level"));
    }

    @Test
    public void upgradePaidFromTheBalanceLessACoupon() {
        // fromMyInfo logs in, so it must run before the recharge below reads
        // App.myAccount.data.token.
        Intent next = fromMyInfo(R.id.tv_update);
        // a recharge of 2440 paid on the payment side (test code) brings the 豆豆 to the 6000 it needs
        Backend.Req recharge = new Backend.Req("Userinfo/elecrecharge");
        recharge.params.put("token", App.myAccount.data.token);
        recharge.params.put("recharge_amount", "2440");
        // rech_no is taken from the data object of the recharge reply.
        String rechNo = new JsonParser().parse(backend.call(recharge)).getAsJsonObject().getAsJsonObject("data").get("rech_no").getAsString();
        assertTrue(BeansApi.payRecharge(backend, rechNo));
        UpdateShopActivity upd = start(next);
        // The coupon count arrives asynchronously.
        waitFor(() -> "2张可用".equals(text(upd, R.id.tv_usable)));
        upd.findViewById(R.id.view_bg2).performClick();
        Intent pick = nextStarted(upd);
        CouponUseActivity coupons = start(pick);
        RecyclerView rv = coupons.findViewById(R.id.rv);
        waitFor(() -> rows(rv) == 2);
        rowOf(rv, "升级抵货券").performClick();
        assertTrue(coupons.isFinishing());
        // The coupon screen's result is delivered to the upgrade screen by hand, using the intent
        // that started it.
        shadowOf(upd).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The upgrade coupon is worth 500.00.
        assertEquals("已抵用500.00", text(upd, R.id.tv_usable));

        upd.findViewById(R.id.tv_sure).performClick();
        enterPayPassword(PAY_PASSWORD);
        waitFor(() -> upd.findViewById(R.id.cl_highest_layout).getVisibility() == View.VISIBLE);
        assertEquals("升级成功", lastToast());
        // The level moves from "2" to "1".
        assertEquals("1", balance(SHOP_PHONE, "user_level"));
        // (3560 + 2440) − (5000.00 − 500.00) = 1500.00.
        assertEquals("1500.00", balance(SHOP_PHONE, "elec_amount"));
        assertEquals("22", balance(SHOP_PHONE, "thquan_quantity"));
    }
}
