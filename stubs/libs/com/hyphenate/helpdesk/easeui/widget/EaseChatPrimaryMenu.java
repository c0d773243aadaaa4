// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ecigarette.lentil.R;

/** Input row: the "more" button, the text field and the send button. */
public class EaseChatPrimaryMenu extends LinearLayout {

    public EaseChatPrimaryMenu(Context context) {
        super(context);
    }

    public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        return (EditText) findViewById(R.id.hd_et_sendmessage);
    }

    public Button getSendButton() {
        return (Button) findViewById(R.id.hd_btn_send);
    }

    public ImageButton getMoreButton() {
        return (ImageButton) findViewById(R.id.hd_btn_more);
    }

    /** Drawables of the "more" button and of the send button (null keeps the current one). */
    public void setInputMenuButtonDrawable(Drawable moreButton, Drawable sendButton) {
        if (moreButton != null) {
            getMoreButton().setImageDrawable(moreButton);
        }
        if (sendButton != null) {
            getSendButton().setBackground(sendButton);
        }
    }
}
