// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

import java.util.ArrayList;
import java.util.List;

public class UIProvider {
    private static final UIProvider INSTANCE = new UIProvider();

    private Context appContext;
    private Notifier notifier;
    private UserProfileProvider userProfileProvider;
    private final List<Activity> activityList = new ArrayList<>();

    public interface UserProfileProvider {
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (notifier == null) {
            notifier = new Notifier(appContext);
        }
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(UserProfileProvider provider) {
        this.userProfileProvider = provider;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    /** Lets the profile provider fill a row's avatar and nick. */
    public void setNickAndAvatar(Context context, Message message, ImageView avatar, TextView nick) {
        if (userProfileProvider != null) {
            userProfileProvider.setNickAndAvatar(context, message, avatar, nick);
        }
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public synchronized boolean hasForegroundActivities() {
        return !activityList.isEmpty();
    }
}
