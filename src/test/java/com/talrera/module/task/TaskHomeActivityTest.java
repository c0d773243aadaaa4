package com.talrera.module.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** Job 52: the task centre lists the tasks; a finished task's reward is claimed once. */
@RunWith(LentilTestRunner.class)
public class TaskHomeActivityTest extends AppTest {

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (title.equals(((TextView) v.findViewById(R.id.title)).getText().toString())) return v;
        }
        return null;
    }

    private static String state(RecyclerView list, String title) {
        View v = row(list, title);
        return v == null ? "" : ((TextView) v.findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void claimsReward() {
        loginAs(CLAW_PHONE);
        TaskHomeActivity tasks = Robolectric.buildActivity(TaskHomeActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycleView);
        waitFor(() -> "领取".equals(state(list, "绑定手机号")));
        assertEquals("去完成", state(list, "填写邀请码"));
        assertEquals("赠20乐币", ((TextView) row(list, "绑定手机号").findViewById(R.id.reward_description)).getText().toString());

        row(list, "绑定手机号").findViewById(R.id.tv_state).performClick();
        waitFor(() -> "已领取".equals(state(list, "绑定手机号")));
        assertEquals("领取成功,获得20乐币", lastToast());
        assertEquals("320", App.myAccount.data.amount);
    }
}
