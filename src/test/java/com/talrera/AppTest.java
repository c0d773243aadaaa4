package com.talrera;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import java.lang.reflect.Field;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.talrera.lib.utils.Md5;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.NoFastClickUtils;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Base of the app's tests (run with {@link LentilTestRunner}): the backend stand-in runs in-process
 * on a free port of this machine.
 */
public abstract class AppTest {
    public static final Backend backend = Backend.shared();
    /** The login password of the seeded accounts; their pay password is PAY_PASSWORD. */
    public static final String PASSWORD = "123456";
    public static final String PAY_PASSWORD = "654321";
    public static final String SHOP_PHONE = "13800000001";
    public static final String CLAW_PHONE = "13900000001";

    /**
     * Every test starts from the seeded state of the backend, with the permissions the app asks for
     * at its first start (phone state, storage) allowed by the user.
     */
    @Before
    public void resetBackend() throws Exception {
        backend.reset();
        // ButterKnife's click guard is static: a tap whose re-enabling post never ran must not block the next test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Each test is a fresh start of the app: no screen of an earlier test still listens on the
        // event bus, and no tap of an earlier test counts as a double tap.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        for (Class<?> guard : new Class<?>[]{APPUtils.class, NoFastClickUtils.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        App.isSwicthAccount = false; // set by an account switch of an earlier test
        App.isMaintain = false; // set by a 503 of an earlier test
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The calls a test started end with it: those still on their way are cancelled, so that no answer lands in the next test. */
    @After
    public void cancelCalls() throws InterruptedException {
        Dispatcher calls = ((OkHttpClient) App.retrofit.callFactory()).dispatcher();
        calls.cancelAll();
        for (int i = 0; i < 500 && calls.runningCallsCount() > 0; i++) Thread.sleep(10);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user allows the permissions (the runtime grant and its app op, as a device records them). */
    protected static void grant(String... permissions) {
        Shadows.shadowOf(app()).grantPermissions(permissions);
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        for (String permission : permissions) {
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null) {
                Shadows.shadowOf(ops).setMode(op, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
            }
        }
    }

    /** Taps a view and lets the main looper run what the tap posted. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and so the answers of the backend) until the condition holds, at most 30 s of the looper's clock. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits as a user would between two taps (the app's double-tap guards read the wall clock). */
    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idleFor(millis);
    }

    /** Lets the main looper's clock run on by the given time. */
    protected static void idleFor(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps the row at an adapter position (header rows count) as a user would; the list is laid out first, as on a screen. */
    protected static void tapRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleFor(10);
    }

    /** Pulls the list down as a user does: the spinner shows and the screen's refresh listener runs. */
    protected static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Waits for the activity to start another screen and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * Logs a seeded account in by password, as the login screen does, and keeps it where the app
     * keeps it (App.myAccount and its cache): the start of every job behind the login.
     */
    protected static Account loginAs(String phone) {
        Backend.Req req = new Backend.Req("Home/login");
        req.params.put("login_id", phone);
        req.params.put("login_type", "1");
        req.params.put("login_pwd", Md5.encode(PASSWORD));
        Account account = new Gson().fromJson(backend.call(req), Account.class);
        assertNotNull("login of " + phone, account.data);
        App.myAccount = account;
        ACache.get(app()).put("save_my_account_data", JSON.toJSONString(account));
        return account;
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
