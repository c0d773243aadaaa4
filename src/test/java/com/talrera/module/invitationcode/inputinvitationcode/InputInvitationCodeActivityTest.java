/*
 * The tests reach the invitation-code screen the way a user does, through the right-hand button of
 * the invite web page, then type a code and commit it. Every call to fromInvitePage logs in the
 * claw account again and builds a fresh screen from the intent the web page started.
 * codeEnteredOnceThenRefused uses two screens, so the second code reaches the server after the
 * first one was accepted.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ecigarette.lentil.R;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.main.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** From the invite page, a friend's invitation code is entered once and refused the second time. */
@RunWith(LentilTestRunner.class)
public class InputInvitationCodeActivityTest extends AppTest {

    private static InputInvitationCodeActivity fromInvitePage() {
        loginAs(CLAW_PHONE);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", backend.baseUrl() + "client/share_act/index")).setup().get();
        web.findViewById(R.id.tv_right).performClick();
        Intent next = nextStarted(web);
        // The button must start this activity; the assert stops the test before an unrelated
        // intent is built.
        assertEquals(InputInvitationCodeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InputInvitationCodeActivity.class, next).setup().get();
    }

    private static void enter(InputInvitationCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_input_invitation_code)).setText(code);
        idleFor(10); // ButterKnife takes the next click after the looper ran
        screen.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void codeEnteredOnceThenRefused() {
        InputInvitationCodeActivity screen = fromInvitePage();
        // Before a code is accepted the input panel shows; on success it goes GONE and the
        // invite-friend panel appears.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_input_bg).getVisibility());
        enter(screen, "LT10001");
        waitFor(() -> screen.findViewById(R.id.ll_invite_friend).getVisibility() == View.VISIBLE);
        assertEquals("填写成功,获得30乐币", lastToast());
        assertEquals(View.GONE, screen.findViewById(R.id.rl_input_bg).getVisibility());

        InputInvitationCodeActivity again = fromInvitePage();
        enter(again, "LT10002");
        waitFor(() -> "你已经填写过邀请码了".equals(lastToast()));
    }

    @Test
    public void emptyAndUnknownCodes() {
        InputInvitationCodeActivity screen = fromInvitePage();
        // The empty-code toast is asserted straight after the click with no wait, so that check
        // runs on the device without a server call.
        enter(screen, "");
        assertEquals("请输入邀请码", lastToast());
        enter(screen, "LT99999");
        // Waiting for the toast to change from the empty-code message makes sure the server's
        // answer for LT99999 has arrived before it is read.
        waitFor(() -> !"请输入邀请码".equals(lastToast()));
        assertEquals("邀请码不存在", lastToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_input_bg).getVisibility());
    }
}
