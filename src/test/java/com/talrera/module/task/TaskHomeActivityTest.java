/*
 * Drives the task centre against the test backend as the claw user. Each test finds a task row by
 * its title text, reads the row's state label, and taps that label to claim a reward or to open
 * the task's screen. The two lookup helpers only search the RecyclerView's attached children, so a
 * row can be found only once it is laid out. For that reason go forces a tall layout before it
 * looks.
 */
package com.talrera.module.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.module.main.catchTochatch.PhoneLoginActivityPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The task centre lists the tasks; a finished task's reward is claimed once; a task to do opens its screen. */
@RunWith(LentilTestRunner.class)
public class TaskHomeActivityTest extends AppTest {

    /**
     * Scans attached child views only, not the adapter's data, so a row that is not bound yet is
     * missed and null is returned. Titles are compared exactly, and with duplicate titles the
     * first child in order wins.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(R.id.title)).getText().toString())) return v;
        }
        return null;
    }

    /**
     * Returns "" rather than null when no row matches, so the waitFor predicates can keep polling
     * with equals while the list is still loading, without a NullPointerException.
     */
    private static String state(RecyclerView list, String title) {
        View v = row(list, title);
        return v == null ? "" : ((TextView) v.findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void claimsReward() {
        loginAs(CLAW_PHONE);
        TaskHomeActivity tasks = Robolectric.buildActivity(TaskHomeActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycleView);
        // The tasks arrive asynchronously; waiting on one row's state ensures the data is in
        // before the other rows are asserted.
        waitFor(() -> "领取".equals(state(list, "绑定手机号")));
        assertEquals("去完成", state(list, "填写邀请码"));
        assertEquals("赠20乐币", ((TextView) row(list, "绑定手机号").findViewById(R.id.reward_description)).getText().toString());

        row(list, "绑定手机号").findViewById(R.id.tv_state).performClick();
        waitFor(() -> "已领取".equals(state(list, "绑定手机号")));
        assertEquals("领取成功,获得20乐币", lastToast());
        // The balance starts at 300, as the live-room tests show (300 minus a 20 game leaves 280),
        // so the 20 reward gives 320.
        assertEquals("320", App.myAccount.data.amount);
    }

    /** 去完成 on a task to do (the whole list laid out, as scrolled to) opens the screen where it is done. */
    private static Intent go(TaskHomeActivity tasks, RecyclerView list, String title) {
        // An exact 1080 by 4000 measure and layout makes the RecyclerView bind rows further down
        // the list as attached children; without it, row finds only those in the default viewport
        // and returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("去完成", state(list, title));
        row(list, title).findViewById(R.id.tv_state).performClick();
        return nextStarted(tasks);
    }

    @Test
    public void eachTaskToDoOpensTheScreenThatCompletesIt() {
        loginAs(CLAW_PHONE);
        // With the phone field cleared, the bind task is shown as to do instead of as a reward to
        // claim.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("phone", ""); // an account with no phone bound yet
        TaskHomeActivity tasks = Robolectric.buildActivity(TaskHomeActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycleView);
        waitFor(() -> "去完成".equals(state(list, "绑定手机号")));

        Intent bind = go(tasks, list, "绑定手机号");
        assertEquals(PhoneLoginActivityPerson.class.getName(), bind.getComponent().getClassName());
        // The login screen is opened with the "bind" extra set to true, which distinguishes this
        // route to it.
        assertTrue(bind.getBooleanExtra("bind", false));
        assertEquals(InputInvitationCodeActivity.class.getName(), go(tasks, list, "填写邀请码").getComponent().getClassName());
        assertEquals(TaskHomeActivity.class.getName(), go(tasks, list, "连续签到3天").getComponent().getClassName()); // where the daily sign-in is
    }
}
