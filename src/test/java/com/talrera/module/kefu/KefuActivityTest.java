/*
 * Tests reach the customer-service chat from three places (the bound-Alipay screen, a game
 * record's question screen and the ban dialog), send a message and go through the service rating.
 * Each test builds its starting activity and clicks; chatFrom asserts that the next started intent
 * targets KefuActivity and builds it. shows and find walk the view tree for text. The rating tests
 * build an inviteEnquiry message with five degrees: one test delivers it through the helpdesk
 * SDK's chat manager, the other only saves it and opens the form by message id. EventBus is
 * shadowed for the whole class.
 */
package com.talrera.module.kefu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.talrera.AppTest;
import com.talrera.LentilTestRunner;
import com.talrera.module.app.App;
import com.talrera.module.cash.BindAlipayActivity;
import com.talrera.module.cash.bean.AlipayAccount;
import com.talrera.module.common.BanDialog;
import com.talrera.module.customerService.QuestionActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;

import org.junit.Test;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import de.greenrobot.event.ShadowEventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer service from the bound-Alipay screen, the ban dialog and a game record's question; rating the service. */
@RunWith(LentilTestRunner.class)
@Config(shadows = ShadowEventBus.class)
public class KefuActivityTest extends AppTest {

    /**
     * Depth-first, and matches any TextView, buttons included, whose text contains the string.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * Needs an exact text match. The cast to TextView happens once type.isInstance passes, so type
     * must be a TextView subclass.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && ((TextView) v).getText().toString().equals(text)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static KefuActivity chatFrom(Activity from) {
        Intent next = nextStarted(from);
        assertEquals(KefuActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KefuActivity.class, next).setup().get();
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
        // An emptied input box shows that the send went through the input menu.
        assertTrue(input.getPrimaryMenu().getEditText().getText().toString().isEmpty());
    }

    @Test
    public void agentsInvitationRatesTheService() throws Exception {
        loginAs(CLAW_PHONE);
        BindAlipayActivity bound = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        bound.findViewById(R.id.bn_kefu).performClick();
        KefuActivity kefu = chatFrom(bound);
        View root = kefu.getWindow().getDecorView();

        // the agent closes the session with an evaluation invitation (what the helpdesk server pushes)
        Message invite = Message.createReceiveMessage(Message.Type.TXT);
        // Coming from KefuContext.IMNumber puts the invitation into the same conversation the open
        // chat shows.
        invite.setFrom(KefuContext.IMNumber);
        invite.setBody(new EMTextMessageBody("请对本次服务做出评价"));
        JSONArray degrees = new JSONArray();
        String[] names = {"非常不满意", "不满意", "一般", "满意", "非常满意"};
        // Degrees 1 to 5 go from 非常不满意 up to 非常满意; three stars later maps to id 3, 一般.
        for (int i = 0; i < 5; i++) degrees.put(new JSONObject().put("id", i + 1).put("level", i + 1).put("score", i + 1).put("name", names[i]));
        // The weichat attribute with ctrlType inviteEnquiry is what makes the chat show the 立即评价
        // button; the agent's nickname is what the form displays.
        invite.setAttribute("weichat", new JSONObject().put("ctrlType", "inviteEnquiry")
                .put("ctrlArgs", new JSONObject().put("inviteId", "1").put("evaluationDegree", degrees))
                .put("agent", new JSONObject().put("userNickname", "客服小美")));
        // receiveMessages delivers the message as if it had been pushed, so the open chat updates.
        ChatClient.getInstance().chatManager().receiveMessages(Collections.singletonList(invite));
        waitFor(() -> find(root, Button.class, "立即评价") != null);
        find(root, Button.class, "立即评价").performClick();

        ShadowActivity.IntentForResult rate = Shadows.shadowOf(kefu).getNextStartedActivityForResult();
        EvaluateActivity form = Robolectric.buildActivity(EvaluateActivity.class, rate.intent).setup().get();
        assertEquals("客服小美", ((TextView) form.findViewById(R.id.tv_nick)).getText().toString());
        // The form starts on the top degree; setting three stars then switches the label to degree
        // 3.
        assertEquals("非常满意", ((TextView) form.findViewById(R.id.tv_level_name)).getText().toString());
        ((RatingBar) form.findViewById(R.id.ratingBar1)).setRating(3);
        assertEquals("一般", ((TextView) form.findViewById(R.id.tv_level_name)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        waitFor(form::isFinishing);
        assertEquals("评论成功", lastToast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(form).getResultCode());
        // Once the form returns RESULT_OK, the invitation in the chat shows 已评价.
        waitFor(() -> shows(root, "已评价"));
    }

    /** Dragging the stars down to none holds the rating at one star, the lowest degree. */
    @Test
    public void ratingStopsAtOneStar() throws Exception {
        loginAs(CLAW_PHONE);
        Message invite = Message.createReceiveMessage(Message.Type.TXT);
        invite.setFrom("rating-stops-at-one-star"); // a conversation of its own, not the service chat the other tests read
        invite.setBody(new EMTextMessageBody("请对本次服务做出评价"));
        JSONArray degrees = new JSONArray();
        String[] names = {"非常不满意", "不满意", "一般", "满意", "非常满意"};
        for (int i = 0; i < 5; i++) degrees.put(new JSONObject().put("id", i + 1).put("level", i + 1).put("score", i + 1).put("name", names[i]));
        invite.setAttribute("weichat", new JSONObject().put("ctrlType", "inviteEnquiry")
                .put("ctrlArgs", new JSONObject().put("inviteId", "1").put("evaluationDegree", degrees)));
        // saveMessage stores the invitation without delivering it, which is enough for the form to
        // load it by msgId.
        ChatClient.getInstance().chatManager().saveMessage(invite);
        EvaluateActivity form = Robolectric.buildActivity(EvaluateActivity.class,
                new Intent().putExtra("msgId", invite.getMsgId())).setup().get();
        RatingBar stars = form.findViewById(R.id.ratingBar1);
        stars.setRating(0);
        assertEquals(1f, stars.getRating(), 0f);
        // One star maps to the first degree's name.
        assertEquals("非常不满意", ((TextView) form.findViewById(R.id.tv_level_name)).getText().toString());
    }

    @Test
    public void gameRecordQuestionGoesToTheChat() {
        loginAs(CLAW_PHONE);
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse;
        // result '0' shows the ungrasp text.
        DollsRecordEntity.PlayListBean doll = new com.google.gson.Gson().fromJson(
                "{id:'g1',roomid:'r1',dollname:'小熊',icon:'',machine_id:'M01',result:'0',start_time:'1700000000'}",
                DollsRecordEntity.PlayListBean.class);
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class,
                new Intent().putExtra("doll", doll)).setup().get();
        assertEquals("小熊", ((TextView) question.findViewById(R.id.tv_name_q)).getText().toString());
        assertEquals(question.getString(R.string.ungrasp), ((TextView) question.findViewById(R.id.tv_status_q)).getText().toString());
        question.findViewById(R.id.tv_feedback).performClick();
        KefuActivity kefu = chatFrom(question);
        // The question sent to the chat includes the record's machine number, M01.
        waitFor(() -> shows(kefu.getWindow().getDecorView(), "机器编号:M01"));
    }

    @Test
    public void bannedUserReachesCustomerService() {
        loginAs(CLAW_PHONE);
        // Marking the account banned on the backend makes the next login fail, which the home
        // screen answers with the ban dialog.
        backend.accountsByPhone.get(CLAW_PHONE).addProperty("status", "banned");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app(), HomeActivity.class).putExtra("from_welcome_activity", true)).setup();
        HomeActivity home = controller.get();
        MainFragment main = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        // the claw home's login answers 1400: the ban dialog
        BanDialog[] ban = new BanDialog[1];
        // The assignment inside the lambda keeps the found dialog; the wait also needs its view,
        // because the positive button is looked up in it.
        waitFor(() -> (ban[0] = (BanDialog) main.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BanDialog).findFirst().orElse(null)) != null && ban[0].getView() != null);
        ban[0].getView().findViewById(R.id.positive).performClick();
        assertTrue(!chatFrom(home).isFinishing());
        // Shutting the controller down stops the home screen from running into the next test.
        controller.pause().stop().destroy();
    }
}
