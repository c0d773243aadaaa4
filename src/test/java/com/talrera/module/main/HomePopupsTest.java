/*
 * Robolectric tests of the pop-ups the claw home shows one after another, and of an update
 * announced over IM. The first test walks the chain in order: the red packet, the sign-in, the
 * flash sale in the main fragment's child manager, the activities dialog, then a CouponDialog in
 * the activity's own manager. Each one is closed so the next can appear. shown() finds a dialog
 * fragment by class only once its view exists. The second test pushes a version message to user
 * 10003 and checks that putting off the update is stored through SPUtils.
 */
package com.talrera.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.common.BuyPurchaseDialog;
import com.talrera.module.common.CouponDialog;
import com.talrera.module.common.HomeActivityPagerDialog;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;

/** The claw home's pop-ups after the red packet and the sign-in: flash sale, activities, expiring coupon. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class HomePopupsTest extends AppTest {

    private ActivityController<HomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    /**
     * Matches by class and also requires a view, so a fragment that is added but not yet created,
     * or already torn down, counts as not shown; the first match is returned.
     */
    private static Fragment shown(HomeActivity activity, Class<?> dialog) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (dialog.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void afterTheSignInComeTheFlashSaleTheActivitiesAndTheCouponAboutToExpire() {
        loginAs(CLAW_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app(), HomeActivity.class).putExtra("from_welcome_activity", true)).setup();
        MainFragment main = (MainFragment) home.get().getSupportFragmentManager().findFragmentByTag("main");
        // The red packet dialog is recognised by its unopened layout; closing it unopened lets the
        // sign-in follow.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rl_unOpen) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // The sign-in dialog is recognised by the view for its first day.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.view_1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick(); // the sign-in, not now

        // the flash sale sells the store's item; the payment is not made, the coins stay
        waitFor(() -> main.getChildFragmentManager().findFragmentByTag("buyPurchaseDialog") != null);
        BuyPurchaseDialog sale = (BuyPurchaseDialog) main.getChildFragmentManager().findFragmentByTag("buyPurchaseDialog");
        // Choosing this payment ends in the cancel toast, so the account must still hold its 300
        // coins.
        sale.getView().findViewById(R.id.v_alipay).performClick();
        waitFor(() -> "支付取消".equals(lastToast()));
        assertEquals("300", backend.accountsByPhone.get(CLAW_PHONE).get("amount").getAsString());
        sale.getView().findViewById(R.id.iv_close).performClick();

        // then the running activity (the expired one is not served)
        waitFor(() -> main.getChildFragmentManager().findFragmentByTag("activity_dialog") != null);
        HomeActivityPagerDialog activities = (HomeActivityPagerDialog) main.getChildFragmentManager().findFragmentByTag("activity_dialog");
        waitFor(() -> activities.getView() != null);
        // A count of 1 shows that only the running activity was served.
        assertEquals(1, ((ViewPager) activities.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        activities.getView().findViewById(R.id.iv_close).performClick();

        // last the coupon about to expire, which leads to the coupons
        waitFor(() -> shown(home.get(), CouponDialog.class) != null);
        // The coupon dialog's title and message come from the coupon about to expire, and its
        // positive button starts CouponActivity.
        View view = shown(home.get(), CouponDialog.class).getView();
        assertEquals("充值满30减5即将到期", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("单次购买满30减5元", ((TextView) view.findViewById(R.id.message)).getText().toString());
        view.findViewById(R.id.positive).performClick();
        assertEquals(CouponActivity.class.getName(), nextStarted(home.get()).getComponent().getClassName());
    }

    @Test
    public void aNewVersionAnnouncedOnTheImChannelOffersTheUpdateWhichCanBePutOff() {
        loginAs(CLAW_PHONE);
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        // The version message is pushed only after user 10003's IM link is up.
        waitFor(() -> backend.im().isConnected("10003"));
        // the operator announces a release (optional)
        backend.im().push("10003", "<version><ver>99.0</ver><url>http://127.0.0.1/lentil.apk#99</url>"
                + "<content>新版本</content><upgrade_type>N</upgrade_type></version>");
        waitFor(() -> shown(home.get(), UpdateDialog.class) != null);
        shown(home.get(), UpdateDialog.class).getView().findViewById(R.id.negative).performClick();
        waitFor(() -> shown(home.get(), UpdateDialog.class) == null);
        // Putting the update off sets pass_update and stores the announced version 99.0 as
        // latest_ver.
        assertEquals(true, SPUtils.get(app(), "pass_update", false));
        assertEquals("99.0", SPUtils.get(app(), "latest_ver", ""));
    }
}
