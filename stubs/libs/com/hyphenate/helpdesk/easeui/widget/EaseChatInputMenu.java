// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ecigarette.lentil.R;

public class EaseChatInputMenu extends LinearLayout {

    public EaseChatInputMenu(Context context) {
        super(context);
    }

    public EaseChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return (EaseChatPrimaryMenu) findViewById(R.id.hd_primary_menu);
    }
}
