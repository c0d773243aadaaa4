/*
 * Checks that the notice screen lists the messages kept in the local store. With none saved, it
 * shows its empty view. Once a message is saved, a freshly built screen shows it as a row, and the
 * row's button starts the screen that the message's link names.
 */
package com.talrera.module.notice;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.bean.im.Message;
import com.talrera.module.task.TaskHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** A stored system notice shows on the notice screen and its button opens its link. */
@RunWith(LentilTestRunner.class)
public class NoticeActivtiyTest extends AppTest {

    @Test
    public void noticeOpens() {
        loginAs(CLAW_PHONE);
        // Built after logging in but before anything is saved, so the empty view must be visible.
        NoticeActivtiy empty = Robolectric.buildActivity(NoticeActivtiy.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_user_empty).getVisibility());

        // a notice as the IM channel stores it
        Message m = new Message();
        m.subject = "签到提醒";
        // The #hh$^ marker in the body is expected to come out as a line break in the row, as the
        // body assertion below checks.
        m.body = "今天还没有签到#hh$^快来领乐币";
        m.button = "去签到";
        m.url = "app://signIn";
        m.time = System.currentTimeMillis();
        m.save();

        // A second screen is built because the first one read the store before the save.
        NoticeActivtiy notices = Robolectric.buildActivity(NoticeActivtiy.class).setup().get();
        assertEquals(View.GONE, notices.findViewById(R.id.ll_user_empty).getVisibility());
        View row = ((RecyclerView) notices.findViewById(R.id.rv_show_messages)).getChildAt(0);
        assertEquals("签到提醒", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("今天还没有签到\n快来领乐币", ((TextView) row.findViewById(R.id.body)).getText().toString());
        row.findViewById(R.id.button).performClick();
        Intent next = nextStarted(notices);
        assertEquals(TaskHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
