/*
 * Robolectric tests of HomeActivity as the frame for both accounts. A cached shop login passes the
 * welcome screen straight to the home, which has one tab per module. A lapsed token ends on
 * LoginActivityNew, whether the shop or the claw home meets it. endsOnLogin() holds the shared
 * logout checks: the home finishes, a login intent is among those started, the expiry toast shows
 * and the cached account is gone. The second test then logs in again from that login intent and
 * expects the region list to be refilled.
 */
package com.talrera.module.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrera.module.myinfo.MyInfoFragmentNew;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home frame: tabs from the account's modules, the cached account at start, forced logout. */
@RunWith(LentilTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void cachedAccountGoesStraightHomeWithItsModuleTabs() {
        loginAs(SHOP_PHONE);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // 3500 ms of simulated time is let pass so the splash starts its next screen.
        idleFor(3500);
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash's flag is passed on into the visible tab fragment's arguments, which is
        // checked below.
        assertTrue(next.getBooleanExtra("from_welcome_activity", false));

        // With pos 3 the home opens on the fourth of the shop account's four tabs.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next.putExtra("pos", 3)).setup().get();
        LinearLayout tabs = home.findViewById(R.id.ll_home_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertTrue(visibleFragment(home) instanceof MyInfoFragmentNew);
        assertTrue(visibleFragment(home).getArguments().getBoolean("from_welcome_activity"));
    }

    /** The token lapses on the server: opening 我的 on the shop home, or refreshing the claw home, ends on the login screen. */
    @Test
    public void expiredLoginSendsTheUserToTheLoginScreen() {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app(), HomeActivity.class);
        // The activity manager is made to report HomeActivity at the top of the task before the
        // lapsed calls are made.
        Shadows.shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        loginAs(SHOP_PHONE);
        // Dropping the token on the backend makes the next authenticated call fail; setting up the
        // home on tab 3 makes such a call.
        backend.dropToken(backend.accountsByPhone.get(SHOP_PHONE));
        endsOnLogin(Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("pos", 3)).setup());

        loginAs(CLAW_PHONE);
        ActivityController<HomeActivity> claw = Robolectric.buildActivity(HomeActivity.class, new Intent(app(), HomeActivity.class)).setup();
        MainFragment main = (MainFragment) claw.get().getSupportFragmentManager().findFragmentByTag("main");
        waitFor(() -> ((ViewPager) main.getView().findViewById(R.id.vp_banner)).getAdapter().getCount() > 0);
        // After the banners load, the extra second lets the other start-up answers arrive before
        // the token is dropped, so the refresh is the call that meets the lapsed token.
        idleFor(1000);
        backend.dropToken(backend.accountsByPhone.get(CLAW_PHONE));
        ((SmartRefreshLayout) main.getView().findViewById(R.id.swipeRefreshLayout)).autoRefresh();
        Intent toLogin = endsOnLogin(claw);

        // logging in again there reaches the claw home (the region list comes from the cache)
        CityPicker.citys = null;
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class, toLogin).setup().get();
        click(login, R.id.tv_login_change);
        ((EditText) login.findViewById(R.id.et_phone)).setText(CLAW_PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        click(login, R.id.tv_login);
        Intent next;
        do next = nextStarted(login); // past the login screens the other lapsed calls opened
        while (!HomeActivity.class.getName().equals(next.getComponent().getClassName()));
        ActivityController<HomeActivity> again = Robolectric.buildActivity(HomeActivity.class, next).setup();
        MainFragment home = (MainFragment) again.get().getSupportFragmentManager().findFragmentByTag("main");
        waitFor(() -> ((ViewPager) home.getView().findViewById(R.id.vp_banner)).getAdapter().getCount() > 0);
        idleFor(1000);
        assertNotNull(CityPicker.citys);
        again.pause().stop().destroy();
    }

    private Intent endsOnLogin(ActivityController<HomeActivity> controller) {
        HomeActivity home = controller.get();
        // The home finishing is the first sign of the logout, so the started intents are read only
        // after it.
        waitFor(home::isFinishing);

        Intent next;
        do {
            next = Shadows.shadowOf(home).getNextStartedActivity();
        } while (next != null && !LoginActivityNew.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("登录失效,请重新登录"));
        // The logout also removes the cached account from ACache.
        assertNull(ACache.get(app()).getAsString("save_my_account_data"));
        pause(1000); // the screen's other answers come in before it closes
        controller.pause().stop().destroy();
        // The recorded toasts are reset so the second logout in the same test checks its own
        // toast.
        ShadowToast.reset();
        return next;
    }

    private static android.support.v4.app.Fragment visibleFragment(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Returns the first visible fragment in the manager's order, or null when none is
            // visible.
            if (f.isVisible()) return f;
        }
        return null;
    }
}
