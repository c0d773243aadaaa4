/*
 * Checks the home dialog queue on a logged-in home screen. A sticky version notice makes the
 * manager show the update dialog, and entries pushed to the queue come up one at a time after it.
 * managerOnClawHome must run first, because it fills main, which updateDialog searches. The tests
 * read what the manager stored through SPUtils and find dialogs among the main fragment's child
 * fragments.
 */
package com.talrera.lib;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.gson.Gson;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.xml.Version;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.common.CouponDialog;
import com.talrera.module.common.HomeDialogManager;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.module.myinfo.act.ExpireCoupon;
import com.talrera.util.SPUtils;
import com.ecigarette.lentil.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home dialog queue on the claw home: the update check (the IM server's version notice, posted
 * sticky as MsgEvent 1008 by IMClient) queues the update dialog; queued dialogs follow one by one.
 */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class HomeDialogManagerTest extends AppTest {

    /**
     * Set by managerOnClawHome; updateDialog and the assertions look for dialogs in its child
     * fragment manager.
     */
    private MainFragment main;

    private HomeDialogManager managerOnClawHome() {
        loginAs(CLAW_PHONE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home screen holds its main fragment under the tag "main", and the manager is built
        // on that fragment.
        main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        return new HomeDialogManager(main);
    }

    private static void versionNotice(String ver) {
        Version version = new Version();
        version.ver = ver;
        version.url = backend.baseUrl() + "apk/lentil-" + ver + ".apk";
        version.content = "修复问题";
        version.upgrade_type = "N";
        MsgEvent event = MsgEvent.obtain(1008);
        event.obj = version;
        // Posted sticky so that a subscriber registered later still receives it; the short idle
        // lets the main looper deliver it.
        EventBus.getDefault().postSticky(event);
        idleFor(100);
    }

    private UpdateDialog updateDialog() {
        // Returns the first UpdateDialog among the child fragments, or null when none is attached.
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof UpdateDialog) return (UpdateDialog) f;
        }
        return null;
    }

    @Test
    public void newVersionShowsUpdateDialogThenTheQueueGoesOn() {
        HomeDialogManager manager = managerOnClawHome();
        versionNotice("99.0");
        manager.push(new HomeDialogManager.DialogModel(
                new Gson().fromJson("{name:'运费券',type:'express',start:1700000000,end:1900000000}", ExpireCoupon.class),
                HomeDialogManager.Coupon));
        // The version notice was posted before run, so the update dialog comes up ahead of the
        // pushed coupon.
        manager.run();
        UpdateDialog update = updateDialog();
        assertTrue("update dialog shown", update != null);
        assertEquals("99.0", SPUtils.get(app(), "latest_ver", ""));
        // The sticky event is removed once it has been handled, so the notice does not show the
        // dialog a second time.
        assertNull("handled once", EventBus.getDefault().getStickyEvent(MsgEvent.class));
        FragmentManager fm = main.getChildFragmentManager();
        // The coupon stays queued while the update dialog is open; queued dialogs are tagged with
        // their type constant in string form.
        assertNull(fm.findFragmentByTag("" + HomeDialogManager.Coupon));

        // Declining the update sets pass_update, and the queue then moves on to the next entry.
        update.getView().findViewById(R.id.negative).performClick();
        idleFor(300);
        assertEquals(true, SPUtils.get(app(), "pass_update", false));
        assertTrue("coupon dialog next", fm.findFragmentByTag("" + HomeDialogManager.Coupon) instanceof CouponDialog);
        manager.destroy();
    }

    @Test
    public void anEntryWithoutADialogDoesNotHoldUpTheQueue() {
        HomeDialogManager manager = managerOnClawHome();
        // A Share entry with a plain Object yields no dialog, and the coupon behind it must still
        // come up.
        manager.push(new HomeDialogManager.DialogModel(new Object(), HomeDialogManager.Share));
        manager.push(new HomeDialogManager.DialogModel(
                new Gson().fromJson("{name:'运费券',type:'express',start:1700000000,end:1900000000}", ExpireCoupon.class),
                HomeDialogManager.Coupon));
        manager.run();
        idleFor(300);
        assertTrue("coupon dialog next", main.getChildFragmentManager().findFragmentByTag("" + HomeDialogManager.Coupon) instanceof CouponDialog);
        manager.destroy();
    }

    @Test
    public void passedUpdateIsNotShownAgain() {
        SPUtils.put(app(), "pass_update", true);
        HomeDialogManager manager = managerOnClawHome();
        versionNotice("99.0");
        // With pass_update already set, the notice shows no dialog but still saves the download
        // address.
        assertNull(updateDialog());
        assertEquals(backend.baseUrl() + "apk/lentil-99.0.apk", SPUtils.get(app(), "apk_url", ""));
        manager.destroy();
    }
}
