/*
 * Tests list the claw account's invited friends on two screens, run the call-back flow and open
 * the face-to-face entry of the invite share dialog. row() finds a list child by nickname and
 * state() reads that row's status text. Both search only the children that are laid out, so every
 * test waits for its rows first.
 */
package com.talrera.module.inviteqrcode;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** The friends the user invited (one of them called back) and the share dialog's face-to-face code. */
@RunWith(LentilTestRunner.class)
public class InvitedActivityTest extends AppTest {

    /**
     * Only attached children are searched, so a row scrolled out of view gives null. The name is
     * read from iv_nick or, failing that, name, so the helper works on the rows of both screens.
     */
    private static View row(RecyclerView list, String nick) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.iv_nick) != null ? row.findViewById(R.id.iv_nick) : row.findViewById(R.id.name);
            if (name != null && name.getText().toString().equals(nick)) return row;
        }
        return null;
    }

    /**
     * Throws NullPointerException when no row has that nickname; callers wait for the row first.
     */
    private static String state(RecyclerView list, String nick) {
        return ((TextView) row(list, nick).findViewById(R.id.iv_no_yet_text)).getText().toString();
    }

    @Test
    public void lapsedFriendIsCalledBack() {
        loginAs(CLAW_PHONE);
        InvitedActivity screen = Robolectric.buildActivity(InvitedActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_ranking_list);
        waitFor(() -> row(list, "小扁豆") != null && row(list, "新店主") != null);
        assertEquals(19, state(list, "新店主").length()); // the date it registered, yyyy-MM-dd HH:mm:ss
        // A lapsed friend shows 召回领取, and tapping that text sends the call-back.
        assertEquals("召回领取", state(list, "小扁豆"));

        row(list, "小扁豆").findViewById(R.id.iv_no_yet_text).performClick();
        waitFor(() -> "发送召回".equals(lastToast()));
        // The row turns to 待到帐 in place; the second screen below reloads the list to show that the
        // server kept the change.
        waitFor(() -> "待到帐".equals(state(list, "小扁豆")));
        // the list as the server now gives it
        InvitedActivity again = Robolectric.buildActivity(InvitedActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rv_ranking_list);
        waitFor(() -> row(list2, "小扁豆") != null);
        assertEquals("待到帐", state(list2, "小扁豆"));
    }

    @Test
    public void invitedGuysListed() {
        loginAs(CLAW_PHONE);
        InvitedGuysActivity screen = Robolectric.buildActivity(InvitedGuysActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv);
        // Exactly two children: each of the two invited friends appears once.
        waitFor(() -> list.getChildCount() == 2 && row(list, "新店主") != null && row(list, "小扁豆") != null);
        assertEquals(19, ((TextView) row(list, "新店主").findViewById(R.id.time)).getText().length());
    }

    @Test
    public void shareDialogShowsTheFaceToFaceCode() {
        loginAs(CLAW_PHONE);
        InvitedActivity screen = Robolectric.buildActivity(InvitedActivity.class).setup().get();
        // The dialog is built directly from a blank 10×10 bitmap; the test only needs its
        // face-to-face entry to start FaceToFaceActivity.
        ShareDialogForInviteNew share = new ShareDialogForInviteNew(screen, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        share.show();
        share.findViewById(R.id.ll_face_to_face).performClick();
        assertEquals(FaceToFaceActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
