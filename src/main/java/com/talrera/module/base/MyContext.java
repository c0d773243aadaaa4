/*
 * Process-wide mutable state, held in static fields and shared across screens. Activities record
 * themselves through onResume so that isCurrentAct can tell which one is in front.
 */
package com.talrera.module.base;

import android.app.Activity;

import com.talrera.bean.HomeAnimation;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.wawajiLive.FlowInfo;
import com.talrera.module.wawajiLive.GameState;

import java.util.ArrayList;
import java.util.List;

public class MyContext {
    public static HomeAnimation mHomeAnimation;
    public static boolean inKefuConversation=false;
    public static List<Announcement.Bean> announcement;
    public static boolean homeRefresh = true;
    public static boolean needUpdateCredit = false;
    static String curActivity = "";
    static String lastActivity = "";
    public static FlowInfo flowInfo = new FlowInfo();
    public static GameState gameState = new GameState();

    public static List<Integer> bajiRecord = new ArrayList<>();

    public static boolean isCurrentAct(Activity act) {
        // Compares fully qualified class names, so any instance of the recorded activity class
        // counts as current.
        return curActivity.equals(act.getClass().getName());
    }

    public static void onResume(Activity act) {
        curActivity = act.getClass().getName();
        lastActivity = "";
    }
}
