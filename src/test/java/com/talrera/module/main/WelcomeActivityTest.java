package com.talrera.module.main;

import android.content.Intent;
import android.view.View;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.module.app.App;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.talrera.LentilTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The splash activates the device, waits and routes by the cached account. */
@RunWith(LentilTestRunner.class)
public class WelcomeActivityTest extends AppTest {

    @Test
    public void withoutAccountGoesToLoginAndActivates() {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(Preferences::enableActive);
        idleFor(3000);
        Intent next = nextStarted(splash);
        assertEquals(LoginActivityNew.class.getName(), next.getComponent().getClassName());
    }

    /** The server is under maintenance (it answers 503): the splash goes nowhere and shows its notice. */
    @Test
    public void maintenanceHoldsTheSplash() {
        backend.seed.getAsJsonObject("config").addProperty("maintenance", true);
        App.getBaseConfig(); // the app's start-up call (App.onCreate), now answered under maintenance
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity splash = controller.get();
        waitFor(() -> App.isMaintain);
        idleFor(4000);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        controller.pause().resume();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_system_maintain).getVisibility());
    }
}
