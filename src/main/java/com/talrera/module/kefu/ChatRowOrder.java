/*
 * Draws one order-type chat message: a plain text bubble when it was received, or an order card
 * with an image, a title, an order title and a description when it was sent. The library calls the
 * inflate, find-views and set-up hooks in turn, and each hook branches on message direction, so
 * the views bound for one direction stay null for the other.
 */
package com.talrera.module.kefu;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.util.Log;
import com.talrera.util.image.ImageUtil;

public class ChatRowOrder extends ChatRow {

    /**
     * These four card views are bound only for sent messages.
     */
    ImageView ivDoll;
    TextView tvDoll;
    TextView tvMachineNo;
    TextView tvPlayTime;
    /**
     * Bound only for received messages.
     */
    TextView mChatTextView;

    public ChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        if(message.direct() == Message.Direct.RECEIVE) {
            inflater.inflate(R.layout.hd_row_received_message, this);
        }else {
            inflater.inflate(R.layout.em_row_sent_order, this);
        }
    }

    @Override
    protected void onFindViewById() {
        if(message.direct() == Message.Direct.SEND){
            ivDoll = (ImageView)findViewById(R.id.iv_doll);
            tvDoll = (TextView)findViewById(R.id.tv_doll);
            tvMachineNo = (TextView)findViewById(R.id.tv_machine_no);
            tvPlayTime = (TextView)findViewById(R.id.tv_play_time);
        }else {
            mChatTextView = (TextView) findViewById(R.id.tv_chatcontent);
        }
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {

        // The cast runs before the direction check, so both directions need a text body;
        // CustomChatFragment's provider creates this row only for TXT messages.
        EMTextMessageBody emTextMessageBody = (EMTextMessageBody) message.body(); //获取文本消息体

        if(message.direct() == Message.Direct.RECEIVE) {
            mChatTextView.setText(emTextMessageBody.getMessage());
            // Returning true consumes the long press, so nothing else reacts to it on a received
            // bubble.
            mChatTextView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }else {
            OrderInfo info = MessageHelper.getOrderInfo(message);
            // When the message holds no order data, the card keeps its inflated contents and no
            // status callback is set.
            if(info == null) {
                return;
            }
            tvDoll.setText(info.getTitle());
            tvMachineNo.setText(info.getOrderTitle());
            tvPlayTime.setText(info.getDesc());
            ImageUtil.loadImg(ivDoll, info.getImageUrl());

            // When the send status reports success, the list is redrawn on the UI thread: a
            // MessageAdapter through its own refresh, any other adapter through
            // notifyDataSetChanged.
            message.setMessageStatusCallback(new Callback() {
                @Override
                public void onSuccess() {

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(adapter instanceof MessageAdapter) {
                                adapter.refresh();
                            }else {
                                ((BaseAdapter)adapter).notifyDataSetChanged();
                            }
                        }

                    });

                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String error) {
                    // Send errors are only logged.
                    Log.e(TAG, "error:" + error);
                }

            });
        }
    }

    @Override
    protected void onBubbleClick() {

    }
}
