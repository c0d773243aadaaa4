// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.MessageHelper;

import org.json.JSONObject;

/** Evaluation invitation: its button opens the given evaluation Activity with the message id ("msgId"). */
public class ChatRowEvaluation extends ChatRow {
    private final Class<?> evaluationActivity;
    private TextView tvContent;
    private Button btnEvaluate;

    public ChatRowEvaluation(Context context, Message message, int position, BaseAdapter adapter, Class<?> evaluationActivity) {
        super(context, message, position, adapter);
        this.evaluationActivity = evaluationActivity;
    }

    @Override
    protected void onInflatView() {
        tvContent = new TextView(context);
        btnEvaluate = new Button(context);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(tvContent);
        addView(btnEvaluate);
    }

    @Override
    protected void onFindViewById() {
    }

    @Override
    protected void onUpdateView() {
        onSetUpView();
    }

    @Override
    protected void onSetUpView() {
        String text = message.body() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.body()).getMessage() : null;
        tvContent.setText(text == null || text.length() == 0 ? "请对本次服务做出评价" : text);
        JSONObject weichat = MessageHelper.getContainerObject(message, "weichat");
        boolean enabled = weichat == null || weichat.optBoolean("enable", true);
        btnEvaluate.setEnabled(enabled);
        btnEvaluate.setText(enabled ? "立即评价" : "已评价");
        btnEvaluate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
    }

    @Override
    protected void onBubbleClick() {
        if (evaluationActivity == null || !btnEvaluate.isEnabled()) {
            return;
        }
        Intent intent = new Intent(activity, evaluationActivity);
        intent.putExtra("msgId", message.getMsgId());
        activity.startActivityForResult(intent, 4);
    }
}
