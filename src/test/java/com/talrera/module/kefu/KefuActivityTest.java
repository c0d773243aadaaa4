package com.talrera.module.kefu;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.cash.BindAlipayActivity;
import com.talrera.module.cash.bean.AlipayAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 47: customer service from the bound-Alipay screen: the greeting shows, a message sent shows in the chat. */
@RunWith(LentilTestRunner.class)
public class KefuActivityTest extends AppTest {

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void messageShowsInChat() {
        loginAs(CLAW_PHONE);
        // as the cash wallet leaves it once Alipay is bound
        AlipayAccount ali = new AlipayAccount();
        ali.setAlipay("pay@example.com");
        ali.setName("张三");
        App.myAccount.data.alipayAccount = ali;
        BindAlipayActivity bound = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        bound.findViewById(R.id.bn_kefu).performClick();
        Intent next = nextStarted(bound);
        assertEquals(KefuActivity.class.getName(), next.getComponent().getClassName());

        KefuActivity kefu = Robolectric.buildActivity(KefuActivity.class, next).setup().get();
        View root = kefu.getWindow().getDecorView();
        waitFor(() -> shows(root, "欢迎咨询在线客服"));
        EaseChatInputMenu input = kefu.findViewById(R.id.hd_input_menu);
        input.getPrimaryMenu().getEditText().setText("娃娃什么时候发货？");
        input.getPrimaryMenu().getSendButton().performClick();
        waitFor(() -> shows(root, "娃娃什么时候发货？"));
        assertTrue(input.getPrimaryMenu().getEditText().getText().toString().isEmpty());
    }
}
