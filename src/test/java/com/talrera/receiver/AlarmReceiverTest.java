package com.talrera.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reminders: the claw home set them when it goes to the background; AlarmReceiver shows them. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class AlarmReceiverTest extends AppTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Logs the claw account in, opens the claw home and sends it to the background. */
    private static void homeToBackground() {
        loginAs(CLAW_PHONE);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentByTag("main") != null);
        idleFor(3000);
        home.pause().stop();
    }

    @Test
    public void reminderIsDelivered() throws Exception {
        // The sign-in pop-up chain has run to its end (MainFragment.signNotify).
        SPUtils.put(app(), MainFragment.TURN_SIGN_FIRST, "yes");
        // an account registered 20 days ago
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("create_time", System.currentTimeMillis() / 1000 - 20 * 86400);
        homeToBackground();
        // The account was last seen long after it registered: reminders 3 and 7 days ahead.
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms().getScheduledAlarms();
        assertEquals(2, set.size());
        long in3days = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
        assertTrue(Math.abs(set.get(0).getTriggerAtMs() - in3days) < 60000
                || Math.abs(set.get(1).getTriggerAtMs() - in3days) < 60000);

        set.get(0).operation.send();
        idleFor(100);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("好久不见，快来抓娃娃吧！", shadowOf(shown.get(0)).getContentText().toString());
        // A tap opens the app at its splash.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void remindersCancelledUntilSignFlowDone() {
        SPUtils.put(app(), MainFragment.TURN_SIGN_FIRST, "no");
        homeToBackground();
        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
