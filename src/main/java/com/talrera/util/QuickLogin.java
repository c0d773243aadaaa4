/*
 * Sends the user onward after sign-in, based on App.myAccount.data. A first login opens the
 * password setup screen. Otherwise HomeActivity is opened and the caller finished, unless the
 * caller's simple class name is already HomeActivity.
 */
package com.talrera.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talrera.bean.Data;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.newlogin.SettingPasswordActivity;

/**
 * 进入登入手机后自动跳转下一页
 */
public class QuickLogin {

    private static QuickLogin quickLogin = new QuickLogin();

    public static QuickLogin newInstance() {
        return quickLogin;
    }

    public boolean goNext(Activity activity) {
        Data myInfo = App.myAccount.data;
        if (myInfo != null && activity != null) {
            if (TextUtils.equals("Y", myInfo.is_first_login)) {
                activity.startActivity(new Intent(activity, SettingPasswordActivity.class));
            } else if (!TextUtils.equals(activity.getClass().getSimpleName(), "HomeActivity")) {
                activity.startActivity(new Intent(activity, HomeActivity.class));
                activity.finish();
            }
        }
        // The result is false on every path, so it does not tell whether navigation happened.
        return false;
    }
}
