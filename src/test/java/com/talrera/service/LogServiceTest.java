package com.talrera.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.MessageApi;
import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The log: a line written by LogService, then the user's log uploaded by UploadService and reported. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class LogServiceTest extends AppTest {

    /** Runs the next service of this type the app started, as the system would. */
    private static void runStarted(Class<? extends IntentService> type) {
        // A one-slot array lets the lambda store the intent it polls, since a lambda can capture
        // only effectively final locals.
        Intent[] intent = new Intent[1];
        // Started intents of other service types are taken off the queue and skipped until one for
        // this type appears.
        waitFor(() -> (intent[0] = shadowOf(app()).getNextStartedService()) != null
                && type.getName().equals(intent[0].getComponent().getClassName()));
        IntentService service = Robolectric.buildIntentService(type, intent[0]).create().get();
        // onHandleIntent is protected, so it is called by reflection, synchronously on the test
        // thread.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent[0]));
    }

    @Test
    public void logLineIsWrittenThenUploadedAtTheNextLogin() throws Exception {
        Account account = loginAs(CLAW_PHONE);
        String uid = account.data.user_id;
        LogService.writeLog(App.mContext, "弹出登录 签到");
        runStarted(LogService.class);
        // The expected file sits in the private l_o_g directory under log_<uid>. It is named from
        // the first login's now_time and the uid.
        File dir = new File(app().getDir("l_o_g", Context.MODE_PRIVATE), "log_" + uid);
        File log = new File(dir, account.data.now_time + "_" + uid + ".txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        // The version and ## are quoted literally, followed by a date, a time and the message,
        // ending in exactly one newline.
        assertTrue(text, text.matches("\\Q" + App.curVersion + "##\\E\\d\\d-\\d\\d-\\d\\d [\\d:]+ 弹出登录 签到\n")); // one entry a line

        // At the next start the splash opens the claw home with the cached account, which logs it
        // in again and then uploads its log.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(3000);
        Intent home = nextStarted(splash);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        runStarted(UploadService.class);
        // The key uses the now_time of the second login, not the one in the file name, plus a
        // trailing _0.
        String key = "log/" + uid + "_" + App.myAccount.data.now_time + "_0";
        JsonObject a = backend.accountsByPhone.get(CLAW_PHONE);
        // The report comes later, so the test waits until the account gains log_reports.
        waitFor(() -> a.has("log_reports"));
        assertEquals(text, new String(MessageApi.uploads.get(key), StandardCharsets.UTF_8));
        assertEquals(key, a.getAsJsonArray("log_reports").get(0).getAsJsonObject().get("key").getAsString());
        assertFalse("uploaded log deleted", log.exists());
    }
}
