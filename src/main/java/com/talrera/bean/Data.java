package com.talrera.bean;

import com.talrera.module.cash.bean.AlipayAccount;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in account (App.myAccount.data). Filled from the login answer, saved with fastjson
 * and carried in saved instance state, so the fields are public and the class is Serializable.
 */
public class Data implements Serializable {

    // session
    public String sid;
    public String token;
    public String user_id;

    // profile
    public String nick;
    public String avatar;
    public String phone;

    // coin balance
    public String amount;
    // red-packet cash; null until loaded
    public Double cash;
    public transient AlipayAccount alipayAccount;

    public int isvip;
    public String vip_expiry_time;

    // versions of cached lists (sensitive words, regions)
    public String st_word_version;
    public String region_version;

    // 0 = use the old sign-in api
    public int hasNewSign;
    // epoch seconds; last_login_time 0 = first login
    public long register_time;
    public long last_login_time;
    public long now_time;
    // "Y" = must set a password first
    public String is_first_login;
    // 1 = invitation code already entered
    public int isInvite;
    public String userRoi;
    // the modules (home tabs and menu items) this account may use
    public List<Modules> modules;

    public String getSid() {
        return sid;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsvip() {
        return isvip;
    }
}
