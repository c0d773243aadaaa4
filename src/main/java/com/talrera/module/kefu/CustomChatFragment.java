/*
 * Customises the helpdesk chat screen and registers itself as its own chat listener. It supplies a
 * row provider for order and evaluation messages. It also sets the greeting, icons, bubbles and
 * input buttons from the Kefu attributes of KefuStyle. Choosing a doll opens a record screen with
 * request code 1000, and an OK result from it is handed to the hosting KefuActivity to send as a
 * message.
 */
package com.talrera.module.kefu;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.BaseAdapter;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRowEvaluation;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.talrera.module.app.App;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.customerService.bean.DollsRecordEntity;

public class CustomChatFragment extends ChatFragment implements ChatFragment.EaseChatFragmentListener {
    /**
     * These are the row type ids the provider below returns; sent and received variants get
     * separate ids, so each direction counts as its own row type.
     */
    public static final int MESSAGE_TYPE_SENT_ORDER = 3;
    public static final int MESSAGE_TYPE_RECV_ORDER = 4;

    public static final int MESSAGE_TYPE_SENT_EVAL = 5;
    public static final int MESSAGE_TYPE_RECV_EVAL = 6;

    @Override
    public CustomChatRowProvider onSetCustomChatRowProvider() {
        return new DemoCustomChatRowProvider();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The indices read below are positions in the Kefu styleable array; the array is recycled
        // after the last read and must not be used after that.
        TypedArray a = getContext().obtainStyledAttributes(R.style.KefuStyle, com.talrera.voicebroadcast.R.styleable.Kefu);
        // This assigns an inherited greeting field and builds the app name from a string resource
        // into it.
        CusRobotGreeting = "啦啦啦，欢迎来到" + getString(com.qq.mid.R.string.app_name)
                + "的世界~游戏过程有疑问的可联系人工客服。";
        Drawable appIcon = a.getDrawable(2);
        Drawable agentTag = a.getDrawable(0);

        a.recycle();

        Drawable[] itemDddds = new Drawable[]{
                appIcon, agentTag
        };

        // Only as many entries as both arrays hold are copied into the inherited itemDddds, so a
        // one-slot field receives just appIcon, while a longer field keeps its entries beyond the
        // second.
        System.arraycopy(itemDddds, 0, this.itemDddds,0, Math.min(this.itemDddds.length, itemDddds.length));
        setChatFragmentListener(this);
    }

    @Override
    protected void chooseDoll() {
        super.chooseDoll();
        Intent intent = new Intent(getContext(), DollsRecordActivity.class);
        intent.putExtra("userid", App.myAccount.data.user_id);
        intent.putExtra("from", 2);
        // Request code 1000 is the one onActivityResult checks for.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled result or any other request is ignored after the
        // super call.
        if(resultCode == -1 && requestCode == 1000){
            DollsRecordEntity.PlayListBean dollBean = (DollsRecordEntity.PlayListBean) data.getSerializableExtra("doll");
            // The doll is sent only when this fragment is hosted by a KefuActivity; in any other
            // host the result is dropped.
            if(getActivity() instanceof KefuActivity)
                ((KefuActivity)getActivity()).sendDollMessage(dollBean);
        }
    }

    @Override
    protected void onMessageListInit() {
        super.onMessageListInit();

        // A fresh TypedArray is obtained here because the one from onCreate has already been
        // recycled.
        TypedArray a = getContext().obtainStyledAttributes(R.style.KefuStyle, com.talrera.voicebroadcast.R.styleable.Kefu);

        messageList.setMyBubbleBg(a.getDrawable(8));
        messageList.setOtherBuddleBg(a.getDrawable(7));

        inputMenu.getPrimaryMenu().setInputMenuButtonDrawable(a.getDrawable(1), a.getDrawable(9));

        messageList.setListButtonStyle(a.getColor(4, 0), a.getDrawable(3));
        messageList.setListMenuTextColor(a.getColorStateList(5));

        a.recycle();

    }

    @Override
    public void onAvatarClick(String agentId) {
    }

    /**
     * Both handlers return false and do nothing else.
     */
    @Override
    public boolean onMessageBubbleClick(Message message) {
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(Message message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    private final class DemoCustomChatRowProvider implements CustomChatRowProvider {

        @Override
        public int getCustomChatRowType(Message message) {
            // Only text messages carrying an order or evaluation extension get a custom type,
            // split by direction; all others get -1.
            if(message.getType() == Message.Type.TXT) {
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        return message.direct() == Message.Direct.RECEIVE ?
                                MESSAGE_TYPE_RECV_ORDER : MESSAGE_TYPE_SENT_ORDER;
                    case EvaluationMsg:
                        return message.direct() == Message.Direct.RECEIVE ?
                                MESSAGE_TYPE_RECV_EVAL : MESSAGE_TYPE_SENT_EVAL;
                    default:
                        return -1;
                }
            }
            return -1;
        }

        @Override
        public ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter) {

            // This mirrors the type choice above, and it returns null in the same cases that got
            // -1.
            if(message.getType() == Message.Type.TXT){
                switch (MessageHelper.getMessageExtType(message)) {
                    case OrderMsg:
                        return new ChatRowOrder(getActivity(), message, position, adapter);
                    case EvaluationMsg:
                        return new ChatRowEvaluation(getActivity(), message, position, adapter, EvaluateActivity.class);
                    default:
                        return null;
                }
            }
            return null;
        }

        @Override
        public int getCustomChatRowTypeCount() {
            // This reports 11 custom row types to the library, while the provider itself returns
            // only ids 3 to 6 or -1.
            return 11;
        }
    }


}
