/*
 * Checks that the activity centre marks a running activity and an expired one, refuses to open the
 * expired one with a toast, and opens the running one's URL in WebViewActivity.
 */
package com.talrera.module.myinfo.act;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The activity centre opens a running activity and refuses an expired one. */
@RunWith(LentilTestRunner.class)
public class ActCenterActivityTest extends AppTest {

    @Test
    public void opensRunningActivityRefusesExpired() {
        loginAs(CLAW_PHONE);
        ActCenterActivity acts = Robolectric.buildActivity(ActCenterActivity.class).setup().get();
        RecyclerView list = acts.findViewById(R.id.rv_ac_list);
        // The rows are bound asynchronously, so the test waits until the second row has its status
        // text.
        waitFor(() -> list.getChildCount() >= 2 && list.getChildAt(1).findViewById(R.id.tv_ac) != null);
        assertEquals("活动进行中", ((TextView) list.getChildAt(0).findViewById(R.id.tv_ac)).getText().toString());
        assertEquals("活动已过期", ((TextView) list.getChildAt(1).findViewById(R.id.tv_ac)).getText().toString());

        // The expired row is tapped first; the only start that follows comes from the running row.
        list.getChildAt(1).performClick();
        assertEquals(acts.getString(R.string.act_expired), lastToast());
        list.getChildAt(0).performClick();
        Intent web = nextStarted(acts);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/act/summer", web.getStringExtra("url"));
    }
}
