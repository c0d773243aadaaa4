// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {
    public static final String EXTRA_SERVICE_IM_NUMBER = "extra_service_im_number";
    public static final String EXTRA_VISITOR_INFO = "extra_visitor_info";
    public static final String EXTRA_QUEUE_INFO = "extra_queue_info";
    public static final String EXTRA_TITLE_NAME = "extra_title_name";
    public static final String EXTRA_SHOW_NICK = "extra_show_nick";
    public static final String EXTRA_BUNDLE = "extra_bundle";

    private final Context context;
    private Class<?> targetClass;
    private VisitorInfo visitorInfo;
    private String serviceIMNumber;
    private QueueIdentityInfo queueIdentityInfo;
    private String titleName;
    private boolean showUserNick;
    private Bundle bundle;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setScheduleQueue(QueueIdentityInfo queueIdentityInfo) {
        this.queueIdentityInfo = queueIdentityInfo;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public IntentBuilder setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Intent build() {
        if (targetClass == null) {
            throw new IllegalStateException("target class not set");
        }
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        if (visitorInfo != null) {
            intent.putExtra(EXTRA_VISITOR_INFO, visitorInfo);
        }
        if (queueIdentityInfo != null) {
            intent.putExtra(EXTRA_QUEUE_INFO, queueIdentityInfo);
        }
        intent.putExtra(EXTRA_TITLE_NAME, titleName);
        intent.putExtra(EXTRA_SHOW_NICK, showUserNick);
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
        return intent;
    }
}
