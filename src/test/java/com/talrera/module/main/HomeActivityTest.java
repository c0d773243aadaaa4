package com.talrera.module.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.ErrorCode;
import com.talrera.module.myinfo.MyInfoFragmentNew;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Collections;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home frame: tabs from the account's modules, the cached account at start, forced logout (job 40). */
@RunWith(LentilTestRunner.class)
public class HomeActivityTest extends AppTest {

    @Test
    public void cachedAccountGoesStraightHomeWithItsModuleTabs() {
        loginAs(SHOP_PHONE);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(3500);
        Intent next = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_welcome_activity", false));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next.putExtra("pos", 3)).setup().get();
        LinearLayout tabs = home.findViewById(R.id.ll_home_tabs);
        assertEquals(4, tabs.getChildCount());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertTrue(visibleFragment(home) instanceof MyInfoFragmentNew);
        assertTrue(visibleFragment(home).getArguments().getBoolean("from_welcome_activity"));
    }

    @Test
    public void expiredLoginSendsTheUserToTheLoginScreen() {
        loginAs(SHOP_PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(home, HomeActivity.class);
        Shadows.shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        EventBus.getDefault().post(new ErrorCode(401));
        idleFor(100);

        Intent next;
        do {
            next = Shadows.shadowOf(home).getNextStartedActivity();
        } while (next != null && !LoginActivityNew.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("登录失效,请重新登录", lastToast());
        assertNull(ACache.get(app()).getAsString("save_my_account_data"));
        assertTrue(home.isFinishing());
    }

    private static android.support.v4.app.Fragment visibleFragment(HomeActivity home) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }
}
