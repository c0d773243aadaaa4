package com.talrera.module.dolls;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Analytics events are dropped: the Umeng jar's old bytecode fails verification under Robolectric. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {

    @Implementation
    public static void onEvent(Context context, String event) {
    }
}
